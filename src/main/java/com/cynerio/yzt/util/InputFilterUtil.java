/*
 * Restricts an EditText to money amounts, using a decimal keyboard plus a filter.
 */
package com.cynerio.yzt.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入限制
 */
public class InputFilterUtil {

    /**
     * 金额：只能输入数字和小数点，小数点后最多两位
     */
    public static void inputJinE(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would be after the edit and accepts it only if it is
                // empty, digits, or digits then a dot and up to two digits. For example, "12." and
                // "12.34" pass, while "12.345" and ".5" are refused by returning "".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
            }
        }});
    }
}
