/*
 * Plain holder for a single department name string, exposed through one getter and one setter.
 */
package com.prirator.mm.entity.zjwd;

/**
 * 旧版问答首页科室分类
 */
public class OldWenDaHeadDept {

    /** 科室名称 */
    private String DEPT_NAME;

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }
}
