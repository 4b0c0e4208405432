/*
 * Holds an identity number and a name as public fields of a BaseHttp subclass, both set once by
 * the constructor. The nested Rsp type is a plain bean: its data list holds Item entries, and each
 * Item pairs an appTask string with a status string. toUrl supplies the endpoint.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

import java.util.List;

public class AppTask extends BaseHttp {
    public AppTask(String mIdNo , String mName){
        this.idNo = mIdNo;
        this.name = mName;
    }
    public String idNo;

    public String name;


    /**
     * The fixed address is not returned as is but passed through AppConfig.url, so that call
     * decides the final URL.
     */
    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://203.0.113.10:8088/hsps-user/bkSubsidy/appTask");
    }

    /**
     * Every field is reached through a getter and a setter; data stays null until setData is
     * called.
     */
    public static class Rsp {
        
        private List<Item> data;
        
        public List<Item> getData() {
            return data;
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        public static class Item {
            private String appTask;
            private String status;


            public String getAppTask() {
                return appTask;
            }

            public void setAppTask(String appTask) {
                this.appTask = appTask;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

        }
    
    }
}
