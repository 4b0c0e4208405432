/*
 * Connects each field of MyMedicineAdapter.ViewHolder to its view in an inflated medicine row, and
 * clears the same fields in unbind, so the two field lists must change together. The class sits in
 * the holder's package so it can write the holder's package-private fields.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.timeschedulebar.TimeScheduleBar;

/**
 * ButterKnife.bind(holder, view) in MyMedicineAdapter.getView reaches this binder through the
 * holder's class name.
 */
public class MyMedicineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMedicineAdapter.ViewHolder target;

  public MyMedicineAdapter$ViewHolder_ViewBinding(MyMedicineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout, naming the field in its error.
    // The AsType form also checks the view's class, so timeScBar must be a TimeScheduleBar.
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'image'", ImageView.class);
    target.timeScBar = Utils.findRequiredViewAsType(source, R.id.timeScBar, "field 'timeScBar'", TimeScheduleBar.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.my_medi_divider_line, "field 'dividerLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.my_medi_title, "field 'title'", TextView.class);
    target.descp = Utils.findRequiredViewAsType(source, R.id.my_medi_descp, "field 'descp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.my_medi_name, "field 'name'", TextView.class);
    target.statusOn = Utils.findRequiredViewAsType(source, R.id.my_medi_setting_status_on, "field 'statusOn'", ImageView.class);
    target.statusOff = Utils.findRequiredViewAsType(source, R.id.my_medi_setting_status_off, "field 'statusOff'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMedicineAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.timeScBar = null;
    target.dividerLine = null;
    target.title = null;
    target.descp = null;
    target.name = null;
    target.statusOn = null;
    target.statusOff = null;
  }
}
