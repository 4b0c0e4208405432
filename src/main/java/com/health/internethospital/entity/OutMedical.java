/*
 * Carries one outpatient medical record tied to a registration. It holds the patient's sex, phone
 * and age, the visit type and department, the record and registration flows, and the doctor. It
 * also holds the clinical text sections: complaint, advice, allergy, past and family history,
 * diagnosis, course, symptoms and examinations. All values are strings, and every getter gives ""
 * for null, so a record with only some sections filled can be shown field by field without null
 * checks. Setters store values unchanged.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * Suppresses IDE warnings about nullability annotations and about accessors that no code here
 * calls.
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class OutMedical implements Serializable {
    //挂号编号
    private String registerNo;
    //性别编码
    private String sexCode;
    //性别名称
    private String sexName;
    //手机号
    private String phone;
    //年龄
    private String age;
    //就诊类型编号
    private String visitTypeCode;
    //就诊类型名称
    private String visitTypeName;

    //科室编号
    private String deptCode;
    //科室名称
    private String deptName;
    //病历流水号
    private String out_medicalFlow;
    //挂号流水号
    private String registerFlow;
    //接诊医生编号
    private String docFlow;
    //主诉
    private String medicalComplaint;
    //医嘱建议
    private String medicalAdvice;
    //过敏史
    private String allergyHistory;
    //既往史
    private String pastHistory;
    //家族史
    private String geneticHistory;
    //入院诊断
    private String formDiagnosis;
    //创建时间
    private String createTime;
    //接诊医生名称
    private String docName;
    //病程
    private String nowHistory;
    //症状
    private String symptom;
    //辅助检查
    private String assistantExamination;


    public String getRegisterNo() {
        return registerNo == null ? "" : registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    // Sex is stored as both a code and a name, set independently; neither is derived from the
    // other, so they can differ if only one setter is called.
    public String getSexCode() {
        return sexCode == null ? "" : sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getSexName() {
        return sexName == null ? "" : sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    // Age is text, and Integer.parseInt on the "" returned for an unset age throws
    // NumberFormatException.
    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    // Visit type and department each keep a code and a name as separate strings, each with its own
    // "" fallback.
    public String getVisitTypeCode() {
        return visitTypeCode == null ? "" : visitTypeCode;
    }

    public void setVisitTypeCode(String visitTypeCode) {
        this.visitTypeCode = visitTypeCode;
    }

    public String getVisitTypeName() {
        return visitTypeName == null ? "" : visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName == null ? "" : deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    // The accessor names keep the field's underscore, getOut_medicalFlow and setOut_medicalFlow,
    // so anything that matches by property name depends on that exact spelling.
    public String getOut_medicalFlow() {
        return out_medicalFlow == null ? "" : out_medicalFlow;
    }

    public void setOut_medicalFlow(String out_medicalFlow) {
        this.out_medicalFlow = out_medicalFlow;
    }

    // The same registerFlow field, with the same empty-string fallback, appears in Order, OrderHis
    // and VideoMsgCall, which lets this record be matched to those objects.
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

    // The clinical sections from here on are free text with no length or format check, and an
    // unfilled section reads as "".
    public String getMedicalComplaint() {
        return medicalComplaint == null ? "" : medicalComplaint;
    }

    public void setMedicalComplaint(String medicalComplaint) {
        this.medicalComplaint = medicalComplaint;
    }

    public String getMedicalAdvice() {
        return medicalAdvice == null ? "" : medicalAdvice;
    }

    public void setMedicalAdvice(String medicalAdvice) {
        this.medicalAdvice = medicalAdvice;
    }

    public String getAllergyHistory() {
        return allergyHistory == null ? "" : allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getPastHistory() {
        return pastHistory == null ? "" : pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getGeneticHistory() {
        return geneticHistory == null ? "" : geneticHistory;
    }

    public void setGeneticHistory(String geneticHistory) {
        this.geneticHistory = geneticHistory;
    }

    public String getFormDiagnosis() {
        return formDiagnosis == null ? "" : formDiagnosis;
    }

    public void setFormDiagnosis(String formDiagnosis) {
        this.formDiagnosis = formDiagnosis;
    }

    // Creation time stays the raw string received and is not parsed into a date, so sorting
    // records by it is a string comparison unless the caller parses it.
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDocName() {
        return docName == null ? "" : docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getNowHistory() {
        return nowHistory == null ? "" : nowHistory;
    }

    public void setNowHistory(String nowHistory) {
        this.nowHistory = nowHistory;
    }

    public String getSymptom() {
        return symptom == null ? "" : symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getAssistantExamination() {
        return assistantExamination == null ? "" : assistantExamination;
    }

    public void setAssistantExamination(String assistantExamination) {
        this.assistantExamination = assistantExamination;
    }
}
