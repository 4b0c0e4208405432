/*
 * Connects the activity's annotated fields and click methods to views found by id under a root
 * view; the one-argument constructor uses the window's decor view as that root. The clear icon
 * goes to clearIdEtClick, while the back and finish buttons both go to onFuncClick, which tells
 * them apart by id. The three clickable views are kept in fields so unbind can remove their
 * listeners and null the activity's view fields.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class LoginIdVerifyActivity_ViewBinding implements Unbinder {
  private LoginIdVerifyActivity target;

  private View view2131297208;

  private View view2131297149;

  private View view2131297442;

  public LoginIdVerifyActivity_ViewBinding(LoginIdVerifyActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginIdVerifyActivity_ViewBinding(final LoginIdVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.login_id_verify_user_name, "field 'userNameEt'", EditText.class);
    target.userIdEt = Utils.findRequiredViewAsType(source, R.id.login_id_verify_user_id, "field 'userIdEt'", EditText.class);
    target.loginIdPwd = Utils.findRequiredViewAsType(source, R.id.login_id_pwd, "field 'loginIdPwd'", EditText.class);
    target.loginIdPwdAgain = Utils.findRequiredViewAsType(source, R.id.login_id_pwd_again, "field 'loginIdPwdAgain'", EditText.class);
    target.pwdRb = Utils.findRequiredViewAsType(source, R.id.rb_monitor, "field 'pwdRb'", CheckBox.class);
    target.pwdAgainRb = Utils.findRequiredViewAsType(source, R.id.rb_monitor_again, "field 'pwdAgainRb'", CheckBox.class);
    // One lookup serves both the field and the click handler; the cast then checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearIdBtn' and method 'clearIdEtClick'");
    target.clearIdBtn = Utils.castView(view, R.id.iv_clear, "field 'clearIdBtn'", ImageView.class);
    view2131297208 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearIdEtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_id_verify_finish_btn, "method 'onFuncClick'");
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginIdVerifyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.userIdEt = null;
    target.loginIdPwd = null;
    target.loginIdPwdAgain = null;
    target.pwdRb = null;
    target.pwdAgainRb = null;
    target.clearIdBtn = null;

    // Detaching the listeners drops their reference to the activity.
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
  }
}
