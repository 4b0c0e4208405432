/*
 * Collects the detail of one medical record: attached images and an image code, the doctor's
 * advice and suggestion, the complaint text, the prescribed drugs and the linked report
 * references. It is a serializable bean that only stores these values.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class MyRecordDetail implements Serializable {
    /**
     * Each image entry carries just an imageId.
     */
    private List<MyRecordImage> images;
    private String imageCode;
    private String doctorAdvice;
    private String doctorSug;
    /**
     * These Drug entries can be turned into DrugNameInfo items through that class's Drug
     * constructor, which copies only the name.
     */
    private List<Drug> drugs;
    private String illnessComplain;
    /**
     * Report references reuse the Parcelable LisId type, so the same entries can be handed to
     * Android components.
     */
    private List<LisId> lisIds;

    public List<MyRecordImage> getImages() {
        return images;
    }

    public void setImages(List<MyRecordImage> images) {
        this.images = images;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getDoctorSug() {
        return doctorSug;
    }

    public void setDoctorSug(String doctorSug) {
        this.doctorSug = doctorSug;
    }

    public List<Drug> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<Drug> drugs) {
        this.drugs = drugs;
    }

    public String getIllnessComplain() {
        return illnessComplain;
    }

    public void setIllnessComplain(String illnessComplain) {
        this.illnessComplain = illnessComplain;
    }

    public List<LisId> getLisIds() {
        return lisIds;
    }

    public void setLisIds(List<LisId> lisIds) {
        this.lisIds = lisIds;
    }
}
