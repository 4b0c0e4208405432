/*
 * Describes one department and makes it usable by the pinyin index bar through its base class and
 * by the search helper through the Search interface. Both search hooks return the department name,
 * which is the text that filtering matches against.
 */
package com.health.internethospital.entity;

import com.health.internethospital.utils.SearchUtil;
import com.health.internethospital.view.indexbar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 科室
 */
public class Dep extends BaseIndexPinyinBean implements Serializable, SearchUtil.Search {

    /*科室流水号*/
    private String depFlow;

    /**
     * 科室代码
     */
    private String depCode = "";

    /**
     * 科室名称
     */
    private String depName = "";

    /**
     * 科室地址
     */
    private String depAddress = "";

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

    /**
     * Goes through getDepName, so a name set to null yields "" here.
     */
    @Override
    public String text() {
        return getDepName();
    }

    /**
     * Returns the raw field: it starts as "" but becomes null if setDepName(null) was called,
     * unlike text().
     */
    @Override
    public String getTarget() {
        return depName;
    }

}
