package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 血氧记录
 */
public class BloodOxygenData implements Serializable {

    private String testTime;
    private String bloodOxygen;
    private String pulseRate;
    private String bloodOxygenStatus;
    private String pulseStatus;

    public String getTestTime() {
        return testTime;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public String getPulseRate() {
        return pulseRate;
    }

    public String getBloodOxygenStatus() {
        return bloodOxygenStatus;
    }

    public String getPulseStatus() {
        return pulseStatus;
    }
}
