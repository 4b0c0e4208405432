/*
 * Maps a temperature status code to display data: each TemStatus constant carries a reading color,
 * a status color, an arrow marker, a status name and a tip. valuesOf writes the reading into the
 * chosen constant and returns it. The constant is shared, so its tem text stays until the next
 * valuesOf call for it.
 */
package com.prirator.jtys.api.measure;

import com.cynerio.newlib.R;
import com.cynerio.newlib.http.BaseHttp;

public class HealthSelfTestQueryTemperatureStatus extends BaseHttp {
    public String temperature;

    public enum TemStatus {
        /**
         * The third argument is an arrow with no unit, and valuesOf replaces it with the reading
         * plus the arrow.
         */
        偏高(R.color.red, R.color.red, "↑", "异常", "体温偏高"),
        正常(R.color.black, R.color.light_green, "", "正常", "您的身体很健康，请继续保持"),
        偏低(R.color.blue_label_color, R.color.red, "↓", "异常", "体温偏低");

        private int temColor;
        private int statusColor;
        private String tem;
        private String statusName;
        private String tip;

        TemStatus(int temColor, int statusColor, String tem, String statusName, String tip) {
            this.temColor = temColor;
            this.statusColor = statusColor;
            this.tem = tem;
            this.statusName = statusName;
            this.tip = tip;
        }

        public int getTemColor() {
            return temColor;
        }

        public void setTemColor(int temColor) {
            this.temColor = temColor;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }

        public String getTem() {
            return tem;
        }

        public void setTem(String tem) {
            this.tem = tem;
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
         * For example, ("2", "38.5") gives 偏高 with tem "38.5↑". Code "1" and any unknown code give
         * the same result, 正常 with the reading unchanged. A null status throws
         * NullPointerException.
         */
        public static TemStatus valuesOf(String status, String temperature){
            switch (status){
                case "0":
                    TemStatus.偏低.setTem(temperature+"↓");
                    return TemStatus.偏低;
                case "1":
                    TemStatus.正常.setTem(temperature);
                    return TemStatus.正常;
                case "2":
                    TemStatus.偏高.setTem(temperature+"↑");
                    return TemStatus.偏高;
                default:
                    TemStatus.正常.setTem(temperature);
                    return TemStatus.正常;
            }
        }
    }

    /**
     * Carries one temperature status code as a string, the form valuesOf takes.
     */
    public static class Res{
        private String temperatureStatus;

        public String getTemperatureStatus() {
            return temperatureStatus;
        }

        public void setTemperatureStatus(String temperatureStatus) {
            this.temperatureStatus = temperatureStatus;
        }
    }
}
