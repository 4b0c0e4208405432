/*
 * Connects the phone-login screen's views to fields of LoginByPhoneActivity and sends its clicks
 * to that activity, following the ButterKnife binding pattern. The constructor looks up each view
 * by id, casts it and stores it in the activity. For seven views it also installs a debouncing
 * click listener, and every one of those listeners calls target.onForgotPwd with the clicked view.
 * unbind reverses this once: it nulls the activity's fields, removes the listeners and drops its
 * own references.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private LoginByPhoneActivity target;

  /**
   * These raw view references are kept only so unbind can remove their click listeners; each is
   * assigned once in the constructor.
   */
  private View tvUserDealView;

  private View tvUserRightView;

  private View verifyCodeGetBtnView;

  private View confirmBtnView;

  private View clearBtnView;

  private View oldAccountLoginBtnView;

  private View regTitleLeftTxView;

  /**
   * Binds against the activity's window decor view, so every id looked up below must exist
   * somewhere in that window's view hierarchy.
   */
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw with a message naming the quoted field or
   * method if the id is absent, and castView throws if the view is not of the given class. A
   * layout change that drops or retypes one of these views therefore fails here, at bind time.
   */
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_user_deal, "field 'tvUserDeal' and method 'onForgotPwd'");
    target.tvUserDeal = Utils.castView(view, R.id.tv_user_deal, "field 'tvUserDeal'", TextView.class);
    tvUserDealView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind clears the listener; the debouncing base class collapses rapid repeated clicks
    // into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_right, "field 'tvUserRight' and method 'onForgotPwd'");
    target.tvUserRight = Utils.castView(view, R.id.tv_user_right, "field 'tvUserRight'", TextView.class);
    tvUserRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    // The two input fields are bound without listeners, so unbind only nulls them and has no
    // listener to remove.
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.login_by_phone_num, "field 'phoneNumEt'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.login_by_phone_verify_code, "field 'verifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_by_phone_verify_code_get, "field 'verifyCodeGetBtn' and method 'onForgotPwd'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.login_by_phone_verify_code_get, "field 'verifyCodeGetBtn'", Button.class);
    verifyCodeGetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_confirm_btn, "field 'confirmBtn' and method 'onForgotPwd'");
    target.confirmBtn = Utils.castView(view, R.id.login_by_phone_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_num_clear, "field 'clearBtn' and method 'onForgotPwd'");
    target.clearBtn = Utils.castView(view, R.id.login_by_phone_num_clear, "field 'clearBtn'", ImageView.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_old_account, "field 'oldAccountLoginBtn' and method 'onForgotPwd'");
    target.oldAccountLoginBtn = Utils.castView(view, R.id.login_by_phone_old_account, "field 'oldAccountLoginBtn'", TextView.class);
    oldAccountLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    // This title view is wired only to the click handler and the activity has no field for it, so
    // only the listener reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'onForgotPwd'");
    regTitleLeftTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
  }

  /**
   * unbind clears the stored target first and throws IllegalStateException if it is already null,
   * so a second call fails instead of repeating. The activity fields are nulled and each listener
   * removed so the views no longer hold listeners that reference the activity.
   */
  @Override
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserDeal = null;
    target.tvUserRight = null;
    target.phoneNumEt = null;
    target.verifyCode = null;
    target.verifyCodeGetBtn = null;
    target.confirmBtn = null;
    target.clearBtn = null;
    target.oldAccountLoginBtn = null;

    tvUserDealView.setOnClickListener(null);
    tvUserDealView = null;
    tvUserRightView.setOnClickListener(null);
    tvUserRightView = null;
    verifyCodeGetBtnView.setOnClickListener(null);
    verifyCodeGetBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    oldAccountLoginBtnView.setOnClickListener(null);
    oldAccountLoginBtnView = null;
    regTitleLeftTxView.setOnClickListener(null);
    regTitleLeftTxView = null;
  }
}
