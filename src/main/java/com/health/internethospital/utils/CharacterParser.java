/*
 * Converts Chinese text to pinyin with pinyin4j, either as full lowercase syllables without tone
 * marks or as the first letter of each syllable. One eagerly built shared instance and one shared
 * output format serve every call; the format is configured once in the static block. The
 * getSelling methods wrap the toPinYin methods and turn a format exception into an empty string.
 */
package com.health.internethospital.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/***
 * 汉字转拼音
 */
public class CharacterParser {
    private static CharacterParser characterParser = new CharacterParser();
    private String resource;
    /**
     * Shared by both conversions; the static block sets lowercase, tone-free output before any
     * method can use it.
     */
    private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 设置大小写格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 设置声调格式：
    }

    public static CharacterParser getInstance() {

        return characterParser;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Returns "" when toPinYin throws, so callers such as a search filter always get a non-null
     * string.
     */
    public String getSelling(String chinese) {
        String pinYin = "";
        try {
            pinYin = toPinYin(chinese);// 将“中国”转换成‘zhongguo’
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return pinYin;
    }
    public String getSellingAbb(String chinese) {
        String pinYin = "";
        try {
            pinYin = toPinYinAbb(chinese);// 将“中国”转换成‘zg’
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return pinYin;
    }

    /**
     * For each char, code points up to 128 are copied as they are, and so are characters pinyin4j
     * has no reading for. Otherwise only the first reading is appended, so a character with
     * several readings gets just one. For example, "中a" becomes "zhonga". The result is trimmed,
     * and null or blank input gives "".
     */
    public String toPinYin(String input) throws BadHanyuPinyinOutputFormatCombination {
        if (input == null || input.trim().length() == 0) {
            return "";
        }

       String output = "";

        for (int i = 0; i < input.length(); i++) {
            char currChar = input.charAt(i);

            if (currChar <= 128) {
                output += currChar;
                continue;
            }
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(currChar, format);

            if (pinyin == null) {
                output += currChar;
                continue;
            }

            if (pinyin.length > 0) {
                output += pinyin[0];
            }
        }

        return output.trim();
    }
    /**
     * Walks the input the same way as toPinYin but appends only the first letter of the first
     * reading. For example, "中国" becomes "zg", while ASCII characters stay whole, so "a中" becomes
     * "az".
     */
    public String toPinYinAbb(String input) throws BadHanyuPinyinOutputFormatCombination {
        if (input == null || input.trim().length() == 0) {
            return "";
        }

        String output = "";

        for (int i = 0; i < input.length(); i++) {
            char currChar = input.charAt(i);

            if (currChar <= 128) {
                output += currChar;
                continue;
            }
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(currChar, format);

            if (pinyin == null) {
                output += currChar;
                continue;
            }

            if (pinyin.length > 0) {
                output += pinyin[0].charAt(0);
            }
        }

        return output.trim();
    }

}
