/*
 * Card list returned by the server, wrapped in body. Each Card holds number and type, hospital,
 * patient and user ids, and the two insurance-card halves. Its flags are strings where "1" means
 * true, read through boolean helpers, and selectedFlag is a plain local boolean. Card implements
 * IFun with its card name as display text. The Type enum maps type codes to card kinds, with
 * unknown codes falling back to 其他.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 就诊卡列表
 */
public class CardResult implements Serializable {
    private List<Card> body;

    public List<Card> getBody() {
        return body;
    }

    public void setBody(List<Card> body) {
        this.body = body;
    }

    /**
     * text() supplies the card name wherever this card is handled as an IFun item.
     */
    public static class Card implements Serializable, com.prirator.mm.IFun {

        @Override
        public String text() {
            return getCardName();
        }

        private String cardNoType;
        private String cardNo;
        private String cardName;
        private String hosCode;
        private String patientId;
        private String userId;
        /** 医保卡前段 */
        private String cardPre;
        /** 医保卡后段 */
        private String cardAft;
        /** "1" 可以输入卡号 */
        private String canInput;
        private String rangeValue;
        /** "1" 默认卡 */
        private String isDefault;
        private String openSiFlag;
        private String verifyFlag;
        private String useSdkFlag;
        /**
         * Defaults to false and is set by no constructor.
         */
        private boolean selectedFlag;

        public Card() {
        }

        /** 只有卡号的卡（用于显示） */
        public Card(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * cardName, hosCode, userId, the insurance halves and the string flags not passed here
         * stay null.
         */
        public Card(String patientId, String cardNo, String cardNoType, String openSiFlag, String verifyFlag, String useSdkFlag) {
            this.patientId = patientId;
            this.cardNo = cardNo;
            this.cardNoType = cardNoType;
            this.openSiFlag = openSiFlag;
            this.verifyFlag = verifyFlag;
            this.useSdkFlag = useSdkFlag;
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

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCardPre() {
            return cardPre;
        }

        public void setCardPre(String cardPre) {
            this.cardPre = cardPre;
        }

        public String getCardAft() {
            return cardAft;
        }

        public void setCardAft(String cardAft) {
            this.cardAft = cardAft;
        }

        /** 有卡号显示卡号，否则显示病历号（patientId） */
        public String getCardNoOrPatientId() {
            // A null or empty cardNo falls back to patientId: cardNo "" with patientId "P1" gives
            // "P1", and if patientId is also null the result is null.
            return cardNo != null && cardNo.length() > 0 ? cardNo : patientId;
        }

        public String getCanInput() {
            return canInput;
        }

        public void setCanInput(String canInput) {
            this.canInput = canInput;
        }

        public boolean isCanInput() {
            // Only the exact string "1" counts; null, "0" or " 1" are false.
            return "1".equals(canInput);
        }

        public String getRangeValue() {
            return rangeValue;
        }

        public void setRangeValue(String rangeValue) {
            this.rangeValue = rangeValue;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isDefault() {
            // Same rule as isCanInput: only "1" marks the default card.
            return "1".equals(isDefault);
        }

        /**
         * openSiFlag, verifyFlag and useSdkFlag have no setters; in this class only the
         * six-argument constructor assigns them.
         */
        public String getOpenSiFlag() {
            return openSiFlag;
        }

        public String getVerifyFlag() {
            return verifyFlag;
        }

        public String getUseSdkFlag() {
            return useSdkFlag;
        }

        public boolean isSelectedFlag() {
            return selectedFlag;
        }

        public void setSelectedFlag(boolean selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        /** 卡类型 */
        public enum Type {
            /**
             * Each kind carries its string code, returned by getType and matched by toType.
             */
            医疗卡("0"), 医保卡("1"), 病历号("2"), 其他("3");

            private final String type;

            Type(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            /** 卡类型编码转类型，未知的为其他 */
            public static Type toType(String type) {
                // Linear search over the four kinds; the call t.type.equals(type) accepts a null
                // argument, so null or an unknown code such as "9" returns 其他.
                for (Type t : values()) {
                    if (t.type.equals(type)) {
                        return t;
                    }
                }
                return 其他;
            }
        }
    }
}
