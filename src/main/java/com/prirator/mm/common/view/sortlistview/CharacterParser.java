/*
 * Converts Chinese text to lowercase pinyin without tones through pinyin4j, either as full
 * syllables or as first letters only. It uses one shared instance and one static output format.
 * getSelling and getSellingAbb wrap toPinYin and toPinYinAbb, and turn the checked format
 * exception into an empty string. The resource field is only stored and returned here.
 */
package com.prirator.mm.common.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {

    /**
     * Created when the class loads, so getInstance returns this same object on every call.
     */
    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }


    private String resource;



    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }


    /**
     * Shared by every conversion; the static block below sets it to lowercase with no tone marks
     * before any call can use it.
     */
    private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    static {
        // UPPERCASE：i -> I
        // LOWERCASE：i -> i
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 汉字转拼音
     *
     * @param chs 汉字
     */
    public String getSelling(String chs) {
        try {
            return toPinYin(chs);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSellingAbb(String chs) {
        try {
            return toPinYinAbb(chs);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 汉字转拼音 此方法确保不为null
     *
     * @throws BadHanyuPinyinOutputFormatCombination
     */
    public String toPinYin(String str) throws BadHanyuPinyinOutputFormatCombination {
        // Input that is null, empty or only whitespace returns an empty string.
        if ((str == null) || (str.trim().length() == 0)) {
            return "";
        }
        String pinYin = "";

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Characters with a code of 128 or below are appended unchanged; every other character
            // is looked up in pinyin4j.
            if (c <= 128) {
                pinYin += c;
            } else {
                String[] pinYins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A null array (no Hanyu reading) keeps the character as it is, and an empty array
                // adds nothing; when a character has several readings, only the first is used.
                if (pinYins == null) {
                    pinYin += c;
                } else if (pinYins.length > 0) {
                    pinYin += pinYins[0];
                }
            }
        }

        // Removes leading and trailing whitespace that was copied from ASCII input.
        return pinYin.trim();
    }

    /**
     * 汉字首字母
     *
     * @throws BadHanyuPinyinOutputFormatCombination
     */
    public String toPinYinAbb(String str) throws BadHanyuPinyinOutputFormatCombination {
        if ((str == null) || (str.trim().length() == 0)) {
            return "";
        }
        String pinYin = "";

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c <= 128) {
                pinYin += c;
            } else {
                String[] pinYins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinYins == null) {
                    pinYin += c;
                } else if (pinYins.length > 0) {
                    // Keeps only the first letter of the first reading, so two characters whose
                    // readings start with z and g give "zg".
                    pinYin += pinYins[0].charAt(0);
                }
            }
        }

        return pinYin.trim();
    }
}
