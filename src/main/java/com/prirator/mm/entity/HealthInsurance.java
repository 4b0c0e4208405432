/*
 * Wraps a list of insurance entries, each with a main title, subtitle, image and link, as
 * serializable data with no logic of its own.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class HealthInsurance implements Serializable {
    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * One insurance entry; all four fields are strings and stay null until set.
     */
    public static class Body implements Serializable {
        private String mainTitle;
        /**
         * Image reference held as a string; nothing here loads or checks it.
         */
        private String insuranceImg;
        /**
         * Link for the entry, held as a raw string with no format check.
         */
        private String insuranceUrl;
        private String subTitle;

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getInsuranceImg() {
            return insuranceImg;
        }

        public void setInsuranceImg(String insuranceImg) {
            this.insuranceImg = insuranceImg;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public void setInsuranceUrl(String insuranceUrl) {
            this.insuranceUrl = insuranceUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
