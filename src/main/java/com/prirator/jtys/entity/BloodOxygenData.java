/*
 * Holds one blood oxygen reading: the test time, the oxygen and pulse values, and a status text
 * for each value. It is Serializable so a record can be passed between screens.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 血氧记录
 */
public class BloodOxygenData implements Serializable {

    private String testTime;
    /**
     * Values are strings, not numbers, so any arithmetic or comparison needs parsing first.
     */
    private String bloodOxygen;
    private String pulseRate;
    /**
     * Status texts are separate per measure, so the oxygen and pulse values can be flagged
     * independently.
     */
    private String bloodOxygenStatus;
    private String pulseStatus;

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public String getPulseRate() {
        return pulseRate;
    }

    public void setPulseRate(String pulseRate) {
        this.pulseRate = pulseRate;
    }

    public String getBloodOxygenStatus() {
        return bloodOxygenStatus;
    }

    public void setBloodOxygenStatus(String bloodOxygenStatus) {
        this.bloodOxygenStatus = bloodOxygenStatus;
    }

    public String getPulseStatus() {
        return pulseStatus;
    }

    public void setPulseStatus(String pulseStatus) {
        this.pulseStatus = pulseStatus;
    }
}
