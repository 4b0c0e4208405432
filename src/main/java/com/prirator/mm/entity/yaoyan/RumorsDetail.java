/*
 * Holds the detail of one rumor question: the question and answer text, the answer type, the rate
 * of correct answers, and the doctor, department and hospital behind the answer. It is a plain
 * Serializable bean with no logic, and every getter returns exactly what the matching setter
 * stored.
 */
package com.prirator.mm.entity.yaoyan;

import java.io.Serializable;
import java.util.List;


public class RumorsDetail implements Serializable {
    private String answerContent;
    /**
     * The correct-answer rate is kept twice, as this String and as the float below; nothing here
     * derives one from the other, so whoever fills the bean must set both.
     */
    private String answerRightRate;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real rate of 0.
     */
    private float answerRightRate4Int;
    private String answerType;
    private String deptName;
    private String docName;
    private String doctorLogo;
    private String hosName;
    /**
     * questionContent and answerContent are stored as given, with no trimming or checks.
     */
    private String questionContent;
    private String title;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerRightRate() {
        return answerRightRate;
    }

    public void setAnswerRightRate(String answerRightRate) {
        this.answerRightRate = answerRightRate;
    }

    public float getAnswerRightRate4Int() {
        return answerRightRate4Int;
    }

    public void setAnswerRightRate4Int(float answerRightRate4Int) {
        this.answerRightRate4Int = answerRightRate4Int;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDoctorLogo() {
        return doctorLogo;
    }

    public void setDoctorLogo(String doctorLogo) {
        this.doctorLogo = doctorLogo;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
