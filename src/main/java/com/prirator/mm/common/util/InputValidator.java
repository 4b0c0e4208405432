/*
 * Checks search keywords after trimming. Names allow CJK ideographs, Latin letters and the middle
 * dot, while codes allow letters and digits. Both take 1 to 30 characters, and null fails.
 */
package com.prirator.mm.common.util;

/**
 * 搜索关键字格式：名称（汉字、字母）或编码（字母、数字）。
 */
public class InputValidator {

    /** 1 到 30 个汉字或字母 */
    public static boolean isValidName(String s) {
        return s != null && s.trim().matches("[\\u4e00-\\u9fa5a-zA-Z·]{1,30}");
    }

    /** 1 到 30 个字母或数字 */
    public static boolean isValidCode(String s) {
        return s != null && s.trim().matches("[a-zA-Z0-9]{1,30}");
    }
}
