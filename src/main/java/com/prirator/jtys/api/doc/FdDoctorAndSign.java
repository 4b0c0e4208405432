/*
 * Request for signing information carrying userId and rId; the constructor takes userId first,
 * then rId.
 */
package com.prirator.jtys.api.doc;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.doc.FdDoctorAndSign.java
 * 摘       要：  获取签约信息
 */
public class FdDoctorAndSign extends BaseHttp {
    public String rId;
    public String userId;

    public FdDoctorAndSign(String userId, String rId) {
        this.userId = userId;
        this.rId = rId;
    }
}
