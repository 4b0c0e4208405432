/*
 * Request for dynamic blood pressure data, identified only by the rid that the constructor sets.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestGetBloodPressureData.java
 * 摘       要：获取血压动态数据
 */
public class HealthSelfTestGetBloodPressureData extends BaseHttp {
    public HealthSelfTestGetBloodPressureData(String rid) {
        this.rid = rid;
    }
    public String rid;
}
