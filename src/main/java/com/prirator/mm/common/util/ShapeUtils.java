/*
 * Builds filled GradientDrawable backgrounds: a rounded rectangle set directly on a view, or an
 * oval returned as a square drawable. Radius and size are given in dp and converted to pixels with
 * AppUtil.dp2px.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtils {

    /**
     * 设置背景色,圆角
     * @param view
     * @param color
     * @param dp_r
     */
    public static void setShapeBackgroundColor(View view, int color, int dp_r) {
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(color);
        localGradientDrawable.setCornerRadius(AppUtil.dp2px(view.getContext(), dp_r));
        view.setBackgroundDrawable(localGradientDrawable);
    }

    /**
     * andColor is a color resource id, resolved through the view's resources;
     * setShapeBackgroundColor expects an actual color value.
     */
    public static void setShapeBackground(View button, int andColor, int dp_r){
        setShapeBackgroundColor(button, button.getContext().getResources().getColor(andColor), dp_r);
    }

    public static GradientDrawable getOvalShape(Context mContext, int color, int dp_r) {
        GradientDrawable	mGradientDrawable	= new GradientDrawable();
        mGradientDrawable.setShape((GradientDrawable.OVAL));
        int pixel = AppUtil.dp2px(mContext, dp_r);
        // Width and height are both dp_r in pixels, so dp_r sets the oval's diameter.
        mGradientDrawable.setSize( pixel, pixel );
        mGradientDrawable.setColor(mContext.getResources().getColor(color));
        return mGradientDrawable;
    }
}
