/*
 * Holds one node of a progress bar: colours, label text and radius. The arrived flag chooses
 * between the base and cover colours for the dot and its label.
 */
package com.prirator.mm.common.view.timeschedulebar;

/**
 * 时间进度条上的节点：圆点和下方时间文字，到达后用覆盖色显示。
 */
public class TimeScheduleNode {

    private int bgColor;
    private int coverColor;
    private int pinBgColor;
    private int pinCoverColor;
    /**
     * Empty by default, so the label never starts as null.
     */
    private String pinTxt = "";
    private float radius;
    /**
     * False by default, so a node shows its base colours until setIsArrived(true).
     */
    private boolean isArrived;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setPinBgColor(int pinBgColor) {
        this.pinBgColor = pinBgColor;
    }

    public void setPinCoverColor(int pinCoverColor) {
        this.pinCoverColor = pinCoverColor;
    }

    public String getPinTxt() {
        return pinTxt;
    }

    public void setPinTxt(String pinTxt) {
        this.pinTxt = pinTxt;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setIsArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }

    /** 圆点颜色：到达为覆盖色 */
    public int getShowColor() {
        return isArrived ? coverColor : bgColor;
    }

    /** 文字颜色：到达为覆盖色 */
    public int getShowPinColor() {
        return isArrived ? pinCoverColor : pinBgColor;
    }
}
