/*
 * Holds one online consultation payload: a pair of pending and replied counts, a flag string, the
 * expert's profile and a list of Item records, each carrying a question and its reply. Item's time
 * getters share the three static formatters declared first. They parse a stored timestamp with the
 * full pattern or the date-only pattern and return it as month and day, or return the raw string
 * whenever parsing fails. ListBody and BodyItem wrap a list or a single Item under a field named
 * body. Consultation's own fields start as empty text or freshly built objects, so a new instance
 * returns no null from its getters.
 */
package com.prirator.mm.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线咨询对象封装(新)
 */
public class Consultation implements Serializable {

    /**
     * Pattern for full timestamps, which each Item time getter tries first. A value with no time
     * part fails this pattern, which is why getInterviewTime and getAdviceReplyTime retry with
     * formatter.
     */
    public static SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Date-only pattern, tried only after formatterOld has failed to parse the value.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Output pattern for the three converting Item getters: the parsed date prints as month and
     * day with a slash, and year and time are dropped. These formatters are public and static and
     * shared by every Item, so changing a pattern changes all of those getters at once.
     */
    public static SimpleDateFormat formatterNew = new SimpleDateFormat("MM/dd");

    /**
     * 待回复的数目 已回复数目
     */
    private Advicecountinfo advicecountinfo = new Advicecountinfo();

    /**
     * 录制结束标志
     */
    private String expertendflag = "";
    /**
     * 专家信息
     */
    private Expertinfo expertinfo = new Expertinfo();
    /**
     * 录制记录
     */
    private List<Item> adviceinfo = new ArrayList<>();

    public Advicecountinfo getAdvicecountinfo() {
        return advicecountinfo;
    }

    public void setAdvicecountinfo(Advicecountinfo advicecountinfo) {
        this.advicecountinfo = advicecountinfo;
    }

    public String getExpertendflag() {
        return expertendflag;
    }

    public void setExpertendflag(String expertendflag) {
        this.expertendflag = expertendflag;
    }

    public Expertinfo getExpertinfo() {
        return expertinfo;
    }

    public void setExpertinfo(Expertinfo expertinfo) {
        this.expertinfo = expertinfo;
    }

    /**
     * Returns the list object itself, so a caller that adds or removes entries changes this
     * consultation's records.
     */
    public List<Item> getAdviceinfo()
    {
        return adviceinfo;
    }

    public void setAdviceinfo(List<Item> adviceinfo)
    {
        this.adviceinfo = adviceinfo;
    }

    /**
     * Nested objects print through their own toString, so Expertinfo shows only the fields it
     * lists, and each Item shows the default Object form because Item has no toString of its own.
     */
    @Override
    public String toString() {
        return "Consultation{" +
                "advicecountinfo=" + advicecountinfo +
                ", expertendflag='" + expertendflag + '\'' +
                ", expertinfo=" + expertinfo +
                ", adviceinfo=" + adviceinfo +
                '}';
    }

    /**
     * Wraps a list of Item under a single field named body. The list starts empty, and setBody
     * stores whatever it is given, null included.
     */
    public static class ListBody implements Serializable
    {
        /**
         * adviceinfo
         */
        private List<Item> body = new ArrayList<>();

        public List<Item> getBody()
        {
            return body;
        }

        public void setBody(List<Item> body)
        {
            this.body = body;
        }
    }

    /**
     * Single-Item counterpart of ListBody; body reads null until setBody is called.
     */
    public static class BodyItem implements Serializable
    {
        /**
         * adviceinfo
         */
        private Item body;

        public Item getBody()
        {
            return body;
        }

        public void setBody(Item body)
        {
            this.body = body;
        }
    }

    /**
     * 录制记录,包含回复
     */
    public static class Item implements Serializable {
        /**
         * 评价分数
         */
        private int score;

        /**
         * 平均评分
         */
        private float avgScore;

        /**
         * 咨询内容
         */
        private String adviceContent = "";
        
        /**
         * 标题
         */
        private String adviceTitle = "";
        
        /**
         * 主键
         */
        private String adviceId = "";
        
        /**
         * 咨询图片
         */
        private String advicePic = "";
        
        /**
         * Comma-split form of advicePic, written only by setAdvicePic. It starts as an empty
         * array, so getAdvicePics returns no null before a picture is set.
         */
        private String advicePics[] = new String[]{};
        
        /**
         * 咨询状态 1待回复 2已回复
         */
        private String adviceStatus = "";
        
        /**
         * 咨询时间
         */
        private String adviceTime = "";
        
        /**
         * 用户年龄
         */
        private String adviceUserAge = "";
        
        /**
         * 用户名称
         */
        private String adviceUserName = "";

        /**
         * 用户电话
         */
        private String adviceUserPhone = "";
        
        /**
         * 用户性别 1男
         */
        private String adviceUserSex = "";
        
        /**
         * 科室名称
         */
        private String deptName = "";
        
