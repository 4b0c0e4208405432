/*
 * Binds RegisterStepOneActivity's three input fields, its OK button and its register layout by id
 * into the activity's package-visible fields. It also attaches debounced click handlers: the OK
 * button calls gotoNextStep and the back arrow calls back. unbind() clears those fields and
 * listeners and may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RegisterStepOneActivity_ViewBinding implements Unbinder {
  private RegisterStepOneActivity target;

  private View view2131755483;

  private View view2131755589;

  public RegisterStepOneActivity_ViewBinding(RegisterStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing from the layout, the finder throws, naming the
   * field or method in its message.
   */
  public RegisterStepOneActivity_ViewBinding(final RegisterStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_register_user_name, "field 'etUserName'", EditText.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_register_user_id, "field 'etUserId'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_register_user_phone, "field 'etUserPhone'", EditText.class);
    // The OK button serves as both a field and a click target. It is looked up once, cast to
    // Button, and kept in view2131755483 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_register_step_one_ok, "field 'btnOK' and method 'gotoNextStep'");
    target.btnOK = Utils.castView(view, R.id.btn_register_step_one_ok, "field 'btnOK'", Button.class);
    view2131755483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNextStep(p0);
      }
    });
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.register_rl, "field 'rlRegister'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the activity's view fields can
    // still be cleared below.
    RegisterStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etUserId = null;
    target.etUserPhone = null;
    target.btnOK = null;
    target.rlRegister = null;

    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
  }
}
