/*
 * Describes one doctor schedule at a hospital department: its flow ids, time-of-day type and
 * state, plus a list of SchItem parts. Each part is a time slot with its own flow, start and end
 * time, state and visit type. Getters never return null: strings fall back to "" and the part list
 * to an empty list.
 */
package com.health.internethospital.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"NullableProblems", "unused"})
public class Schedule implements Serializable {
    //排班详情
    public List<SchItem> schPartList;
    //医院流水号
    private String hosFlow;
    //科室流水号
    private String depFlow;
    //医生流水号
    private String docFlow;
    //排班流水号
    private String schFlow;
    //1上午2下午
    private String timeType;
    //1可约2取消3停诊
    private String schState;

    // With no list set, each call returns a fresh empty ArrayList that is not stored, so items
    // added to it are lost; setSchPartList is needed to keep a list. Once a list is set, that same
    // list is returned, and changes to it show in the schedule.
    public List<SchItem> getSchPartList() {
        return schPartList == null ? new ArrayList<>() : schPartList;
    }

    public void setSchPartList(List<SchItem> schPartList) {
        this.schPartList = schPartList;
    }

    public String getHosFlow() {
        return hosFlow == null ? "" : hosFlow;
    }

    public void setHosFlow(String hosFlow) {
        this.hosFlow = hosFlow;
    }

    public String getDepFlow() {
        return depFlow == null ? "" : depFlow;
    }

    public void setDepFlow(String depFlow) {
        this.depFlow = depFlow;
    }

    public String getDocFlow() {
        return docFlow == null ? "" : docFlow;
    }

    public void setDocFlow(String docFlow) {
        this.docFlow = docFlow;
    }

    public String getSchFlow() {
        return schFlow == null ? "" : schFlow;
    }

    public void setSchFlow(String schFlow) {
        this.schFlow = schFlow;
    }

    // Time type and state are numeric codes held as text, so they are compared as strings; an
    // unset value reads as "" and matches no code.
    public String getTimeType() {
        return timeType == null ? "" : timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getSchState() {
        return schState == null ? "" : schState;
    }

    public void setSchState(String schState) {
        this.schState = schState;
    }

    // A static nested class, so a slot can exist without a Schedule and holds no reference back to
    // one. It is Serializable itself, so the part list can be serialized along with its owner.
    public static class SchItem implements Serializable {
        //排班详情流水号
        private String schPartFlow;
        //开始时间
        private String startTime;
        //结束时间
        private String endTime;
        //排班详情状态
        private String schPartState;
        //挂号类型
        private String visitType;

        public String getSchPartFlow() {
            return schPartFlow == null ? "" : schPartFlow;
        }

        public void setSchPartFlow(String schPartFlow) {
            this.schPartFlow = schPartFlow;
        }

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

        public String getSchPartState() {
            return schPartState == null ? "" : schPartState;
        }

        public void setSchPartState(String schPartState) {
            this.schPartState = schPartState;
        }

        public String getVisitType() {
            return visitType == null ? "" : visitType;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }
    }
}
