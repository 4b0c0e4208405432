/*
 * Extends the internet hospital CalendarPickerView and keeps the theme and text colors given to
 * setColor as resolved color values. Drawing code can then ask for the selected background, the
 * selected text color (fixed white) and the selectable text color. The colors stay blue and black
 * until setColor runs.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.health.internethospital.view.calendar.CalendarPickerView;

/**
 * 出诊日期选择（即互联网医院的 CalendarPickerView），另给出选中、可选的颜色，setCheckedID(-1) 清除选中。
 */
public class CalendarPickerView2 extends CalendarPickerView {

    /**
     * Color values, not resource ids. Each setColor call replaces them.
     */
    private int selectedBg = Color.BLUE;
    private int canSelected = Color.BLACK;

    public CalendarPickerView2(Context context) {
        super(context);
    }

    public CalendarPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setColor(int themeColorRes, int textColorRes, int disableColorRes) {
        super.setColor(themeColorRes, textColorRes, disableColorRes);
        // getColor turns the resource ids into color values, so the getters return colors ready to
        // paint.
        selectedBg = getResources().getColor(themeColorRes);
        canSelected = getResources().getColor(textColorRes);
    }

    /** 选中日期的背景色 */
    public int getSelectedBg() {
        return selectedBg;
    }

    /** 选中日期的文字颜色 */
    public int getSelectedTxt() {
        return Color.WHITE;
    }

    /** 可选日期的文字颜色 */
    public int getCanSelected() {
        return canSelected;
    }

    /** -1 清除选中的日期 */
    public void setCheckedID(int id) {
        // Only negative ids do anything; 0 and above are ignored here.
        if (id < 0) {
            new FluentInitializer().withSelectedDate(null);
        }
    }

    /**
     * The adapter must be a BaseAdapter, or the cast throws ClassCastException.
     */
    public void notifyDataSetChanged() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
}
