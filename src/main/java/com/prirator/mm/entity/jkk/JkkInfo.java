/*
 * Serializable holder of a card record: ecardNumber, a QR code image URL, idNoWithEncrypt, a name
 * and socialInsurance. This class performs no encoding, decoding or formatting; every value is
 * stored and returned exactly as set, and any field never set reads null. The QR code is held only
 * as a URL string, and nothing here loads it.
 */
package com.prirator.mm.entity.jkk;

import java.io.Serializable;
import java.util.List;


public class JkkInfo implements Serializable {
    private String ecardNumber;
    private String qrcodeUrl;
    private String idNoWithEncrypt;
    private String name;
    private String socialInsurance;

    public String getEcardNumber() {
        return ecardNumber;
    }

    public void setEcardNumber(String ecardNumber) {
        this.ecardNumber = ecardNumber;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getIdNoWithEncrypt() {
        return idNoWithEncrypt;
    }

    public void setIdNoWithEncrypt(String idNoWithEncrypt) {
        this.idNoWithEncrypt = idNoWithEncrypt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSocialInsurance() {
        return socialInsurance;
    }

    public void setSocialInsurance(String socialInsurance) {
        this.socialInsurance = socialInsurance;
    }
}
