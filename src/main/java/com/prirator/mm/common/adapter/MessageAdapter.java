/*
 * Shows user messages in a list, with an optional selection mode that adds a checkbox to each row.
 * Rows are bound through ButterKnife into ViewHolder, which also listens to its checkbox and
 * show-more button and forwards both to the OnMoreActionListener with the row's current position.
 * Selection state lives in a caller-supplied Boolean list indexed like the messages; the adapter
 * only reads it. mIsSkip blocks checkbox callbacks while getView sets the checked state itself, so
 * only user toggles reach onSelected.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mm.module.activity.JsWebViewActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter
{
    private List<UserMsgInfo> msgInfos;
    private Activity activity;
    private LayoutInflater inflater;
    // 是否为选择模式
    private boolean mIsSelectedMode = false;
    private OnMoreActionListener mOnMoreActionListener;
    /**
     * Read only in getView during selection mode; each message position must have a non-null entry
     * or unboxing and indexing throw.
     */
    private List<Boolean> mSelectedMessageList;
    /**
     * True only while getView sets the checkbox; onCheckedChanged ignores changes made in that
     * window.
     */
    private boolean mIsSkip = false;
    private SparseBooleanArray mExpandArray;

    // Views are bound through MessageAdapter$ViewHolder_ViewBinding
    class ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
    {

        TextView tvTitle;

        TextView tvDate;

        TextView tvContent;
        
        ImageView imgTitle;

        TextView showMoreBtn;

        CheckBox cbSelected;

        /**
         * Rewritten on every bind so a recycled holder reports the row it currently shows, not the
         * one it was created for.
         */
        int mPosition;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (mOnMoreActionListener != null && !mIsSkip)
            {
                mOnMoreActionListener.onSelected(buttonView, isChecked, mPosition);
            }
        }

        @Override
        public void onClick(View v)
        {
            if (mOnMoreActionListener != null)
            {
                mOnMoreActionListener.onExtraClick(v, mPosition);
            }
        }
    }

    public MessageAdapter(Activity activity, List<UserMsgInfo> msgInfos, List<Boolean> selectedMessageList)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.setMsgInfos(msgInfos);
        this.setSelectedMessageList(selectedMessageList);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so getView is not called until messages are set.
        return (getMsgInfos() == null) ? 0 : getMsgInfos().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getMsgInfos().get(position);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View layout, ViewGroup viewGroup)
    {
        final UserMsgInfo msgInfo = getMsgInfos().get(position);
        ViewHolder holder;
        if (layout == null)
        {
            layout = this.inflater.inflate(R.layout.view_item_message_lv_new, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, layout);
            layout.setTag(holder);
            // Listeners are attached once per inflated row; because they read mPosition at event
            // time, they stay correct after recycling.
            holder.cbSelected.setOnCheckedChangeListener(holder);
            holder.showMoreBtn.setOnClickListener(holder);

        }
        else
        {
            holder = (ViewHolder) layout.getTag();
        }

        // setChecked fires onCheckedChanged whenever the state changes. For example, a row
        // recycled from a checked position 3 to an unchecked position 10 would otherwise report
        // position 10 as deselected.
        mIsSkip = true;
        holder.mPosition = position;
        if (mIsSelectedMode)
        {
            holder.cbSelected.setChecked(mSelectedMessageList.get(position));
            holder.cbSelected.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.cbSelected.setVisibility(View.GONE);
        }
        mIsSkip = false;

        holder.tvTitle.setText(msgInfo.getMsgTitle());
        holder.tvDate.setText(getMsgShowTime(msgInfo.getCrtTime()));
        holder.imgTitle.setImageResource(msgInfo.getMsgDefaultTitlePicResId());

        // Messages of type 2 whose title contains a fixed substring get extra text appended, with
        // its link text coloured and made clickable to open JsWebViewActivity. The span bounds
        // come from indexOf of the link text.
        if (msgInfo.getMsgType() == 2 && msgInfo.getMsgTitle().contains("成功")) {
            String content = msgInfo.getMsgContent() + "\n秋冬时节，调身健体。点击https://dwz.cn/V8YgIqV8 报名南京名老中医大型讲座义诊，获取全方位冬令康养方案。";
            SpannableString msp = new SpannableString(content);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(activity, com.cynerio.newlib.R.color.colorAccent));
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JsWebViewActivity.start(activity, "https://dwz.cn/V8YgIqV8", "南京名老中医 大型讲座义诊");
                }
            };
            msp.setSpan(clickableSpan1, content.indexOf("https://dwz.cn/V8YgIqV8"), content.indexOf("https://dwz.cn/V8YgIqV8") + "https://dwz.cn/V8YgIqV8".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            msp.setSpan(colorSpan1, content.indexOf("https://dwz.cn/V8YgIqV8"), content.indexOf("https://dwz.cn/V8YgIqV8") + "https://dwz.cn/V8YgIqV8".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ClickableSpan only receives taps with LinkMovementMethod. That method makes the
            // TextView focusable, and a focusable child keeps the ListView from handling row
            // clicks, so focus is switched off again.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvContent.setFocusable(false);
            holder.tvContent.setText(msp);
        } else {
            holder.tvContent.setText(msgInfo.getMsgContent());
        }

        return layout;
    }
    
    /**
     * Parses the stored time as "yyyy-MM-dd HH:mm:ss" in the default time zone; unparseable text
     * is returned unchanged. The age in seconds picks the output: under 60 gives a fixed label
     * (negative ages from future times land here too); 90 gives a clock time; 30 hours gives the
     * second fixed label; 3 days gives a date only.
     */
    private String getMsgShowTime(String msgCrtTime)
    {
        String newCrtTime = msgCrtTime;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try
        {
            date = dateFormat.parse(msgCrtTime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        if (date != null)
        {
            long timeRange = (System.currentTimeMillis() - date.getTime())/1000;
            if (timeRange < 60)
            {
                newCrtTime = "刚刚";
            }
            else if (timeRange < 60*60*24)
            {
                dateFormat = new SimpleDateFormat("HH:mm:ss");
                newCrtTime = dateFormat.format(date);
            }
            else if (timeRange < 60*60*24*2)
            {
                newCrtTime = "昨天";
            }
            else
            {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                newCrtTime = dateFormat.format(date);
            }
        }
        return newCrtTime;
    }

    public List<UserMsgInfo> getMsgInfos()
    {
        return this.msgInfos;
    }

    public void setMsgInfos(List<UserMsgInfo> msgInfos)
    {
        this.msgInfos = msgInfos;
        if (msgInfos != null)
        {
            mExpandArray = new SparseBooleanArray(msgInfos.size());
        }
    }

    public void setSelectMode(boolean isSelectMode)
    {
        mIsSelectedMode = isSelectMode;
        // Invalidating makes the list rebuild every visible row, so checkboxes appear or hide at
        // once.
        notifyDataSetInvalidated();
    }

    public boolean isSelectMode()
    {
        return mIsSelectedMode;
    }

    public void setOnMoreActionListener(OnMoreActionListener ml)
    {
        mOnMoreActionListener = ml;
    }

    public List<Boolean> getSelectedMessageList()
    {
        return mSelectedMessageList;
    }

    /**
     * Kept by reference; the adapter never copies, resizes or writes it, so the caller must keep
     * it aligned with the message list.
     */
    public void setSelectedMessageList(List<Boolean> selectedMessageList)
    {
        this.mSelectedMessageList = selectedMessageList;
    }

    /**
     * onSelected reports checkbox toggles not made by getView; onExtraClick reports taps on a
     * row's show-more button.
     */
    public interface OnMoreActionListener
    {
        public void onSelected(CompoundButton buttonView, boolean isChecked, int position);

        public void onExtraClick(View view, int position);
    }
}
