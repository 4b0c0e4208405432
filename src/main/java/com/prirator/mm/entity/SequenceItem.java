/*
 * Holds one queue record (currentClinic, department, expert, hospital, image link, myque, name and
 * order number) as strings behind plain getters and setters, with no logic of its own.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


/**
 * Implements Serializable and not Parcelable; a field never set stays null, since none has a
 * default.
 */
public class SequenceItem implements Serializable {
    private String currentClinic;
    private String departmentName;
    private String expertName;
    private String hosName;
    private String imgUrl;
    private String myque;
    private String name;
    /**
     * orderNo and the other fields are plain strings, so leading zeros or non-digit characters in
     * them are kept as given, and any numeric use is left to callers.
     */
    private String orderNo;

    public String getCurrentClinic() {
        return currentClinic;
    }

    public void setCurrentClinic(String currentClinic) {
        this.currentClinic = currentClinic;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMyque() {
        return myque;
    }

    public void setMyque(String myque) {
        this.myque = myque;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
