/*
 * Connects RetrievePwdByAllFragmentOld to its inflated layout. The constructor looks up each
 * required view by id, casts it into the fragment's fields, and routes taps on the get-code and OK
 * buttons to btnClick through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners, and it can succeed only once.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RetrievePwdByAllFragmentOld_ViewBinding implements Unbinder {
  private RetrievePwdByAllFragmentOld target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131296478;

  private View view2131296479;

  public RetrievePwdByAllFragmentOld_ViewBinding(final RetrievePwdByAllFragmentOld target,
      View source) {
    this.target = target;

    target.etUserID = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_user_id, "field 'etUserID'", EditText.class);
    // findRequiredView fails if the id is missing from the layout. The single looked-up view
    // serves as both the btnGetSMS field and the click source.
    View view = Utils.findRequiredView(source, R.id.btn_retrieve_pwd_get_sms_code, "field 'btnGetSMS' and method 'btnClick'");
    target.btnGetSMS = Utils.castView(view, R.id.btn_retrieve_pwd_get_sms_code, "field 'btnGetSMS'", Button.class);
    view2131296478 = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing a click on to btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_sms_code, "field 'etSMSCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve_pwd_ok, "field 'btnOK' and method 'btnClick'");
    target.btnOK = Utils.castView(view, R.id.btn_retrieve_pwd_ok, "field 'btnOK'", Button.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.llRetrieve = Utils.findRequiredViewAsType(source, R.id.retrieve_ll, "field 'llRetrieve'", LinearLayout.class);
    // pwdRb is bound to the rb_monitor view and typed as CheckBox.
    target.pwdRb = Utils.findRequiredViewAsType(source, R.id.rb_monitor, "field 'pwdRb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RetrievePwdByAllFragmentOld target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserID = null;
    target.btnGetSMS = null;
    target.etSMSCode = null;
    target.etNewPwd = null;
    target.btnOK = null;
    target.llRetrieve = null;
    target.pwdRb = null;

    // Listeners are removed through the kept view references, since the fragment's fields were
    // already cleared above.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
