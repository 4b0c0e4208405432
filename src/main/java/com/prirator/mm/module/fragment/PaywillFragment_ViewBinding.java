/*
 * Binds the four views PaywillFragment uses by looking them up by id in the given root view and
 * storing them in its fields; unbind sets those fields back to null.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class PaywillFragment_ViewBinding implements Unbinder {
  private PaywillFragment target;

  public PaywillFragment_ViewBinding(PaywillFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type.
    target.paywilllistview = Utils.findRequiredViewAsType(source, R.id.paylist_lv, "field 'paywilllistview'", ListView.class);
    target.promptRoot = Utils.findRequiredView(source, R.id.rl_reminder, "field 'promptRoot'");
    target.prompt = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'prompt'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'cancle'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaywillFragment target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paywilllistview = null;
    target.promptRoot = null;
    target.prompt = null;
    target.cancle = null;
  }
}
