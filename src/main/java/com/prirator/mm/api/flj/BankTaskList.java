/*
 * Request for a person's bank task list by ID number. Rsp is the response shape: a data list of
 * items, each holding a task, a status and an order number.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

import java.util.List;

/**
 * 福利金：银行任务列表
 */
public class BankTaskList extends BaseHttp {
    public String idNo;

    public BankTaskList(String idNo) {
        this.idNo = idNo;
    }

    public static class Rsp {

        /**
         * Null until filled in from a response, so callers must check for null before iterating.
         */
        private List<Item> data;

        public List<Item> getData() {
            return data;
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        public static class Item {
            private String bankTask;
            private String status;
            /**
             * Same kind of value that OpenRedEv sends as its orderNo.
             */
            private String orderNo;

            public String getBankTask() {
                return bankTask;
            }

            public void setBankTask(String bankTask) {
                this.bankTask = bankTask;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }
        }
    }
}
