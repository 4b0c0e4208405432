/*
 * Looks up the fragment's two buttons in the inflated root and assigns them to tvConfirm and
 * tvSetting. unbind nulls both and throws if called a second time. A lookup fails if either ID is
 * missing from the layout.
 */
package com.prirator.mm.module.activity.ca;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class CAuthFragment_ViewBinding implements Unbinder {
  private CAuthFragment target;

  public CAuthFragment_ViewBinding(CAuthFragment target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_sign_confirm, "field 'tvConfirm'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_sign_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    CAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvSetting = null;
  }
}
