/*
 * Holds one question with its correct answer code, the user's answer code and two rates kept as
 * strings. getAnswerResult compares the two codes. The ...4Int getters turn the rates into
 * truncated integers and fall back to 0 when a rate cannot be parsed.
 */
package com.prirator.mm.entity.yaoyan;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 返回 回答结果的消息
 */
public class RumorsUserAnswerInfo implements Serializable {
    private String questionId = "";
    private String questionContent = "";
    private String answerType = "";
    private String userAnswerType = "";
    private String answerRightRate = "";
    private String chooseRightRate = "";
    private String period = "";

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getUserAnswerType() {
        return userAnswerType;
    }

    /**
     * 用户回答的是否正确
     * 1 正确 0 错误 -1 未选择
     */
    public int getAnswerResult() {
        // Stays -1 when either code is null or empty. Otherwise equal strings give 1 and different
        // ones give 0; user "1" against answer "2" gives 0.
        int i = -1;
        if(!TextUtils.isEmpty(userAnswerType) && !TextUtils.isEmpty(answerType)) {
            if (userAnswerType.equals(answerType)) {
                i = 1;
            } else {
                i = 0;
            }
        }
        return i;
    }

    public void setUserAnswerType(String userAnswerType) {
        this.userAnswerType = userAnswerType;
    }

    public String getAnswerRightRate() {
        return answerRightRate;
    }

    public int getAnswerRightRate4Int() {
        int i = 0;

        try {
            // Float.valueOf accepts decimals and the cast truncates toward zero, so "66.7" gives
            // 66. An empty string throws, the stack trace is printed and 0 is returned.
            float f = Float.valueOf(answerRightRate);
            i = (int)f;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }

    public void setAnswerRightRate(String answerRightRate) {
        this.answerRightRate = answerRightRate;
    }

    public int getChooseRightRate4Int() {
        int i = 0;
        try {
            // Same parsing as getAnswerRightRate4Int, applied to chooseRightRate, which has no
            // String getter.
            float f = Float.valueOf(chooseRightRate);
            i = (int)f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    public void setChooseRightRate(String chooseRightRate) {
        this.chooseRightRate = chooseRightRate;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
