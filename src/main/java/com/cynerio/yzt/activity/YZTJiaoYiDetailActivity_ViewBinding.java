/*
 * Binds each view field of the transaction detail screen to a view looked up by id in a root view,
 * and clears those fields again on unbind. The one-argument constructor searches the activity's
 * window decor view, and the two-argument constructor accepts any root.
 * Utils.findRequiredViewAsType throws IllegalStateException when an id is absent from the tree or
 * its view is not of the stated class, so every id listed here must exist in the layout. The
 * quoted string names the field in that error message.
 */
package com.cynerio.yzt.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTJiaoYiDetailActivity_ViewBinding implements Unbinder {
    private YZTJiaoYiDetailActivity target;

    /**
     * Delegates to the two-argument constructor with the activity's decor view, so setContentView
     * must already have run or the lookups fail.
     */
    public YZTJiaoYiDetailActivity_ViewBinding(YZTJiaoYiDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YZTJiaoYiDetailActivity_ViewBinding(YZTJiaoYiDetailActivity target, View source) {
        this.target = target;

        // Each lookup writes straight into a field of the activity, so those fields cannot be
        // private. Each lookup is independent, so their order does not matter.
        target.tvBusinessNumber = Utils.findRequiredViewAsType(source, R.id.tv_business_number, "field 'tvBusinessNumber'", TextView.class);
        // This id comes from the com.cynerio.newlib R class, unlike the rest, so the layout must use
        // that library's id.
        target.tvPayType = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvSocialSecurityNumber = Utils.findRequiredViewAsType(source, R.id.tv_social_security_number, "field 'tvSocialSecurityNumber'", TextView.class);
        target.tvMedicareOverallPayment = Utils.findRequiredViewAsType(source, R.id.tv_medicare_overall_payment, "field 'tvMedicareOverallPayment'", TextView.class);
        target.tvAccountPayment = Utils.findRequiredViewAsType(source, R.id.tv_account_payment, "field 'tvAccountPayment'", TextView.class);
        target.tvPersonalPayment = Utils.findRequiredViewAsType(source, R.id.tv_personal_payment, "field 'tvPersonalPayment'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvYztCardId = Utils.findRequiredViewAsType(source, R.id.tv_yzt_card_id, "field 'tvYztCardId'", TextView.class);
        target.tvHisName = Utils.findRequiredViewAsType(source, R.id.tv_his_name, "field 'tvHisName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.imgIsOk = Utils.findRequiredViewAsType(source, R.id.img_is_ok, "field 'imgIsOk'", ImageView.class);
        target.llItemJiaofei = Utils.findRequiredViewAsType(source, R.id.ll_item_jiaofei, "field 'llItemJiaofei'", LinearLayout.class);
        target.llHasYb = Utils.findRequiredViewAsType(source, R.id.ll_has_yb, "field 'llHasYb'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.clMiddle = Utils.findRequiredViewAsType(source, R.id.cl_middle, "field 'clMiddle'", ConstraintLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvHos = Utils.findRequiredViewAsType(source, R.id.tv_hos, "field 'tvHos'", TextView.class);
        // The field tvDepartment is bound to id tv_department_name rather than to a matching name,
        // so renaming either side means changing this line.
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartment'", TextView.class);
        target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    }

    /**
     * The stored target is dropped first, so a second call throws IllegalStateException instead of
     * running again. Every field set in the constructor is then nulled, so the activity holds no
     * views after unbinding.
     */
    @Override
    public void unbind() {
        YZTJiaoYiDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any field added to the constructor must also be nulled here, or it keeps its view
        // referenced after unbind.
        target.tvBusinessNumber = null;
        target.tvPayType = null;
        target.tvSocialSecurityNumber = null;
        target.tvMedicareOverallPayment = null;
        target.tvAccountPayment = null;
        target.tvPersonalPayment = null;
        target.tvId = null;
        target.tvYztCardId = null;
        target.tvHisName = null;
        target.tvType = null;
        target.tvState = null;
        target.tvDate = null;
        target.tvBankName = null;
        target.tvServiceFee = null;
        target.imgIsOk = null;
        target.llItemJiaofei = null;
        target.llHasYb = null;
        target.tvMoney = null;
        target.clMiddle = null;
        target.llBottom = null;
        target.tvHos = null;
        target.tvDepartment = null;
        target.tvDoc = null;
    }
}
