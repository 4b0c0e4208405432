/*
 * Bare View subclass for the side index bar; it only forwards the two constructors and adds no
 * drawing, measuring or touch handling.
 */
package com.health.internethospital.view.indexbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表右侧的字母索引栏
 */
public class IndexBar extends View {

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
