/*
 * Fills the activity's view fields from its layout and routes clicks on the forget-password,
 * old-account and title-left views to onFuncClick through debouncing listeners. The
 * single-argument constructor looks views up in the window's decor view, so the content view must
 * already be set. unbind clears the fields and detaches the listeners, and it may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.gesturelock.GestureView;

public class LoginGLockVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private LoginGLockVerifyActivity target;

  /**
   * Kept, like the two fields below, so unbind can detach the click listener it set.
   */
  private View view2131297436;

  private View view2131297434;

  private View view2131297786;

  public LoginGLockVerifyActivity_ViewBinding(LoginGLockVerifyActivity target) {
    // Uses the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginGLockVerifyActivity_ViewBinding(final LoginGLockVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the ID is absent or the view
    // has a different type.
    target.mGestureContentView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mGestureContentView'", GestureView.class);
    target.userPhoneTx = Utils.findRequiredViewAsType(source, R.id.login_g_lock_verify_user_phone, "field 'userPhoneTx'", TextView.class);
    target.userProfileIcon = Utils.findRequiredViewAsType(source, R.id.login_g_lock_verify_user_profile, "field 'userProfileIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_g_lock_verify_forget_pwd, "field 'forgetPwd' and method 'onFuncClick'");
    target.forgetPwd = Utils.castView(view, R.id.login_g_lock_verify_forget_pwd, "field 'forgetPwd'", TextView.class);
    view2131297436 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the reset
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_g_lock_old_account, "field 'oldAccountLoginBtn' and method 'onFuncClick'");
    target.oldAccountLoginBtn = Utils.castView(view, R.id.login_g_lock_old_account, "field 'oldAccountLoginBtn'", TextView.class);
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // Only a listener is attached here, because the activity keeps no field for the title-left
    // view.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'onFuncClick'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginGLockVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGestureContentView = null;
    target.userPhoneTx = null;
    target.userProfileIcon = null;
    target.forgetPwd = null;
    target.oldAccountLoginBtn = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
  }
}
