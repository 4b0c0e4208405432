/*
 * Connects tv_close to the tvClose field and its clicks to onViewClicked on the bottom sheet
 * dialog. Without an explicit root view, lookups run against the decor view. unbind clears the
 * field and the listener and fails on a second call.
 */
package com.prirator.mm.common.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YBSMCardModlDialog_ViewBinding implements Unbinder {
  private YBSMCardModlDialog target;

  private View tvCloseView;

  public YBSMCardModlDialog_ViewBinding(YBSMCardModlDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public YBSMCardModlDialog_ViewBinding(final YBSMCardModlDialog target, View source) {
    this.target = target;

    View view;
    // A layout without tv_close makes this throw, so the content view has to be set first.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // Repeated fast clicks are filtered by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YBSMCardModlDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
