/*
 * Request carrying only an rid, which the constructor sets.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 从ECG设备上传数据
 */
public class HealthSelfTestGetECGData extends BaseHttp {

    public String rid;

    public HealthSelfTestGetECGData(String rid) {
        this.rid = rid;
    }
}
