/*
 * Binds the SMS code field and the code button of AddNewPatientAuthCodeActivity, and sends clicks
 * on the back image to its back method. Each view is required, and the constructor fails if one is
 * missing. unbind clears the fields and the listener and throws if called a second time.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class AddNewPatientAuthCodeActivity_ViewBinding implements Unbinder {
  private AddNewPatientAuthCodeActivity target;

  private View viewBack;

  public AddNewPatientAuthCodeActivity_ViewBinding(AddNewPatientAuthCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewPatientAuthCodeActivity_ViewBinding(final AddNewPatientAuthCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.etRegisterSmsCode = Utils.findRequiredViewAsType(source, R.id.et_register_sms_code, "field 'etRegisterSmsCode'", EditText.class);
    // The code button is typed as TextView, matching the field the activity declares.
    target.btnGetSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewPatientAuthCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterSmsCode = null;
    target.btnGetSmsCode = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
