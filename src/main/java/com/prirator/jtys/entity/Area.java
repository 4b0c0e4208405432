/*
 * Holds an area's ID and name. It is Serializable so it can be placed in an Intent or Bundle.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 签约社区的区域（附近社区页每个区域一页）
 */
public class Area implements Serializable {

    /**
     * Accessor names use a capital A after get or set, so the bean property names become AId and
     * AName.
     */
    private String aId;
    private String aName;

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }
}
