/*
 * Holds the recommended department name and department id for a disease chosen in symptom
 * guidance. Being Serializable lets it travel in an Intent extra to the next page.
 */
package com.cynerio.disease.guidance;

import com.torlevio.db.BaseDB;

import java.io.Serializable;

/**
 * 症状导诊的疾病的推荐科室（科室名、百度科室 id）。本地疾病表（com.prirator.mm.db.table.Disease）
 * 的基类，疾病列表选中后作为 Serializable 传给推荐科室页。
 */
public class Disease extends BaseDB implements Serializable {

    private String departmentName;
    private String baiduDepartmentId;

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
