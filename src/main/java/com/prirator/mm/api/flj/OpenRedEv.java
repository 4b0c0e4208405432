/*
 * Request to open a red envelope for one order number. Rsp carries the amount as a string in yuan.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 福利金：拆红包
 */
public class OpenRedEv extends BaseHttp {
    public String orderNo;

    public OpenRedEv(String orderNo) {
        this.orderNo = orderNo;
    }

    public static class Rsp {
        /**
         * 红包金额（元）
         */
        private String yzt_red;

        public String getYzt_red() {
            return yzt_red;
        }

        public void setYzt_red(String yzt_red) {
            this.yzt_red = yzt_red;
        }
    }
}
