/*
 * Serializable detail view of a hospital, holding its phone, address, image URL, description,
 * level and name. All six values are plain strings stored and returned exactly as set, with no
 * parsing or validation. The level in particular is kept as text, so nothing here ranks or
 * compares hospitals by it. Any field never set reads null.
 */
package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class HosDetail implements Serializable {
    private String hospitalPhone;
    private String hospitalAddress;
    /**
     * Only the URL string is held; nothing in this class loads or checks the image.
     */
    private String hospitalImgUrl;
    private String hospitalDesc;
    private String hospitalLevel;
    private String hospitalName;

    public String getHospitalPhone() {
        return hospitalPhone;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getHospitalImgUrl() {
        return hospitalImgUrl;
    }

    public void setHospitalImgUrl(String hospitalImgUrl) {
        this.hospitalImgUrl = hospitalImgUrl;
    }

    public String getHospitalDesc() {
        return hospitalDesc;
    }

    public void setHospitalDesc(String hospitalDesc) {
        this.hospitalDesc = hospitalDesc;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
