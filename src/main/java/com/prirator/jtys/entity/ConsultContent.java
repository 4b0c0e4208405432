/*
 * Holds one consultation record as plain String fields, together with the list of its message
 * entries, each a RecordDetail. Every field starts as null and is set only through setters, with
 * no checks or conversion, so times, scores and states stay as text. Both classes have a toString
 * that lists every field. The consultation's entries are printed through the list's own toString,
 * which calls RecordDetail.toString for each one.
 */
package com.prirator.jtys.entity;

import java.util.List;

/**
 * 聊天记录
 */
public class ConsultContent {

    /**
     * No field has a default, so a reader must expect null for any value that was never set.
     */
    private String answerDocId;//被咨询医生ID
    private String answerDocName;//被咨询医生姓名
    private String answerDocTeamId;//医生组ID
    private String answerDocTeamName;//医生组名称
    private String assessContent;//评论内容
    private String assessState;//评论状态
    private String assessTime;//评论时间
    private String consultId;//咨询ID
    private String consultIden;
    private String consultName;//患者姓名
    private String consultPhone;//患者电话
    private String consultTime;//咨询时间
    /**
     * Times are stored as the raw strings they were set to; nothing here parses or orders them.
     */
    private String endTime;//咨询结束时间
    private String idNo;//患者身份证
    private String inquiryName;
    private String inquiryPhone;
    /**
     * The score is kept as text, so any numeric use needs the caller to parse it.
     */
    private String score;//评分
    /**
     * The status is stored and returned unchanged; this class gives its values no meaning.
     */
    private String status;//咨询状态
    /**
     * Unlike the lists in DocSignInfo, this list has no empty default and stays null until
     * setRecordDetail is called.
     */
    private List<RecordDetail> recordDetail;//对话详情

    public String getAnswerDocId() {
        return answerDocId;
    }

    public void setAnswerDocId(String answerDocId) {
        this.answerDocId = answerDocId;
    }

    public String getAnswerDocName() {
        return answerDocName;
    }

    public void setAnswerDocName(String answerDocName) {
        this.answerDocName = answerDocName;
    }

    public String getAnswerDocTeamId() {
        return answerDocTeamId;
    }

    public void setAnswerDocTeamId(String answerDocTeamId) {
        this.answerDocTeamId = answerDocTeamId;
    }

    public String getAnswerDocTeamName() {
        return answerDocTeamName;
    }

    public void setAnswerDocTeamName(String answerDocTeamName) {
        this.answerDocTeamName = answerDocTeamName;
    }

    public String getAssessContent() {
        return assessContent;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    public String getAssessState() {
        return assessState;
    }

    public void setAssessState(String assessState) {
        this.assessState = assessState;
    }

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConsultIden() {
        return consultIden;
    }

    public void setConsultIden(String consultIden) {
        this.consultIden = consultIden;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public String getConsultPhone() {
        return consultPhone;
    }

    public void setConsultPhone(String consultPhone) {
        this.consultPhone = consultPhone;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getInquiryName() {
        return inquiryName;
    }

    public void setInquiryName(String inquiryName) {
        this.inquiryName = inquiryName;
    }

    public String getInquiryPhone() {
        return inquiryPhone;
    }

    public void setInquiryPhone(String inquiryPhone) {
        this.inquiryPhone = inquiryPhone;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<RecordDetail> getRecordDetail() {
        return recordDetail;
    }

    /**
     * Stores the given reference without copying it; passing null makes getRecordDetail return
     * null again.
     */
    public void setRecordDetail(List<RecordDetail> recordDetail) {
        this.recordDetail = recordDetail;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes, for example answerDocId='null',
        // because string concatenation turns null into "null".
        return "ConsultContent{" +
                "answerDocId='" + answerDocId + '\'' +
                ", answerDocName='" + answerDocName + '\'' +
                ", answerDocTeamId='" + answerDocTeamId + '\'' +
                ", answerDocTeamName='" + answerDocTeamName + '\'' +
                ", assessContent='" + assessContent + '\'' +
                ", assessState='" + assessState + '\'' +
                ", assessTime='" + assessTime + '\'' +
                ", consultId='" + consultId + '\'' +
                ", consultIden='" + consultIden + '\'' +
                ", consultName='" + consultName + '\'' +
                ", consultPhone='" + consultPhone + '\'' +
                ", consultTime='" + consultTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", idNo='" + idNo + '\'' +
                ", inquiryName='" + inquiryName + '\'' +
                ", inquiryPhone='" + inquiryPhone + '\'' +
                ", score='" + score + '\'' +
                ", status='" + status + '\'' +
                ", recordDetail=" + recordDetail +
                '}';
    }

    /**
     * 对话详情
     */
    public static class RecordDetail {
        /**
         * Entry fields also start as null. consultId and status here are separate from the outer
         * class's fields with the same names, and nothing keeps them in step.
         */
        private String consultId;
        private String status;
        private String content;//文字内容
        private String contentState;//内容状态
        private String contentTime;//提交时间
        private String detailId;//每句话的ID
        /**
         * filePath and fileType are plain text, and nothing here checks that they belong together.
         */
        private String filePath;//文件路径
        private String fileType;//文件类型
        private String inquiryType;
        private String docid;
        private String docname;

        public String getConsultId() {
            return consultId;
        }

        public void setConsultId(String consultId) {
            this.consultId = consultId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentState() {
            return contentState;
        }

        public void setContentState(String contentState) {
            this.contentState = contentState;
        }

        public String getContentTime() {
            return contentTime;
        }

        public void setContentTime(String contentTime) {
            this.contentTime = contentTime;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getInquiryType() {
            return inquiryType;
        }

        public void setInquiryType(String inquiryType) {
            this.inquiryType = inquiryType;
        }

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getDocname() {
            return docname;
        }

        public void setDocname(String docname) {
            this.docname = docname;
        }


        @Override
        public String toString() {
            // Uses the same quoting as the outer toString, and the outer list output calls this
            // once for each entry.
            return "RecordDetail{" +
                    "consultId='" + consultId + '\'' +
                    ", status='" + status + '\'' +
                    ", content='" + content + '\'' +
                    ", contentState='" + contentState + '\'' +
                    ", contentTime='" + contentTime + '\'' +
                    ", detailId='" + detailId + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileType='" + fileType + '\'' +
                    ", inquiryType='" + inquiryType + '\'' +
                    ", docid='" + docid + '\'' +
                    ", docname='" + docname + '\'' +
                    '}';
        }
    }

}
