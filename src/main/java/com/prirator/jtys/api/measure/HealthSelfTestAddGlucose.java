package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestAddGlucose.java
 * 摘        要：设备平台健康自测添加血糖数据
 */
public class HealthSelfTestAddGlucose extends BaseHttp {

    /**
     * There is no constructor, so rid, type and bloodSugar start null and are assigned directly.
     */
    public String rid;
    /**
     * 1-->血氧血糖测试   2-->血压测试        3-->体温测试4-->心电测试      5-->血糖测试
     */
    public String type;
    public String bloodSugar;
}
