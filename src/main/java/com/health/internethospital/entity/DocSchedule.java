/*
 * Models one schedule day, its date and weekday, holding the list of time slots for that day. Each
 * slot, an Item, carries the real and display times, doctor, department, hospital and schedule
 * identifiers, counts, fees, state and source data, all as strings. Null handling is mixed: the
 * day's getters and Item's time, display-time, source level and source code getters turn null into
 * "", while the other Item getters return the field as stored, so they may yield null.
 */
package com.health.internethospital.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排班日期列表，包含时间段列表
 */
public class DocSchedule implements Serializable {

    /**
     * 当前日期时间
     */
    private String date;

    /**
     * 当前时间为星期几
     */
    private String weekDay;

    /**
     * 当前时间段内所有排班信息
     */
    private List<Item> schList;

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekDay() {
        return weekDay == null ? "" : weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * A null list yields a fresh empty list that is not kept; adding to it does not change this
     * object.
     */
    public List<Item> getSchList() {
        return schList == null ? new ArrayList<>() : schList;
    }

    public void setSchList(List<Item> schList) {
        this.schList = schList;
    }

    /**
     * 医生时间段的实体
     */
    public static class Item implements Serializable {
        /**
         * 起始时间
         */
        private String startTime;

        /**
         * 结束时间
         */
        private String endTime;

        /*显示时间*/
        private String showStartTime;
        /**
         * Display end time, paired with showStartTime; it is kept apart from endTime, so the two
         * can differ.
         */
        private String showEndTime;

        /**
         * 医生代码
         */
        private String docCode;

        /**
         * 科室流水号
         */
        private String depFlow;

        /**
         * 时间段标识
         */
        private String timeType;

        /**
         * 医生流水号
         */
        private String docFlow;

        /**
         * 总排班量
         */
        private String scheduleCnt;

        /**
         * 剩余量
         */
        private String leftCnt;

        /*就诊类型：（1=普通门诊,2=专家门诊就诊，3=视频就诊，4=图文就诊）*/
        private String visitType;

        /*排班流水号*/
        private String schFlow;

        /*医院流水号*/
        private String hosFlow;

        /**
         * Medical fee as text; any sum with schPrice needs parsing first.
         */
        private String medicalFee;//医疗费
        /**
         * 号源类型
         * 1=普通号，2=专家号，3=专科专家号
         */
        private String sourceType;
        /**
         * Registration fee, held as text like the other fees.
         */
        private String schPrice;//挂号费，计算的基准费用
        /**
         * State is a string code, so compare with "1" or "2", not with numbers.
         */
        private String schState;//医生排班状态(1=正常；2=停诊)
        /*号源级别*/
        private String sourceLevel;
        /*号源代码*/
        private String sourceCode;

        /**
         * Real start time; an unset value reads as "" so string comparisons do not throw.
         */
        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns the field as stored, so this may be null, unlike the time getters above.
         */
        public String getDocCode() {
            return docCode;
        }

        public void setDocCode(String docCode) {
            this.docCode = docCode;
        }

        public String getDepFlow() {
            return depFlow;
        }

        public void setDepFlow(String depFlow) {
            this.depFlow = depFlow;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getDocFlow() {
            return docFlow;
        }

        public void setDocFlow(String docFlow) {
            this.docFlow = docFlow;
        }

        /**
         * Both counts are strings that may be null; parse them before comparing remaining against
         * total.
         */
        public String getScheduleCnt() {
            return scheduleCnt;
        }

        public void setScheduleCnt(String scheduleCnt) {
            this.scheduleCnt = scheduleCnt;
        }

        public String getLeftCnt() {
            return leftCnt;
        }

        public void setLeftCnt(String leftCnt) {
            this.leftCnt = leftCnt;
        }

        /**
         * Visit type is a string code; test with equals on "1" to "4" as listed on the field.
         */
        public String getVisitType() {
            return visitType;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        public String getSchFlow() {
            return schFlow;
        }

        public void setSchFlow(String schFlow) {
            this.schFlow = schFlow;
        }

        public String getHosFlow() {
            return hosFlow;
        }

        public void setHosFlow(String hosFlow) {
            this.hosFlow = hosFlow;
        }

        public String getMedicalFee() {
            return medicalFee;
        }

        public void setMedicalFee(String medicalFee) {
            this.medicalFee = medicalFee;
        }

        /**
         * May return null; compare with "1".equals(...) rather than calling equals on the result.
         */
        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSchPrice() {
            return schPrice;
        }

        public void setSchPrice(String schPrice) {
            this.schPrice = schPrice;
        }

        public String getSchState() {
            return schState;
        }

        public void setSchState(String schState) {
            this.schState = schState;
        }

        /**
         * From here on the getters map null to "" again.
         */
        public String getSourceLevel() {
            return sourceLevel == null ? "" : sourceLevel;
        }

        public void setSourceLevel(String sourceLevel) {
            this.sourceLevel = sourceLevel;
        }

        public String getSourceCode() {
            return sourceCode == null ? "" : sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        /**
         * Display time for the slot's start; an unset value reads as "".
         */
        public String getShowStartTime() {
            return showStartTime == null ? "" : showStartTime;
        }

        public void setShowStartTime(String showStartTime) {
            this.showStartTime = showStartTime;
        }

        public String getShowEndTime() {
            return showEndTime == null ? "" : showEndTime;
        }

        public void setShowEndTime(String showEndTime) {
            this.showEndTime = showEndTime;
        }
    }
}
