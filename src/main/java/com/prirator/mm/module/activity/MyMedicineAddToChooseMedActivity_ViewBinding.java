/*
 * Binds the activity's listView from the layout and routes clicks on the title back image to its
 * back method through a debouncing listener. unbind clears both bindings and may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class MyMedicineAddToChooseMedActivity_ViewBinding implements Unbinder {
  private MyMedicineAddToChooseMedActivity target;

  private View imgTitleBackView;

  public MyMedicineAddToChooseMedActivity_ViewBinding(MyMedicineAddToChooseMedActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyMedicineAddToChooseMedActivity_ViewBinding(final MyMedicineAddToChooseMedActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The back image id comes from com.prirator.medical.R, while the list id comes from
    // com.cynerio.newlib.R.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.img_title_back, "method 'back'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMedicineAddToChooseMedActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
