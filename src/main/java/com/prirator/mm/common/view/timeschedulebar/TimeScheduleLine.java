/*
 * Plain holder for a progress connector line's settings. It has getters and setters only, with no
 * range checks.
 */
package com.prirator.mm.common.view.timeschedulebar;

/**
 * 时间进度条的连线：长、粗、底色、覆盖色和进度。
 */
public class TimeScheduleLine {

    private int lineWidth;
    private float lineHeight;
    private int lineBgColor;
    private int lineCoverColor;
    /**
     * Stored as given, with no clamping.
     */
    private float stepRate;

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getLineBgColor() {
        return lineBgColor;
    }

    public void setLineBgColor(int lineBgColor) {
        this.lineBgColor = lineBgColor;
    }

    public int getLineCoverColor() {
        return lineCoverColor;
    }

    public void setLineCoverColor(int lineCoverColor) {
        this.lineCoverColor = lineCoverColor;
    }

    public float getStepRate() {
        return stepRate;
    }

    public void setStepRate(float stepRate) {
        this.stepRate = stepRate;
    }
}
