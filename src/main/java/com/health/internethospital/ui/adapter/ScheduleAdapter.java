/*
 * Binds one doctor schedule entry per row: the half-day label, remaining and total counts, the
 * expert or ordinary label, the time range and the reserve button. Clicks on tv_reserve are
 * registered as child clicks, so the host receives them through BaseQuickAdapter's item-child
 * click callback.
 */
package com.health.internethospital.ui.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.DocSchedule;

public class ScheduleAdapter extends BaseQuickAdapter<DocSchedule.Item, BaseViewHolder> {

    public ScheduleAdapter() {
        super(R.layout.view_item_doc_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocSchedule.Item item) {
        //0上午  1下午
        String timeType = item.getTimeType();
        // timeType must be non-null here; any value other than "0" shows 下午.
        helper.setText(R.id.tv_time_type, timeType.equals("0") ? "上午" : "下午");
        String left_cnt = item.getLeftCnt();
        String schedule_cnt = item.getScheduleCnt();
        // For left 3 and total 10 the text reads "可预约   3/10", with only the 3 drawn in blue.
        helper.setText(R.id.tv_count, Html.fromHtml("可预约   <font color= '#00aeff'>" +
                left_cnt + "</font>" + "/" + schedule_cnt));
        //SPECIAL 专家号 ORDINARY 普通号
        String sourceLevel = item.getSourceLevel();
        // An empty or unrecognised source level clears tv_schedule_type.
        helper.setText(R.id.tv_schedule_type, "");
        if (!TextUtils.isEmpty(sourceLevel)) {
            if (sourceLevel.equals("SPECIAL")) {
                helper.setText(R.id.tv_schedule_type, "专家号");
            } else if (sourceLevel.equals("ORDINARY")) {
                helper.setText(R.id.tv_schedule_type, "普通号");
            }
        }
        String showStartTime = item.getShowStartTime();
        String showEndTime = item.getShowEndTime();
        helper.setText(R.id.tv_time, showStartTime + "-" + showEndTime);
        // 1 约满，其余可预约
        String schState = item.getSchState();
        // Only "1" means fully booked; any other value, null included, shows the blue 去预约 button.
        // Text and background are both set in each branch because rows are recycled.
        if ("1".equals(schState)) {
            helper.setBackgroundRes(R.id.tv_reserve, R.drawable.shape_btn_gray_bg);
            helper.setText(R.id.tv_reserve, "约满");
        } else {
            helper.setText(R.id.tv_reserve, "去预约");
            helper.setBackgroundRes(R.id.tv_reserve, R.drawable.shape_btn_blue_bg);
        }
        // Registered on every bind, so the child click works on recycled rows too.
        helper.addOnClickListener(R.id.tv_reserve);

    }
}
