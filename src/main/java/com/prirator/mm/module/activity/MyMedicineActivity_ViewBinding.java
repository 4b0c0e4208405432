/*
 * Connects MyMedicineActivity to its layout. It finds the list view by id and assigns it to
 * mediLv, and it attaches debounced click listeners that call back and addDrugManager. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind clears the
 * field and both listeners; after that, target is null, so a second call throws
 * IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class MyMedicineActivity_ViewBinding implements Unbinder {
  private MyMedicineActivity target;

  /**
   * Held only so that unbind can detach their click listeners.
   */
  private View view2131297149;

  private View view2131298165;

  public MyMedicineActivity_ViewBinding(MyMedicineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMedicineActivity_ViewBinding(final MyMedicineActivity target, View source) {
    this.target = target;

    View view;
    target.mediLv = Utils.findRequiredViewAsType(source, R.id.lv_my_medi, "field 'mediLv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'addDrugManager'");
    view2131298165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addDrugManager(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyMedicineActivity target = this.target;
    // A null target means unbind already ran once, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediLv = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131298165.setOnClickListener(null);
    view2131298165 = null;
  }
}
