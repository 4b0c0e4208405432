/*
 * Groups one schedule response: the list of schedule dates and two lists of Expert entries,
 * general and specialist. Each list starts empty, and each getter returns a new empty list when
 * the field has been set to null.
 */
package com.health.internethospital.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排班列表对象，包含排班日期及普通、专家号源
 */
public class Doc {

    /**
     * 排班日期列表
     */
    private List<ClinicDate> schDateList = new ArrayList<>();

    /**
     * 普通号源
     */
    private List<Expert> generalSchList = new ArrayList<>();

    /**
     * 专家号源
     */
    private List<Expert> docSchList = new ArrayList<>();

    /**
     * When the field is null the new list is not stored, so items added to it are lost; use the
     * setter to keep a list.
     */
    public List<ClinicDate> getSchDateList() {
        return schDateList == null ? new ArrayList<>() : schDateList;
    }

    public void setSchDateList(List<ClinicDate> schDateList) {
        this.schDateList = schDateList;
    }

    public List<Expert> getGeneralSchList() {
        return generalSchList == null ? new ArrayList<>() : generalSchList;
    }

    public void setGeneralSchList(List<Expert> generalSchList) {
        this.generalSchList = generalSchList;
    }

    public List<Expert> getDocSchList() {
        return docSchList == null ? new ArrayList<>() : docSchList;
    }

    public void setDocSchList(List<Expert> docSchList) {
        this.docSchList = docSchList;
    }
}
