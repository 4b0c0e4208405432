/*
 * Holds a verification outcome: a success flag as text and a numeric score. The score is a
 * primitive double, so it reads 0.0 when it was never set.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class UserVerify implements Serializable {
    private String isSuccess;
    private double score;

    public String getIsSuccess() {
        return isSuccess == null ? "" : isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
