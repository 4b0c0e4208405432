/*
 * Request uploading a blood pressure reading with heart rate, plus a status code that the
 * constructor computes from the two pressures.
 */
package com.prirator.jtys.api.measure;

import com.prirator.jtys.device.BPMDevice;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestAddBloodPressure.java
 * 摘       要：
 * 终端上传血压
 */
public class HealthSelfTestAddBloodPressure extends BaseHttp {
    public String rid;
    public String highPressure;
    public String lowPressure;
    public String heartRate;
    public String pressureStatus;//由高压、低压计算出的状态码

    public HealthSelfTestAddBloodPressure(String rid, String highPressure, String lowPressure, String heartRate) {
        this.rid = rid;
        this.highPressure = highPressure;
        this.lowPressure = lowPressure;
        this.heartRate = heartRate;
        // BPMDevice.Result.valuesOf gets high pressure, then low pressure; heart rate is not used.
        // Concatenating with "" turns getCode() into the String the field needs.
        this.pressureStatus = BPMDevice.Result.valuesOf(highPressure, lowPressure).getCode() + "";
    }
}
