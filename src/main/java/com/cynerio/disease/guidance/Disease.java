package com.cynerio.disease.guidance;

import java.io.Serializable;

/**
 * 症状导诊的疾病：名称和推荐科室（科室名、百度科室 id）。
 */
public class Disease implements Serializable {

    private String diseaseName;
    private String departmentName;
    private String baiduDepartmentId;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getBaiduDepartmentId() {
        return baiduDepartmentId;
    }

    public void setBaiduDepartmentId(String baiduDepartmentId) {
        this.baiduDepartmentId = baiduDepartmentId;
    }
}
