/*
 * ExpandableListView measured to its whole content height rather than scrolling within itself.
 */
package com.health.internethospital.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 排班的展开列表：高度展开显示全部内容，用于嵌在列表或滚动页面中
 */
public class ScheduleExpandableView extends ExpandableListView {

    public ScheduleExpandableView(Context context) {
        super(context);
    }

    public ScheduleExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a bound shifted right two bits, clear of the mode bits, makes the list
        // measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
