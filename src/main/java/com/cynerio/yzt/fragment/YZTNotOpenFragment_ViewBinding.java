/*
 * Connects YZTNotOpenFragment's layout to its checkbox field and two click handlers, and undoes
 * that wiring in unbind.
 */
package com.cynerio.yzt.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTNotOpenFragment_ViewBinding implements Unbinder {
  private YZTNotOpenFragment target;

  private View view2131296495;

  private View view2131296323;

  public YZTNotOpenFragment_ViewBinding(YZTNotOpenFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id in the layout makes the constructor throw instead
    // of leaving a null field. The description string names the field or method in that error.
    target.mCb = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mCb'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    view2131296495 = view;
    // Clicks go through ButterKnife's debouncing listener to the fragment's onClick, and below to
    // togreement.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_hint, "method 'togreement'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togreement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YZTNotOpenFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws. The listeners and view
    // references are then cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCb = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
