package com.prirator.mm.entity.depschedule;

import java.io.Serializable;
import java.util.List;


public class DepsScheduleInfo implements Serializable {
    private String schedules;
    private String clinicDateList;
    private String expertBody;
    private String expertsList;
    private String timeBody;

    public String getSchedules() {
        return schedules;
    }

    public void setSchedules(String schedules) {
        this.schedules = schedules;
    }

    public String getClinicDateList() {
        return clinicDateList;
    }

    public void setClinicDateList(String clinicDateList) {
        this.clinicDateList = clinicDateList;
    }

    public String getExpertBody() {
        return expertBody;
    }

    public void setExpertBody(String expertBody) {
        this.expertBody = expertBody;
    }

    public String getExpertsList() {
        return expertsList;
    }

    public void setExpertsList(String expertsList) {
        this.expertsList = expertsList;
    }

    public String getTimeBody() {
        return timeBody;
    }

    public void setTimeBody(String timeBody) {
        this.timeBody = timeBody;
    }
}
