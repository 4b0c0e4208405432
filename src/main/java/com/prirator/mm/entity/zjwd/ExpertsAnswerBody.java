/*
 * Holds one expert answer record together with the expert's profile fields, and carries it between
 * Android components as a Parcelable. Values come in through the no-argument constructor and the
 * setters, or through the Parcel constructor that CREATOR calls. writeToParcel flattens the same
 * twenty-one fields in a fixed order, and the Parcel constructor reads them back in that order. No
 * field is checked, so null strings and zero numbers pass through unchanged. toString plays no
 * part in the Parcel round trip.
 */
package com.prirator.mm.entity.zjwd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  专家简介和历史回答列表
 *
 */
public class ExpertsAnswerBody implements Parcelable {

    /** 答问题id */
    private String answerId;
    /** 评分 */
    private float avgScore;
    /** 答问题创建时间*/
    private long createTime;
    /** 答问题创建用户*/
    private String createUser;
    /** 专家科室名*/
    private String deptName;
    /** 专家姓名*/
    private String docName;
    /** 答完成的标志*/
    private String endFlag;
    /** 头像地址*/
    private String headImg;
    /** 所属医院 */
    private String hosName;
    /** 专家坐诊时间*/
    private String interviewHour;
    /** 坐诊状态*/
    private String interviewState;
    /** 预约截至时间*/
    private long interviewTime;
    /** 预约截至时间*/
    private String interviewTimeStr;
    /** 专家头衔*/
    private String professionalTitle;
    /** 问题简码*/
    private String sortCode;
    /** 资源来源（公司来源）*/
    private String source;
    /** 数据状态*/
    private String status;
    /** 问题标题*/
    private String title;
    /** 答问题修改时间*/
    private String updateTime;
    /** 答问题修改用户*/
    private String updateUser;
    /** 链接地址*/
    private String url;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * The score is a float, so it is written and read with writeFloat and readFloat; a score that
     * was never set reads back as 0.0.
     */
    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * createTime is kept as a long, while updateTime is kept as a String. A createTime that was
     * never set reads back as 0.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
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

    public String getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(String endFlag) {
        this.endFlag = endFlag;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getInterviewHour() {
        return interviewHour;
    }

    public void setInterviewHour(String interviewHour) {
        this.interviewHour = interviewHour;
    }

    public String getInterviewState() {
        return interviewState;
    }

    public void setInterviewState(String interviewState) {
        this.interviewState = interviewState;
    }

    /**
     * interviewTime and interviewTimeStr are stored independently: setting one never updates the
     * other, so callers must keep the two in step themselves.
     */
    public long getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(long interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewTimeStr() {
        return interviewTimeStr;
    }

    public void setInterviewTimeStr(String interviewTimeStr) {
        this.interviewTimeStr = interviewTimeStr;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds a one-line text of every field in declaration order; string concatenation shows
        // null strings as the word null.
        return "ExpertsAnswerBody{" +
                "answerId='" + answerId + '\'' +
                ", avgScore=" + avgScore +
                ", createTime=" + createTime +
                ", createUser='" + createUser + '\'' +
                ", deptName='" + deptName + '\'' +
                ", docName='" + docName + '\'' +
                ", endFlag='" + endFlag + '\'' +
                ", headImg='" + headImg + '\'' +
                ", hosName='" + hosName + '\'' +
                ", interviewHour='" + interviewHour + '\'' +
                ", interviewState='" + interviewState + '\'' +
                ", interviewTime='" + interviewTime + '\'' +
                ", interviewTimeStr='" + interviewTimeStr + '\'' +
                ", professionalTitle='" + professionalTitle + '\'' +
                ", sortCode='" + sortCode + '\'' +
                ", source='" + source + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor must read the same types in
        // exactly this order, or every later field is read from the wrong place, for example a
        // float read where a String was written.
        dest.writeString(this.answerId);
        // avgScore and the two long fields use typed writes. writeString also accepts null, and
        // the matching readString gives null back.
        dest.writeFloat(this.avgScore);
        dest.writeLong(this.createTime);
        dest.writeString(this.createUser);
        dest.writeString(this.deptName);
        dest.writeString(this.docName);
        dest.writeString(this.endFlag);
        dest.writeString(this.headImg);
        dest.writeString(this.hosName);
        dest.writeString(this.interviewHour);
        dest.writeString(this.interviewState);
        dest.writeLong(this.interviewTime);
        dest.writeString(this.interviewTimeStr);
        dest.writeString(this.professionalTitle);
        dest.writeString(this.sortCode);
        dest.writeString(this.source);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUser);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    /**
     * Empty constructor for building an instance through setters; all strings start as null and
     * the numbers as 0.
     */
    public ExpertsAnswerBody() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read mirrors one write, so
     * a new field must be added at the same position in both methods.
     */
    protected ExpertsAnswerBody(Parcel in) {
        this.answerId = in.readString();
        this.avgScore = in.readFloat();
        this.createTime = in.readLong();
        this.createUser = in.readString();
        this.deptName = in.readString();
        this.docName = in.readString();
        this.endFlag = in.readString();
        this.headImg = in.readString();
        this.hosName = in.readString();
        this.interviewHour = in.readString();
        this.interviewState = in.readString();
        this.interviewTime = in.readLong();
        this.interviewTimeStr = in.readString();
        this.professionalTitle = in.readString();
        this.sortCode = in.readString();
        this.source = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.updateTime = in.readString();
        this.updateUser = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class, for example when an
     * instance is passed in an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<ExpertsAnswerBody> CREATOR = new Parcelable.Creator<ExpertsAnswerBody>() {
        @Override
        public ExpertsAnswerBody createFromParcel(Parcel source) {
            return new ExpertsAnswerBody(source);
        }

        @Override
        public ExpertsAnswerBody[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it
            // when a typed array is read from a Parcel.
            return new ExpertsAnswerBody[size];
        }
    };
}
