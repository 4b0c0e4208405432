/*
 * Connects a list-row holder of ChooseMyMedicineActivity to its views. The constructor looks up
 * the title text and the checkbox inside the row view and stores them on the holder, and unbind
 * sets both back to null.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ChooseMyMedicineActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseMyMedicineActivity.MyAdapter.ViewHolder target;

  public ChooseMyMedicineActivity$MyAdapter$ViewHolder_ViewBinding(ChooseMyMedicineActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.my_medi_title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChooseMyMedicineActivity.MyAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkBox = null;
  }
}
