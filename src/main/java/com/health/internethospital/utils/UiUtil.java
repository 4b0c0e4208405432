/*
 * Sets a RatingBar's height to its star drawable's intrinsic height, so the stars are not
 * stretched.
 */
package com.health.internethospital.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RatingBar;

/**
 * 描述: 界面工具类
 */
public class UiUtil {

    /**
     * 评分条高度按星星图片的高度设置，避免星星被拉伸
     */
    public static void resetRatingBarHeight(Context context, RatingBar ratingBar) {
        Drawable progress = ratingBar.getProgressDrawable();
        // A missing drawable or one with no intrinsic height leaves the bar untouched, and so do
        // missing layout params.
        if (progress == null || progress.getIntrinsicHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        if (params != null) {
            params.height = progress.getIntrinsicHeight();
            // setLayoutParams triggers a new layout with the changed height.
            ratingBar.setLayoutParams(params);
        }
    }
}
