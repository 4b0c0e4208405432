/*
 * Request for hospitals in an area, carrying the area id aId and a hospital name, both set by the
 * constructor.
 */
package com.prirator.jtys.api.community;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.community.FdHospitals.java
 * 摘       要：根据区域获取医院
 */
public class FdHospitals extends BaseHttp {

    public String aId;
    public String hosName;

    public FdHospitals(String aId, String hosName) {
        this.aId = aId;
        this.hosName = hosName;
    }
}
