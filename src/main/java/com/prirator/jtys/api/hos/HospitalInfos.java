/*
 * Request for hospital information, carrying only a hospital name set by the constructor.
 */
package com.prirator.jtys.api.hos;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.hos.HospitalInfos.java
 * 摘       要：获取医院信息
 */
public class HospitalInfos extends BaseHttp{
    public String hosName;

    public HospitalInfos(String hosName) {
        this.hosName = hosName;
    }
}
