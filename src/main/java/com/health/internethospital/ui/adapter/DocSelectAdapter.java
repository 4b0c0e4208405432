/*
 * Shows doctors with consult prices and an expandable list of their schedules. Each row builds its
 * own ExpandAdapter over the Expert's schedule list, and schedule picks go to the ScheduleListener
 * passed in. When a group expands, the other groups in that row collapse and the host is told the
 * row's layout position. The host can then call closeExpandChlid, so that on the next bind only
 * the row at currentPosition keeps its groups open.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.view.widget.ScheduleExpandableView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DocSelectAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {


    private Context context;
    /**
     * Layout position of the row allowed to stay expanded. The value -1 matches no row, so before
     * closeExpandChlid is called every bound row collapses its groups.
     */
    private int currentPosition = -1;
    private DocExpandViewClickListener expandViewClickListener;
    private ExpandAdapter.ScheduleListener listener;

    public DocSelectAdapter(Context context, ExpandAdapter.ScheduleListener listener
            , DocExpandViewClickListener expandViewClickListener) {
        super(R.layout.view_item_doc_select);
        this.context = context;
        this.listener = listener;
        this.expandViewClickListener = expandViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        helper.setText(R.id.tv_doctor_name, item.getDocName());
        helper.setText(R.id.tv_doc_header, item.getDocLevel());
        helper.setText(R.id.tv_doctor_adapt_content, item.getDocDesc());
        Glide.with(context).load(item.getDocImg()).apply(getOptions()).into(((ImageView) helper.getView(R.id.iv_doctor_image)));

        String schPrice = item.getSchPrice();
        String chatPrice = item.getChatPrice();
        String videoPrice = item.getVideoPrice();
        List<Schedule> schList = item.getSchList();
        // Each consult line appears only when its own price is non-empty. The figure shown is the
        // schedule price plus that consult price, formatted by totalFees.
        if (!TextUtils.isEmpty(chatPrice)) {
            helper.setVisible(R.id.tv_chat, true);
            helper.setText(R.id.tv_chat, Html.fromHtml("图文问诊  <font color= '#FF0000'>" + totalFees(schPrice, chatPrice) + "元</font>"));
        } else {
            helper.setGone(R.id.tv_chat, false);
        }
        if (!TextUtils.isEmpty(videoPrice)) {
            helper.setVisible(R.id.tv_video, true);
            helper.setText(R.id.tv_video, Html.fromHtml("视频问诊  <font color= '#FF0000'>" + totalFees(schPrice, videoPrice) + "元</font>"));
        } else {
            helper.setGone(R.id.tv_video, false);
        }
        // Taps on the doctor details area are reported through the base adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.rl_doctor_detalis);

        int layoutPosition = helper.getLayoutPosition();
        ScheduleExpandableView expandView = (ScheduleExpandableView) helper.getView(R.id.expand_view);
        // One less than the layout position, floored at 0. Position 3 gives 2, and 0 or -1 (not
        // yet laid out) give 0. This is the value ExpandAdapter reports as parentPosition.
        int position = layoutPosition <= 0 ? 0 : layoutPosition - 1;

        // A fresh ExpandAdapter and group-expand listener replace the previous ones each time a
        // recycled view is bound.
        ExpandAdapter expandAdapter = new ExpandAdapter(context, position, schList, listener);
        expandView.setAdapter(expandAdapter);
        expandView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding one group collapses every other group in the same row, so at most one
                // date is open per row.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandView.collapseGroup(i);
                    }
                }
                // The callback gets the raw layoutPosition, not the adjusted position given to
                // ExpandAdapter.
                expandViewClickListener.docExpandViewClick(layoutPosition);
            }
        });


        // Rows other than currentPosition start collapsed after binding. The row matching
        // currentPosition keeps whatever expand state its views already had.
        if (currentPosition != layoutPosition) {
            for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                expandView.collapseGroup(i);
            }
        }

    }

    /**
     * Only stores the position. It takes effect when rows are bound again.
     */
    public void closeExpandChlid(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    /**
     * Implemented by the host to learn which row's schedule group was just expanded.
     */
    public interface DocExpandViewClickListener {
        public void docExpandViewClick(int position);
    }


    private RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_doc_rectangle)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
        return options;
    }

    /**
     * 计算总价钱
     *
     * @param schPrice
     * @param price
     * @return
     */
    private String totalFees(String schPrice, String price) {
        // Returns "-1" when either price is empty or cannot be parsed as a BigDecimal. Otherwise
        // it returns the sum with two decimals, so "10" and "5.5" give "15.50".
        String fees = "-1";
        if (TextUtils.isEmpty(schPrice) || TextUtils.isEmpty(price)) {
            return fees;
        }
        try {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            fees = df.format(new BigDecimal(schPrice).add(new BigDecimal(price)).doubleValue());
        } catch (Exception e) {
            fees = "-1";
        }
        return fees;
    }
}
