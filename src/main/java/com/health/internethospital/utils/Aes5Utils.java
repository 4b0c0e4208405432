package com.health.internethospital.utils;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes5Utils {

    private static Key key = null;

    public static String chineseToUnicode(String str) {

        // 直接声明返回编码
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            int chr1 = str.charAt(i);
            if (chr1 >= 19968 && chr1 <= 171941) {// 汉字范围 (中文)
                result += "\\u" + Integer.toHexString(chr1);
            } else {
                result += str.charAt(i);
            }
        }
        return result;
    }


    public static String encrypt(String str) {

        String encrypted = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] result = cipher.doFinal(str.getBytes());
            encrypted = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static Key getKey() {
        if (key == null) {
            try {
                String password = "YOUR_AES_SEED";
                // The key a 128-bit KeyGenerator gets from SHA1PRNG seeded with the password on the
                // JVM: the first 16 bytes of SHA-1(SHA-1(password)). Android's SHA1PRNG does not
                // follow the seed, which gave a random key in each process.
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                byte[] raw = Arrays.copyOf(sha1.digest(sha1.digest(password.getBytes())), 16);
                key = new SecretKeySpec(raw, "AES");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return key;
    }
}
