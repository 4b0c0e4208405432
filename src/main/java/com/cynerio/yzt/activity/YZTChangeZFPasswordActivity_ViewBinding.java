/*
 * ButterKnife binding for YZTChangeZFPasswordActivity. The constructor looks up the
 * forgot-password link and the six digit views, assigns them to the activity's fields, and wires
 * the link's clicks to onViewClicked. unbind reverses this and may be called only once.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTChangeZFPasswordActivity_ViewBinding implements Unbinder {
  private YZTChangeZFPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131298356;

  public YZTChangeZFPasswordActivity_ViewBinding(YZTChangeZFPasswordActivity target) {
    // With no source view given, lookups search the whole window starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YZTChangeZFPasswordActivity_ViewBinding(final YZTChangeZFPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description string names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    view2131298356 = view;
    // The debouncing listener drops rapid repeated taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass6, "field 'tvPass6'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTChangeZFPasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForgotPassword = null;
    target.tvPass1 = null;
    target.tvPass2 = null;
    target.tvPass3 = null;
    target.tvPass4 = null;
    target.tvPass5 = null;
    target.tvPass6 = null;

    // Detaching the listener drops its reference to the activity, so the activity is not held
    // through the view.
    view2131298356.setOnClickListener(null);
    view2131298356 = null;
  }
}
