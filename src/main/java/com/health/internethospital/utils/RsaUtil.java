/*
 * Encrypts a parameter string with an RSA private key parsed from a Base64 PKCS#8 string, then
 * Base64-encodes the result without line wraps. It then percent-encodes that text for use in a
 * URL: encodeURIComponent and getHex do the escaping, and only characters in ALLOWED_CHARS pass
 * through unescaped.
 */
package com.health.internethospital.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 描述: RSA私钥加密
 */

public class RsaUtil {

    private static String privateKeyStr = "YOUR_RSA_PRIVATE_KEY";

    /**
     * The characters encodeURIComponent copies unchanged; every other character is escaped byte by
     * byte.
     */
    public static final String ALLOWED_CHARS="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";

    /**
     * On any failure encrypted stays "", and encodeURIComponent returns that empty string
     * unchanged. PKCS1Padding limits params to the key size in bytes minus 11, so longer input
     * also ends in "".
     */
    public static String getParams(String params) {
        String encrypted = "";
        try {
            PrivateKey privateKey = getPrivateKey(privateKeyStr);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] result = cipher.doFinal(params.getBytes());
            encrypted = Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeURIComponent(encrypted);

    }

    /**
     * 得到私钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @throws Exception
     */
    private static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key, Base64.NO_WRAP);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    public static String cnToUnicode(String cn) {
        char[] chars = cn.toCharArray();
        String returnStr = "";
        for (int i = 0; i < chars.length; i++) {
            String hex = Integer.toString(chars[i], 16);
            returnStr += "\\u" + "0000".substring(hex.length()) + hex;
        }
        return returnStr;
    }


    public static String encodeURIComponent(String val) {
        String tmp;

        // Null, empty or whitespace-only input is returned as it is.
        if (val == null || "".equals(val.trim())) return val;

        int length = val.length();
        StringBuilder bf = new StringBuilder(length * 3);

        try {
            for (int i = 0; i < length; ++i) {
                tmp = val.substring(i, i + 1);

                // Each character not in ALLOWED_CHARS is UTF-8 encoded and every byte escaped, so
                // "+" becomes "%2B", "/" becomes "%2F" and "=" becomes "%3D".
                if (ALLOWED_CHARS.indexOf(tmp) == -1) bf.append(getHex(tmp.getBytes("utf-8")));
                else bf.append(tmp);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return val;
        }

        return bf.toString();
    }

    private static String getHex(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 3);

        int n;

        for (int i = 0; i < buf.length; i++) {
            n = (int) buf[i] & 0xff;

            sb.append("%");

            if (n < 0x10) sb.append("0");

            // Uppercase hex with zero padding gives exactly "%XX" per byte; for example, byte 0x0A
            // gives "%0A".
            sb.append(Long.toString(n, 16).toUpperCase());
        }

        return sb.toString();
    }
}
