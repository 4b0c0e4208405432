/*
 * Describes one hospital: flow number, name, code, image, level, description, contact number,
 * address and settlement code. Every getter maps a null field to an empty string. It implements
 * the search helper's Search through text(), which returns the hospital name, so name-based
 * filtering works on hospitals as it does on departments.
 */
package com.health.internethospital.entity;

import com.health.internethospital.utils.SearchUtil;

import java.io.Serializable;

/**
 * 医院
 */
public class Hos implements  SearchUtil.Search, Serializable {

    /**
     * 医院流水号
     */
    private String hosFlow;

    /**
     * 医院名称
     */
    private String hosName;

    /**
     * 医院编码
     */
    private String hosCode;

    /**
     * 医院图片
     */
    private String hosImg;

    /**
     * 医院等级
     */
    private String hosLevel;

    /**
     * 医院介绍
     */
    private String hosDesc;

    /**
     * 医院联系方式
     */
    private String hosNum;

    /**
     * 医院联系地址
     */
    private String hosAddress;

    //结算代码
    private String settledCode;

    /**
     * Flow number as text; an unset value reads as "".
     */
    public String getHosFlow() {
        return hosFlow == null ? "" : hosFlow;
    }

    public void setHosFlow(String hosFlow) {
        this.hosFlow = hosFlow;
    }

    public String getHosName() {
        return hosName == null ? "" : hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getHosCode() {
        return hosCode == null ? "" : hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosImg() {
        return hosImg == null ? "" : hosImg;
    }

    public void setHosImg(String hosImg) {
        this.hosImg = hosImg;
    }

    public String getHosLevel() {
        return hosLevel == null ? "" : hosLevel;
    }

    public void setHosLevel(String hosLevel) {
        this.hosLevel = hosLevel;
    }

    public String getHosDesc() {
        return hosDesc == null ? "" : hosDesc;
    }

    public void setHosDesc(String hosDesc) {
        this.hosDesc = hosDesc;
    }

    public String getHosNum() {
        return hosNum == null ? "" : hosNum;
    }

    public void setHosNum(String hosNum) {
        this.hosNum = hosNum;
    }

    public String getHosAddress() {
        return hosAddress == null ? "" : hosAddress;
    }

    public void setHosAddress(String hosAddress) {
        this.hosAddress = hosAddress;
    }

    /**
     * Settlement code, kept as text; an unset value reads as "".
     */
    public String getSettledCode() {
        return settledCode == null ? "" : settledCode;
    }

    public void setSettledCode(String settledCode) {
        this.settledCode = settledCode;
    }

    /**
     * Null-safe like the getters, so search code never gets null back from this.
     */
    @Override
    public String text() {
        return hosName == null ? "" : hosName;
    }
}
