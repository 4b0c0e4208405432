/*
 * Validates resident ID numbers and reads the birth date and age from them. isValid checks the
 * format, the birth date and, for 18 digits, the weighted check character. getBirthday only slices
 * the number by its length, and getAgeByIdCard builds on getBirthday, so neither of them validates
 * the number.
 */
package com.prirator.mm.common.util;

import java.util.Calendar;

/**
 * 身份证号规则：18 位（末位校验码，可为 X）或 15 位（两位年份，19xx 年）。
 */
public class IDCardUtil2 {

    /**
     * Weights for the first 17 digits. The weighted sum modulo 11 indexes CHECK to give the
     * expected last character.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 号码格式、出生日期和校验码都正确 */
    public static boolean isValid(String idNo) {
        if (idNo == null) {
            return false;
        }
        String id = idNo.trim().toUpperCase();
        // A 15-digit number has no check digit and a two-digit year, so only its date is checked,
        // with 19 put in front of the year.
        if (id.matches("\\d{15}")) {
            return validDate("19" + id.substring(6, 12));
        }
        // The toUpperCase above lets a lowercase x pass this pattern.
        if (!id.matches("\\d{17}[0-9X]") || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // For example, a weighted sum of 167 gives 167 % 11 = 2, so the last character must be
        // 'X'.
        return CHECK[sum % 11] == id.charAt(17);
    }

    /**
     * Rejects years before 1900, months outside 1 to 12, days past the month's real length, and
     * dates later than now.
     */
    private static boolean validDate(String yyyyMMdd) {
        int y = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int m = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int d = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (y < 1900 || m < 1 || m > 12 || d < 1) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so the comparison below uses midnight of the
        // birth date.
        c.clear();
        // Setting day 1 first lets getActualMaximum report the month's length, such as 29 for
        // February 2000 and 28 for February 1900.
        c.set(y, m - 1, 1);
        if (d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        c.set(Calendar.DAY_OF_MONTH, d);
        // Compares against the current moment, so a birth date of today is accepted.
        return !c.after(Calendar.getInstance());
    }

    /** 出生日期 yyyyMMdd，号码长度不对时为 null */
    public static String getBirthday(String idNo) {
        if (idNo == null) {
            return null;
        }
        // Returns the digits as they stand, without checking that they form a date. getAgeByIdCard
        // checks for eight digits itself.
        String id = idNo.trim();
        if (id.length() == 18) {
            return id.substring(6, 14);
        } else if (id.length() == 15) {
            return "19" + id.substring(6, 12);
        }
        return null;
    }

    /** 周岁年龄，号码无法识别时为 -1 */
    public static int getAgeByIdCard(String idNo) {
        String birth = getBirthday(idNo);
        if (birth == null || !birth.matches("\\d{8}")) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(birth.substring(0, 4));
        int m = Integer.parseInt(birth.substring(4, 6));
        int d = Integer.parseInt(birth.substring(6, 8));
        int age = now.get(Calendar.YEAR) - y;
        int month = now.get(Calendar.MONTH) + 1;
        // Takes one year off if this year's birthday has not come yet, e.g. born on the 15th of a
        // month and checked on the 14th of that month.
        if (month < m || (month == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
            age--;
        }
        return age;
    }
}
