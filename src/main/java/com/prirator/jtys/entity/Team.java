/*
 * Family-doctor team record that can pass between Android components as a Parcelable. Plain
 * setters fill its seven string fields. writeToParcel flattens them, and CREATOR rebuilds a copy
 * through the protected Parcel constructor, which reads them back in the same order.
 */
package com.prirator.jtys.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭医生团队
 */
public class Team implements Parcelable {

    private String teamId;
    private String teamName;
    private String teamerName;
    private String hospitalName;
    private String introduce;
    private String picPath;
    private String count;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamerName() {
        return teamerName;
    }

    public void setTeamerName(String teamerName) {
        this.teamerName = teamerName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Team() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two places shifts every later value into the wrong
     * field.
     */
    protected Team(Parcel in) {
        teamId = in.readString();
        teamName = in.readString();
        teamerName = in.readString();
        hospitalName = in.readString();
        introduce = in.readString();
        picPath = in.readString();
        count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamId);
        dest.writeString(teamName);
        dest.writeString(teamerName);
        dest.writeString(hospitalName);
        dest.writeString(introduce);
        dest.writeString(picPath);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling a Team, and
     * newArray sizes the arrays used for typed array reads.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
