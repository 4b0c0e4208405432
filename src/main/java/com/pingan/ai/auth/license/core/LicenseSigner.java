/*
 * Derives an AES key from a base string and uses it through AesCipher; encrypt sends
 * machineCode|packageName under the key derived from appKey.
 */
package com.pingan.ai.auth.license.core;

import com.pingan.ai.auth.security.AesCipher;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * license加解密：密钥取给定密钥MD5的前16位
 */
public class LicenseSigner {

    /**
     * 机器码与包名用appKey加密后发给授权服务器
     */
    public String encrypt(String machineCode, String appKey, String packageName) throws Exception {
        return AesCipher.encrypt(machineCode + "|" + packageName, key(appKey));
    }

    /**
     * 用license首段解密其余各段
     */
    public String decrypt(String keyPart, String cipherText) throws Exception {
        return AesCipher.decrypt(cipherText, key(keyPart));
    }

    private static String key(String base) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(base.getBytes("UTF-8"));
        // Lower-case hex, zero-padded to 32 characters so leading zero bytes are kept; the first
        // 16 characters form a 16-byte AES key.
        return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
    }
}
