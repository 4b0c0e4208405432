/*
 * Request for a patient's blood glucose history. The Res holds a list of records, each with a test
 * time and a blood sugar value kept as strings.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘       要：获取血糖动态数据
 */
public class HealthSelfTestGetGlucoseData extends BaseHttp {
    /**
     * Patient ID of the selected user, as passed in by the history screen.
     */
    public String rid;

    public HealthSelfTestGetGlucoseData(String rid) {
        this.rid = rid;
    }

    public static class Res {
        /**
         * Starts as an empty list, so a new Res returns an empty list rather than null;
         * setGlucoseYear can replace it with any value, null included.
         */
        private List<DataInfo> glucoseYear = new ArrayList<>();

        public List<DataInfo> getGlucoseYear() {
            return glucoseYear;
        }

        public void setGlucoseYear(List<DataInfo> glucoseYear) {
            this.glucoseYear = glucoseYear;
        }

        /**
         * One reading; both fields are strings and are shown as received, without parsing.
         */
        public static class DataInfo {
            private String testTime;
            private String bloodSugar;

            public String getTestTime() {
                return testTime;
            }

            public void setTestTime(String testTime) {
                this.testTime = testTime;
            }

            public String getBloodSugar() {
                return bloodSugar;
            }

            public void setBloodSugar(String bloodSugar) {
                this.bloodSugar = bloodSugar;
            }
        }
    }
}
