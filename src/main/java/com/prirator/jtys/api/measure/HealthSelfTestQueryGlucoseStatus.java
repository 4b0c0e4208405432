/*
 * Request sending type and bloodSugar for a glucose status lookup, with Res carrying the returned
 * bloodSugarStatus string. GlucoseStatus turns a status code plus a reading into display data:
 * colour resource ids, a status name, a tip and the reading with an arrow. valuesOf writes that
 * reading into the shared enum constant it picks, so the latest call decides what the constant
 * holds for every caller.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.R;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestQueryGlucoseStatus.java
 */
public class HealthSelfTestQueryGlucoseStatus extends BaseHttp {
    public String type;
    public String bloodSugar;

    public static class Res {
        private String bloodSugarStatus;

        public String getBloodSugarStatus() {
            return bloodSugarStatus;
        }

        public void setBloodSugarStatus(String bloodSugarStatus) {
            this.bloodSugarStatus = bloodSugarStatus;
        }
    }

    /**
     * Arguments are glucose colour, status colour, starting glucose text, status name and tip. The
     * starting text is only an arrow or empty until valuesOf replaces it.
     */
    public enum GlucoseStatus {
        偏高(R.color.red, R.color.red, "↑", "异常", "血糖偏高"),
        正常(R.color.black, R.color.light_green, "", "正常", "您的身体很健康，请继续保持"),
        偏低(R.color.blue_label_color, R.color.red, "↓", "异常", "血糖偏低");

        /**
         * GlucoseColor and statusColor hold R.color resource ids.
         */
        private int GlucoseColor;//不同状态显示的颜色
        private int statusColor;//不同状态显示的颜色
        private String glucose;
        private String statusName;//状态
        private String tip;//对应状态的文字说明

        GlucoseStatus(int GlucoseColor, int statusColor, String glucose, String statusName, String tip) {

            this.GlucoseColor = GlucoseColor;
            this.statusColor = statusColor;
            this.glucose = glucose;
            this.statusName = statusName;
            this.tip = tip;
        }

        /**
         * Codes "0", "1" and "2" map to low, normal and high, and any other code falls back to 正常.
         * For example, value "2" with blood "7.8" stores "7.8↑" in 偏高. A null value throws
         * NullPointerException from the string switch.
         */
        public static GlucoseStatus valuesOf(String value, String blood) {
            switch (value) {
                /**
                 * 0：偏低  ，描述为偏低
                 * 1：正常  ，无描述
                 * 2：偏高  ，描述为偏高
                 * */
                case "0":
                    偏低.setGlucose(blood+ "↓");
                    return 偏低;
                case "1":
                    正常.setGlucose(blood);
                    return 正常;
                case "2":
                    偏高.setGlucose(blood+ "↑");
                    return 偏高;
                default:
                    正常.setGlucose(blood);
                    return 正常;
            }
        }

        public int getGlucoseColor() {
            return GlucoseColor;
        }

        /**
         * Assigns without this because the parameter, glucoseColor, differs in case from the field
         * GlucoseColor.
         */
        public void setGlucoseColor(int glucoseColor) {
            GlucoseColor = glucoseColor;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }

        public String getGlucose() {
            return glucose;
        }

        /**
         * Overwrites the shared constant's reading, so the change is seen by every holder until
         * the next call.
         */
        public void setGlucose(String glucose) {
            this.glucose = glucose;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
