/*
 * Binds the views of YZTPayPwdFragment for ButterKnife. Every field is looked up by id in source.
 * Four clickable views (cancel, forgot password, the 0 key and delete) are also kept in this
 * object and given a DebouncingOnClickListener that forwards to the fragment's onViewClicked.
 * unbind nulls the fields and detaches those four listeners. The digit grid cells are not bound
 * here; the fragment handles them with its own item click listener.
 */
package com.cynerio.yzt.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class YZTPayPwdFragment_ViewBinding implements Unbinder {
  private YZTPayPwdFragment target;

  /**
   * The four clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View imgCancelView;

  private View tvForgotPasswordView;

  private View tv0View;

  private View imgDeleteView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public YZTPayPwdFragment_ViewBinding(final YZTPayPwdFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The view is found once, kept raw for the listener, and castView checks that it is an
    // ImageView. The description names both the field and the method for ButterKnife's error
    // message.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, com.prirator.medical.R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    imgCancelView = view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks, so a double tap does not
    // run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPass1 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_pass6, "field 'tvPass6'", TextView.class);
    target.lineBottom = Utils.findRequiredView(source, com.prirator.medical.R.id.line_bottom, "field 'lineBottom'");
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, com.prirator.medical.R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gv = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.gv, "field 'gv'", GridView.class);
    // tv0 is the only digit key bound here, because 0 sits outside the GridView that holds 1–9.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.tv_0, "field 'tv0' and method 'onViewClicked'");
    target.tv0 = Utils.castView(view, com.prirator.medical.R.id.tv_0, "field 'tv0'", TextView.class);
    tv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, com.prirator.medical.R.id.img_delete, "field 'imgDelete'", ImageButton.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YZTPayPwdFragment target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgCancel = null;
    target.tvPass1 = null;
    target.tvPass2 = null;
    target.tvPass3 = null;
    target.tvPass4 = null;
    target.tvPass5 = null;
    target.tvPass6 = null;
    target.lineBottom = null;
    target.tvForgotPassword = null;
    target.gv = null;
    target.tv0 = null;
    target.imgDelete = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to the target fragment.
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    tv0View.setOnClickListener(null);
    tv0View = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
