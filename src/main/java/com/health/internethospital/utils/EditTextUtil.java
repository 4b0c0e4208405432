/*
 * Installs two input filters on an EditText, an emoji stripper followed by a length cap, replacing
 * any filters it already had.
 */
package com.health.internethospital.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 描述: 输入框工具类
 */
public class EditTextUtil {

    /**
     * 禁止输入表情，并限制最多 maxLength 个字符
     */
    public static void checkEmoji(EditText editText, int maxLength) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Surrogate halves, which cover every character outside the Basic Multilingual
                    // Plane including most emoji, are dropped. OTHER_SYMBOL characters are dropped
                    // as well.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        changed = true;
                        continue;
                    }
                    sb.append(c);
                }
                // Returning null accepts the input unchanged. The filtered string is returned only
                // when something was removed, and the length filter then checks that shorter text.
                return changed ? sb.toString() : null;
            }
        };
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)});
    }
}
