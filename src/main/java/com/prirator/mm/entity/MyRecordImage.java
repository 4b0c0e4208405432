/*
 * Holds one record image's id as serializable state; no image data is kept here.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class MyRecordImage implements Serializable {
    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
