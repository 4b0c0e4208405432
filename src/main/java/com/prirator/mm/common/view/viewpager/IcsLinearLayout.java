/*
 * A LinearLayout whose style comes from the given theme attribute, with no XML attributes.
 */
package com.prirator.mm.common.view.viewpager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 标签行（样式取自主题属性 defStyleAttr）。
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}
