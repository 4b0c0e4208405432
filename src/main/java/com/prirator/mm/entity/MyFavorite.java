/*
 * Holds one saved expert: the expert's id, name, title, speciality and description, the department
 * and hospital the expert belongs to, and an image link. It is a serializable bean with no logic,
 * and every field is a string that stays null until set.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class MyFavorite implements Serializable {
    /** 医生头像 */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Department and hospital each keep an id or code alongside a display name. Nothing here keeps
     * a code in step with its name, so callers must set both together.
     */
    private String departmentId;
    private String departmentName;
    private String hospitalCode;
    private String expertDesc;
    /**
     * expertId identifies the expert, while the name, title, speciality and description fields are
     * free text.
     */
    private String expertId;
    private String expertName;
    private String expertSpeciality;
    private String expertTitle;
    private String hospitalName;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
