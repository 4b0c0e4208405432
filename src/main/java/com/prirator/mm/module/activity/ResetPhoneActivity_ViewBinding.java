/*
 * Connects ResetPhoneActivity to its phone input and tips text, and routes clicks on the right
 * title text to changePhoneNum and on the back image to back. unbind clears both fields and both
 * listeners, and throws if it is called again.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  private View view2131297201;

  private View view2131296711;

  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id or it is not an EditText.
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_new_phone, "field 'etNewPhone'", EditText.class);
    target.tipsContent = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_content, "field 'tipsContent'", TextView.class);
    // The right title text is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'changePhoneNum'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPhoneActivity target = this.target;
    // Once target is null, a repeated unbind fails here before touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPhone = null;
    target.tipsContent = null;

    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
