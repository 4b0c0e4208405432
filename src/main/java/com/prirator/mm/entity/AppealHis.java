/*
 * Appeal history payload: a list of UserState records, each holding a picture url, user name,
 * audit message, creation time, state message and a Status value. Both classes are Serializable so
 * the data can be stored or passed whole.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class AppealHis implements Serializable {
    private List<UserState> userStateList;

    public List<UserState> getUserStateList() {
        return userStateList;
    }

    public void setUserStateList(List<UserState> userStateList) {
        this.userStateList = userStateList;
    }

    /**
     * 申诉状态，服务端按序号 0、1、2 返回
     */
    public enum Status {
        /**
         * The index-based mapping reads 0 as 申诉中, 1 as 驳回 and 2 as 通过, so reordering these
         * constants changes how server values are read.
         */
        申诉中, 驳回, 通过
    }

    /**
     * One appeal record; crtTime is kept as the string received, with no date parsing here.
     */
    public static class UserState implements Serializable {
        private String usPicUrl;
        private String userName;
        private String auditMsg;
        private String crtTime;
        private String stateMsg;
        private Status status;

        public String getUsPicUrl() {
            return usPicUrl;
        }

        public void setUsPicUrl(String usPicUrl) {
            this.usPicUrl = usPicUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAuditMsg() {
            return auditMsg;
        }

        public void setAuditMsg(String auditMsg) {
            this.auditMsg = auditMsg;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }
}
