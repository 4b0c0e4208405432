/*
 * Holds one expert's profile fields and clinic schedules, and groups those schedules by the key
 * from getClinicDateAddFMPM. setSchedules is the only method here that fills docScheduleMap and
 * mapKey, so the list, the map and the key list stay in step only when schedules are set through
 * it. writeToParcel and the private Parcel constructor must read and write the same fields in the
 * same order. Static helpers filter and search lists of experts, and compareTo orders experts
 * first by isCommon and then by schedule availability.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Expert implements Parcelable, Comparable<Expert> {
    private String departmentId = "";
    private String departmentName = "";
    private String depName = "";

    private String expertId = "";
    private String expertName = "";
    private String expertDesc = "";
    private String imgUrl = "";
    private String expertTitle = "";
    private String ordinaryFlag = "";
    private List<Schedule> schedules = new ArrayList<Schedule>();
    //出诊描述
    private List<Schedule> schedulesHr = new ArrayList<Schedule>();
    private String expertSpeciality = "";
    // 快速挂号标示  是否收藏
    private String focusFlag = "";
    //预约量
    private String appointCount = "";

    public String getFocusFlag() {
        return focusFlag;
    }

    public void setFocusFlag(String focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setAppointCount(String _appointCount) {
        appointCount = _appointCount;
    }

    public String getAppointCount() {
        return appointCount;
    }

    private boolean isFamous = false;

    public boolean isFamous() {
        return isFamous;
    }

    public void setFamous(boolean isFamous) {
        this.isFamous = isFamous;
    }

    public Expert() {
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName == null ? "" : expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    public String getOrdinaryFlag() {
        return ordinaryFlag;
    }

    public void setOrdinaryFlag(String ordinaryFlag) {
        this.ordinaryFlag = ordinaryFlag;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    /**
     * An empty or null date returns the stored list itself, not a copy. Any other date returns a
     * new list holding only schedules whose clinic date equals it exactly, and a null schedules
     * field gives an empty list.
     */
    public List<Schedule> getSchedules(String date) {
        if (TextUtils.isEmpty(date)) {
            return getSchedules();
        }
        List<Schedule> out = new ArrayList<Schedule>();
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                if (date.equals(schedule.getClinicDate())) {
                    out.add(schedule);
                }
            }
        }
        return out;
    }

    /**
     * Schedules grouped by their date-plus-period key; mapKey records each key once in first-seen
     * order, since HashMap iteration order is unspecified.
     */
    private HashMap<String, List<Schedule>> docScheduleMap = new HashMap<String, List<Schedule>>();
    private List<String> mapKey = new ArrayList<String>();

    public HashMap<String, List<Schedule>> getDocScheduleMap() {
        return docScheduleMap;
    }

    public List<Schedule> getDocScheduleMap(String key) {
        return docScheduleMap.get(key);
    }

    public List<String> getMapKey() {
        return mapKey;
    }

    /**
     * Clears and rebuilds both the map and mapKey, so a null list leaves them empty. Example:
     * schedules A(k1), B(k1), C(k2) give mapKey [k1, k2] and k1 → [A, B]. When B is added with
     * isSupportDivideTime false, k1 then holds two items, so both A and B are set to true. The
     * passed-in Schedule objects are changed in place.
     */
    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        docScheduleMap.clear();
        mapKey.clear();
        if (schedules != null) {
            for (Schedule s : schedules) {
                String date = s.getClinicDateAddFMPM();
                if (!docScheduleMap.containsKey(date)) {
                    mapKey.add(date);
                    docScheduleMap.put(date, new ArrayList<Schedule>());
                }
                docScheduleMap.get(date).add(s);
                if (s.isSupportDivideTime() == false && docScheduleMap.get(date).size() > 1) {
                    for (Schedule schedule : docScheduleMap.get(date)) {
                        schedule.setSupportDivideTime(true);
                    }
                }
            }
        }
    }

    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }

    public String getdepName() {
        return depName;
    }

    public void setdepName(String depName) {
        this.depName = depName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expertDesc);
        dest.writeString(expertId);
        dest.writeString(expertName);
        dest.writeString(expertSpeciality);
        dest.writeString(expertTitle);
        dest.writeString(focusFlag);
        dest.writeString(imgUrl);
        dest.writeString(ordinaryFlag);
        dest.writeString(appointCount);
        // A boolean is written as a one-element array; the reader must pass an array of the same
        // length.
        dest.writeBooleanArray(new boolean[]{this.isFamous});
        dest.writeTypedList(schedules);

        // The keys are written first so the reader knows how many key/list pairs follow. That
        // count matches the map only while setSchedules keeps the two in step.
        dest.writeStringList(mapKey);
        // Pairs go out in HashMap order; the reader puts each one back by key, so their order does
        // not matter.
        for (Map.Entry<String, List<Schedule>> e : docScheduleMap.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeTypedList(e.getValue());
        }
    }

    /**
     * Field initialisers run before this body, so mapKey and docScheduleMap already exist when the
     * key list and pairs are read into them.
     */
    private Expert(Parcel source) {
        expertDesc = source.readString();
        expertId = source.readString();
        expertName = source.readString();
        expertSpeciality = source.readString();
        expertTitle = source.readString();
        focusFlag = source.readString();
        imgUrl = source.readString();
        ordinaryFlag = source.readString();
        appointCount = source.readString();
        boolean[] famouses = {false};
        source.readBooleanArray(famouses);
        isFamous = famouses[0];
        schedules = new ArrayList<Schedule>();
        source.readTypedList(schedules, Schedule.CREATOR);

        // mapKey.size() after this read is the number of key/list pairs the loop then reads.
        source.readStringList(mapKey);
        for (int i = 0; i < mapKey.size(); i++) {
            List<Schedule> tmp = new ArrayList<Schedule>();
            String key = source.readString();
            source.readTypedList(tmp, Schedule.CREATOR);
            docScheduleMap.put(key, tmp);
        }
    }

    public static final Creator<Expert> CREATOR = new Creator<Expert>() {

        @Override
        public Expert createFromParcel(Parcel source) {
            return new Expert(source);
        }

        @Override
        public Expert[] newArray(int size) {
            return new Expert[size];
        }
    };

    /**
     * The schedules list is shared with the source rather than copied. docScheduleMap and mapKey
     * stay empty, and the department fields and schedulesHr keep their defaults.
     */
    public Expert(Expert expert) {
        this.expertId = expert.expertId;
        this.expertName = expert.expertName;
        this.expertDesc = expert.expertDesc;
        this.imgUrl = expert.imgUrl;
        this.expertTitle = expert.expertTitle;
        this.ordinaryFlag = expert.ordinaryFlag;
        this.schedules = expert.schedules;
        this.expertSpeciality = expert.expertSpeciality;
        this.focusFlag = expert.focusFlag;
        this.appointCount = expert.appointCount;
        this.isFamous = expert.isFamous;
    }

    /**
     * True when expertId is null or empty; compareTo uses this to place such experts last.
     */
    public boolean isCommon() {
        return TextUtils.isEmpty(expertId);
    }

    /**
     * A null input gives a new empty list, and an empty date gives a shallow copy of the input.
     * Otherwise an expert is kept only when Schedule.filter, applied to its schedules and the
     * date, returns a non-empty list.
     */
    public static List<Expert> filter(List<Expert> experts, String date) {
        if (experts == null) {
            return new ArrayList<Expert>();
        }
        if (TextUtils.isEmpty(date)) {
            return new ArrayList<Expert>(experts);
        }
        List<Expert> outList = new ArrayList<Expert>();
        for (Expert e : experts) {
            if (Schedule.filter(e.getSchedules(), date).size() > 0) {
                outList.add(e);
            }
        }
        return outList;
    }

    /**
     * 从集合中寻找指定id的expert
     *
     * @param experts
     * @param expertId
     * @return -1 没有找到指定的expert
     */
    public static int index(List<Expert> experts, String expertId) {
        if (experts == null) {
            return -1;
        }
        if (TextUtils.isEmpty(expertId)) {
            return -1;
        }
        for (int i = 0; i < experts.size(); i++) {
            if (expertId.equals(experts.get(i).getExpertId())) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public int compareTo(Expert another) {
        if (this.isCommon() && !another.isCommon()) {// this是普通专家，another为专家，普通专家排后
            return 1;
        }
        if (this.isCommon() == another.isCommon()) {
            boolean hasSchedule = Schedule.available(getSchedules());
            boolean anotherHasSchedule = Schedule.available(another.getSchedules());
            if (hasSchedule && !anotherHasSchedule) {// 有号，没号，有号排后
                return 1;
            }
            if (hasSchedule == anotherHasSchedule) {
                return 0;
            }
        }
        return -1;
    }


    @Override
    public String toString() {
        // Includes both the grouped map and the key list, so a dump shows whether they match the
        // schedules field.
        return "Expert{" +
                "departmentId='" + departmentId + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", depName='" + depName + '\'' +
                ", expertId='" + expertId + '\'' +
                ", expertName='" + expertName + '\'' +
                ", expertDesc='" + expertDesc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", expertTitle='" + expertTitle + '\'' +
                ", ordinaryFlag='" + ordinaryFlag + '\'' +
                ", schedules=" + schedules +
                ", expertSpeciality='" + expertSpeciality + '\'' +
                ", focusFlag='" + focusFlag + '\'' +
                ", appointCount='" + appointCount + '\'' +
                ", isFamous=" + isFamous +
                ", docScheduleMap=" + docScheduleMap +
                ", mapKey=" + mapKey +
                '}';
    }

    public List<Schedule> getSchedulesHr() {
        return schedulesHr;
    }

    /**
     * Sets the field only; unlike setSchedules, it builds no grouping.
     */
    public void setSchedulesHr(List<Schedule> schedulesHr) {
        this.schedulesHr = schedulesHr;
    }
}
