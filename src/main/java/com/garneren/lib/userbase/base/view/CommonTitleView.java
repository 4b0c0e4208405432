/*
 * Frame layout holding one centered title text view, whose text comes from the layout's tag
 * attribute or later from setTitleText.
 */
package com.garneren.lib.userbase.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 通用标题栏
 */
public class CommonTitleView extends FrameLayout {
    private final TextView titleView;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 布局中的标题写在 android:tag 上
        if (getTag() != null) {
            titleView.setText(getTag().toString());
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
