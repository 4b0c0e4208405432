package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class MyRecordDetail implements Serializable {
    private String images;
    private String imageCode;
    private String doctorAdvice;
    private String doctorSug;
    private String drugs;
    private String illnessComplain;
    private String lisIds;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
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

    public String getDrugs() {
        return drugs;
    }

    public void setDrugs(String drugs) {
        this.drugs = drugs;
    }

    public String getIllnessComplain() {
        return illnessComplain;
    }

    public void setIllnessComplain(String illnessComplain) {
        this.illnessComplain = illnessComplain;
    }

    public String getLisIds() {
        return lisIds;
    }

    public void setLisIds(String lisIds) {
        this.lisIds = lisIds;
    }
}
