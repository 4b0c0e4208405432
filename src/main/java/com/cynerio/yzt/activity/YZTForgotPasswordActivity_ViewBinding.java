/*
 * Looks up the forgot-password screen's phone, code, OK and get-code views, stores them in the
 * activity's fields, and routes both buttons to the single onViewClicked(View), which tells them
 * apart by id; unbind clears the fields and both listeners.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTForgotPasswordActivity_ViewBinding implements Unbinder {
  private YZTForgotPasswordActivity target;

  private View tvOkView;

  private View tvGetCodeView;

  public YZTForgotPasswordActivity_ViewBinding(YZTForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTForgotPasswordActivity_ViewBinding(final YZTForgotPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // etPhone is bound to the view with id tv_phone and typed as TextView, matching the field's
    // declared type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'etPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", Button.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YZTForgotPasswordActivity target = this.target;
    // A repeat unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvOk = null;
    target.tvGetCode = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null at this point.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
