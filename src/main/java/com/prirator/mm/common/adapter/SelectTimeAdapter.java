/*
 * Adapter that shows the time text of each RemindTime in one row of item_report_time.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.RemindTime;

import java.util.List;

/**
 * 服药提醒时间列表。
 */
public class SelectTimeAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so edits to the caller's list show once the view is
     * refreshed.
     */
    private final List<RemindTime> times;

    public SelectTimeAdapter(List<RemindTime> times) {
        this.times = times;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view asks for no rows.
        return times == null ? 0 : times.size();
    }

    @Override
    public RemindTime getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_time, parent, false);
        ((TextView) v.findViewById(R.id.tv_report_time)).setText(getItem(position).getRemindTime());
        return v;
    }
}
