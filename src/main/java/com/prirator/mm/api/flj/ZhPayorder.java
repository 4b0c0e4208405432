/*
 * Carries an identity number, a name and an appTask value as public fields of a BaseHttp subclass.
 * It does not override toUrl, so its endpoint is whatever it inherits from BaseHttp. The nested
 * Rsp bean holds nine order-related strings, each with a getter and a setter.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

public class ZhPayorder  extends BaseHttp {

    public String idNo;
    public String appTask;
    public String name;
    /**
     * The parameter order is idNo, name, appTask, which differs from the field order above, so
     * callers must pass name second.
     */
    public ZhPayorder(String idNo,String name,String appTask){
        this.idNo = idNo;
        this.name = name;
        this.appTask = appTask;
    }

    /**
     * Every field is a String, the amount and the time included, so any numeric or date parsing
     * falls to the caller. signData is held exactly as it is set. Fields stay null until their
     * setters run.
     */
    public static class Rsp {

        private String curCode;
        private String merchantNo;
        private String orderAmount;
        private String orderNo;
        private String orderNote;
        private String orderTime;
        private String orderUrl;
        private String payType;
        private String signData;

        public String getCurCode() {
            return curCode;
        }

        public void setCurCode(String curCode) {
            this.curCode = curCode;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNote() {
            return orderNote;
        }

        public void setOrderNote(String orderNote) {
            this.orderNote = orderNote;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSignData() {
            return signData;
        }

        public void setSignData(String signData) {
            this.signData = signData;
        }

    }
}
