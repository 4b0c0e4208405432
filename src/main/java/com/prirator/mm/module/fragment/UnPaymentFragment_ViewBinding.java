/*
 * Binds UnPaymentFragment's list, reminder banner and its tap-to-dismiss text to layout views.
 * Taps on that text go to onIKnowClick through a debouncing listener. unbind nulls the three
 * fields and removes the listener, and it throws if the bindings were already cleared.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class UnPaymentFragment_ViewBinding implements Unbinder {
  private UnPaymentFragment target;

  private View view2131298384;

  public UnPaymentFragment_ViewBinding(final UnPaymentFragment target, View source) {
    this.target = target;

    target.lvNoPayment = Utils.findRequiredViewAsType(source, R.id.lv_no_payment, "field 'lvNoPayment'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'tvIKnown' and method 'onIKnowClick'");
    target.tvIKnown = Utils.castView(view, R.id.tv_i_know, "field 'tvIKnown'", TextView.class);
    // The view is kept so that unbind can remove its listener after tvIKnown has been nulled.
    view2131298384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIKnowClick(clicked);
      }
    });
    target.rlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'rlReminder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnPaymentFragment target = this.target;
    // The check throws on a second call, because target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNoPayment = null;
    target.tvIKnown = null;
    target.rlReminder = null;

    view2131298384.setOnClickListener(null);
    view2131298384 = null;
  }
}
