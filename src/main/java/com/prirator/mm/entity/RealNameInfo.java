/*
 * Holds a user's real-name record as six strings that default to empty, with accessors and an
 * isAuted check. Parcelable support lets the record pass between Android components. writeToParcel
 * and the Parcel constructor, reached through CREATOR, must keep the same field order.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RealNameInfo implements Parcelable {

    private String idNo = ""; // 身份证
    private String isRealName = ""; // 是否是实名认证
    private String name = ""; // 真实姓名
    private String phone = ""; // 手机
    private String authType = ""; // 认证类型
    private String cardNo = ""; // 卡号

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, idNo through cardNo, is the order the Parcel constructor reads;
        // reordering only one side would swap values between fields.
        dest.writeString(idNo);
        dest.writeString(isRealName);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(authType);
        dest.writeString(cardNo);
    }

    public RealNameInfo() {
    }

    /**
     * True only when isRealName is exactly "1"; empty, null and other values give false.
     */
    public boolean isAuted() {
        return "1".equals(isRealName);
    }

    /**
     * Overwrites every default, so a field written as null reads back as null rather than empty.
     */
    protected RealNameInfo(Parcel in) {
        idNo = in.readString();
        isRealName = in.readString();
        name = in.readString();
        phone = in.readString();
        authType = in.readString();
        cardNo = in.readString();
    }

    public static final Creator<RealNameInfo> CREATOR = new Creator<RealNameInfo>() {
        @Override
        public RealNameInfo createFromParcel(Parcel in) {
            return new RealNameInfo(in);
        }

        @Override
        public RealNameInfo[] newArray(int size) {
            return new RealNameInfo[size];
        }
    };
}
