/*
 * Request uploading a blood oxygen reading with a pulse rate, plus a status code the constructor
 * derives from the reading.
 */
package com.prirator.jtys.api.measure;

import com.prirator.jtys.device.PodDevice;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestAddBloodOxygen.java
 */
public class HealthSelfTestAddBloodOxygen extends BaseHttp{
    public String rid;
    public String bloodOxygen;
    public String pulseRate;
    public String bloodOxygenStatus;

    public HealthSelfTestAddBloodOxygen(String rId, String bloodOxygen, String pulseRate) {
        this.rid = rId;
        this.bloodOxygen = bloodOxygen;
        this.pulseRate = pulseRate;
        // The status comes from PodDevice.Result.valuesOf on the oxygen string alone, so pulse
        // rate has no effect; appending "" turns the code into a String.
        this.bloodOxygenStatus = PodDevice.Result.valuesOf(bloodOxygen).getCode() + "";
    }
}
