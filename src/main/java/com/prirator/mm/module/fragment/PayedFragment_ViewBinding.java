/*
 * Connects PayedFragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor fails if a required view is missing or has the wrong type, and
 * unbind may run only once.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class PayedFragment_ViewBinding implements Unbinder {
  private PayedFragment target;

  public PayedFragment_ViewBinding(PayedFragment target, View source) {
    this.target = target;

    target.choiceTv = Utils.findRequiredViewAsType(source, R.id.choice_hos_tv, "field 'choiceTv'", TextView.class);
    target.payedlistview = Utils.findRequiredViewAsType(source, R.id.paylist_lv, "field 'payedlistview'", ListView.class);
    target.promptRoot = Utils.findRequiredView(source, R.id.rl_reminder, "field 'promptRoot'");
    target.prompt = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'prompt'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'cancle'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayedFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.choiceTv = null;
    target.payedlistview = null;
    target.promptRoot = null;
    target.prompt = null;
    target.cancle = null;
  }
}
