/*
 * Connects the back arrow (R.id.img_title_back) in RegOrReserveResultActivity's view tree to its
 * back(View) method with a debounced click listener. unbind() detaches the listener and releases
 * the references. The one-argument form binds against the window's decor view.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RegOrReserveResultActivity_ViewBinding implements Unbinder {
  private RegOrReserveResultActivity target;

  private View view2131755589;

  public RegOrReserveResultActivity_ViewBinding(RegOrReserveResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegOrReserveResultActivity_ViewBinding(final RegOrReserveResultActivity target,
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
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755589.setOnClickListener(null);
    view2131755589 = null;
  }
}
