/*
 * Serializable holder for one certificate's fields, with the owner, issuer and extension parts as
 * nested serializable beans so the whole object serializes together. Text fields start empty, so
 * an unset field reads as an empty string, while the three nested beans stay null until they are
 * assigned.
 */
package com.ixnetia.sts.models;

import java.io.Serializable;

/**
 * description:证书基本信息（由 StsCacheUtil 解析缓存的证书信息得到）
 */
public class StsCertInfo implements Serializable {
    public String publicKey = "";       //证书:公钥
    public String notBefore = "";       //证书:有效期起始时间
    public String certAlgorithm = "";   //证书:证书签名算法
    public String certSN = "";          //证书:证书序列号
    public String notAfter = "";        //证书:有效期终止时间
    public String keyUsage = "";        //证书:密钥用法
    public String version = "";         //证书:版本号
    public SubjectEXTBean subjectEXT;   //证书:扩展信息
    public SubjectDNBean subjectDN;     //证书:证书拥有者信息
    public IssuerDNBean issuerDN;       //证书:证书颁发者信息

    public static class SubjectEXTBean implements Serializable {
        public String certExt2 = "";
        public String certExt3 = "";
        public String certExt4 = "";
        public String certExt9 = "";
    }

    public static class SubjectDNBean implements Serializable {
        /**
         * Field names follow distinguished-name attribute keys as they stand, in mixed case; getST
         * is the only accessor.
         */
        public String e = "";
        public String ST = "";
        public String GIVENNAME = "";
        public String c = "";
        public String l = "";
        public String OU = "";
        public String o = "";
        public String CN = "";

        public String getST() {
            return ST;
        }
    }

    public static class IssuerDNBean implements Serializable {
        public String ST = "";
        public String c = "";
        public String l = "";
        public String OU = "";
        public String o = "";
        public String CN = "";
    }
}
