/*
 * Holds one stored string, baseIndexPinyin, which stays null until it is set; each subclass must
 * provide getTarget.
 */
package com.health.internethospital.view.indexbar.bean;

/**
 * 索引栏数据的基类：getTarget 给出需要转拼音排序的文字
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public abstract String getTarget();
}
