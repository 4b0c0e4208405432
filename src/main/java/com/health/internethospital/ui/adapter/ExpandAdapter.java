/*
 * An expandable list adapter for one doctor's schedules: each Schedule is a group showing its time
 * type, a bookable status and an arrow. Each group has exactly one child, a grid of that
 * schedule's parts. The owning row index is fixed at construction and passed back, together with
 * the group and grid indices, when a grid cell is tapped. Group and child views are recycled
 * through tag-held holders.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.view.widget.NoScrollGridView;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<Schedule> mList;
    /**
     * Index of the owning doctor row. It is echoed unchanged in every onScheduleSelect callback.
     */
    private int mPosition;
    private ScheduleListener listener;

    public ExpandAdapter(Context mContext, int position, List<Schedule> mList, ScheduleListener listener) {
        this.mContext = mContext;
        this.mPosition = position;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // The list must be non-null, because size is called on it directly. An empty list gives no
        // groups.
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the whole grid of schedule parts.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same Schedule object as its group, since the grid draws from that
        // schedule's part list.
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain indices, so they are not stable when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Inflates and caches the sub-views only for a new view. A recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = View.inflate(mContext, R.layout.view_item_schedule_date, null);
            holder.tvDate = (TextView) convertView.findViewById(R.id.schedule_date_tx);
            holder.tvState = (TextView) convertView.findViewById(R.id.schedule_date_status_tx);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.schedule_date_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        int colorBlue = mContext.getResources().getColor(R.color.lightBlue);
        int colorGrey = mContext.getResources().getColor(R.color.darkGrey);
        Schedule schedule = mList.get(groupPosition);
        String timeType = schedule.getTimeType();
        String schState = schedule.getSchState();
        holder.tvDate.setText(timeType);
        // The schedule state "0" shows the bookable label in blue. Any other value, including
        // null, shows the not-bookable label in grey.
        holder.tvState.setText("0".equals(schState) ? "可约" : "不可约");
        holder.tvState.setTextColor("0".equals(schState) ? colorBlue : colorGrey);
        // The arrow points down while the group is open and right while it is closed.
        if (isExpanded) {
            holder.ivArrow.setImageResource(R.mipmap.ic_arrow_down);
        } else {
            holder.ivArrow.setImageResource(R.mipmap.ic_arrow_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.view_item_schedule_child, null);
            childHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // A new grid adapter is set on every call, so the grid always reflects the current group's
        // parts even when the view is recycled.
        SchGridViewAdapter gridViewAdapter = new SchGridViewAdapter(mContext, mList.get(groupPosition).getSchPartList());
        childHolder.gridView.setAdapter(gridViewAdapter);
        // Reports the owning row, the group index and the tapped grid cell index. The listener
        // must be non-null when a cell is tapped.
        childHolder.gridView.setOnItemClickListener((parent1, view, position, id) -> listener.onScheduleSelect(mPosition, groupPosition, position));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentViewHolder {
        TextView tvDate;
        TextView tvState;
        ImageView ivArrow;
    }

    class ChildViewHolder {
        NoScrollGridView gridView;
    }

    /**
     * Receives schedule picks: one method takes the row, group and cell indices, and the other
     * takes a chosen Schedule.SchItem.
     */
    public interface ScheduleListener {
        /**
         * 选择排班
         *
         * @param parentPosition
         * @param groupPosition
         * @param item
         */
        public void onScheduleSelect(int parentPosition, int groupPosition, int item);

        /**
         * 选择号源
         *
         * @param schItem
         */
        public void onScheduleSelect(Schedule.SchItem schItem);
    }

}
