/*
 * Connects the confirm button to UnAuthFragment and sends its clicks to onConfirm through a
 * DebouncingOnClickListener, which ignores clicks that come in quick succession. The clicked view
 * is kept in authConfirmBtnView so that unbind can remove the listener.
 */
package com.prirator.mm.module.fragment.yibao;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class UnAuthFragment_ViewBinding implements Unbinder {
  private UnAuthFragment target;

  private View authConfirmBtnView;

  public UnAuthFragment_ViewBinding(final UnAuthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.auth_confirm_btn, "field 'authConfirmBtn' and method 'onConfirm'");
    target.authConfirmBtn = Utils.castView(view, R.id.auth_confirm_btn, "field 'authConfirmBtn'", Button.class);
    authConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirm(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UnAuthFragment target = this.target;
    // Only the first unbind works; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authConfirmBtn = null;

    // Removes the listener so the view no longer holds a reference to the fragment after
    // unbinding.
    authConfirmBtnView.setOnClickListener(null);
    authConfirmBtnView = null;
  }
}
