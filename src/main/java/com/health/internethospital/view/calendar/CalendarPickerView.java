/*
 * Shows a date range as a seven-column grid. init rebuilds the days list with leading blanks,
 * DayAdapter draws each cell from that list and the current selection, and the click handler
 * updates selectedDate and notifies the listener. Every state setter calls notifyDataSetChanged so
 * the grid redraws, and all day matching goes through sameDay, which ignores time of day.
 */
package com.health.internethospital.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择：按周排列 init 给出的日期范围，可选日期由 setSelectedCellsCondition 限定（null 为全部可选），
 * 点选一天回调 OnDateSelectedListener
 */
public class CalendarPickerView extends GridView {

    /**
     * One entry per grid cell, with null for the blank cells before the first date.
     */
    private final List<Date> days = new ArrayList<>();
    /**
     * null makes every date selectable; an empty list makes none selectable.
     */
    private List<Date> selectable;
    private Date selectedDate;
    private int themeColor = Color.BLUE;
    private int textColor = Color.BLACK;
    private int disableColor = Color.GRAY;
    private OnDateSelectedListener listener;
    private final DayAdapter adapter = new DayAdapter();

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            Date day = days.get(position);
            // Clicks on blank cells and on days outside the allowed set are ignored.
            if (day == null || !isSelectable(day)) {
                return;
            }
            Date old = selectedDate;
            selectedDate = day;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // Clicking a new day reports the old one as unselected first. Clicking the
                // selected day again only fires onDateSelected again.
                if (old != null && !sameDay(old, day)) {
                    listener.onDateUnselected(old);
                }
                listener.onDateSelected(day);
            }
        });
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        days.clear();
        // init clears the selection; use withSelectedDate on the returned object to set one.
        selectedDate = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(minDate);
        // Calendar.SUNDAY is 1, so a Wednesday minDate (DAY_OF_WEEK 4) adds three blanks and lands
        // in the fourth column of a Sunday-first week.
        for (int i = Calendar.SUNDAY; i < cal.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        // Each step keeps minDate's time of day, so the last day is included only if that time is
        // not after maxDate. A maxDate before minDate leaves only the blanks.
        while (!cal.getTime().after(maxDate)) {
            days.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setSelectedCellsCondition(List<Date> dates) {
        selectable = dates;
        adapter.notifyDataSetChanged();
    }

    public void setColor(int themeColorRes, int textColorRes, int disableColorRes) {
        // The arguments are color resource ids, resolved here to colour values.
        themeColor = getResources().getColor(themeColorRes);
        textColor = getResources().getColor(textColorRes);
        disableColor = getResources().getColor(disableColorRes);
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * A linear scan with sameDay per entry, run for each click and each drawn cell.
     */
    private boolean isSelectable(Date day) {
        if (selectable == null) {
            return true;
        }
        for (Date date : selectable) {
            if (date != null && sameDay(date, day)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Year plus day of year identifies a calendar day in the default time zone, ignoring the
        // time.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public class FluentInitializer {
        /**
         * Sets the selection without checking the range or the allowed set, and without notifying
         * the listener.
         */
        public FluentInitializer withSelectedDate(Date date) {
            selectedDate = date;
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView, which is why blank cells explicitly reset text and
            // background.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            Date day = days.get(position);
            if (day == null) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                return cell;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(day);
            cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            boolean selected = selectedDate != null && sameDay(selectedDate, day);
            cell.setBackgroundColor(selected ? themeColor : Color.TRANSPARENT);
            // The selected day shows white on the theme colour; every other day uses the normal or
            // the disabled text colour, depending on isSelectable.
            cell.setTextColor(selected ? Color.WHITE : isSelectable(day) ? textColor : disableColor);
            return cell;
        }
    }
}
