/*
 * Holds one electronic signature as read from a document: the seal's id, name, type, validity and
 * certificate, the signer's certificate, algorithm and time, and the pages and rectangles where
 * the stamp is placed. No constructor or setter assigns the fields, so they stay null until
 * something writes the fields directly, for example reflective deserialization, and callers should
 * expect nulls. Stamp placements are PageInfo objects and certificates are Cert objects with a
 * nested Issuer, all inner classes of this one.
 */
package com.dorvador.ofdview.models;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.List;

/**
 * 电子签章
 */
public class OFDSignature implements Serializable {

    private String SealId;// 签章 ID

    private String VenderId;// 签章供应商名称
    private String SealType;// 签章类型
    private String SealSignMethod;
    private String SealVersion;
    private String SealMakeTime;// 印章时间
    private String SealValidStart;
    private String SealValidEnd;
    private String SealName;// 签章名称

    private Cert SealCert;// 印章证书

    private String SignVersion;
    /**
     * One entry per stamp placement, each giving a page and a rectangle; null when nothing filled
     * it.
     */
    private List<PageInfo> SignStampList;
    private String SignType;
    private String SignatureAlg;// 签名算法标识
    private String SignTime;// 签名时间
    private String PropertyInfo;
    private Cert SignCert;// 签名证书
    private List<Cert> SignCertList;

    public String getPropertyInfo() {
        return PropertyInfo;
    }

    public Cert getSealCert() {
        return SealCert;
    }

    public String getSealId() {
        return SealId;
    }

    public String getSealMakeTime() {
        return SealMakeTime;
    }

    public String getSealName() {
        return SealName;
    }

    public String getSealSignMethod() {
        return SealSignMethod;
    }

    public String getSealType() {
        return SealType;
    }

    public String getSealValidEnd() {
        return SealValidEnd;
    }

    public String getSealValidStart() {
        return SealValidStart;
    }

    public String getSealVersion() {
        return SealVersion;
    }

    public Cert getSignCert() {
        return SignCert;
    }

    public List<Cert> getSignCertList() {
        return SignCertList;
    }

    public List<PageInfo> getSignStampList() {
        return SignStampList;
    }

    public String getSignTime() {
        return SignTime;
    }

    public String getSignType() {
        return SignType;
    }

    public String getSignVersion() {
        return SignVersion;
    }

    public String getSignatureAlg() {
        return SignatureAlg;
    }

    public String getVenderId() {
        return VenderId;
    }

    /**
     * Prints every top-level field; Cert and PageInfo do not override toString, so nested entries
     * show only as class name and hash.
     */
    @Override
    public String toString() {
        return "OFDSignature{" +
                "SignStampList=" + SignStampList +
                ", PropertyInfo='" + PropertyInfo + '\'' +
                ", SealCert=" + SealCert +
                ", SignCert=" + SignCert +
                ", SignCertList=" + SignCertList +
                ", SealId='" + SealId + '\'' +
                ", SealMakeTime='" + SealMakeTime + '\'' +
                ", SealName='" + SealName + '\'' +
                ", SealSignMethod='" + SealSignMethod + '\'' +
                ", SealType='" + SealType + '\'' +
                ", SealValidEnd='" + SealValidEnd + '\'' +
                ", SealValidStart='" + SealValidStart + '\'' +
                ", SealVersion='" + SealVersion + '\'' +
                ", SignTime='" + SignTime + '\'' +
                ", SignType='" + SignType + '\'' +
                ", SignVersion='" + SignVersion + '\'' +
                ", SignatureAlg='" + SignatureAlg + '\'' +
                ", VenderId='" + VenderId + '\'' +
                '}';
    }

    /**
     * {
     * "PageIndex": 0,
     * "Left": 133.01800000000003,
     * "Top": 72.90644664107482,
     * "Width": 50.0,
     * "Height": 50.0
     * }
     */
    public class PageInfo implements Serializable {
        private int PageIndex;
        private float Left;
        private float Top;
        private float Width;
        private float Height;

        /**
         * Returns PageIndex unchanged with no offset applied, so the caller decides whether it
         * counts from zero.
         */
        public int getPage() {
            return PageIndex;
        }

        /**
         * Turns the stored left, top, width and height into a RectF of left, top, right, bottom,
         * built anew on each call; with the sample above, Left 133.018 and Width 50 give right
         * 183.018, and Top 72.906 with Height 50 gives bottom 122.906.
         */
        public RectF getRectF() {
            return new RectF(Left, Top, Left + Width, Top + Height);
        }
    }

    /**
     * Certificate details held in public fields with no accessors; as a non-static inner class,
     * each instance belongs to an enclosing OFDSignature.
     */
    public class Cert implements Serializable {

        public String Version;
        public String SignatureAlg;// 采用的签名算法标识
        public String SignatureHashAlg;// 签名所用摘要算法标识
        public Issuer Issuerinfo;// 颁发者
        public String Serial;// 证书序列号
        public String ValidStart;// 证书有效期开始时间
        public String ValidEnd;// 证书有效期结束时间
        public String HashValue;// 证书摘要值

        /**
         * Issuer naming fields, also a non-static inner class, here of Cert.
         */
        public class Issuer implements Serializable {
            public String CountryName;// 国家
            public String ProvinceName;// 省
            public String LocalityName;// 地区
            public String OrganizationName;// 单位
            public String OrganizationalUnitName;
            public String CommonName;// 常用名
        }
    }
}
