/*
 * Delegates the empty check to AppUtil and reading the gender from an ID number to CheckUtil.
 */
package com.prirator.mm.common.util;

/**
 * 字符串工具。
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return AppUtil.isEmpty(s);
    }

    /** 身份证号的性别：0 男，1 女 */
    public static int getGender(String idNo) {
        return CheckUtil.checkGender(idNo);
    }
}
