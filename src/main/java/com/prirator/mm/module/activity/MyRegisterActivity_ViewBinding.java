/*
 * Binds MyRegisterActivity's fields to views found by id under a root view, and sends back-button
 * clicks to the activity's back method. The constructor must run before unbind. unbind clears
 * those fields and detaches the listener, and it can run only once: the first call clears the
 * target, so a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyRegisterActivity_ViewBinding implements Unbinder {
  private MyRegisterActivity target;

  /**
   * Kept so that unbind detaches the click listener from the same view it was attached to.
   */
  private View view2131297149;

  public MyRegisterActivity_ViewBinding(MyRegisterActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyRegisterActivity_ViewBinding(final MyRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // failure.
    target.promptRoot = Utils.findRequiredView(source, R.id.rl_reminder, "field 'promptRoot'");
    target.prompt = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'prompt'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'cancle'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    // The debouncing listener ignores taps that come in quick succession, so back runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw instead of quietly running
    // again.
    this.target = null;

    target.promptRoot = null;
    target.prompt = null;
    target.cancle = null;
    target.mViewPager = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
