/*
 * Holds a parameter value string and can parse it as JSON into a requested class through fastjson;
 * the nested BaoXian class is one such target, with public string fields.
 */
package com.prirator.mm.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;


public class ProductParam implements Serializable {
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /** 参数值按 json 解析成指定类，解析不了返回 null */
    public <T> T getParamValue(Class<T> clazz) {
        try {
            // Any exception from parsing is caught and turned into null, so the caller must handle
            // a null result.
            return JSON.parseObject(paramValue, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fields are public with no accessors, so fastjson fills them directly by name.
     */
    public static class BaoXian implements Serializable {
        public String ciId;
        public String ciName;
        public String subtitle;
        public String title;
        public String url;
    }
}
