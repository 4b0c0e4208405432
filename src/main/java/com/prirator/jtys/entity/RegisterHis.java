/*
 * Holds one user's appointment records split into three lists of Item. The setters store the given
 * list reference and the getters return it unchanged, so a caller that edits a returned list edits
 * the held one, and any list stays null until it is set. Item keeps every field as a string, and
 * its gitState turns the state code into display text.
 */
package com.prirator.jtys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 家医预约记录：待签到、待就诊、历史就诊
 */
public class RegisterHis {

    /**
     * Each of the three lists is null until its setter runs, so readers must check before
     * iterating.
     */
    private List<Item> toSignAgain;
    private List<Item> toTreat;
    private List<Item> historyTreatment;

    public List<Item> getToSignAgain() {
        return toSignAgain;
    }

    public void setToSignAgain(List<Item> toSignAgain) {
        this.toSignAgain = toSignAgain;
    }

    public List<Item> getToTreat() {
        return toTreat;
    }

    public void setToTreat(List<Item> toTreat) {
        this.toTreat = toTreat;
    }

    public List<Item> getHistoryTreatment() {
        return historyTreatment;
    }

    public void setHistoryTreatment(List<Item> historyTreatment) {
        this.historyTreatment = historyTreatment;
    }

    /**
     * state：1 预约中，2 预约成功，3 预约失败，99 已取消
     */
    public static class Item implements Serializable {
        /**
         * Every field is a string exactly as stored, times included; nothing in Item parses or
         * validates them.
         */
        private String id;
        private String hosname;
        private String depname;
        private String docname;
        private String rname;
        private String state;
        private String reason;
        private String createtime;
        private String orderTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHosname() {
            return hosname;
        }

        public void setHosname(String hosname) {
            this.hosname = hosname;
        }

        public String getDepname() {
            return depname;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }

        public String getDocname() {
            return docname;
        }

        public void setDocname(String docname) {
            this.docname = docname;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * 状态文字
         */
        public String gitState() {
            // Calling equals on the literal means a null state just falls through instead of
            // throwing; for example, state "2" returns 预约成功.
            if ("1".equals(state)) {
                return "预约中";
            } else if ("2".equals(state)) {
                return "预约成功";
            } else if ("3".equals(state)) {
                return "预约失败";
            } else if ("99".equals(state)) {
                return "已取消";
            }
            // Any code outside 1, 2, 3 and 99, such as "4" or a null state, yields an empty label
            // rather than an error.
            return "";
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }
    }
}
