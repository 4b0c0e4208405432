/*
 * Holds one user's step statistics and profile details as strings and carries them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor read and write the same
 * fields in the same order, and CREATOR is the factory Android uses to rebuild an instance from a
 * Parcel.
 */
package com.prirator.mm.entity.pedometer;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStepInfo implements Parcelable {

    /**
     * Every value, numeric ones included, is stored as a string. The no-argument constructor
     * leaves each field empty, but a field restored from a Parcel is null if null was written.
     */
    private String idNo                	 = ""; //用户ID
    private String userName        	     = ""; //用户姓名
    private String nickName            	 = ""; //设置的昵称
    private String userPortraitUri     	 = ""; //用户头像地址
    private String height              	 = ""; //身高
    private String weight              	 = ""; //体重
    private String oneDayBest      	     = ""; //日最佳
    private String totalDays           	 = ""; //累计天数
    private String totalDistance       	 = ""; //累计里程
    private String totalCalorie        	 = ""; //累计热量（大卡）
    private String totalFat				 = "";	//累计减脂（kg）

    public UserStepInfo() {
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPortraitUri() {
        return userPortraitUri;
    }

    public void setUserPortraitUri(String userPortraitUri) {
        this.userPortraitUri = userPortraitUri;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOneDayBest() {
        return oneDayBest;
    }

    public void setOneDayBest(String oneDayBest) {
        this.oneDayBest = oneDayBest;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getTotalFat() {
        return totalFat;
    }

    public void setTotalFat(String totalFat) {
        this.totalFat = totalFat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idNo);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.userPortraitUri);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.oneDayBest);
        dest.writeString(this.totalDays);
        dest.writeString(this.totalDistance);
        dest.writeString(this.totalCalorie);
        dest.writeString(this.totalFat);
    }

    /**
     * The values are read in exactly the order writeToParcel wrote them. readString gives back
     * null for a null that was written, so these fields can be null, unlike the defaults.
     */
    UserStepInfo(Parcel in) {
        this.idNo = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.userPortraitUri = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.oneDayBest = in.readString();
        this.totalDays = in.readString();
        this.totalDistance = in.readString();
        this.totalCalorie = in.readString();
        this.totalFat = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel instances. newArray only
     * allocates an array of empty slots.
     */
    public static final Parcelable.Creator<UserStepInfo> CREATOR = new Parcelable.Creator<UserStepInfo>() {
        @Override
        public UserStepInfo createFromParcel(Parcel source) {
            return new UserStepInfo(source);
        }

        @Override
        public UserStepInfo[] newArray(int size) {
            return new UserStepInfo[size];
        }
    };
}
