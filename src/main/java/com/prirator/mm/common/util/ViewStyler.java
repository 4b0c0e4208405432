/*
 * Gives a view a solid rounded-rectangle background built in code from a color resource and a
 * corner radius in dp. AppUtil converts the radius to pixels, and a null view is ignored.
 */
package com.prirator.mm.common.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 控件样式。
 */
public class ViewStyler {

    /** 圆角背景：颜色资源 colorRes，圆角 radiusDp */
    public static void setRoundBackground(View view, int colorRes, int radiusDp) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setColor(view.getResources().getColor(colorRes));
        d.setCornerRadius(AppUtil.dip2px(view.getContext(), radiusDp));
        view.setBackgroundDrawable(d);
    }
}
