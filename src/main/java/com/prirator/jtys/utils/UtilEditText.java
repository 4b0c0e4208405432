/*
 * Text-input helpers: a filter pair that blocks characters in emoji-like ranges and caps length,
 * and masking of the middle part of an ID number.
 */
package com.prirator.jtys.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.cynerio.newlib.utils.UtilApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilEditText {

    /**
     * setFilters replaces any filters already on the field; the emoji filter runs before the
     * length filter, which caps the text at Max characters.
     */
    public static void checkEmoji(EditText editText, int Max) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            // Covers two supplementary-plane ranges, written as surrogate pairs, plus U+2600 to
            // U+27FF.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Matcher emojiMatcher = emoji.matcher(source);
                // One match anywhere in the inserted chunk drops the whole chunk (the empty
                // string) and shows a toast; returning null keeps the input as typed.
                if (emojiMatcher.find()) {
                    UtilApp.showToast("只能输入汉字,英文，数字");
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(Max)});
    }

    /**
     *
     * @param idCrad 身份证号
     * @param start 前截取位置
     * @param last 后截位置
     */
    public static String idMask(String idCrad,int start,int last){
        if(TextUtils.isEmpty(idCrad))
            return null;
        // Puts ten asterisks in place of the text between start and length minus last, however
        // long it is: "123456789012345678" with 6 and 4 becomes "123456**********5678". replace
        // acts on every occurrence of that middle text, and substring throws unless start is at
        // most length minus last.
        return idCrad.replace(idCrad.substring(start, idCrad.length() - last), "**********");

    }

}
