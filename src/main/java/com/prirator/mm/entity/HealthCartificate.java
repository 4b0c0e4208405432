/*
 * Plain data holder for a certificate record: a nested HealthyCertInfoBean with card, holder and
 * validity details, plus mess and type strings. Unlike the other entities here, neither class
 * implements Serializable and no field has an initializer. String fields therefore read null and
 * certState reads 0 until set. The outer toString embeds the bean's toString, or the text "null"
 * when no bean is set.
 */
package com.prirator.mm.entity;

public class HealthCartificate {

    /**
     * Can be null, so callers must check it before reading any bean field.
     */
    private HealthyCertInfoBean healthyCertInfo;
    private String mess;
    private String type;

    public HealthyCertInfoBean getHealthyCertInfo() {
        return healthyCertInfo;
    }

    public void setHealthyCertInfo(HealthyCertInfoBean healthyCertInfo) {
        this.healthyCertInfo = healthyCertInfo;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HealthCartificate{" +
                "healthyCertInfo=" + healthyCertInfo +
                ", mess='" + mess + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing HealthCartificate instance.
     */
    public static class HealthyCertInfoBean {
        private String ecardCode;
        private String certUnit;
        /**
         * The validity bounds are raw strings; nothing here parses them or checks that the start
         * comes before the end.
         */
        private String validStarttime;
        private String validEndtime;
        private String personName;
        private String idc;
        private String age;
        /**
         * A primitive int, so an unset state reads as 0 rather than null; its codes are not
         * interpreted here.
         */
        private int certState;

        /**
         * Prints every field in declaration order; a null string shows as 'null' inside its
         * quotes.
         */
        @Override
        public String toString() {
            return "HealthyCertInfoBean{" +
                    "ecardCode='" + ecardCode + '\'' +
                    ", certUnit='" + certUnit + '\'' +
                    ", validStarttime='" + validStarttime + '\'' +
                    ", validEndtime='" + validEndtime + '\'' +
                    ", personName='" + personName + '\'' +
                    ", idc='" + idc + '\'' +
                    ", age='" + age + '\'' +
                    ", certState=" + certState +
                    '}';
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getEcardCode() {
            return ecardCode;
        }

        public void setEcardCode(String ecardCode) {
            this.ecardCode = ecardCode;
        }

        public String getCertUnit() {
            return certUnit;
        }

        public void setCertUnit(String certUnit) {
            this.certUnit = certUnit;
        }

        public String getValidStarttime() {
            return validStarttime;
        }

        public void setValidStarttime(String validStarttime) {
            this.validStarttime = validStarttime;
        }

        public String getValidEndtime() {
            return validEndtime;
        }

        public void setValidEndtime(String validEndtime) {
            this.validEndtime = validEndtime;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getIdc() {
            return idc;
        }

        public void setIdc(String idc) {
            this.idc = idc;
        }

        public int getCertState() {
            return certState;
        }

        public void setCertState(int certState) {
            this.certState = certState;
        }
    }
}
