/*
 * Holds the detail of one history entry as plain serializable beans: a top-level object with a
 * flag string, a business code and three nested parts, one for the ybBody values, one for
 * registration data and one for payment data with its item list. Every value is kept as a String,
 * so any numeric parsing is left to the callers. The classes only store and return what the
 * setters put in. The one rule they add is that getHasYb yields "0" when the flag was never set.
 * All nested classes are static and Serializable, so the whole graph can go through Java
 * serialization together.
 */
package com.cynerio.yzt.entity;

import java.io.Serializable;
import java.util.List;

public class YztHisDetail implements Serializable {

    /**
     * Raw flag as set. Read it through getHasYb, which replaces null with "0".
     */
    private String hasYb;
    /**
     * The three nested parts may each be null if never set. Their getters return them unchanged
     * and never create defaults.
     */
    private YbBody ybBody;
    private RegisterBean register;
    private String bizCode;

    private PaymentBean payment;

    /**
     * Returns "0" for a flag that was never set or was set to null, so callers comparing it with
     * equals never get null. An empty string is returned as it is and not replaced.
     */
    public String getHasYb() {
        if (hasYb == null) {
            return "0";
        }
        return hasYb;
    }

    public void setHasYb(String hasYb) {
        this.hasYb = hasYb;
    }

    public YbBody getYbBody() {
        return ybBody;
    }

    public void setYbBody(YbBody ybBody) {
        this.ybBody = ybBody;
    }

    public RegisterBean getRegister() {
        return register;
    }

    public void setRegister(RegisterBean register) {
        this.register = register;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    /**
     * Serializable holder for the ybBody strings. Getter and setter names follow each field's
     * spelling exactly, pesonalPay included.
     */
    public static class YbBody implements Serializable {

        private String bizFlow;
        private String pesonalPay;
        private String ybCardNo;
        private String ybtc;
        private String ybzh;
        private String payMethod;

        public String getBizFlow() {
            return bizFlow;
        }

        public void setBizFlow(String bizFlow) {
            this.bizFlow = bizFlow;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getPesonalPay() {
            return pesonalPay;
        }

        public void setPesonalPay(String pesonalPay) {
            this.pesonalPay = pesonalPay;
        }

        public String getYbCardNo() {
            return ybCardNo;
        }

        public void setYbCardNo(String ybCardNo) {
            this.ybCardNo = ybCardNo;
        }

        public String getYbtc() {
            return ybtc;
        }

        public void setYbtc(String ybtc) {
            this.ybtc = ybtc;
        }

        public String getYbzh() {
            return ybzh;
        }

        public void setYbzh(String ybzh) {
            this.ybzh = ybzh;
        }

    }

    /**
     * Payment part with the patient and department names and a list of charge items. The list is
     * kept as the reference passed to the setter and may be null.
     */
    public static class PaymentBean implements Serializable {

        private String departmentname;
        private String patientname;
        private List<PaymentDetailsBean> paymentDetails;

        public String getDepartmentname() {
            return departmentname;
        }

        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public List<PaymentDetailsBean> getPaymentDetails() {
            return paymentDetails;
        }

        public void setPaymentDetails(List<PaymentDetailsBean> paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        /**
         * One charge line. Amount, charge, price and unit stay strings exactly as set, with no
         * parsing or checking here.
         */
        public static class PaymentDetailsBean implements Serializable {

            private String itemAmount;
            private String itemCharge;
            private String itemName;
            private String itemPrice;
            private String itemUnit;

            public String getItemAmount() {
                return itemAmount;
            }

            public void setItemAmount(String itemAmount) {
                this.itemAmount = itemAmount;
            }

            public String getItemCharge() {
                return itemCharge;
            }

            public void setItemCharge(String itemCharge) {
                this.itemCharge = itemCharge;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(String itemPrice) {
                this.itemPrice = itemPrice;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }
        }
    }

    /**
     * Registration part holding the departmentname, expertname and hosname strings, with no
     * defaults.
     */
    public static class RegisterBean implements Serializable{

        private String departmentname;
        private String expertname;
        private String hosname;

        public String getDepartmentname() {
            return departmentname;
        }

        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }

        public String getExpertname() {
            return expertname;
        }

        public void setExpertname(String expertname) {
            this.expertname = expertname;
        }

        public String getHosname() {
            return hosname;
        }

        public void setHosname(String hosname) {
            this.hosname = hosname;
        }
    }
}
