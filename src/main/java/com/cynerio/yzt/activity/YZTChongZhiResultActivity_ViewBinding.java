/*
 * Connects a recharge result screen's image, result text and back button to the activity's fields,
 * and forwards back-button clicks to its onViewClicked; unbind reverses every assignment.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

/**
 * Binds the recharge result views and the tv_back click. img is looked up in the newlib resource
 * table, while tv_result and tv_back come from com.prirator.medical.R.
 */
public class YZTChongZhiResultActivity_ViewBinding implements Unbinder {
  private YZTChongZhiResultActivity target;

  private View tvBackView;

  public YZTChongZhiResultActivity_ViewBinding(YZTChongZhiResultActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public YZTChongZhiResultActivity_ViewBinding(final YZTChongZhiResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, com.prirator.medical.R.id.tv_back, "field 'tvBack'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after the target's field has
    // been nulled.
    tvBackView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YZTChongZhiResultActivity target = this.target;
    // Bindings can be cleared only once; the first call nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvResult = null;
    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
