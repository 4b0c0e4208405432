/*
 * Connects ChooseMyMedicineActivity to its layout. It looks up the medicine list and makes the
 * back and save header views call back(View) through debouncing click listeners, which ignore
 * rapid repeat taps. The two clicked views are kept in fields, so unbind can detach their
 * listeners after clearing the list reference.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class ChooseMyMedicineActivity_ViewBinding implements Unbinder {
  private ChooseMyMedicineActivity target;

  private View view2131297149;

  private View view2131297787;

  public ChooseMyMedicineActivity_ViewBinding(ChooseMyMedicineActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMyMedicineActivity_ViewBinding(final ChooseMyMedicineActivity target, View source) {
    this.target = target;

    View view;
    target.mediLv = Utils.findRequiredViewAsType(source, R.id.lv_my_medi, "field 'mediLv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'back'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMyMedicineActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediLv = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
