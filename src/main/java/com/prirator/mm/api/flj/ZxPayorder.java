/*
 * Carries an identity number, a name and an appTask value on a BaseHttp subclass that names its
 * own endpoint. The nested Rsp holds a single packet string.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

public class ZxPayorder  extends BaseHttp {
    public String idNo;
    public String appTask;
    public String name;
    /**
     * As in the other order request, the name is passed second and appTask third.
     */
    public ZxPayorder(String idNo,String name,String appTask){
        this.idNo = idNo;
        this.name = name;
        this.appTask = appTask;
    }
    /**
     * The fixed address goes through AppConfig.url before it is returned.
     */
    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://203.0.113.10:8088/hsps-user/bkSubsidy/zxPayorder");
    }
    public static class Rsp {
        /**
         * Declares the no-arg constructor explicitly; it does nothing beyond what the default one
         * would.
         */
        public Rsp() {

        }
        private String packet;

        public String getPacket() {
            return packet;
        }

        public void setPacket(String packet) {
            this.packet = packet;
        }
    }
}
