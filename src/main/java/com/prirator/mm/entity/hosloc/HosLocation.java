/*
 * The outer class has no members of its own; it only scopes the static nested HosLoc. HosLoc pairs
 * a hospital code with latitude and longitude strings and offers numeric readings of both. Hos
 * creates HosLoc objects through getHosLoc and takes coordinates from them through setHosLoc.
 */
package com.prirator.mm.entity.hosloc;

import java.io.Serializable;

/**
 * 医院坐标
 */
public class HosLocation implements Serializable {

    public static class HosLoc implements Serializable {
        private String hosCode;
        /** 纬度 */
        private String latitude;
        /** 经度 */
        private String longitude;

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        /** 没有坐标为 0 */
        public double getLatitudeDouble() {
            return toDouble(latitude);
        }

        public double getLongitudeDouble() {
            return toDouble(longitude);
        }

        private static double toDouble(String s) {
            try {
                // Any parse failure is caught, including the NullPointerException thrown for a
                // null string, and turns into 0. A missing coordinate therefore reads the same as
                // a real 0.0.
                return Double.parseDouble(s);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
