/*
 * Decodes standard Base64 text into a UTF-8 string. Bad or null input gives an empty string,
 * because every exception is caught.
 */
package com.prirator.mm.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 文字解码（UTF-8），解不了时返回空串。
 */
public class Base64Utils {

    public static String decode(String s) {
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
