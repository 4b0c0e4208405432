/*
 * Holds a list of the user's cards in body. Each UserCard carries card numbers and ids, owner
 * details, a list of Hospital entries with a code and a name, and two flags. toString returns
 * cardNo, so a card shows as its number wherever its string form is used. isDefault() turns the
 * isDefault string into a boolean.
 */
package com.prirator.mm.entity.cardmanager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class UserCardInfo implements Serializable {
    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private ArrayList<UserCard> body;

    public ArrayList<UserCard> getBody() {
        return body;
    }

    public void setBody(ArrayList<UserCard> body) {
        this.body = body;
    }

    public static class Hospital implements Serializable {
        private String hosCode;
        private String hosName;

        /**
         * Needed because the two-argument constructor removes Java's default constructor, which
         * reflective bean creation uses.
         */
        public Hospital() {
        }

        public Hospital(String hosCode, String hosName) {
            this.hosCode = hosCode;
            this.hosName = hosName;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }
    }

    /**
     * Card record. Name fields (cardName, userName) and id fields (patientId, userId, sbNo) are
     * independent strings with no checks linking them.
     */
    public static class UserCard implements Serializable {
        private String cardNoType;
        private String cardNo;
        private String sbNo;
        private String patientId;
        private String cardName;
        private String userId;
        private List<Hospital> hosList;
        /**
         * Stored as given, not computed from the size of hosList.
         */
        private String hosNum;
        private String userName;
        /**
         * A primitive, so it is false when never set.
         */
        private boolean canRelation;
        private String isDefault;

        /**
         * 就诊卡号：选卡对话框列出它，待缴费查询把它作为卡号发送
         */
        @Override
        public String toString() {
            // Returns null when cardNo is unset.
            return cardNo;
        }

        public String getCardNoType() {
            return cardNoType;
        }

        public void setCardNoType(String cardNoType) {
            this.cardNoType = cardNoType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getSbNo() {
            return sbNo;
        }

        public void setSbNo(String sbNo) {
            this.sbNo = sbNo;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<Hospital> getHosList() {
            return hosList;
        }

        public void setHosList(List<Hospital> hosList) {
            this.hosList = hosList;
        }

        public String getHosNum() {
            return hosNum;
        }

        public void setHosNum(String hosNum) {
            this.hosNum = hosNum;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isCanRelation() {
            return canRelation;
        }

        public void setCanRelation(boolean canRelation) {
            this.canRelation = canRelation;
        }

        public String getIsDefault() {
            // Returns the raw string; isDefault() below gives the boolean view.
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        /** 默认卡（isDefault 为 "1"） */
        public boolean isDefault() {
            // Only the exact string "1" counts; "0", "true", "01" and null all give false.
            return "1".equals(isDefault);
        }
    }
}
