/*
 * Binds the screen's views. The list and the tips text are looked up by id in the source view (the
 * window's decor view by default) and stored in the activity's fields. The back image's click is
 * wired to onBack through a debouncing listener. unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyDiagnoseHistoryActivity_ViewBinding implements Unbinder {
  private MyDiagnoseHistoryActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View view2131297149;

  public MyDiagnoseHistoryActivity_ViewBinding(MyDiagnoseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDiagnoseHistoryActivity_ViewBinding(final MyDiagnoseHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLvMyDiagnoseHistory = Utils.findRequiredViewAsType(source, R.id.lv_my_diagnose_history, "field 'mLvMyDiagnoseHistory'", ListView.class);
    target.diagonseTipsTv = Utils.findRequiredViewAsType(source, R.id.lv_my_diagnose_history_tips, "field 'diagonseTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDiagnoseHistoryActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails at once instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMyDiagnoseHistory = null;
    target.diagonseTipsTv = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
