/*
 * Request for a patient's body temperature history. The Res holds a list of records, each with a
 * test time and a temperature kept as strings.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘       要：获取体温动态数据
 */
public class HealthSelfTestGetTemperatureData extends BaseHttp {
    /**
     * Patient ID of the selected user, as passed in by the history screen.
     */
    public String rid;

    public HealthSelfTestGetTemperatureData(String rid) {
        this.rid = rid;
    }

    public static class Res {
        /**
         * Starts as an empty list, so a new Res returns an empty list rather than null; setAnYear
         * can replace it with any value, null included.
         */
        private List<DataInfo> anYear = new ArrayList<>();

        public List<DataInfo> getAnYear() {
            return anYear;
        }

        public void setAnYear(List<DataInfo> anYear) {
            this.anYear = anYear;
        }

        /**
         * One reading; both fields are strings and are shown as received, without parsing.
         */
        public static class DataInfo {
            private String testTime;
            private String temperature;

            public String getTestTime() {
                return testTime;
            }

            public void setTestTime(String testTime) {
                this.testTime = testTime;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }
        }
    }
}
