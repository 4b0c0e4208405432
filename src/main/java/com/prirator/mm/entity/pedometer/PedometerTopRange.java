/*
 * Holds one row of a step-count ranking, with every value, distance and steps included, kept as a
 * String, plus a helper that turns the ranking period tag into its label.
 */
package com.prirator.mm.entity.pedometer;

import java.io.Serializable;
import java.util.List;


public class PedometerTopRange implements Serializable {
    /** 排行榜标签 D、W、M 对应的文字：今日、本周、本月 */
    public String showTipsTx(String tag) {
        // Compares from the literal, so a null tag does not throw; "W" gives 本周, "M" gives 本月, and
        // anything else, including "D", null or an unknown tag, gives 今日.
        if ("W".equals(tag)) {
            return "本周";
        } else if ("M".equals(tag)) {
            return "本月";
        }
        return "今日";
    }

    private String nickName;
    private String orderNo;
    /**
     * totalDistance and totalSteps are text, so sorting or summing them needs parsing first.
     */
    private String totalDistance;
    private String totalSteps;
    private String userPortraitUri;
    private String idNo;
    private String userName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(String totalSteps) {
        this.totalSteps = totalSteps;
    }

    public String getUserPortraitUri() {
        return userPortraitUri;
    }

    public void setUserPortraitUri(String userPortraitUri) {
        this.userPortraitUri = userPortraitUri;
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
}
