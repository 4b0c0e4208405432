/*
 * Formats and parses dates with a new Locale.CHINA SimpleDateFormat per call, so no instance is
 * shared between threads. It also computes age in whole years from a birthday string or an
 * 18-character ID number.
 */
package com.health.internethospital.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 日期工具类
 */
public class DateUtil {

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static Date getDateByFormat(String date, String format) {
        try {
            // Unparseable input is logged and gives null, which getAge turns into 0.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 周岁：有生日（yyyy-MM-dd 或 yyyyMMdd）按生日算，否则按18位身份证号中的出生日期算
     */
    public static int getAge(String idNo, String birthday) {
        // Dashes are stripped, so a birthday without zero-padded month or day drops below eight
        // digits and falls back to the ID number.
        String birth = birthday == null ? "" : birthday.replace("-", "");
        if (birth.length() < 8 && !TextUtils.isEmpty(idNo) && idNo.length() == 18) {
            // Characters 7 to 14 of the 18-character ID are read as yyyyMMdd.
            birth = idNo.substring(6, 14);
        }
        if (birth.length() < 8) {
            return 0;
        }
        Date date = getDateByFormat(birth.substring(0, 8), "yyyyMMdd");
        if (date == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        // The year difference drops by one when this year's birthday is still ahead, e.g. 30
        // becomes 29 if the birth month is later than the current month. A future birth date
        // clamps to 0.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
