/*
 * Derives a fingerprint of the app's signing certificate through the package manager, using only
 * the first signature entry.
 */
package com.garneren.lib.userbase.base.secret;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 应用签名摘要
 */
public class SecureUtil {

    /**
     * 签名证书的SHA1，大写十六进制以冒号分隔；取不到签名时为空串
     */
    public static String getSHA1(Context context) {
        // Any failure, including an unknown package or a missing algorithm, yields an empty string
        // instead of an exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte prints as two uppercase digits joined by colons, so a 20-byte SHA-1
                // digest gives 59 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