        /**
         * 医生名称
         */
        private String docName = "";
        
        /**
         * 医院名称
         */
        private String hosName = "";
        
        /**
         * 预约时间
         */
        private String interviewTime = "";
        
        /**
         * 职称
         */
        private String professionalTitle = "";
        
        /**
         * 头像
         */
        private String headImg = "";
        
        /**
         * 回复内容
         */
        private String adviceReplyContent = "";
        /**
         * 回复时间
         */
        private String adviceReplyTime = "";

        public String getAdviceTitle()
        {
            return adviceTitle;
        }

        public void setAdviceTitle(String adviceTitle)
        {
            this.adviceTitle = adviceTitle;
        }

        public String getAdviceUserPhone() {
            return adviceUserPhone;
        }

        public void setAdviceUserPhone(String adviceUserPhone) {
            this.adviceUserPhone = adviceUserPhone;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public void setAdviceContent(String adviceContent) {
            this.adviceContent = adviceContent;
        }

        public String getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(String adviceId) {
            this.adviceId = adviceId;
        }

        public String getAdviceStatus() {
            return adviceStatus;
        }

        /**
         * Calls equals on the literal "2", so a null adviceStatus gives false instead of throwing;
         * "1" and every other value also give false.
         */
        public boolean status()
        {
        	if ("2".equals(adviceStatus))
        	{
        		return true;
        	}

        	return false;
        }
        
        public void setAdviceStatus(String adviceStatus) {
            this.adviceStatus = adviceStatus;
        }

        /**
         * 获取转换后的日期时间
         */
        public String getAdviceTime() {
                try
                {
                    // Tries only the full yyyy-MM-dd HH:mm:ss pattern. There is no date-only retry
                    // as in getInterviewTime, so a value without a time part goes straight to the
                    // catch.
                    Date date = formatterOld.parse(adviceTime);
                    // A stored value shaped like yyyy-MM-dd HH:mm:ss comes out as just its MM/dd
                    // part.
                    return formatterNew.format(date);
                }
                catch (Exception e)
                {
                    // Any exception during parsing, including one caused by an empty string,
                    // returns the stored text unchanged, so callers can get either shape.
                    return adviceTime;
                }
        }
        /**
         * Raw stored advice time, without the MM/dd conversion done by getAdviceTime, for callers
         * that need the full value.
         */
        public String getNormalAdViceTime() {
            return adviceTime;
        }
        /**
         * Raw stored reply time, without the conversion done by getAdviceReplyTime.
         */
        public String getNormaldviceReplyTime() {
            return adviceReplyTime;
        }

        /**
         * Removes every space before storing and then splits on commas, so "a.jpg, b.jpg" is
         * stored as "a.jpg,b.jpg" and gives {"a.jpg", "b.jpg"}. The argument must not be null,
         * because replaceAll is called on it.
         */
        public void setAdvicePic(String advicePic) {
            this.advicePic = advicePic.replaceAll(" ", "");

            // The emptiness test checks the argument, not the stripped field. When the argument is
            // empty, advicePics keeps whatever it held before.
            if (!TextUtils.isEmpty(advicePic))
            {
            	advicePics = this.advicePic.split(",");
            }
        }

        public String getAdvicePic() {
            return advicePic;
        }
        
        public String[] getAdvicePics() {
            return advicePics;
        }
        
        public void setAdviceTime(String adviceTime) {
            this.adviceTime = adviceTime;
        }

        public String getAdviceUserAge() {
            return adviceUserAge;
        }

        public void setAdviceUserAge(String adviceUserAge) {
            this.adviceUserAge = adviceUserAge;
        }

        public String getAdviceUserName() {
            return adviceUserName;
        }

        public void setAdviceUserName(String adviceUserName) {
            this.adviceUserName = adviceUserName;
        }

        /**
         * Calls equals on the field itself, so adviceUserSex must not be null. The empty default
         * gives false, and only "1" gives true.
         */
        public boolean isMan()
        {
        	return adviceUserSex.equals("1");
        }
        
        public String getAdviceUserSex() {
            return adviceUserSex;
        }

        public void setAdviceUserSex(String adviceUserSex) {
            this.adviceUserSex = adviceUserSex;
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

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        /**
         * 获取转换后的预约时间
         */
        public String getInterviewTime() {
        	// Two parse attempts are made: the full timestamp first, then date-only. A value
        	// shaped like yyyy-MM-dd fails formatterOld, succeeds with formatter, and then prints
        	// as MM/dd.
        	Date date;
        	try
        	{
        		date = formatterOld.parse(interviewTime);
        	}
        	catch (Exception e)
        	{
        		try
        		{
        			date = formatter.parse(interviewTime);
        		}
        		catch(Exception ee)
        		{
        			// Neither pattern matched, so the stored text is returned as is; an empty
        			// interviewTime ends here as "".
        			return interviewTime;
        		}
        	}
    		try
    		{
    			// date is set on both successful parse paths, so formatting a parsed Date normally
    			// succeeds. The catch below returns the raw value if it does not.
    			return formatterNew.format(date);
    		}
    		catch (Exception e)
    		{
    			return interviewTime;
    		}
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getAdviceReplyContent() {
            return adviceReplyContent;
        }

        public void setAdviceReplyContent(String adviceReplyContent) {
            this.adviceReplyContent = adviceReplyContent;
        }

        /**
         * 获取转换后的回复时间
         */
        public String getAdviceReplyTime() {
        	// Follows the same two-step parse as getInterviewTime, so the same rules apply. An
        	// empty reply time fails both patterns and comes back as the empty string.
        	Date date;
        	try
        	{
        		date = formatterOld.parse(adviceReplyTime);
        	}
        	catch (Exception e)
        	{
        		try
        		{
        			date = formatter.parse(adviceReplyTime);
        		}
        		catch(Exception ee)
        		{
        			return adviceReplyTime;
        		}
        	}
        	try
    		{
    			return formatterNew.format(date);
    		}
    		catch (Exception e)
    		{
    			return adviceReplyTime;
    		}
        }

        public void setAdviceReplyTime(String adviceReplyTime) {
            this.adviceReplyTime = adviceReplyTime;
        }
    }

    /**
     * 专家信息
     */
    public static class Expertinfo implements Serializable {
        /**
         * 评分
         */
        private float avgScore;

        /**
         * Has no initializer, unlike the other String fields in this class, so it reads null until
         * set.
         */
        private String interviewState;
        /**
         * 科室名称
         */
        private String deptName = "";

        /**
         * 医生名称
         */
        private String docName = "";

        /**
         * 医院名称
         */
        private String hosName = "";

        /**
         * 接诊时间
         */
        private String interviewTime = "";

        /**
         * 职称
         */
        private String professionalTitle = "";

        /**
         * 头像
         */
        private String headImg = "";

        /**
         * 图文id
         */
        private String tzId = "";

        /**
         * 图文标题
         */
        private String tzTitle = "";

        /**
         * 图文链接
         */
        private String tzUrl = "";

        /**
         * Empty by default. It is stored next to interviewTime but never parsed or formatted here.
         */
        private String interviewHour ="";

        /**
         * Leaves out avgScore, interviewState and interviewHour, so these never appear in
         * Consultation's toString either.
         */
        @Override
        public String toString() {
            return "Expertinfo{" +
                    "deptName='" + deptName + '\'' +
                    ", docName='" + docName + '\'' +
                    ", hosName='" + hosName + '\'' +
                    ", interviewTime='" + interviewTime + '\'' +
                    ", professionalTitle='" + professionalTitle + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", tzId='" + tzId + '\'' +
                    ", tzTitle='" + tzTitle + '\'' +
                    ", tzUrl='" + tzUrl + '\'' +
                    '}';
        }

        public float getAvgScore()
        {
            return avgScore;
        }

        public void setAvgScore(float avgScore)
        {
            this.avgScore = avgScore;
        }

        public String getInterviewState()
        {
            return interviewState;
        }

        public void setInterviewState(String interviewState)
        {
            this.interviewState = interviewState;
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

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        /**
         * Returns the stored text unconverted, unlike Item.getInterviewTime, which reformats it to
         * MM/dd.
         */
        public String getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getTzTitle() {
            return tzTitle;
        }

        public void setTzTitle(String tzTitle) {
            this.tzTitle = tzTitle;
        }

        public String getTzId() {
            return tzId;
        }

        public void setTzId(String tzId) {
            this.tzId = tzId;
        }

        public String getTzUrl() {
            return tzUrl;
        }

        public void setTzUrl(String tzUrl) {
            this.tzUrl = tzUrl;
        }

        public String getInterviewHour() {
            return interviewHour;
        }

        public void setInterviewHour(String interviewHour) {
            this.interviewHour = interviewHour;
        }
    }

    /**
     *待回复的数目 已回复数目
     */
    public static class Advicecountinfo implements Serializable
    {
        /**
         * 待回复的数目
         */
        private String ADVICECOUNT = "0";

        /**
         * 已回复数目
         */
        private String ADVICEREPLYCOUNT = "0";

        /**
         * Both counts are kept as strings that default to "0". Nothing here checks that they hold
         * digits, so callers that need numbers must parse them and handle failures.
         */
        public String getADVICECOUNT()
        {
            return ADVICECOUNT;
        }

        public void setADVICECOUNT(String ADVICECOUNT)
        {
            this.ADVICECOUNT = ADVICECOUNT;
        }

        public String getADVICEREPLYCOUNT()
        {
            return ADVICEREPLYCOUNT;
        }

        public void setADVICEREPLYCOUNT(String ADVICEREPLYCOUNT)
        {
            this.ADVICEREPLYCOUNT = ADVICEREPLYCOUNT;
        }
    }

}
