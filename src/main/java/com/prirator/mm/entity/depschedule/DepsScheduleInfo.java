/*
 * Groups schedule data in five independent lists: schedules, two lists of ClinicDate
 * (clinicDateList and timeBody) and two of Expert (expertBody and expertsList). None is derived
 * from another, each stays null until set, and the getters return the stored lists, not copies.
 */
package com.prirator.mm.entity.depschedule;

import java.io.Serializable;
import java.util.List;


public class DepsScheduleInfo implements Serializable {
    private List<Schedule> schedules;
    private List<ClinicDate> clinicDateList;
    /**
     * expertBody and expertsList share an element type but are separate fields; setting one leaves
     * the other unchanged.
     */
    private List<Expert> expertBody;
    private List<Expert> expertsList;
    private List<ClinicDate> timeBody;

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public List<ClinicDate> getClinicDateList() {
        return clinicDateList;
    }

    public void setClinicDateList(List<ClinicDate> clinicDateList) {
        this.clinicDateList = clinicDateList;
    }

    public List<Expert> getExpertBody() {
        return expertBody;
    }

    public void setExpertBody(List<Expert> expertBody) {
        this.expertBody = expertBody;
    }

    public List<Expert> getExpertsList() {
        return expertsList;
    }

    public void setExpertsList(List<Expert> expertsList) {
        this.expertsList = expertsList;
    }

    public List<ClinicDate> getTimeBody() {
        return timeBody;
    }

    public void setTimeBody(List<ClinicDate> timeBody) {
        this.timeBody = timeBody;
    }
}
