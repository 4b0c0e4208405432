/*
 * Connects WelfareGoldReceiveActivity's four bank buttons to their layout views and forwards every
 * tap on them to onViewClicked. The constructor fills the activity's fields and keeps each view so
 * that unbind can remove its listener. unbind clears the fields and the listeners, and it throws
 * if called a second time.
 */
package com.prirator.mm.module.activity.welfaregold;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class WelfareGoldReceiveActivity_ViewBinding implements Unbinder {
  private WelfareGoldReceiveActivity target;

  private View tvZgyhView;
  private View tvZxyh1View;
  private View tvBhyhView;
  private View tvZxyh2View;

  /**
   * Uses the window's decor view, so the content view must be set before binding.
   */
  public WelfareGoldReceiveActivity_ViewBinding(WelfareGoldReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareGoldReceiveActivity_ViewBinding(final WelfareGoldReceiveActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so the layout must contain all
    // four buttons.
    view = Utils.findRequiredView(source, R.id.tv_zgyh, "field 'tvZgyh' and method 'onViewClicked'");
    target.tvZgyh = Utils.castView(view, R.id.tv_zgyh, "field 'tvZgyh'", TextView.class);
    tvZgyhView = view;
    // Clicks on any debounced view are dropped until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zxyh_1, "field 'tvZxyh1' and method 'onViewClicked'");
    target.tvZxyh1 = Utils.castView(view, R.id.tv_zxyh_1, "field 'tvZxyh1'", TextView.class);
    tvZxyh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bhyh, "field 'tvBhyh' and method 'onViewClicked'");
    target.tvBhyh = Utils.castView(view, R.id.tv_bhyh, "field 'tvBhyh'", TextView.class);
    tvBhyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zxyh_2, "field 'tvZxyh2' and method 'onViewClicked'");
    target.tvZxyh2 = Utils.castView(view, R.id.tv_zxyh_2, "field 'tvZxyh2'", TextView.class);
    tvZxyh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareGoldReceiveActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZgyh = null;
    target.tvZxyh1 = null;
    target.tvBhyh = null;
    target.tvZxyh2 = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    tvZgyhView.setOnClickListener(null);
    tvZgyhView = null;
    tvZxyh1View.setOnClickListener(null);
    tvZxyh1View = null;
    tvBhyhView.setOnClickListener(null);
    tvBhyhView = null;
    tvZxyh2View.setOnClickListener(null);
    tvZxyh2View = null;
  }
}
