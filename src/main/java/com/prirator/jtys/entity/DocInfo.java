/*
 * Holds a family doctor's ID, name, title, department, team, introduction and picture path. It is
 * Parcelable so it can travel in an Intent. writeToParcel writes the seven strings in a fixed
 * order, and the Parcel constructor reads them back in that same order through CREATOR.
 */
package com.prirator.jtys.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭医生
 */
public class DocInfo implements Parcelable {

    private String userId;
    private String userName;
    private String title;
    private String deptName;
    private String teamName;
    private String introduce;
    private String picPath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * The no-argument constructor is for building an instance and filling it through setters; the
     * Parcel constructor is kept for CREATOR.
     */
    public DocInfo() {
    }

    /**
     * The read order must exactly mirror writeToParcel. Parcel values are positional, so swapping
     * two lines would put, for example, the title into deptName.
     */
    protected DocInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        title = in.readString();
        deptName = in.readString();
        teamName = in.readString();
        introduce = in.readString();
        picPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here fixes the wire layout; adding a field means adding it at the same
        // position in the Parcel constructor.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(title);
        dest.writeString(deptName);
        dest.writeString(teamName);
        dest.writeString(introduce);
        dest.writeString(picPath);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR; Android uses it to rebuild a DocInfo or an
     * array of them from a Parcel.
     */
    public static final Creator<DocInfo> CREATOR = new Creator<DocInfo>() {
        @Override
        public DocInfo createFromParcel(Parcel in) {
            return new DocInfo(in);
        }

        @Override
        public DocInfo[] newArray(int size) {
            return new DocInfo[size];
        }
    };
}
