/*
 * Holds one queue entry for a doctor as serializable strings: image, name, title and department
 * text, the number now being seen and the queue number.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * 排队叫号：医生、当前就诊号、排队号
 */
public class QueueItem implements Serializable {
    /** 医生头像 */
    private String imgUrl;
    /** 医生 */
    private String expertName;
    /** 医生职称、科室 */
    private String mExpertTitle;
    /** 当前就诊号 */
    private String currentClinic;
    /** 排队号 */
    private String theque;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    /**
     * Under JavaBeans naming, getMExpertTitle exposes a property named MExpertTitle, not
     * mExpertTitle, which matters to any tool that maps properties by accessor name.
     */
    public String getMExpertTitle() {
        return mExpertTitle;
    }

    public void setMExpertTitle(String mExpertTitle) {
        this.mExpertTitle = mExpertTitle;
    }

    /**
     * Both numbers are strings, so comparing the current number with the queue number requires
     * parsing them first.
     */
    public String getCurrentClinic() {
        return currentClinic;
    }

    public void setCurrentClinic(String currentClinic) {
        this.currentClinic = currentClinic;
    }

    public String getTheque() {
        return theque;
    }

    public void setTheque(String theque) {
        this.theque = theque;
    }
}
