/*
 * Binds the seven views of one transaction history row to the fields of JiaoYiHisViewHolder and
 * clears them on unbind. The holder's constructor runs it against the row's item view, so lookups
 * stay within that row. A missing id or a view of another class makes findRequiredViewAsType throw
 * IllegalStateException.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTJiaoYiHisActivity$JiaoYiHisViewHolder_ViewBinding implements Unbinder {
    private YZTJiaoYiHisActivity.JiaoYiHisViewHolder target;

    /**
     * Only a constructor taking an explicit root is provided, because a list row has no window to
     * search.
     */
    public YZTJiaoYiHisActivity$JiaoYiHisViewHolder_ViewBinding(YZTJiaoYiHisActivity.JiaoYiHisViewHolder target, View source) {
        this.target = target;

        target.tvHisName = Utils.findRequiredViewAsType(source, R.id.tv_his_name, "field 'tvHisName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        // The icon id comes from the com.cynerio.newlib R class.
        target.image = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.img, "field 'image'", ImageView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second unbind call throws.
        YZTJiaoYiHisActivity.JiaoYiHisViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHisName = null;
        target.tvType = null;
        target.tvDate = null;
        target.tvMoney = null;
        target.tvState = null;
        target.image = null;
        target.arrow = null;
    }
}
