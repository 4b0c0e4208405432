/*
 * Builds a SpannableString that colors the first occurrence of a target substring in the text. One
 * overload takes the color as an int; the other parses it from a color string with
 * Color.parseColor.
 */
package com.prirator.mm.common.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class TextSpannableStringUtile {

    /**
     * 根据字符串返回颜色
     * 
     * @param textString
     * @param redString
     * @param colorId
     * @return
     */
    public static SpannableString getColorString(String textString, String redString, int colorId){
        SpannableString spanString = new SpannableString(textString);
        // 特殊文字处理,
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        // For a null target, start stays 0 and no span is set. For an empty target it stays 0 and
        // a zero-length span is set at index 0. For a target that is not found, indexOf gives -1
        // and no span is set.
        int start = 0;
        if (redString != null && redString.length() > 0) {
            start = textString.indexOf(redString);
        }
        // Only the first match is colored: for text "abcabc" and target "bc", indexes 1 to 3 get
        // the color. INCLUSIVE_INCLUSIVE lets the color extend to text later inserted at either
        // edge.
        if (redString != null && start >= 0) {
            // 需要处理
            spanString.setSpan(span, start, start + redString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

    /**
     * 根据字符串返回颜色
     * 
     * @param textString
     * @param shouldString
     * @param colorString
     * @return
     */
    public static SpannableString getColorString(String textString, String shouldString, String colorString){
        SpannableString spanString = new SpannableString(textString);

        // Color.parseColor throws IllegalArgumentException for an unrecognized string, and this
        // happens before any span is created.
        int colorId = Color.parseColor(colorString);
        // 特殊文字处理,
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        int start = 0;
        if (shouldString != null && shouldString.length() > 0) {
            start = textString.indexOf(shouldString);
        }
        if (shouldString != null && start >= 0) {
            // 需要处理
            spanString.setSpan(span, start, start + shouldString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

}
