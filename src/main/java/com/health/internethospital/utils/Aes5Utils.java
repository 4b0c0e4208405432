package com.health.internethospital.utils;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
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
                KeyGenerator keygen = KeyGenerator.getInstance("AES");
                SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
                random.setSeed(password.getBytes());
                keygen.init(128, random);
                byte[] raw = keygen.generateKey().getEncoded();
                key = new SecretKeySpec(raw, "AES");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return key;
    }
}
