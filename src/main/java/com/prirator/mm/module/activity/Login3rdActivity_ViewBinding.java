/*
 * ButterKnife view binding for Login3rdActivity. The constructor looks up each required view under
 * the source view and assigns the activity's fields. It also routes clicks on the code button, the
 * confirm button and the back image to onFuncClick through debouncing listeners. unbind reverses
 * this, clearing the fields and listeners, and may be called only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class Login3rdActivity_ViewBinding implements Unbinder {
  private Login3rdActivity target;

  private View viewVerifyCodeGet;
  private View viewConfirm;
  private View viewBack;

  public Login3rdActivity_ViewBinding(Login3rdActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public Login3rdActivity_ViewBinding(final Login3rdActivity target, View source) {
    this.target = target;

    target.nameTx = Utils.findRequiredViewAsType(source, R.id.login_3rd_name_tx, "field 'nameTx'", TextView.class);
    target.idNoTx = Utils.findRequiredViewAsType(source, R.id.login_3rd_id_tx, "field 'idNoTx'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_3rd_phone_tx, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.login_3rd_verify_code_et, "field 'verifyCodeEt'", EditText.class);
    View view;
    // Required-view lookups throw if the id is missing, and the quoted field and method names
    // appear in that message.
    view = Utils.findRequiredView(source, R.id.login_3rd_verify_code_get, "field 'verifyCodeGetBtn' and method 'onFuncClick'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.login_3rd_verify_code_get, "field 'verifyCodeGetBtn'", TextView.class);
    viewVerifyCodeGet = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap calls onFuncClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_3rd_btn, "field 'confirmBtn' and method 'onFuncClick'");
    target.confirmBtn = Utils.castView(view, R.id.login_3rd_btn, "field 'confirmBtn'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The back image is wired only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login3rdActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTx = null;
    target.idNoTx = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.verifyCodeGetBtn = null;
    target.confirmBtn = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewVerifyCodeGet.setOnClickListener(null);
    viewVerifyCodeGet = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
