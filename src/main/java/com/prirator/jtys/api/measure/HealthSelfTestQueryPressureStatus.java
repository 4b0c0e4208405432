/*
 * Maps blood-pressure and heart-rate status codes to display data: each enum constant carries a
 * value color, a status color, a value string, a status name and a tip. The static valuesOf
 * methods switch on a string code, write the reading plus a unit and arrow into the chosen
 * constant's value, and return that constant. Enum constants are single shared instances, so the
 * value set by one valuesOf call stays on the constant until the next call for it. Read getValue
 * right after the call that set it. Res holds the three status codes as strings.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.R;
import com.cynerio.newlib.http.BaseHttp;

public class HealthSelfTestQueryPressureStatus extends BaseHttp {
    /**
     * Readings are kept as strings, like the value parameter of valuesOf, which only concatenates
     * units and never parses numbers.
     */
    public String lowPressure;
    public String highPressure;
    public String heartRate;

    //低压状态
    public enum LowStatus {
        /**
         * Colors are R.color resource ids. The third argument is only the initial value text, and
         * the first valuesOf call that picks the constant replaces it.
         */
        轻度高压(R.color.red, R.color.red, "mmHg↑", "异常", "低压:轻度高压"),
        中度高压(R.color.red, R.color.red, "mmHg↑", "异常", "低压:中度高压"),
        重度高压(R.color.red, R.color.red, "mmHg↑", "异常", "低压:重度高压"),
        正常(R.color.black, R.color.light_green, "mmHg", "正常", "您的身体很健康，请继续保持"),
        低血压(R.color.blue_label_color, R.color.red, "mmHg↓", "异常", "低压:低血压");

        /**
         * Every field has a setter, so these are mutable state shared by all users of the
         * constant, not fixed data.
         */
        private int valueColor;
        private int statusColor;
        private String value;
        private String statusName;
        private String tip;

        LowStatus(int valueColor, int statusColor, String value, String statusName, String tip) {
            this.valueColor = valueColor;
            this.statusColor = statusColor;
            this.value = value;
            this.statusName = statusName;
            this.tip = tip;
        }

        /**
         * Returns an R.color resource id, which must be resolved before it can be used as an
         * actual color.
         */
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

        /**
         * Chooses by code: "0" gives 低血压, "1" gives 正常, and "2" to "4" give the three 高压 levels in
         * order. For example, ("3", "95") sets 中度高压's value to "95mmHg ↑". Any other code falls
         * back to 正常, with the reading stored bare and no "mmHg". A null status throws
         * NullPointerException from the string switch.
         */
        public static LowStatus valuesOf(String status, String value){
            switch (status){
                case "0":
                    // The text written here has a space before the arrow, unlike the constructor's
                    // "mmHg↓", so the value's form changes after the first call.
                    LowStatus.低血压.setValue(value+"mmHg ↓");
                    return LowStatus.低血压;
                case "1":
                    LowStatus.正常.setValue(value+"mmHg");
                    return LowStatus.正常;
                case "2":
                    LowStatus.轻度高压.setValue(value+"mmHg ↑");
                    return LowStatus.轻度高压;
                case "3":
                    LowStatus.中度高压.setValue(value+"mmHg ↑");
                    return LowStatus.中度高压;
                case "4":
                    LowStatus.重度高压.setValue(value+"mmHg ↑");
                    return LowStatus.重度高压;
                default:
                    LowStatus.正常.setValue(value);
                    return LowStatus.正常;
            }
        }

    }

    // 高压状态
    public enum HighStatus {
        /**
         * Same layout and codes as LowStatus, but a separate type, so a high-pressure result keeps
         * its own value text apart from the low-pressure one.
         */
        轻度高压(R.color.red, R.color.red, "mmHg↑", "异常", "高压:轻度高压"),
        中度高压(R.color.red, R.color.red, "mmHg↑", "异常", "高压:中度高压"),
        重度高压(R.color.red, R.color.red, "mmHg↑", "异常", "高压:重度高压"),
        正常(R.color.black, R.color.light_green, "mmHg", "正常", "您的身体很健康，请继续保持"),
        低血压(R.color.blue_label_color, R.color.red, "mmHg↓", "异常", "高压:低血压");

        private int valueColor;
        private int statusColor;
        private String value;
        private String statusName;
        private String tip;

        HighStatus(int valueColor, int statusColor, String value, String statusName, String tip) {
            this.valueColor = valueColor;
            this.statusColor = statusColor;
            this.value = value;
            this.statusName = statusName;
            this.tip = tip;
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

        /**
         * Mirrors LowStatus.valuesOf code for code; for example, ("2", "150") sets 轻度高压's value to
         * "150mmHg ↑". The constants live in a different enum, so a call here never overwrites a
         * LowStatus value.
         */
        public static HighStatus valuesOf(String status, String value){
            switch (status){
                case "0":
                    HighStatus.低血压.setValue(value+"mmHg ↓");
                    return HighStatus.低血压;
                case "1":
                    HighStatus.正常.setValue(value+"mmHg");
                    return HighStatus.正常;
                case "2":
                    HighStatus.轻度高压.setValue(value+"mmHg ↑");
                    return HighStatus.轻度高压;
                case "3":
                    HighStatus.中度高压.setValue(value+"mmHg ↑");
                    return HighStatus.中度高压;
                case "4":
                    HighStatus.重度高压.setValue(value+"mmHg ↑");
                    return HighStatus.重度高压;
                // Unknown codes return 正常 with the reading unchanged, the same result shape as
                // LowStatus.
                default:
                    HighStatus.正常.setValue(value);
                    return HighStatus.正常;
            }
        }
    }

    //心率状态判断
    public enum HeartStatus {
        /**
         * Only three levels exist here, so heart-rate codes above "2" fall to the default branch.
         */
        偏高(R.color.red, R.color.red, "bpm ↑", "异常", "心率偏高"),
        正常(R.color.black, R.color.light_green, "bpm", "正常", "您的身体很健康，请继续保持"),
        偏低(R.color.blue_label_color, R.color.red, "bpm ↓", "异常", "心率偏低");

        private int valueColor;
        private int statusColor;
        private String value;
        private String statusName;
        private String tip;

        HeartStatus(int valueColor, int statusColor, String value, String statusName, String tip) {
            this.valueColor = valueColor;
            this.statusColor = statusColor;
            this.value = value;
            this.statusName = statusName;
            this.tip = tip;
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

        /**
         * For example, ("2", "110") gives 偏高 with value "110bpm ↑". Unknown codes
         * store the reading with no unit. A null status throws NullPointerException.
         */
        public static HeartStatus valuesOf(String status, String value){
            switch (status){
                case "0":
                    HeartStatus.偏低.setValue(value+"bpm ↓");
                    return HeartStatus.偏低;
                case "1":
                    // Code "1" and unknown codes both give 正常, but only "1" appends "bpm".
                    HeartStatus.正常.setValue(value+"bpm");
                    return HeartStatus.正常;
                case "2":
                    HeartStatus.偏高.setValue(value+"bpm ↑");
                    return HeartStatus.偏高;
                default:
                    HeartStatus.正常.setValue(value);
                    return HeartStatus.正常;
            }
        }
    }

    /**
     * Holds the three status codes as strings, the type the valuesOf switches take; a null code
     * left here makes the matching valuesOf throw if it is passed in.
     */
    public static class Res{
        private String lowStatus;
        private String highStatus;
        private String heartStatus;

        public String getLowStatus() {
            return lowStatus;
        }

        public void setLowStatus(String lowStatus) {
            this.lowStatus = lowStatus;
        }

        public String getHighStatus() {
            return highStatus;
        }

        public void setHighStatus(String highStatus) {
            this.highStatus = highStatus;
        }

        public String getHeartStatus() {
            return heartStatus;
        }

        public void setHeartStatus(String heartStatus) {
            this.heartStatus = heartStatus;
        }
    }
}
