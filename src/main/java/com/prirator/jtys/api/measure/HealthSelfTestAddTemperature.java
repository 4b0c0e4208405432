/*
 * Request uploading a temperature reading; with no constructor, rid and temperature are assigned
 * directly.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestAddTemperature.java
 */
public class HealthSelfTestAddTemperature extends BaseHttp {
    public String rid;
    public String temperature;
}
