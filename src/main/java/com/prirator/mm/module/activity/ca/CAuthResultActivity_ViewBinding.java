/*
 * Wires the tv_submit view to onViewClicked on the activity and keeps the view so unbind can
 * remove the listener. DebouncingOnClickListener filters rapid repeat clicks, so a quick double
 * tap does not call onViewClicked twice.
 */
package com.prirator.mm.module.activity.ca;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class CAuthResultActivity_ViewBinding implements Unbinder {
  private CAuthResultActivity target;

  private View tvSubmit;

  public CAuthResultActivity_ViewBinding(CAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CAuthResultActivity_ViewBinding(final CAuthResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CAuthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its reference to the activity.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
