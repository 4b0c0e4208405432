/*
 * Shows a list of message groups, one row per UserMsgInfo. Each row has an icon and title picked
 * from the group type, a content line, a relative time and an unread badge. getView inflates a row
 * only when no recycled view is offered, binds a ViewHolder to it with ButterKnife and keeps the
 * holder in the view's tag, then fills it from the list entry at that position. setUserMsgInfoList
 * swaps the list reference without notifying the list view, so a refresh has to be requested
 * separately.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.UserMsgInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageIndexAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<UserMsgInfo> mUserMsgInfoList;

    public MessageIndexAdapter(Context context, List<UserMsgInfo> userMsgInfoList) {
        mContext = context;
        mUserMsgInfoList = userMsgInfoList;

    }

    public void setUserMsgInfoList(List<UserMsgInfo> userMsgInfoList) {
        mUserMsgInfoList = userMsgInfoList;
    }

    @Override
    public int getCount() {
        return mUserMsgInfoList != null ? mUserMsgInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent; the holder bound here is reused for every
            // later position this recycled view shows.
            convertView = View.inflate(mContext, R.layout.view_item_msg_index_lv, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserMsgInfo userMsgInfo = mUserMsgInfoList.get(position);
        String title = "";
        // Group types "1" to "6" each choose an icon and a title. Any other value leaves the title
        // empty and keeps whatever icon the recycled row last showed.
        switch (userMsgInfo.getMsgGroupType()) {
            case "1":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_health_tips);
                title = "鹿小悠提醒您";
                // For type "1" the message title overwrites the entry's content field, so the
                // content line shows the title; this changes the list item itself, not just the
                // row.
                userMsgInfo.setMsgContent(userMsgInfo.getMsgTitle());
                break;
            case "2":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_my_register_msg);
                title = "我的预约挂号消息";
                break;
            case "3":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_my_report_msg);
                title = "我的报告单消息";
                break;
            case "4":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_my_diagnose_msg);
                title = "我的就诊提醒";
                break;
            case "5":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_my_pay_msg);
                title = "我的缴费提醒";
                break;
            case "6":
                viewHolder.ivMsgIndexIcon.setImageResource(R.drawable.icon_stop_diagnosis_msg);
                title = "停诊通知";
                break;
        }
        viewHolder.tvMsgIndexTitle.setText(title);
        // Empty or null content shows a placeholder text instead of a blank line.
        viewHolder.tvMsgIndexContent.setText(TextUtils.isEmpty(userMsgInfo.getMsgContent()) ? "暂无数据" : userMsgInfo.getMsgContent());
        viewHolder.tvMsgIndexTime.setText(buildTimeText(userMsgInfo.getCrtTime()));
        // The unread count is compared as text, so only the exact string "0" hides the badge; "00"
        // would still show it.
        if (!userMsgInfo.getUnReadNum().equals("0")) {
            viewHolder.tvMsgIndexUnread.setVisibility(View.VISIBLE);
            viewHolder.tvMsgIndexUnread.setText(userMsgInfo.getUnReadNum());
        } else {
            viewHolder.tvMsgIndexUnread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short label by its age in seconds. Under 60
     * gives a "just now" text, under 86400 the clock time, under 172800 a "yesterday" text, and
     * anything older the date. For example, a timestamp 90000 seconds old lands in the "yesterday"
     * band. A string that fails to parse is returned unchanged, and a future timestamp has a
     * negative age, so it gets the "just now" text.
     */
    private String buildTimeText(String dateStr) {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            time = System.currentTimeMillis() - date.getTime();
        } else {
            return dateStr;
        }
        // Converts milliseconds to whole seconds. The thresholds below measure elapsed seconds,
        // not calendar days, so a message sent 23 hours ago still shows a clock time even if it
        // falls on the previous date.
        time /= 1000;
        if (time < 60) {
            return "刚刚";
        } else if (time < 24 * 60 * 60) {
            SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
            return formatTime.format(date);
        } else if (time < 24 * 60 * 60 * 2) {
            return "昨天";
        } else {
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
            return formatTime.format(date);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_msg_index_icon)
        ImageView ivMsgIndexIcon;
        @BindView(R.id.tv_msg_index_content)
        TextView tvMsgIndexContent;
        @BindView(R.id.tv_msg_index_time)
        TextView tvMsgIndexTime;
        @BindView(R.id.tv_msg_index_title)
        TextView tvMsgIndexTitle;
        @BindView(R.id.tv_msg_index_unread)
        TextView tvMsgIndexUnread;


    }

}
