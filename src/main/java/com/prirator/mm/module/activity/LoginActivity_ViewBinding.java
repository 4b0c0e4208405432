/*
 * Connects LoginActivity's view fields and click handlers to its layout. The constructor looks up
 * each view by resource ID in source, casts it to the field's type and assigns it on the target.
 * Clickable views get a DebouncingOnClickListener that forwards to onForgotPwd or onViewClicked,
 * and each of them is also kept in a field of its own. unbind clears the target's fields, removes
 * every listener and may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a clickable view only so that unbind can remove its listener later.
   */
  private View view2131298356;

  private View view2131296461;

  private View view2131298453;

  private View view2131297208;

  private View view2131297786;

  private View view2131298609;

  private View view2131298613;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set, or the
   * required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the ID is missing; the quoted text names the field in that
    // error.
    target.etLoginId = Utils.findRequiredViewAsType(source, R.id.et_login_id, "field 'etLoginId'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
    // The view is looked up once and then cast, so the same instance becomes the field and gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPwd' and method 'onForgotPwd'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPwd'", TextView.class);
    view2131298356 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap sends at most one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'btnConfirm' and method 'onForgotPwd'");
    target.btnConfirm = Utils.castView(view, R.id.btn_login_confirm, "field 'btnConfirm'", Button.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_reg, "field 'newRegBtn' and method 'onForgotPwd'");
    target.newRegBtn = Utils.castView(view, R.id.tv_new_reg, "field 'newRegBtn'", TextView.class);
    view2131298453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    target.pwdMonitorRb = Utils.findRequiredViewAsType(source, R.id.rb_monitor, "field 'pwdMonitorRb'", CheckBox.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'rlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearAccBtn' and method 'onForgotPwd'");
    target.clearAccBtn = Utils.castView(view, R.id.iv_clear, "field 'clearAccBtn'", ImageView.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    // The title's left text gets only a click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'onForgotPwd'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    // The two agreement links go to onViewClicked rather than onForgotPwd.
    view = Utils.findRequiredView(source, R.id.tv_user_deal, "method 'onViewClicked'");
    view2131298609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_right, "method 'onViewClicked'");
    view2131298613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target null and throws instead of silently repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginId = null;
    target.etPassword = null;
    target.tvForgotPwd = null;
    target.btnConfirm = null;
    target.newRegBtn = null;
    target.pwdMonitorRb = null;
    target.rlLogin = null;
    target.clearAccBtn = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // views.
    view2131298356.setOnClickListener(null);
    view2131298356 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131298453.setOnClickListener(null);
    view2131298453 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131298609.setOnClickListener(null);
    view2131298609 = null;
    view2131298613.setOnClickListener(null);
    view2131298613 = null;
  }
}
