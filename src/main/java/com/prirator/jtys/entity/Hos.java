/*
 * Holds a hospital that can be booked with a family doctor: its code, name and type, all as
 * strings. It is Serializable so it can be passed between screens.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 家医预约的医院
 */
public class Hos implements Serializable {

    private String hosCode;
    private String hosName;
    /**
     * The type is an opaque string, and this class applies no logic to it.
     */
    private String hosType;

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosType() {
        return hosType;
    }

    public void setHosType(String hosType) {
        this.hosType = hosType;
    }
}
