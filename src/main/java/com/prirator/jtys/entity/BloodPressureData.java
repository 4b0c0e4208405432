/*
 * Holds one blood pressure reading: the test time, systolic and diastolic pressures, heart rate,
 * an overall status, and a status for each value. All of these are strings. It is Serializable for
 * passing between screens. getTestTime2 gives a shortened time for display.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 血压记录
 */
public class BloodPressureData implements Serializable {

    private String testTime;
    /**
     * High and low pressure are kept as strings; any comparison needs parsing.
     */
    private String highPressure;
    private String lowPressure;
    private String heartRate;
    /**
     * The overall status is separate from the three per-value statuses below, so they can differ.
     */
    private String pressureStatus;
    private String highStatus;
    private String lowStatus;
    private String heartStatus;

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getPressureStatus() {
        return pressureStatus;
    }

    public void setPressureStatus(String pressureStatus) {
        this.pressureStatus = pressureStatus;
    }

    public String getHighStatus() {
        return highStatus;
    }

    public void setHighStatus(String highStatus) {
        this.highStatus = highStatus;
    }

    public String getLowStatus() {
        return lowStatus;
    }

    public void setLowStatus(String lowStatus) {
        this.lowStatus = lowStatus;
    }

    public String getHeartStatus() {
        return heartStatus;
    }

    public void setHeartStatus(String heartStatus) {
        this.heartStatus = heartStatus;
    }

    /**
     * 测量时间去掉秒，如 2026-12-17 09:30:12 → 2026-12-17 09:30
     */
    public String getTestTime2() {
        // Cuts the time at 16 characters, which for the yyyy-MM-dd HH:mm:ss layout removes the
        // colon and seconds. A null time stays null, and a string of 16 characters or fewer is
        // returned unchanged.
        if (testTime != null && testTime.length() > 16) {
            return testTime.substring(0, 16);
        }
        return testTime;
    }
}
