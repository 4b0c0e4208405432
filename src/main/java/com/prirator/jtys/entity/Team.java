package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 家庭医生团队
 */
public class Team implements Serializable {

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

    public String getTeamName() {
        return teamName;
    }

    public String getTeamerName() {
        return teamerName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getCount() {
        return count;
    }
}
