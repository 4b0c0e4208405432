/*
 * Carries the details of a video call message: the doctor's flow and name, visit type code,
 * registration flow, record number and a call type. All fields are strings, and every getter
 * returns "" instead of null.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

@SuppressWarnings({"NullableProblems", "unused"})
public class VideoMsgCall implements Serializable {
    //医生流水号
    private String docFlow;
    //医生名称
    private String docName;
    //就诊类型编码
    private String visitTypeCode;
    //挂号流水号
    private String registerFlow;
    //病历号
    private String settledCode;
    //呼叫类型
    private String type;

    // The call type is free text with no listed values here, and a missing type reads as "", so
    // any switch or equals on it has to handle the empty case.
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegisterFlow() {
        return registerFlow == null ? "" : registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getDocFlow() {
        return docFlow == null ? "" : docFlow;
    }

    public void setDocFlow(String docFlow) {
        this.docFlow = docFlow;
    }

    public String getDocName() {
        return docName == null ? "" : docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getSettledCode() {
        return settledCode == null ? "" : settledCode;
    }

    public void setSettledCode(String settledCode) {
        this.settledCode = settledCode;
    }

    public String getVisitTypeCode() {
        return visitTypeCode == null ? "" : visitTypeCode;
    }

    public void setVisitTypeCode(String visitTypeCode) {
        this.visitTypeCode = visitTypeCode;
    }
}
