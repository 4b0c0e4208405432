/*
 * Grid adapter for schedule time slots. Each cell shows the slot's start and end time and a label
 * that says whether the slot can be booked, on a blue or gray background. It reuses cells through
 * the usual holder-in-tag pattern.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.entity.Schedule;

import java.util.List;

class SchGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<Schedule.SchItem> mList;

    public SchGridViewAdapter(Context context, List<Schedule.SchItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is passed in; otherwise the cached holder
        // from its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.view_item_schedule_time, null);
            holder.tvDate = convertView.findViewById(R.id.schedule_time_tx);
            holder.tvState = convertView.findViewById(R.id.schedule_time_status_tx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Schedule.SchItem item = mList.get(position);
        // Start "08:00" and end "08:30" show as "08:00-08:30".
        holder.tvDate.setText(item.getStartTime() + "-" + item.getEndTime());
        String schPartState = item.getSchPartState();
        // Only "0" counts as bookable (可约); any other value, null included, shows 不可约. Calling
        // equals on the literal keeps null from throwing.
        holder.tvState.setText("0".equals(schPartState) ? "可约" : "不可约");
        // The background follows the same "0" test as the text, so label and colour always agree.
        holder.tvState.setBackgroundResource("0".equals(schPartState) ? R.drawable.bg_right_blue :
                R.drawable.bg_right_gray);
        return convertView;
    }

    class ViewHolder {
        private TextView tvDate;
        private TextView tvState;
    }

}
