/*
 * Request for dynamic blood oxygen data, identified only by the rid that the constructor sets.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestGetBloodOxygenData.java
 * 摘       要：获取血氧动态数据 返回路径和血压一样
 */
public class HealthSelfTestGetBloodOxygenData extends BaseHttp {
    public HealthSelfTestGetBloodOxygenData(String rid) {
        this.rid = rid;
    }

    public String rid;
}
