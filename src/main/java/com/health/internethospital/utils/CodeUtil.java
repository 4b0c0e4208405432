/*
 * Encrypts and decrypts strings with AES/ECB using one static key, and Base64-encodes the cipher
 * text without line wraps. It also makes MD5 hex digests of strings and of whole files. encode
 * URL-encodes input holding "=", "&" or "%" before encrypting its UTF-8 bytes, while decode
 * reverses only the Base64 and AES steps, so such text comes back still URL-encoded. Failures in
 * the cipher and file-digest methods are printed and reported as null.
 */
package com.health.internethospital.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述: 编码解码工具类
 */

public class CodeUtil {
    //做的支持加密算法
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * Built once in the static block below from a Base64-decoded string, and shared by encode and
     * decode.
     */
    public static Key k;

    static {
        try {
            k = new SecretKeySpec(Base64.decode("YOUR_AES_KEY_BASE64".getBytes("UTF-8"), Base64.NO_WRAP), "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * AES加密并且进行base64编码返回，编码格式是UTF-8
     *
     * @param sourceStr
     * @return 如果有错误发生，则返回null
     */
    public static String encode(String sourceStr) {
        try {
            // URL-encoding happens before encryption, so the cipher text covers the escaped form;
            // for example, "a=b" is encrypted as "a%3Db".
            byte[] srcBytes = checkUrlEncode(sourceStr).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] cryptoByte = cipher.doFinal(srcBytes);
            return Base64.encodeToString(cryptoByte, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * AES解密使用base64解码，编码格式UTF-8
     *
     * @param base64Str
     * @return 如果有错误发生，则返回null
     */
    public static String decode(String base64Str) {
        try {
            byte[] codeBytes = base64Str.getBytes("UTF-8");
            // Decodes with NO_WRAP, the same flag encode uses, so output from encode can be fed
            // straight back here.
            byte[] cryptoByte = Base64.decode(codeBytes, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, k);
            return new String(cipher.doFinal(cryptoByte), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // MD5摘要
   public static String md5(String arg) {
        // Unlike the cipher methods, any failure here becomes a RuntimeException instead of a null
        // result.
        byte[] encrypted = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            encrypted = md5.digest(arg.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("NoSuchAlgorithmException", ex);
        } catch (Exception e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder stringBuilder = new StringBuilder(2 * encrypted.length);
        for (byte b : encrypted) {
            // Masking with 0xFF maps a negative byte into 0 to 255, and the added leading zero
            // keeps every byte at two hex digits. For example, 0x0A prints "0a" rather than "a",
            // so the 16-byte digest always gives 32 characters.
            int i = b & 0xFF;
            if (i < 0x10)
                stringBuilder.append("0");
            stringBuilder.append(Integer.toHexString(i));
        }
        return stringBuilder.toString();
    }


    /**
     * 对文件全文生成MD5摘要
     *
     * @param file 要加密的文件
     * @return MD5摘要码
     */
    public static String md5ForFile(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                DigestInputStream digestInputStream = new DigestInputStream(
                        fileInputStream, messageDigest);
                byte[] buffer = new byte[1024];
                int length;
                // Each read through the DigestInputStream feeds the bytes into messageDigest; the
                // buffer contents themselves are discarded. The loop stops once read returns -1 at
                // end of file.
                do {
                    length = digestInputStream.read(buffer);
                } while (length > 0);
                byte[] bytes = digestInputStream.getMessageDigest().digest();
                StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);
                for (byte b : bytes) {
                    int i = b & 0xFF;
                    if (i < 0x10)
                        stringBuilder.append("0");
                    stringBuilder.append(Integer.toHexString(i));
                }
                return stringBuilder.toString();
            } finally {
                // The stream is closed in finally whether hashing succeeds or a read throws; any
                // caught failure then falls through to return null.
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String checkUrlEncode(String sourceStr)
            throws UnsupportedEncodingException {
        // Only input containing "=", "&" or "%" is escaped, and then the whole string is escaped,
        // with spaces becoming "+".
        if (sourceStr.contains("=") || sourceStr.contains("&")
                || sourceStr.contains("%")) {
            return URLEncoder.encode(sourceStr, "UTF-8");
        }
        return sourceStr;
    }
}
