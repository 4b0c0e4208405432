/*
 * Builds a span that colours each non-overlapping match of the keyword red for the search
 * adapters; null text gives an empty string and an empty key leaves the text uncoloured.
 */
package com.prirator.mm.common.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果中把关键字标红。
 */
class SearchHighlight {

    static CharSequence mark(String text, String key) {
        if (text == null) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            // Each search resumes after the end of the last match, so in aaaa with key aa the
            // matches are at 0 and 2, not at 1.
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                s.setSpan(new ForegroundColorSpan(Color.RED), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
