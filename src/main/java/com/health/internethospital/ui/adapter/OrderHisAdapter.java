/*
 * Shows an appointment history list in which each OrderHis becomes a row whose status text, visit
 * number and action buttons depend on its register state. All eight item types map to one layout.
 * The per-state logic in convert only changes which texts and buttons appear. Clicks on the
 * action, content and function views go to the base adapter's child-click listener, so the host
 * decides what each action does.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderHisMultipleItem;

import java.util.List;

public class OrderHisAdapter extends BaseMultiItemQuickAdapter<OrderHisMultipleItem, BaseViewHolder> {

    private Context context;

    public OrderHisAdapter(List<OrderHisMultipleItem> data, Context context) {
        super(data);
        this.context = context;
        // Item types 1 to 8 are registered because BaseMultiItemQuickAdapter needs a layout for
        // every type it sees. Here every type uses the same row layout.
        addItemType(1, R.layout.view_item_order_his);
        addItemType(2, R.layout.view_item_order_his);
        addItemType(3, R.layout.view_item_order_his);
        addItemType(4, R.layout.view_item_order_his);
        addItemType(5, R.layout.view_item_order_his);
        addItemType(6, R.layout.view_item_order_his);
        addItemType(7, R.layout.view_item_order_his);
        addItemType(8, R.layout.view_item_order_his);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderHisMultipleItem item) {
        OrderHis orderHis = item.getData();
        String settledCode = orderHis.getSettledCode();
        String comment = orderHis.getIsComment();
        String cancelTypeName = orderHis.getCancelTypeName();
        String singnStartTime = orderHis.getSingnStartTime();

        Glide.with(context).load(orderHis.getDocImg()).apply(getOptions()).into((ImageView) helper.getView(R.id.img_doctor_image));
        helper.setText(R.id.tv_doctor_name, orderHis.getDocName());
        helper.setText(R.id.tv_dep_name, orderHis.getDepName());
        helper.setText(R.id.tv_content, orderHis.getBqms());
        helper.setText(R.id.tv_date, orderHis.getSchDate() + " " + orderHis.getStartTime() + "-" + orderHis.getEndTime());
        // Each case sets only the views it names. Views not touched in a case keep whatever state
        // the reused holder last had. A state with no case gets only the common fields set above.
        switch (orderHis.getRegisterState()) {
            case "1":
                helper.setText(R.id.tv_state, "已预约");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setText(R.id.tv_action, "支 付");
                break;
            case "2":
                helper.setText(R.id.tv_state, "待就诊");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setText(R.id.tv_action, "签 到");
                // Only the "2" case makes the function button and the check-in tip visible.
                helper.setVisible(R.id.tv_function, true);
                helper.setVisible(R.id.tv_reserve_tip, true);
                // The tip embeds the check-in lead time in minutes. When that time is empty, the
                // tip is cleared instead.
                if (!TextUtils.isEmpty(singnStartTime))
                    helper.setText(R.id.tv_reserve_tip, "为了方便您的就诊，请在就诊时段前"+singnStartTime+"分钟开始报到");
                else
                    helper.setText(R.id.tv_reserve_tip, "");
                break;
            case "3":
                helper.setText(R.id.tv_state, "就诊中");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setText(R.id.tv_action, "就 诊");
                // A settled code of "1" hides the action. A code of "0" shows it. Any other code
                // leaves its visibility as it was.
                if ("1".equals(settledCode)) {
                    helper.setGone(R.id.tv_action, false);
                } else if ("0".equals(settledCode)) {
                    helper.setText(R.id.tv_action, "就 诊");
                    helper.setVisible(R.id.tv_action, true);
                }
                break;
            case "4":
                helper.setText(R.id.tv_state, "已完结");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                // setGone with true keeps the visit number visible.
                helper.setGone(R.id.tv_number, true);
                // A comment flag of "Y" or an empty value hides the action. "N" shows the rate
                // button. Any other value leaves it unchanged.
                if (!TextUtils.isEmpty(comment)) {
                    if ("Y".equals(comment)) {
                        helper.setGone(R.id.tv_action, false);
                    } else if ("N".equals(comment)) {
                        helper.setText(R.id.tv_action, "评 价");
                        helper.setVisible(R.id.tv_action, true);
                    }
                } else {
                    helper.setGone(R.id.tv_action, false);
                }
                break;
            case "5":
                helper.setText(R.id.tv_state, "已退约");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setText(R.id.tv_action, "挂 号");
                // setGone with true shows the register-again action.
                helper.setGone(R.id.tv_action, true);
                break;
            case "6":
                // The status label is the order's cancel type name rather than fixed text.
                helper.setText(R.id.tv_state, cancelTypeName);
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setText(R.id.tv_action, "挂 号");
                helper.setGone(R.id.tv_action, true);
                break;
            case "7":
                helper.setText(R.id.tv_state, "已过号");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                // Missed appointments hide both the function and the action buttons. The action
                // text is still set, but it is not visible.
                helper.setGone(R.id.tv_function, false);
                helper.setGone(R.id.tv_action, false);
                helper.setText(R.id.tv_action, "挂 号");
                break;
            case "8":
                helper.setText(R.id.tv_state, "已签到");
                helper.setText(R.id.tv_number, "就诊号: " + orderHis.getRegisterNo());
                helper.setGone(R.id.tv_action, false);
                helper.setGone(R.id.tv_function, false);
                break;
        }
        // These click listeners are registered for every row, regardless of which buttons the
        // current state shows.
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.tv_content);
        helper.addOnClickListener(R.id.tv_function);
    }

    private RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_doc_circle)
                .placeholder(R.mipmap.image_preload).centerCrop();
        return options;
    }


}
