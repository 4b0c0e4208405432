/*
 * Stores one swipe-menu item's look and builds its view on the first getView. That view is the one
 * given to setView, or else an ImageView for a non-zero icon or a centered title TextView, backed
 * by the drawable or the color. The built view is cached, so setters called afterwards no longer
 * change it.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 侧滑菜单项：宽度、背景、文字或图标，也可以直接给一个控件（setView）。
 */
public class SwipeMenuItem {

    private final Context mContext;
    /**
     * Measured in pixels and used as the item's layout width; the default 0 gives no width.
     */
    private int width;
    private int backcolor = Color.TRANSPARENT;
    private int backgroundDrawableId;
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize = 15;
    private int icon;
    private View view;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /** 背景色，可以是颜色值或颜色资源 id */
    public void setBackcolor(int backcolor) {
        this.backcolor = backcolor;
        // App resource ids have 0x7f as their top byte. So e.g. 0x7f060001 is looked up as a
        // color, while opaque red 0xFFFF0000 is kept as is.
        if ((backcolor >>> 24) == 0x7f) {
            try {
                this.backcolor = mContext.getResources().getColor(backcolor);
            } catch (Resources.NotFoundException e) {
                // 不是颜色资源 id，按颜色值使用
            }
        }
    }

    public void setBackgroundDrawableId(int backgroundDrawableId) {
        this.backgroundDrawableId = backgroundDrawableId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** 文字大小（sp） */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** 菜单项的控件：给定的控件，或图标、文字 */
    public View getView() {
        // A view from setView is returned unchanged, background included.
        if (view == null) {
            if (icon != 0) {
                ImageView iv = new ImageView(mContext);
                iv.setImageResource(icon);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                view = iv;
            } else {
                TextView tv = new TextView(mContext);
                tv.setText(title);
                tv.setTextColor(titleColor);
                tv.setTextSize(titleSize);
                tv.setGravity(Gravity.CENTER);
                view = tv;
            }
            // A drawable id wins over the color.
            if (backgroundDrawableId != 0) {
                view.setBackgroundResource(backgroundDrawableId);
            } else {
                view.setBackgroundColor(backcolor);
            }
        }
        return view;
    }
}
