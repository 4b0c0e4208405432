/*
 * Converts message text to and from Base64 of its UTF-8 bytes, and percent-encodes strings for
 * URLs. encode and decode are inverses of each other, and both catch any failure, print it and
 * return null instead of throwing.
 */
package com.prirator.mm.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述: 报文编码解码工具类（应用与服务端使用同一编码：UTF-8 文本的 Base64）
 */
public class CodeUtil {

    /**
     * 编码，编码格式是UTF-8
     *
     * @return 如果有错误发生，则返回null
     */
    public static String encode(String sourceStr) {
        try {
            // NO_WRAP keeps the whole output on one line, with no line breaks, so it fits in a
            // single field value.
            return Base64.encodeToString(sourceStr.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解码，编码格式UTF-8
     *
     * @return 如果有错误发生，则返回null
     */
    public static String decode(String base64Str) {
        try {
            // Trimming first lets input with surrounding whitespace or a trailing newline still
            // decode.
            return new String(Base64.decode(base64Str.trim(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 同 js 的 encodeURIComponent
     */
    public static String encodeURIComponent(String s) {
        try {
            // URLEncoder writes a space as "+" and escapes ! ' ( ) ~. The replacements undo this,
            // so "a b(1)" becomes "a%20b(1)".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the input unencoded.
            return s;
        }
    }
}
