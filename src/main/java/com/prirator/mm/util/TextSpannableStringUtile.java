package com.prirator.mm.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * SpannableString 颜色工具
 */
public class TextSpannableStringUtile {


    /**
     * 获取字符串中的某段颜色字符串
     * @param source 源字符串
     * @param select 指定字符串
     * @param color 颜色
     * @return SpannableString
     */
    public static SpannableString getColorString(String source,String select,int color){
        //创建有样式的内容
        SpannableString content = new SpannableString(source);
        //前景色
        ForegroundColorSpan colorSpan= new ForegroundColorSpan(color);
        // Only the first occurrence is coloured. For "abcabc" with "bc", the span covers 1 to 3. A
        // null or absent select adds no span. An empty select adds a zero-length span at 0.
        int start = 0;
        if(select!=null && select.length()>0) {
            start = source.indexOf(select);
        }
        if (start >= 0 && select != null) {
            //参数：前景色；开始位置；结束位置；setSpan方式
            content.setSpan(colorSpan, start, start + select.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return content;
    }

    /**
     * 获取字符串中的某段颜色字符串
     * @param source 源字符串
     * @param select 指定字符串
     * @param color 颜色16进制
     * @return SpannableString
     */
    public static SpannableString getColorString(String source, String select, String color){
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // unknown strings.
        return getColorString(source,select, Color.parseColor(color));
    }

}
