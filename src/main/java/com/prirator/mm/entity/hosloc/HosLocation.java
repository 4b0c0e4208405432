package com.prirator.mm.entity.hosloc;

import java.io.Serializable;
import java.util.List;


public class HosLocation implements Serializable {

    public static class HosLoc implements Serializable {
        private String latitude;
        private String longitude;
        private String latitudeDouble;
        private String longitudeDouble;
        private String hosCode;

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

        public String getLatitudeDouble() {
            return latitudeDouble;
        }

        public void setLatitudeDouble(String latitudeDouble) {
            this.latitudeDouble = latitudeDouble;
        }

        public String getLongitudeDouble() {
            return longitudeDouble;
        }

        public void setLongitudeDouble(String longitudeDouble) {
            this.longitudeDouble = longitudeDouble;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }
    }
}
