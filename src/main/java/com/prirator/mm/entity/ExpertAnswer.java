/*
 * Wraps a list of expert interview entries and, for each one, derives schedule state from its
 * fields. Day checks compare interviewTime with the start of the current local day. Hour checks
 * parse the interviewHour range and compare it with the current clock time. The two kinds are
 * independent: startHour and endhour look only at the time of day, not the date. Every check reads
 * the device clock when it is called, so its result changes as time passes.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;


public class ExpertAnswer implements Serializable {
    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body implements Serializable {
        /** 访谈日期（毫秒） */
        private long interviewTime;
        /** 来源，12320 为全国 12320 的专家问答 */
        private String source;
        private String interviewHour;
        private String interviewTimeStr;
        private String docName;
        private String professionalTitle;
        private String deptName;
        private String headImg;
        private String hosName;
        private String title;
        private String status;
        private String answerId;

        public String getInterviewHour() {
            return interviewHour;
        }

        public void setInterviewHour(String interviewHour) {
            this.interviewHour = interviewHour;
        }

        public String getInterviewTimeStr() {
            return interviewTimeStr;
        }

        public void setInterviewTimeStr(String interviewTimeStr) {
            this.interviewTimeStr = interviewTimeStr;
        }


        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public void setProfessionalTitle(String professionalTitle) {
            this.professionalTitle = professionalTitle;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }


        public long getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(long interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * True only when source equals the string "12320"; a null source gives false.
         */
        public boolean qg12320() {
            return "12320".equals(source);
        }

        /** 访谈日期距今天的天数 */
        private int days() {
            // Truncates the current time to local midnight, so any moment later on the same day
            // counts as zero days away.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Floors the millisecond difference divided by one day. An interview at 15:00 today
            // gives 0.625, which floors to 0. Tomorrow at 09:00 gives 1.375, which floors to 1.
            // Yesterday at 20:00 gives about -0.17, which floors to -1.
            return (int) Math.floor((interviewTime - c.getTimeInMillis()) / (24 * 3600 * 1000.0));
        }

        public boolean isToday() {
            return days() == 0;
        }

        public boolean isTomorrow() {
            return days() == 1;
        }

        /** 以后的访谈 */
        public boolean isFeature() {
            // Counts tomorrow and every later day, but not today.
            return days() > 0;
        }

        /** 当前时间在 interviewHour（如 09:00-10:00）第 index 个时间之后 */
        private boolean after(int index) {
            // With no range, the interview counts as started and not ended.
            if (interviewHour == null || !interviewHour.contains("-")) {
                return index == 0;
            }
            // Picks the start (index 0) or the end (index 1) of the range and splits it into hour
            // and minute; "09:00-10:00" with index 1 gives ["10","00"].
            String[] hm = interviewHour.split("-")[index].trim().split(":");
            Calendar c = Calendar.getInstance();
            // Minutes since midnight; 14:30 gives 870.
            int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            try {
                // A part with no minutes, such as "9", counts as 540. The comparison is inclusive,
                // so at exactly the end time endhour is already true.
                return now >= Integer.parseInt(hm[0]) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1]) : 0);
            } catch (NumberFormatException e) {
                // Numbers that cannot be parsed fall back to the same answer as a missing range.
                return index == 0;
            }
        }

        /** 访谈已开始 */
        public boolean startHour() {
            return after(0);
        }

        /** 访谈已结束 */
        public boolean endhour() {
            return after(1);
        }
    }
}
