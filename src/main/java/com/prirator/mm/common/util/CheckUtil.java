/*
 * Validates form input and shows a toast naming the problem when a check fails, so callers only
 * need to branch on the boolean. Also derives gender from an ID number and masks personal
 * information for display.
 */
package com.prirator.mm.common.util;

import android.content.Context;

import com.ab.util.AbToastUtil;

/**
 * 输入校验：身份证、手机号、姓名、密码；不通过时提示。
 */
public class CheckUtil {

    /** 空串为 true */
    public static boolean checkIsNull(String s) {
        return AppUtil.isEmpty(s);
    }

    /** 只有字母（拼音检索） */
    public static boolean checkLetter(String s) {
        return s != null && s.matches("[a-zA-Z]+");
    }

    public static boolean checkIDCard(String idNo, Context context) {
        if (AppUtil.isEmpty(idNo)) {
            AbToastUtil.showToast(context, "请输入身份证号");
            return false;
        }
        if (!IDCardUtil2.isValid(idNo)) {
            AbToastUtil.showToast(context, "请输入正确的身份证号");
            return false;
        }
        return true;
    }

    public static boolean checkMobileNum(String phone, Context context) {
        if (AppUtil.isEmpty(phone)) {
            AbToastUtil.showToast(context, "请输入手机号码");
            return false;
        }
        // The number is trimmed, then must be 1 followed by exactly ten digits, 11 digits in all.
        if (!phone.trim().matches("1\\d{10}")) {
            AbToastUtil.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** 2 到 15 个汉字，可含间隔号 */
    public static boolean checkChineseName(String name, Context context) {
        if (AppUtil.isEmpty(name)) {
            AbToastUtil.showToast(context, "请输入姓名");
            return false;
        }
        if (!name.trim().matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            AbToastUtil.showToast(context, "请输入正确的中文姓名");
            return false;
        }
        return true;
    }

    /** 8 至 16 位并且包含大小写字母和数字 */
    public static boolean checkPwd(String pwd, Context context) {
        if (AppUtil.isEmpty(pwd)) {
            AbToastUtil.showToast(context, "请输入密码");
            return false;
        }
        // Lookaheads require at least one uppercase letter, one lowercase letter and one digit,
        // and the body allows only those characters. For example, Abcdefg1 passes, while abcdefg1
        // and Abcdefg! fail. The input is not trimmed here.
        if (!pwd.matches("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{8,16}")) {
            AbToastUtil.showToast(context, "密码必须是8至16位并且包含大小写字母和数字");
            return false;
        }
        return true;
    }

    /** 身份证第 17 位奇数为男（0），偶数为女（1） */
    public static int checkGender(String idNo) {
        // Null, or any length other than 15 or 18 after trimming, gives 0.
        if (idNo == null || (idNo.trim().length() != 18 && idNo.trim().length() != 15)) {
            return 0;
        }
        String id = idNo.trim();
        // Index 16 is the 17th character of an 18-digit number, and index 14 is the last character
        // of a 15-digit number. A non-digit in that position also gives 0.
        char c = id.length() == 18 ? id.charAt(16) : id.charAt(14);
        return Character.isDigit(c) && (c - '0') % 2 == 0 ? 1 : 0;
    }

    /**
     * 隐藏个人信息中间部分：身份证留前 4 后 4 位，手机号留前 3 后 4 位，其余留首尾各 1 位。hide 为 false 时原样返回。
     */
    public static String checkPersonalInfo(String info, boolean hide) {
        if (!hide || AppUtil.isEmpty(info)) {
            return info == null ? "" : info;
        }
        int len = info.length();
        int head, tail;
        // Lengths of 15 and up keep 4 characters at each end, exactly 11 keeps 3 and 4, and other
        // lengths from 3 to 14 keep 1 and 1. One or two characters are returned unmasked. For
        // example, 12345678901 gives 123****8901.
        if (len >= 15) {
            head = 4;
            tail = 4;
        } else if (len == 11) {
            head = 3;
            tail = 4;
        } else if (len > 2) {
            head = 1;
            tail = 1;
        } else {
            return info;
        }
        StringBuilder sb = new StringBuilder(info.substring(0, head));
        for (int i = head; i < len - tail; i++) {
            sb.append('*');
        }
        return sb.append(info.substring(len - tail)).toString();
    }
}
