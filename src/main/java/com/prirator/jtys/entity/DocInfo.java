package com.prirator.jtys.entity;

import java.io.Serializable;

/**
 * 家庭医生
 */
public class DocInfo implements Serializable {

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

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
