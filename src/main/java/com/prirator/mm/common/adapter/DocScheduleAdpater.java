/*
 * Shows one list row per date key of an Expert: the date, a summary status label and, when the row
 * is expanded, a grid of time slots. getView takes the key for a position from getMapKey and looks
 * up that day's schedules with getDocScheduleMap. It then takes one of two branches: a single
 * undivided schedule only sets the label, while every other case also builds an ItemAdapter for
 * the grid. The selectedPosition flags decide which rows show their grid. A tap on a slot goes
 * from ItemAdapter's click listener to the callback set in getView, which forwards it to the
 * ILogicEvent together with the hospital and department strings kept by the constructor.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.NoScrollGridView;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.i.ILogicEvent;

import java.util.ArrayList;
import java.util.List;

public class DocScheduleAdpater extends BaseAdapter {
    /**
     * One flag per row: true shows the slot grid with a down arrow, false hides it. The array
     * starts empty and is sized only in the constructor, to the number of the expert's schedules.
     */
    private boolean[] selectedPosition = new boolean[0];
    private Context mContext;
    private Expert mExpert;
    private ILogicEvent mLogicEvent;
    private String mHosCode;
    private String mHosName;
    private String mDepName;

    /**
     * Returns the array itself, not a copy, so a caller's writes change what the next getView
     * draws.
     */
    public boolean[] getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A null expert or a null schedule list leaves selectedPosition at length zero. The three
     * hospital and department strings are passed unchanged to every navigation call made from a
     * slot tap.
     */
    public DocScheduleAdpater(Context context,
            Expert expert,
            String hosName,
            String hosCode,
            String depName,
            ILogicEvent logicEvent) {
        this.mContext = context;
        this.mExpert = expert;
        if(expert != null && expert.getSchedules() != null) {
            selectedPosition = new boolean[expert.getSchedules().size()];
        }
        this.mLogicEvent = logicEvent;
        mHosCode = hosCode;
        mHosName = hosName;
        mDepName = depName;
    }

    @Override
    public int getCount() {
        // One row per entry of the expert's date-to-schedules map; a null expert gives an empty
        // list.
        return mExpert == null ? 0 : mExpert.getDocScheduleMap().size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are reached by position through getMapKey, so no item object or stable id is
        // provided.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Rows are recycled: a row is inflated and bound through Butter Knife only when there is
        // no convertView, and its holder is carried in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_schedule_dialog,
                    null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The key is both the date text shown and the lookup key for every getDocScheduleMap call
        // in this row, including the later call inside the click callback.
        final String keyStr = this.mExpert.getMapKey().get(i);

        holder.dateTv.setText(keyStr);
        // setBounds is needed because setCompoundDrawables draws with the bounds the drawable
        // already has and does not size it itself.
        if (selectedPosition[i]) {
            holder.scheduleTimeGv.setVisibility(View.VISIBLE);
            Drawable d = AppUtil.getDrawable(mContext, R.drawable.arrow_down_has_schedule);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            holder.stopFlag.setCompoundDrawables(null, null, d, null);
        } else {
            holder.scheduleTimeGv.setVisibility(View.GONE);
            Drawable d = AppUtil.getDrawable(mContext, com.cynerio.newlib.R.drawable.arrow_right);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            holder.stopFlag.setCompoundDrawables(null, null, d, null);
        }

        // Set true once any schedule of the day has the status "可约"; it stays false when the
        // single-divided-schedule case skips the scan.
        boolean isNotStop = false;

        List<Schedule> schs = mExpert.getDocScheduleMap(keyStr);
        // This branch is taken when the day has zero schedules, several schedules, or exactly one
        // that supports divided time. Example: two schedules, or none, take it; one schedule with
        // isSupportDivideTime false goes to the else branch, which builds no grid adapter.
        if (schs.size() != 1 || schs.get(0).isSupportDivideTime()) {
            // 多个排班时间，只有一个大的“预约”标识
            if (mExpert.getDocScheduleMap(keyStr).size() == 1
                && mExpert.getDocScheduleMap(keyStr).get(0).getRegisterFlag().equals(
                    "1")) {
                holder.stopFlag
                        .setTextColor(mContext.getResources().getColor(
                                com.cynerio.newlib.R.color.theme_text_theme));
                holder.stopFlag.setText("挂号");
                // A single divided schedule flagged "1" skips the availability scan but still gets
                // the grid adapter setup below.
            } else {
            // Stops at the first schedule whose status is exactly "可约". An empty status does not
            // count here, although ItemAdapter treats it as bookable; with no match, for example
            // an empty list, the label reads "无号" in gray.
            for (Schedule s : mExpert.getDocScheduleMap(keyStr)) {
                if (s.getStopFlagStatus().equals("可约")) {
                    isNotStop = true;
                    break;
                }
            }

            if (isNotStop) {
                holder.stopFlag
                        .setTextColor(mContext.getResources().getColor(
                                com.cynerio.newlib.R.color.theme_text_theme));
                holder.stopFlag.setText("有号");
            } else {
                holder.stopFlag.setTextColor(Color.GRAY);
                holder.stopFlag.setText("无号");
            }
            }

            // A new adapter is built on every bind, so a recycled row's grid is rewired to this
            // row's date and listener.
            final ItemAdapter adapter =
                new ItemAdapter(mExpert.getDocScheduleMap(keyStr), viewGroup.getContext());
            holder.scheduleTimeGv.setAdapter(adapter);
            adapter.setOnExtraClickListener(new MySimpleAdapter.OnExtraClickListener() {
                @Override
                public void onExtraClick(View view, int position) {

                    // The grid position indexes the list returned for this key, so it relies on
                    // the order ItemAdapter received.
                    Schedule schedule =
                        mExpert.getDocScheduleMap(keyStr).get(position);
                    // With an expert id, the schedule is passed as its index in the expert's full
                    // schedule list, found by indexOf; otherwise the Schedule object itself is
                    // passed.
                    if (!AppUtil.isEmpty(mExpert.getExpertId()))//跳转至新页面，确认提交
                    {
                        if (schedule.getRegisterFlag().equals("1"))//1--挂号
                            mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert,
                                    mExpert.getSchedules().indexOf(schedule),
                                    ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName, "");
                        else//其他--预约
                            mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert,
                                    mExpert.getSchedules().indexOf(schedule),
                                    ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName, "");
                    } else
                    {
                        if (schedule.getRegisterFlag().equals("1"))//1--挂号
                            mLogicEvent.generalEntryToRegOrResActivity(mContext,schedule,
                                    ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName);
                        else//其他--预约
                            mLogicEvent.generalEntryToRegOrResActivity(mContext, schedule,
                                    ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName);
                    }
                }
            });
        } else {// 大的预约标识 和 排班时间的日期
            // Only the label shows the state of a single undivided schedule: the three stop
            // statuses give gray text, and any other status gives "挂号" or "预约" in the theme color,
            // depending on the register flag.
            String stopFlagStatus = schs.get(0).getStopFlagStatus();
            // A switch on a String throws NullPointerException when the status is null.
            switch (stopFlagStatus) {
                case "停诊":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("停诊");
                    break;
                case "停约":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("停约");
                    break;
                case "约满":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("约满");
                    break;
                default:
                    if (mExpert.getDocScheduleMap(keyStr).size() >= 0
                            && mExpert.getDocScheduleMap(keyStr).get(0)
                                      .getRegisterFlag().equals("1")) {
                        holder.stopFlag.setText("挂号");
                    } else {
                        holder.stopFlag.setText("预约");
                    }
                    holder.stopFlag.setTextColor(mContext.getResources()
                                                         .getColor(
                                                                 com.cynerio.newlib.R.color.theme_text_theme));
                    break;
            }
        }

        return convertView;
    }

    /**
     * Feeds the time-slot grid of one row: each cell shows the slot's time and a status badge.
     * Only bookable cells are clickable, and they report their position to the listener set
     * through setOnExtraClickListener.
     */
    class ItemAdapter extends BaseAdapter {
        private List<Schedule> list = new ArrayList<Schedule>();
        private MySimpleAdapter.OnExtraClickListener mOnExtraClickListener;
        private Drawable drawableleft;
        private Drawable drawableleft2;
        private Drawable drawableRight;
        private Drawable drawableRight2;

        /**
         * A null list becomes an empty one, so getCount returns 0. The four drawables are loaded
         * once per adapter and shared by all of its cells.
         */
        public ItemAdapter(List<Schedule> list, Context context) {
            this.list = list != null ? list : new ArrayList<Schedule>();
            drawableleft =
                    context.getResources().getDrawable(
                            com.cynerio.newlib.R.drawable.selector_schedule_btn_bg_new);
            drawableleft2 =
                    context.getResources().getDrawable(com.cynerio.newlib.R.drawable.doc_reserve_time);
            drawableRight =
                    context.getResources().getDrawable(
                            com.cynerio.newlib.R.drawable.gl_doc_reserve_status_available);
            drawableRight2 =
                    context.getResources().getDrawable(
                            com.cynerio.newlib.R.drawable.gl_doc_reserve_status_none);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup viewGroup) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder(viewGroup, R.layout.view_item_docdetail_time_gv);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Schedule schedule = list.get(position);
            String s = schedule.getStopFlagStatus();

            // This default background is always replaced by one of the two branches below.
            holder.stopFlagStatus.setBackgroundDrawable(drawableleft);
            // An empty status or "可约" counts as bookable: the text follows the register flag, the
            // available badge is used and a click listener is attached. Calling "1".equals keeps a
            // null flag from throwing.
            if (s.equals("") || s.equals("可约")) {
                if ("1".equals(schedule.getRegisterFlag())) {
                    holder.stopFlagStatus.setText("挂号");
                } else {
                    holder.stopFlagStatus.setText("预约");
                }
                holder.stopFlagStatus.setBackgroundDrawable(drawableRight);
                // Both the listener and the clickable state are set on every bind because cells
                // are recycled; without resetting them, a cell reused for a stopped slot would
                // keep its earlier listener.
                convertView.setClickable(true);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnExtraClickListener != null) {
                            mOnExtraClickListener.onExtraClick(v, position);
                        }
                    }
                });
            } else {
                holder.stopFlagStatus.setBackgroundDrawable(drawableleft2);
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                // Any status other than the three named ones falls to default and also shows "约满"
                // with the same badge.
                switch (s) {
                    case "停诊":
                        holder.stopFlagStatus.setText("停诊");
                        holder.stopFlagStatus.setBackgroundDrawable(drawableRight2);
                        break;
                    case "停约":
                        holder.stopFlagStatus.setText("停约");
                        holder.stopFlagStatus.setBackgroundDrawable(drawableRight2);
                        break;
                    case "约满":
                        holder.stopFlagStatus.setText("约满");
                        holder.stopFlagStatus.setBackgroundDrawable(drawableRight2);
                        break;
                    default:
                        holder.stopFlagStatus.setText("约满");
                        holder.stopFlagStatus.setBackgroundDrawable(drawableRight2);
                        break;
                }
            }
            // s is reused for the display time, which is set in both branches.
            s = schedule.getRealSeeTime();
            holder.realSeeTime
                    .setText(s);
            return convertView;
        }

        /**
         * Taps made while this listener is null are ignored by the cell click handler.
         */
        public void setOnExtraClickListener(
                MySimpleAdapter.OnExtraClickListener l) {
            this.mOnExtraClickListener = l;
        }

        /**
         * Inflates the cell layout with the grid as parent but without attaching it, so the layout
         * params come from that parent. It also keeps the text views that getView fills.
         */
        class Holder {
            private View root;
            private TextView stopFlagStatus;
            private TextView realSeeTime;
            private RelativeLayout rl;

            public Holder(ViewGroup viewGroup, int layoutId) {
                root =
                        LayoutInflater
                                .from(viewGroup.getContext())
                                .inflate(layoutId,
                                        viewGroup,
                                        false);
                rl =
                        (RelativeLayout) root
                                .findViewById(R.id.doc_detail_item_time_rl);
                stopFlagStatus =
                        (TextView) root
                                .findViewById(R.id.doc_detail_item_time_status);
                realSeeTime =
                        (TextView) root
                                .findViewById(R.id.doc_detail_item_time_tx);
            }
        }
    }

    /**
     * The generated binding class assigns these fields directly through ButterKnife.bind in
     * getView, so they cannot be private.
     */
    public static class ViewHolder {
        @BindView(R.id.clinic_date)
        TextView dateTv;//排班时间的日期

        @BindView(R.id.schedule_time_gv)
        NoScrollGridView scheduleTimeGv;

        @BindView(R.id.has_schedule)
        public TextView stopFlag;//排班时的大的标识
    }
}
