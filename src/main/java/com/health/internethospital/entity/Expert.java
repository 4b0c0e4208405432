/*
 * Holds one doctor's schedule entry: hospital, department and doctor details, price fields, a
 * schedule date, source data, an image and a list of Schedule slots. Every string getter maps null
 * to an empty string, and getSchList gives a new empty list when the list is null. The list is
 * also a public field, so code can reach it directly as well as through getSchList and setSchList.
 */
package com.health.internethospital.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排班列表实体，包含当前排班信息和所有时间段
 */
public class Expert implements Serializable {
    /*医院流水号*/
    private String hosFlow;

    /**
     * Hospital flow number; unset reads as "", matching the other getters.
     */
    public String getHosFlow() {
        return hosFlow == null ? "" : hosFlow;
    }

    public void setHosFlow(String hosFlow) {
        this.hosFlow = hosFlow;
    }

    /*医院编码*/
    private String hosCode;
    /**
     * Hospital name, read through getHosName.
     */
    private String hosName;
    /**
     * 科室流水号
     */
    private String depFlow;

    /**
     * 科室代码
     */
    private String depCode;

    /**
     * 科室名称
     */
    private String depName;

    /**
     * 科室地址
     */
    private String depAddress;

    /**
     * 医生流水号
     */
    private String docFlow;

    /**
     * 医生代码
     */
    private String docCode;

    /**
     * 医生姓名
     */
    private String docName;

    /**
     * 医生级别
     */
    private String docLevel;

    /**
     * 医生简介
     */
    private String docDesc;

    /**
     * 医生专长
     */
    private String docSpeciality;

    /**
     * 排班费用
     */
    private String schPrice;

    /**
     * 图文费用
     */
    private String chatPrice;

    /**
     * 视频费用
     */
    private String videoPrice;

    /*总费用*/
    private String totalPrice;

    /*排班日期*/
    private String schDate;

    //号源级别
    private String sourceLevel;

    //号源代码
    private String sourceCode;

    /**
     * Image field is declared after its accessors; Java allows that, and it still starts as null
     * and reads as "".
     */
    public String getDocImg() {
        return docImg == null ? "" : docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    /**
     * Doctor image; no default, so null until set.
     */
    private String docImg;

    public String getSourceLevel() {
        return sourceLevel == null ? "" : sourceLevel;
    }

    public void setSourceLevel(String sourceLevel) {
        this.sourceLevel = sourceLevel;
    }

    public String getSourceCode() {
        return sourceCode == null ? "" : sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /**
     * Public and starts as an empty list; assigning null here or via setSchList makes getSchList
     * return a throwaway empty list.
     */
    public List<Schedule> schList = new ArrayList<Schedule>();

    public String getHosCode() {
        return hosCode == null ? "" : hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName == null ? "" : hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDepFlow() {
        return depFlow == null ? "" : depFlow;
    }

    public void setDepFlow(String depFlow) {
        this.depFlow = depFlow;
    }

    public String getDepCode() {
        return depCode == null ? "" : depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getDepName() {
        return depName == null ? "" : depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDepAddress() {
        return depAddress == null ? "" : depAddress;
    }

    public void setDepAddress(String depAddress) {
        this.depAddress = depAddress;
    }

    public String getDocFlow() {
        return docFlow == null ? "" : docFlow;
    }

    public void setDocFlow(String docFlow) {
        this.docFlow = docFlow;
    }

    public String getDocCode() {
        return docCode == null ? "" : docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName == null ? "" : docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocLevel() {
        return docLevel == null ? "" : docLevel;
    }

    public void setDocLevel(String docLevel) {
        this.docLevel = docLevel;
    }

    public String getDocDesc() {
        return docDesc == null ? "" : docDesc;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    public String getDocSpeciality() {
        return docSpeciality == null ? "" : docSpeciality;
    }

    public void setDocSpeciality(String docSpeciality) {
        this.docSpeciality = docSpeciality;
    }

    /**
     * Schedule price as text; an unset value reads as "", which a number parser would reject.
     */
    public String getSchPrice() {
        return schPrice == null ? "" : schPrice;
    }

    public void setSchPrice(String schPrice) {
        this.schPrice = schPrice;
    }

    public String getChatPrice() {
        return chatPrice == null ? "" : chatPrice;
    }

    public void setChatPrice(String chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getVideoPrice() {
        return videoPrice == null ? "" : videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    /**
     * Total price is stored as given and is never computed from the schedule, chat and video
     * prices.
     */
    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSchDate() {
        return schDate == null ? "" : schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so additions to it are lost.
     */
    public List<Schedule> getSchList() {
        return schList == null ? new ArrayList<>() : schList;
    }

    /**
     * Accepts null; getSchList then hides it behind an empty list.
     */
    public void setSchList(List<Schedule> schList) {
        this.schList = schList;
    }
}
