/*
 * Response carrying a subject's most recent blood-oxygen reading together with a status code and
 * message, readable only through getters.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;

/**
 * 受检者近期（最近一次）血氧
 */
public class RecentBldOxygenInfo implements Serializable {

    private int resultStatus;

    private String msg;

    /**
     * Null when the response carries no reading, so callers must check it before reading its
     * fields.
     */
    private ResultData resultData;

    public int getResultStatus() {
        return resultStatus;
    }

    public String getMsg() {
        return msg;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData implements Serializable {
        /**
         * All four values, numeric ones included, stay strings that callers must parse.
         */
        private String test_time;
        private String blood_oxygen;
        private String pulse_rate;
        private String blood_oxygen_status;

        public String getTest_time() {
            return test_time;
        }

        public String getBlood_oxygen() {
            return blood_oxygen;
        }

        public String getPulse_rate() {
            return pulse_rate;
        }

        public String getBlood_oxygen_status() {
            return blood_oxygen_status;
        }
    }
}
