package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 排班日期选择：从 init 的起始日到结束日一天一格横向排列，可选日期（setSelectedCellsCondition，null 为全部可选）可点选
 */
public class CalendarPickerView2 extends HorizontalScrollView {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public class FluentInitializer {
        public FluentInitializer withSelectedDate(Date date) {
            checkedID = indexOf(date);
            notifyDataSetChanged();
            return this;
        }
    }

    private final LinearLayout cells;
    private final List<Date> days = new ArrayList<Date>();
    private List<Date> selectable;
    private int checkedID = -1;
    private int selectedBg = Color.parseColor("#2a8cf0");
    private int selectedTxt = Color.WHITE;
    private int canSelected = Color.parseColor("#333333");
    private OnDateSelectedListener listener;

    public CalendarPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        addView(cells);
    }

    /**
     * 选中格背景、选中格文字、可选格文字的颜色资源
     */
    public void setColor(int selectedBgRes, int selectedTxtRes, int canSelectedRes) {
        selectedBg = getResources().getColor(selectedBgRes);
        selectedTxt = Color.WHITE;
        canSelected = getResources().getColor(canSelectedRes);
        notifyDataSetChanged();
    }

    public int getSelectedBg() {
        return selectedBg;
    }

    public int getSelectedTxt() {
        return selectedTxt;
    }

    public int getCanSelected() {
        return canSelected;
    }

    public void setSelectedCellsCondition(List<Date> selectable) {
        this.selectable = selectable;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedID(int checkedID) {
        this.checkedID = checkedID;
    }

    public FluentInitializer init(Date start, Date end) {
        days.clear();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        while (!c.getTime().after(end)) {
            days.add(c.getTime());
            c.add(Calendar.DATE, 1);
        }
        checkedID = -1;
        notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void notifyDataSetChanged() {
        cells.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd\nEEE", Locale.CHINA);
        for (int i = 0; i < days.size(); i++) {
            final int index = i;
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(20, 12, 20, 12);
            cell.setText(format.format(days.get(i)));
            boolean enabled = isSelectable(days.get(i));
            cell.setEnabled(enabled);
            cell.setTextColor(i == checkedID ? selectedTxt : enabled ? canSelected : Color.LTGRAY);
            cell.setBackgroundColor(i == checkedID ? selectedBg : Color.TRANSPARENT);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedID >= 0 && checkedID < days.size() && listener != null) {
                        listener.onDateUnselected(days.get(checkedID));
                    }
                    checkedID = index;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onDateSelected(days.get(index));
                    }
                }
            });
            cells.addView(cell);
        }
    }

    private boolean isSelectable(Date day) {
        return selectable == null || indexOf(selectable, day) >= 0;
    }

    private int indexOf(Date date) {
        return indexOf(days, date);
    }

    private static int indexOf(List<Date> list, Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < list.size(); i++) {
            if (f.format(list.get(i)).equals(f.format(date))) {
                return i;
            }
        }
        return -1;
    }
}
