/*
 * Holds one page of consultation records as plain data. RecordList carries the paging counters and
 * a list of Consult, and each Consult carries its own fields plus a list of RecordDetail entries.
 * Every scalar value is a String, so no counter, score or time is parsed or checked here. Both
 * lists start empty and the getters hand out the live lists, so a fresh object gives an empty list
 * rather than null until a setter stores something else.
 */
package com.prirator.jtys.entity;

import java.util.ArrayList;
import java.util.List;

public class RecordList {

    /**
     * Counts and page indexes are kept as the text they arrive in; a caller comparing pages must
     * parse them itself, and a non-numeric value is not rejected here.
     */
    private String count;
    private String indexpage;
    /**
     * pagecount and tabapagecount are separate values; neither is derived from count or indexpage
     * in this class.
     */
    private String pagecount;
    private String tabapagecount;

    /**
     * Starts as an empty list of capacity 0 so getConsultList gives a non-null list before any
     * setter runs.
     */
    private List<Consult> consultList = new ArrayList<Consult>(0);

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIndexpage() {
        return indexpage;
    }

    public void setIndexpage(String indexpage) {
        this.indexpage = indexpage;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getTabapagecount() {
        return tabapagecount;
    }

    public void setTabapagecount(String tabapagecount) {
        this.tabapagecount = tabapagecount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * RecordList.
     */
    public List<Consult> getConsultList() {
        return consultList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, after which
     * getConsultList returns null.
     */
    public void setConsultList(List<Consult> consultList) {
        this.consultList = consultList;
    }

    /**
     * The list part is printed by List.toString, which calls Consult.toString on each entry, which
     * in turn prints its RecordDetail list, so one call renders all three levels.
     */
    @Override
    public String toString() {
        return "RecordList{" +
                "count='" + count + '\'' +
                ", indexpage='" + indexpage + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ", tabapagecount='" + tabapagecount + '\'' +
                ", consultList=" + consultList +
                '}';
    }

    /**
     * Static nested class, so a Consult holds no reference to a RecordList and can be created and
     * filled on its own, one per entry of consultList.
     */
    public static class Consult {
        private String answerDocId;
        private String answerDocName;
        private String answerDocTeamId;
        private String answerDocTeamName;
        private String assessContent;
        private String assessState;
        private String assessTime;
        /**
         * Held as text; nothing here ties it to the consultId of the RecordDetail entries in
         * recordDetail.
         */
        private String consultId;
        private String consultIden;
        private String consultName;
        private String consultPhone;
        private String consultTime;
        private String departmentName;
        private String hospitalName;
        private String idNo;
        private String inquiryName;
        private String inquiryPhone;
        /**
         * Score, status and assess state are free text with no range or value set enforced by this
         * class.
         */
        private String score;
        private String status;
        /**
         * title, like every scalar Consult field, starts null until its setter runs; only
         * recordDetail has a non-null default.
         */
        private String title;

        /**
         * Same pattern as consultList: empty by default, replaced wholesale by setRecordDetail.
         */
        private List<RecordDetail> recordDetail = new ArrayList<RecordDetail>(0);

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

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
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

        /**
         * Returns the live list, so changes made through it show in this Consult and in its
         * toString.
         */
        public List<RecordDetail> getRecordDetail() {
            return recordDetail;
        }

        /**
         * Accepts null, which makes later getRecordDetail calls return null.
         */
        public void setRecordDetail(List<RecordDetail> recordDetail) {
            this.recordDetail = recordDetail;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints recordDetail through List.toString, which renders each RecordDetail in list order
         * between brackets.
         */
        @Override
        public String toString() {
            return "Consult{" +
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
                    ", departmentName='" + departmentName + '\'' +
                    ", hospitalName='" + hospitalName + '\'' +
                    ", idNo='" + idNo + '\'' +
                    ", inquiryName='" + inquiryName + '\'' +
                    ", inquiryPhone='" + inquiryPhone + '\'' +
                    ", recordDetail=" + recordDetail +
                    ", score='" + score + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }

        /**
         * Static nested inside Consult, so it can be built without a Consult instance; each one is
         * a separate entry in a Consult's recordDetail list.
         */
        public static class RecordDetail {
            /**
             * Its own copy of a consult id, kept apart from the enclosing Consult's field and not
             * checked against it.
             */
            private String consultId;
            private String content;
            private String contentState;
            /**
             * Time is stored as received text; list order, not this value, decides the order in
             * which toString prints entries.
             */
            private String contentTime;
            private String detailId;
            /**
             * File path and file type are independent strings; nothing here keeps them consistent
             * or requires either to be set.
             */
            private String filePath;
            private String fileType;
            /**
             * Inquiry type is free text like the rest; no values are defined for it in this class.
             */
            private String inquiryType;

            public String getConsultId() {
                return consultId;
            }

            public void setConsultId(String consultId) {
                this.consultId = consultId;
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

            /**
             * Prints every field, with nulls shown as the text "null", so an unset field is
             * visible in logs.
             */
            @Override
            public String toString() {
                return "RecordDetail{" +
                        "consultId='" + consultId + '\'' +
                        ", content='" + content + '\'' +
                        ", contentState='" + contentState + '\'' +
                        ", contentTime='" + contentTime + '\'' +
                        ", detailId='" + detailId + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", fileType='" + fileType + '\'' +
                        ", inquiryType='" + inquiryType + '\'' +
                        '}';
            }
        }
    }
}
