/*
 * Binds RetrievePwdByAllFragment's fields to views in its layout: two EditText fields for the ID
 * number and the verification code, plus three clickable views for get-code, confirm and clear.
 * All three taps go to the single onForgotPwd method, which receives the tapped view and must tell
 * them apart. unbind clears the fields and listeners, and it throws if called after they were
 * already cleared.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RetrievePwdByAllFragment_ViewBinding implements Unbinder {
  private RetrievePwdByAllFragment target;

  private View view2131297836;

  private View view2131297834;

  private View view2131297840;

  public RetrievePwdByAllFragment_ViewBinding(final RetrievePwdByAllFragment target, View source) {
    this.target = target;

    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd_id_no, "field 'idNoEt'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd_verify_code, "field 'verifyCode'", EditText.class);
    // verifyCodeGetBtn is typed as TextView rather than Button. castView throws if the view found
    // under that id has another type.
    View view = Utils.findRequiredView(source, R.id.retrieve_pwd_verify_code_get, "field 'verifyCodeGetBtn' and method 'onForgotPwd'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.retrieve_pwd_verify_code_get, "field 'verifyCodeGetBtn'", TextView.class);
    view2131297840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPwd(clicked);
      }
    });
    // The confirm button shares onForgotPwd with the other two clickable views.
    view = Utils.findRequiredView(source, R.id.retrieve_pwd_confirm_btn, "field 'confirmBtn' and method 'onForgotPwd'");
    target.confirmBtn = Utils.castView(view, R.id.retrieve_pwd_confirm_btn, "field 'confirmBtn'", Button.class);
    view2131297834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPwd(clicked);
      }
    });
    // The clear control is cast to ImageView, and its tap also goes to onForgotPwd.
    view = Utils.findRequiredView(source, R.id.retrieve_pwd_id_no_clear, "field 'clearBtn' and method 'onForgotPwd'");
    target.clearBtn = Utils.castView(view, R.id.retrieve_pwd_id_no_clear, "field 'clearBtn'", ImageView.class);
    view2131297836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPwd(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePwdByAllFragment target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idNoEt = null;
    target.verifyCode = null;
    target.verifyCodeGetBtn = null;
    target.confirmBtn = null;
    target.clearBtn = null;

    // Listeners are detached through the kept references, because the fragment's fields were just
    // set to null.
    view2131297840.setOnClickListener(null);
    view2131297840 = null;
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131297836.setOnClickListener(null);
    view2131297836 = null;
  }
}
