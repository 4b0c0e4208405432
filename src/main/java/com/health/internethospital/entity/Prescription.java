/*
 * Holds one h5Url for a prescription page; the getter returns "" when it is unset.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class Prescription implements Serializable {
    private String h5Url;

    public String getH5Url() {
        return h5Url == null ? "" : h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
