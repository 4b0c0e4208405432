/*
 * Binds the department list and the recommended-department label of SymptomsGuideResultActivity by
 * resource id, and wires the title back image to its back method. Both constructors end in the
 * same binding path, and unbind reverses it by clearing the fields and the click listener.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class SymptomsGuideResultActivity_ViewBinding implements Unbinder {
  private SymptomsGuideResultActivity target;

  private View view2131297149;

  public SymptomsGuideResultActivity_ViewBinding(SymptomsGuideResultActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SymptomsGuideResultActivity_ViewBinding(final SymptomsGuideResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.specClinicLv = Utils.findRequiredViewAsType(source, R.id.lv_speclinic, "field 'specClinicLv'", ListView.class);
    target.recomName = Utils.findRequiredViewAsType(source, R.id.sym_recom_dep_tx, "field 'recomName'", TextView.class);
    // The click goes through DebouncingOnClickListener, so rapid repeat taps on back are
    // collapsed.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SymptomsGuideResultActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specClinicLv = null;
    target.recomName = null;

    // The listener is removed first so the view no longer holds a reference to the activity.
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
