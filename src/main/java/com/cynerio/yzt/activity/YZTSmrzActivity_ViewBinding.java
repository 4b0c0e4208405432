/*
 * Binds the verification screen's three text fields and its button, and routes taps on the button
 * to onClick and taps on the appeal view to toAppeal. Both listeners are debounced. unbind clears
 * the fields and detaches both listeners, and throws if it is called a second time.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTSmrzActivity_ViewBinding implements Unbinder {
  private YZTSmrzActivity target;

  /**
   * Both views are kept so that unbind can remove each listener from the view it was set on.
   */
  private View view2131296495;

  private View view2131296347;

  public YZTSmrzActivity_ViewBinding(YZTSmrzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTSmrzActivity_ViewBinding(final YZTSmrzActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserIdno = Utils.findRequiredViewAsType(source, R.id.tv_user_idno, "field 'tvUserIdno'", TextView.class);
    // The button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The appeal view is only a click target; it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.appeal, "method 'toAppeal'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAppeal(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YZTSmrzActivity target = this.target;
    // A second call fails instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserIdno = null;
    target.button = null;

    // Detaching the listeners drops the views' hold on the anonymous classes, which capture the
    // activity.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
