/*
 * Binds the gesture-setting screen's lock indicator, tip text and gesture view into fields of
 * LoginGLockSetActivity. Clicks on the title back image go to its onFuncClick through a debouncing
 * listener. unbind may run only once: it nulls those fields, removes the listener and throws
 * IllegalStateException on a second call.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.common.view.gesturelock.LockIndicator;

public class LoginGLockSetActivity_ViewBinding implements Unbinder {
  private LoginGLockSetActivity target;

  private View imgTitleBackView;

  public LoginGLockSetActivity_ViewBinding(LoginGLockSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All three fields are required views. A missing id or a view of the wrong class fails here,
   * before the activity's initView dereferences them.
   */
  public LoginGLockSetActivity_ViewBinding(final LoginGLockSetActivity target, View source) {
    this.target = target;

    View view;
    target.mLockIndicator = Utils.findRequiredViewAsType(source, R.id.lock_indicator, "field 'mLockIndicator'", LockIndicator.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mGestureContentView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mGestureContentView'", GestureView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  /**
   * The target is cleared before the fields so that a repeated unbind is detected, and the back
   * listener is removed so the view stops referencing the activity.
   */
  @Override
  public void unbind() {
    LoginGLockSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockIndicator = null;
    target.mTextTip = null;
    target.mGestureContentView = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
