/*
 * Request sending bloodOxygen and pulseRate for a status lookup. Res holds bloodOxygenStatus and
 * pulseStatus as strings, and two enums turn a status code plus a measured number into display
 * data. Each valuesOf writes a formatted value into the enum constant it picks and returns that
 * constant. The constant also supplies colour resource ids, a status name and a tip. Enum
 * constants are single shared instances, so the value from the most recent valuesOf call is what
 * every holder of that constant sees.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.R;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.measure.HealthSelfTestQueryBloodOxygenStatus .java
 */
public class HealthSelfTestQueryBloodOxygenStatus extends BaseHttp {

    public String bloodOxygen;
    public String pulseRate;

    public enum BloodOxygenStatus {

        /**
         * Arguments are value colour, status colour, starting value text, status name and tip.
         * valuesOf later replaces the starting value with the measured number.
         */
        偏高(R.color.red, R.color.red, "%↑", "异常", "血氧偏高"),

        正常(R.color.black, R.color.light_green, "%", "正常", "您的身体很健康，请继续保持"),

        偏低(R.color.blue_label_color, R.color.red, "%↓", "异常", "血氧偏低");



        /**
         * valueColor and statusColor hold R.color resource ids, not colour values.
         */
        private int valueColor;//不同状态显示的颜色
        private int statusColor;//不同状态显示的颜色
        /**
         * Starts as the unit text with an arrow; after valuesOf it holds the number, unit and
         * arrow together.
         */
        private String value;
        private String statusName;//状态
        private String tip;//对应状态的文字说明

        BloodOxygenStatus(int valueColor, int statusColor, String value, String statusName, String tip) {

            this.valueColor = valueColor;
            this.statusColor = statusColor;
            this.value = value;
            this.statusName = statusName;
            this.tip = tip;
        }

        /**
         * Code "1" maps to 偏低, "2" to 正常, "3" to 偏高, and anything else to 正常. For example, value
         * "1" with num "92" sets 偏低's value to "92% ↓". The default branch stores num with no
         * percent sign, while "2" appends "%". A null value throws NullPointerException from the
         * string switch.
         */
        public static BloodOxygenStatus valuesOf(String value, String num) {
            switch (value) {
                case "1":
                    偏低.setValue(num+"% ↓");
                    return 偏低;
                case "2":
                    正常.setValue(num+"%");
                    return 正常;
                case "3":
                    偏高.setValue(num+"% ↑");
                    return 偏高;
                default:
                    正常.setValue(num);
                    return 正常;
            }
        }

        public int getValueColor() {
            return valueColor;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }

        public String getValue() {
            return value;
        }

        /**
         * Changes the shared constant, so the new value stays for every later reader until the
         * next valuesOf or setter call.
         */
        public void setValue(String value) {
            this.value = value;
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

    /**
     * Same layout as BloodOxygenStatus, but the codes run one lower: 0 is low, 1 is normal, 2 is
     * high.
     */
    public enum PulseStatus {

        偏高(R.color.red, R.color.red, "bpm ↑", "异常", "脉搏率偏高"),

        正常(R.color.black, R.color.light_green, "bpm", "正常", "您的身体很健康，请继续保持"),

        偏低(R.color.blue_label_color, R.color.red, "bpm ↓", "异常", "脉搏率偏低");

        private int valueColor;//不同状态显示的颜色
        private int statusColor;//不同状态显示的颜色
        private String value;
        private String statusName;//状态
        private String tip;//对应状态的文字说明

        PulseStatus(int valueColor, int statusColor, String value, String statusName, String tip) {

            this.valueColor = valueColor;
            this.statusColor = statusColor;
            this.value = value;
            this.statusName = statusName;
            this.tip = tip;
        }

        /**
         * For example, value "2" with num "110" sets 偏高's value to "110bpm ↑". Code "1" and
         * unknown codes store num alone, with no unit. A null value throws from the string switch.
         */
        public static PulseStatus valuesOf(String value, String num) {
            switch (value) {
                case "0":
                    偏低.setValue(num + "bpm ↓");
                    return 偏低;
                case "1":
                    正常.setValue(num );
                    return 正常;
                case "2":
                    偏高.setValue(num + "bpm ↑");

                    return 偏高;
                default:
                    正常.setValue(num );
                    return 正常;
            }
        }


        public int getValueColor() {
            return valueColor;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }

        public String getValue() {
            return value;
        }

        /**
         * Mutates the shared constant, like the oxygen enum's setter, so later readers see the new
         * value.
         */
        public void setValue(String value) {
            this.value = value;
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

    /**
     * Carries the two status codes as strings, matching the String code parameter of the valuesOf
     * methods.
     */
    public static class Res {
        private String bloodOxygenStatus;//血氧状态
        private String pulseStatus;//脉搏状态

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
}
