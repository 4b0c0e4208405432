/*
 * Represents one transaction record and turns its raw codes into display text. Setters store
 * strings unchanged, but several getters derive values instead. getConsumcategory looks the
 * category code up in the Consumcategory enum and appends a label chosen from the payMethod code.
 * gitUnit and gitUnitState read the sign attached to that category, and getTransFlagParse maps the
 * flag code through TransFlag. Both enums fall back to their 未知状态 constant for any code they do
 * not list, so these derived getters never return null.
 */
package com.cynerio.yzt.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class YztHisOrder implements Serializable {

    private String transSeq;
    private String serviceFee;
    private String bankName;
    private String bankNo;
    private String company;
    private String companyAlias;
    private String companyCode;
    private String consumcategory;
    private String credentialsCode;
    private String name;
    private String payType;
    private String subPayType;
    private String subTranSource;
    private String subTransType;
    private String tranSource;
    private String transAmt;
    private String transFlag;
    private String transTime;
    private String transType;
    private String transDesc;
    private String companyName;
    private String payMethod;
    /**
     * cardNo and hospRoom start as "无" rather than null and show that text until a setter
     * overwrites them. A later null from a setter is kept as null.
     */
    private String cardNo = "无";
    private String hospRoom = "无";

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTransSeq() {
        return transSeq;
    }

    public void setTransSeq(String transSeq) {
        this.transSeq = transSeq;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAlias() {
        // Falls back to companyName when the alias is null or empty. The result is still null if
        // both are unset.
        return TextUtils.isEmpty(companyAlias) ? companyName : companyAlias;
    }

    public void setCompanyAlias(String companyAlias) {
        this.companyAlias = companyAlias;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getConsumcategory() {
        // Joins the enum constant's name with the payMethod label. For example, consumcategory
        // "0001" with payMethod "0301" gives 门诊缴费（银行卡）. An unlisted category gives 未知状态 plus the
        // label, and a missing payMethod adds nothing.
        return Consumcategory.parse(consumcategory).name() + getPayMethod();
    }

    public void setConsumcategory(String consumcategory) {
        this.consumcategory = consumcategory;
    }

    public String getCredentialsCode() {
        return credentialsCode;
    }

    public void setCredentialsCode(String credentialsCode) {
        this.credentialsCode = credentialsCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public String getSubTranSource() {
        return subTranSource;
    }

    public void setSubTranSource(String subTranSource) {
        this.subTranSource = subTranSource;
    }

    public String getSubTransType() {
        return subTransType;
    }

    public void setSubTransType(String subTransType) {
        this.subTransType = subTransType;
    }

    public String getTranSource() {
        return tranSource;
    }

    public void setTranSource(String tranSource) {
        this.tranSource = tranSource;
    }

    public String getPayMethod() {
        // Returns only a display suffix, never the code itself. This empty check must come before
        // the switch, because switching on a null String throws NullPointerException.
        if (TextUtils.isEmpty(payMethod)) return "";
        String suffix = "";
        // "0200", "0301", "0307" and "0308" each map to a full-width parenthesized label. Any
        // other code matches no case and leaves suffix as "".
        switch (payMethod) {
            case "0200":
                suffix = "（现金）";
                break;
            case "0301":
                suffix = "（银行卡）";
                break;
            case "0307":
                suffix = "（支付宝）";
                break;
            case "0308":
                suffix = "（微信）";
                break;
        }
        return suffix;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Sign of the category: "+" for 充值 and the three 撤销 codes, "-" for the three payment codes, 售卡
     * and 退值, and "" for 签约 or any unknown code.
     */
    public String gitUnit() {
        return Consumcategory.parse(consumcategory).getUnit();
    }

    /**
     * True only for the codes "0000", "1001", "1002" and "1003". Every other value, null included,
     * gives false.
     */
    public boolean gitUnitState() {
        return "+".equals(gitUnit());
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    /**
     * For example, "1" yields 已勾兑, and null or an unlisted code yields 未知状态. Use getTransFlag for
     * the raw code.
     */
    public String getTransFlagParse() {
        return TransFlag.parse(transFlag).name();
    }

    public String getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(String transFlag) {
        this.transFlag = transFlag;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHospRoom() {
        return hospRoom;
    }

    public void setHospRoom(String hospRoom) {
        this.hospRoom = hospRoom;
    }

    public enum Consumcategory {
        未知状态("", ""),
        充值("0000", "+"),

        门诊缴费("0001", "-"),
        住院缴费("0002", "-"),
        预约挂号("0003", "-"),

        门诊缴费撤销("1001", "+"),
        住院缴费撤销("1002", "+"),
        预约挂号撤销("1003", "+"),

        售卡("2000", "-"),

        退值("3000", "-"),

        签约("4000", "");

        /**
         * Each constant pairs a category code with a sign string. Because 未知状态 has code "" and is
         * declared first, it is also the match for an empty input.
         */
        String code;
        String unit;

        Consumcategory(String code, String unit) {
            this.code = code;
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Linear scan over the constants. Since equals is called on each non-null code field, a
         * null argument matches nothing and returns 未知状态 instead of throwing.
         */
        public static Consumcategory parse(String code) {
            for (Consumcategory transFlag : values()) {
                if (transFlag.code.equals(code)) {
                    return transFlag;
                }
            }
            return 未知状态;
        }
    }

    public enum TransFlag {
        未知状态(""),
        默认("0"),
        已勾兑("1"),
        交易上送("2");

        String code;

        TransFlag(String code) {
            this.code = code;
        }

        /**
         * Same lookup as Consumcategory.parse, with 未知状态 as the fallback for null or unlisted
         * codes.
         */
        public static TransFlag parse(String code) {
            for (TransFlag transFlag : values()) {
                if (transFlag.code.equals(code)) {
                    return transFlag;
                }
            }
            return 未知状态;
        }
    }
}
