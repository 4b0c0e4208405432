/*
 * Shows a Hos in the hospital list: its picture, its name, and one label for each supported
 * service. Each label's visibility is decided from its flag on every bind, so recycled rows never
 * keep a previous hospital's state.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.hosdata.Hos;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class HosHolder extends TzjViewHolder<Hos> {

    private ImageView imageView;
    private TextView title;
    private TextView reg;
    private TextView pay;
    private TextView queue;
    private TextView report;
    private TextView hospitailzed;

    private BitmapUtils bitmapUtils;

    public HosHolder(View itemView) {
        super(itemView);
        imageView = bind(R.id.hos_pic);
        title = bind(R.id.hos_select_item_title);
        reg = bind(R.id.hos_select_item_reg_tv);
        pay = bind(R.id.hos_select_item_pay);
        queue = bind(R.id.hos_select_item_queue);
        report = bind(R.id.hos_select_item_report);
        hospitailzed = bind(R.id.hos_select_item_hospitailzed);
        // When an image fails to load, default_hos_ico is shown instead.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_hos_ico);
    }

    @Override
    public void onBind(TzjAdapter adapter, Hos hos, int position) {
        super.onBind(adapter, hos, position);
        bitmapUtils.display(imageView, hos.getOrgImgUrl());
        title.setText(hos.getHospitalName());
        // Registration is shown only for the string "3". For example, "1" or null hides it.
        reg.setVisibility("3".equals(hos.getIsSupportReg()) ? View.VISIBLE : View.GONE);
        // The list-pay flag is a boolean, unlike the string flags around it.
        pay.setVisibility(hos.getIsSupportListPay() ? View.VISIBLE : View.GONE);
        queue.setVisibility("1".equals(hos.getIsSupportQueue()) ? View.VISIBLE : View.GONE);
        // Inverted test: the report label is hidden only for "0", so null or any other value shows
        // it.
        report.setVisibility("0".equals(hos.getIsSupportReport()) ? View.GONE : View.VISIBLE);
        hospitailzed.setVisibility("1".equals(hos.getIsSupportHospitalized()) ? View.VISIBLE : View.GONE);
    }
}
