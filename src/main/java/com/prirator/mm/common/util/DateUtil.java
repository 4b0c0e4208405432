/*
 * Formats and compares dates as display strings: current-time stamps, schedule labels made of
 * date, weekday and a period word, day differences, week bounds and relative "time ago" text. Most
 * helpers expect "yyyy-MM-dd" input and mix AbDateUtil calls with a SimpleDateFormat built per
 * call. Numeric period codes are turned into morning or afternoon words in two methods, while
 * getRealSeeTime also accepts the words themselves. Parse failures are printed or logged and yield
 * empty or fallback text instead of an exception.
 */
package com.prirator.mm.common.util;

import android.util.Log;

import com.ab.util.AbDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss" through AbDateUtil; getDateToSecond() yields the same
     * pattern through SimpleDateFormat.
     */
    public static String getSysDate2Sec() {
        return AbDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getSysDate2Date() {
        return AbDateUtil.getCurrentDate("yyyy-MM-dd");
    }

    public static String getDateToSecond() {
        // A new SimpleDateFormat per call keeps calls independent, since that class is not
        // thread-safe; it uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateToDay() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateToSecond(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    /**
     * 获取 出诊时间如12.06 周四 上午
     * @param date
     * @param stime
     * @return
     */
    public static String getDoctorSchedule(String date,String stime){
        if(AppUtil.isEmpty(date)){
            return "";
        }
        // date must be "yyyy-MM-dd"; the result joins "MM.dd", the weekday text from AbDateUtil
        // and stime with single spaces.
        String week  = AbDateUtil.getWeekNumber(date, "yyyy-MM-dd");
        String time  = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(date, "yyyy-MM-dd"), "MM.dd");
        String result = time+" "+week+" "+stime;
        Log.d("aaa", "getDoctorSchedule:"+result+"date:"+date);
        return  result;
    }

    /**
     * 获取 日期和星期，如 yyyy年MM月dd日 星期
     * @param date
     * @return
     */
    public static String getSelectResults(String date){
        String week  = AbDateUtil.getWeekNumber(date, "yyyy-MM-dd");
        // Same parse as getDoctorSchedule but with a Chinese year-month-day pattern and no period;
        // the log text reuses the getDoctorSchedule label.
        String time  = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(date, "yyyy-MM-dd"), "yyyy年MM月dd日");
        String result = time+" "+week;
        Log.d("aaa", "getDoctorSchedule:"+result+"date:"+date);
        return  result;
    }
    /**
     * 获取 日期和星期，如 yyyy-MM-dd 星期
     * @param date
     * @return
     */
    public static String getSelectResultsNew(String date){
        String week  = AbDateUtil.getWeekNumber(date, "yyyy-MM-dd");
        String time  = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(date, "yyyy-MM-dd"), "yyyy-MM-dd");
        String result = time+" "+week;
        Log.d("aaa", "getDoctorSchedule:"+result+"date:"+date);
        return  result;
    }

    /**
     * 将日期转换为 “yyyy-MM-dd 星期” 后接时间段的格式
     * @param date yyyy-MM-dd
     * @param ampm 1上午 2 3下午
     * @return
     */
    public static String getMyDateFormatByDateString(String date,String ampm ){
        if (AppUtil.isEmpty(date) || AppUtil.isEmpty(ampm) ) {
            return "";
        }
        // 日期
        SimpleDateFormat dfOld = new SimpleDateFormat("yyyy-MM-dd");
        // "EEE" appends the short weekday name in the default locale after one space, and no space
        // separates it from the period added below.
        SimpleDateFormat dfNew = new SimpleDateFormat("yyyy-MM-dd EEE");
        String dateText = "";
        try {
            Date parsedDate = dfOld.parse(date);
            dateText = dfNew.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 时间段
        String period = "";
        // A positive integer picks a word: 1 gives morning, 2 and 3 both give afternoon, any other
        // number gives ""; non-numeric text is appended as given.
        if(AppUtil.isPositiveInteger(ampm)){
            Integer amNum = Integer.valueOf(ampm);
            switch(amNum){
                case 1:period = "上午";break;
                case 2:period = "下午";break;
                case 3:period = "下午";break;
            }
        }else{
            if(ampm!=null){
                period = ampm;
            }
        }
        return dateText+period ;

    }

    /**
     * 获取具体哪一天
     * @param date
     * @return
     */
    public static int getDayNumber(Date date){
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // 1 to 31, taken in the default time zone.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取此日期是周 几
     * @param date
     * @return
     */
    public static String getWeekNumber(Date date) {
        String weekStr = "";
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6 with 0 for
        // Sunday; a Wednesday gives 4 - 1 = 3 and the character for three.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) -1;
        switch (dayOfWeek) {
            case 1:
                weekStr = "一";
                break;
            case 2:
                weekStr = "二";
                break;
            case 3:
                weekStr = "三";
                break;
            case 4:
                weekStr = "四";
                break;
            case 5:
                weekStr = "五";
                break;
            case 6:
                weekStr = "六";
                break;
            case 0:
                weekStr = "日";
                break;

        }
        return weekStr;
    }

    public static String getDateWithWeek(String date,String ampm) {
        String weekString ="";
        String period = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // The input text is returned unchanged and the weekday is found only to append its
            // name; a parse failure leaves weekString empty, giving the date, two spaces and the
            // period.
            Date date1 = sdf.parse(date);
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(date1);
            String week = "";
            // Same 1-to-7 numbering as getWeekNumber, but here 1 maps straight to Sunday without
            // subtracting one.
            int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
            switch (weekIndex) {
                case 1:
                    week = "星期天";
                    break;
                case 2:
                    week = "星期一";
                    break;
                case 3:
                    week = "星期二";
                    break;
                case 4:
                    week = "星期三";
                    break;
                case 5:
                    week = "星期四";
                    break;
                case 6:
                    week = "星期五";
                    break;
                case 7:
                    week = "星期六";
                    break;
            }
            weekString = week;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Period rule matches getMyDateFormatByDateString.
        if (AppUtil.isPositiveInteger(ampm)) {
            Integer amNum = Integer.valueOf(ampm);
            switch (amNum) {
                case 1:
                    period = "上午";
                    break;
                case 2:
                    period = "下午";
                    break;
                case 3:
                    period = "下午";
                    break;
            }
        } else {
            if (ampm != null) {
                period = ampm;
            }
        }
        return date+" "+weekString+" "+period;
    }


    /**
     * The method to get Date diff between two dates.
     * @param startTime
     * @param endTime
     * @return diff String
     */
    public static String getBetweenTime(String startTime, String endTime) {

        // Missing input yields a single space, while a parse failure below yields "0".
        if(AppUtil.isEmpty(startTime) || AppUtil.isEmpty(endTime)){
            return " ";
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = df.parse(startTime);
            date2 = df.parse(endTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if (date1 != null && date2 != null) {
            long temp = date2.getTime() - date1.getTime();
            // Millisecond difference divided by 86,400,000 and truncated: dates three days apart
            // give 259,200,000 / 86,400,000 = 3, and an end before the start gives a negative
            // count.
            long days = temp / (1000 * 60 * 60 * 24);
            return "" + days ;
        } else {
            return "0";
        }
    }

    /**
     * 根据ScheduleRegime 获取看诊时段
     * @param scheduleRegime
     * @return
     */
    public static String getRealSeeTime(String scheduleRegime) {
        if (scheduleRegime == null) {
            return "";
        }
        // Accepts a numeric code or the word itself; "2", "3", the noon word and the afternoon
        // word all collapse to afternoon, and anything unrecognised yields "".
        if ("1".equals(scheduleRegime) || "上午".equals(scheduleRegime)) {
            return "上午";
        } else if ("2".equals(scheduleRegime) || "中午".equals(scheduleRegime) || "3".equals(scheduleRegime) || "下午".equals(scheduleRegime)) {
            return "下午";
        } else if ("4".equals(scheduleRegime) || "夜晚".equals(scheduleRegime)) {
            return "夜晚";
        } else if ("5".equals(scheduleRegime) || "早班".equals(scheduleRegime)) {
            return "早班";
        }else if ("6".equals(scheduleRegime) || "全天".equals(scheduleRegime)) {
            return "全天";
        }else  {
            return "";
        }
    }

    public static int getDayofWeek()
    {
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 0 for Sunday through 6 for Saturday, the same numbering as getWeekNumber.
        return dayOfWeek - 1;
        //今天是星期几
    }

    /**
     * 得到本周第一天（周日）再加 addDays 天的日期
     *
     * @return yyyy-MM-dd
     */
    public static String firstOfWeek(int addDays)
    {
        Calendar cal = Calendar.getInstance();
        // Moving back DAY_OF_WEEK - 1 days lands on this week's Sunday: on a Wednesday (4) the
        // shift is -4 + 1 = -3, and addDays then moves forward from there.
        cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_WEEK) + 1 + addDays);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }

    /**
     * 得到本周第一天（周日）7 天后再加 addDays 天的日期
     *
     * @return yyyy-MM-dd
     */
    public static String lastOfWeek( int addDays)
    {
        Calendar cal = Calendar.getInstance();
        // The offset is 7 more than in firstOfWeek: on a Wednesday -4 + 8 = 4 lands on the next
        // Sunday.
        cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_WEEK) + 8 +addDays);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }

    public static String getStrTime(long cc_time) {
        String strTime = "";
        // A cc_time in the future gives a negative distance and so shows as just now.
        long distance = System.currentTimeMillis()-cc_time;
        if(distance < 60*1000){ //刚刚
            strTime = "刚刚";
        }else if(distance <= 60*60*1000){// n分钟前
            long minute = distance / 1000 / 60;
            strTime = minute + "分钟前";
        }else if(60*60*1000<=distance && distance<24*60*60*1000){//n小时前
            // 90 minutes is 5,400,000 ms, and 5,400,000 / 3,600,000 truncates to 1 hour.
            long hour = distance / 1000 / 60 / 60;
            strTime = hour + "小时前";
        }else{//MM/dd
            // A day or more shows the month and day of cc_time instead of a relative text.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            Date date = new Date(cc_time);
            strTime = sdf.format(date);
        }
        return strTime;
    }
    /**
     * 日期格式字符串转换成相对时间描述（刚刚、n分钟前、n小时前、MM/dd）
     * @param date_str 字符串日期
     * @param format 如：yyyy-MM-dd HH:mm:ss
     * @return
     */

    public static String getStrTime(String date_str,String format){
        SimpleDateFormat sdf= new SimpleDateFormat(format);
        String res="";
        try {
            // Any parse failure returns the no-data text instead of throwing.
            Date date=sdf.parse(date_str);
            res = getStrTime(date.getTime());
        } catch (ParseException e) {
            Log.e("DateUtil","Date ParseException");
            res = "暂无数据";
        }
        return res;
    }

}
