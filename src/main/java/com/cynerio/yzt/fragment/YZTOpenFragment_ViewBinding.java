/*
 * Assigns YZTOpenFragment's six text view fields from the inflated layout and clears them again in
 * unbind. It sets no listeners, because the fragment attaches its own in initView.
 */
package com.cynerio.yzt.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTOpenFragment_ViewBinding implements Unbinder {
  private YZTOpenFragment target;

  public YZTOpenFragment_ViewBinding(YZTOpenFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id, or a view that is not a TextView, makes
    // the constructor throw.
    target.tvCarManager = Utils.findRequiredViewAsType(source, R.id.tv_car_manager, "field 'tvCarManager'", TextView.class);
    target.tvPayTest = Utils.findRequiredViewAsType(source, R.id.tv_pay_test, "field 'tvPayTest'", TextView.class);
    target.tvYuEManger = Utils.findRequiredViewAsType(source, R.id.tv_yu_e_manger, "field 'tvYuEManger'", TextView.class);
    target.tvJiaoyiHis = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi_his, "field 'tvJiaoyiHis'", TextView.class);
    target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    target.tvZfSettings = Utils.findRequiredViewAsType(source, R.id.tv_zf_settings, "field 'tvZfSettings'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTOpenFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarManager = null;
    target.tvPayTest = null;
    target.tvYuEManger = null;
    target.tvJiaoyiHis = null;
    target.tvChangePassword = null;
    target.tvZfSettings = null;
  }
}
