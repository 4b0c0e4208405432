/*
 * Carries descriptive data for one seal: name, type, version, vendor id, certificate, certificate
 * list, creation time and validity window. Every field is a String with a plain getter and setter
 * and no checks, so each value keeps the exact text it was given. Implementing Serializable lets
 * instances go through Java object serialisation, for example as a Bundle extra.
 */
package com.dorvador.ofdview.document.models;

import java.io.Serializable;

public class SealInfo implements Serializable {
    private String SealCert;
    /**
     * The certificate list is one String, not a collection, so any splitting into entries is left
     * to the reader.
     */
    private String SealCertList;
    /**
     * The make time and both validity bounds are kept as text; nothing here parses or compares
     * them, so any date check needs its own parsing.
     */
    private String SealMakeTime;
    private String SealName;
    private String SealType;
    private String SealValidEnd;
    private String SealValidStart;
    private String SealVersion;
    private String VenderId;

    public String getSealCert() {
        return SealCert;
    }

    public String getSealCertList() {
        return SealCertList;
    }

    public String getSealMakeTime() {
        return SealMakeTime;
    }

    public String getSealName() {
        return SealName;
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

    public String getVenderId() {
        return VenderId;
    }

    public void setSealCert(String sealCert) {
        SealCert = sealCert;
    }

    public void setSealCertList(String sealCertList) {
        SealCertList = sealCertList;
    }

    public void setSealMakeTime(String sealMakeTime) {
        SealMakeTime = sealMakeTime;
    }

    public void setSealName(String sealName) {
        SealName = sealName;
    }

    public void setSealType(String sealType) {
        SealType = sealType;
    }

    public void setSealValidEnd(String sealValidEnd) {
        SealValidEnd = sealValidEnd;
    }

    public void setSealValidStart(String sealValidStart) {
        SealValidStart = sealValidStart;
    }

    public void setSealVersion(String sealVersion) {
        SealVersion = sealVersion;
    }

    public void setVenderId(String venderId) {
        VenderId = venderId;
    }
}
