/*
 * Connects the title bar's back arrow (R.id.img_title_back) to
 * RegOrReserveConfirmActivity.back(View) through a debouncing click listener, and removes that
 * listener again in unbind(). The one-argument constructor searches the activity's window decor
 * view for the arrow.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RegOrReserveConfirmActivity_ViewBinding implements Unbinder {
  private RegOrReserveConfirmActivity target;

  private View view2131755589;

  public RegOrReserveConfirmActivity_ViewBinding(RegOrReserveConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegOrReserveConfirmActivity_ViewBinding(final RegOrReserveConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755589.setOnClickListener(null);
    view2131755589 = null;
  }
}
