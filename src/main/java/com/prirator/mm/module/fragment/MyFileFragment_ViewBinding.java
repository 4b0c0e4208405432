/*
 * ButterKnife Unbinder for MyFileFragment. It binds the fragment's ListView field from the
 * my_file_lv id and nulls that field again on unbind().
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyFileFragment_ViewBinding implements Unbinder {
  private MyFileFragment target;

  public MyFileFragment_ViewBinding(MyFileFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.my_file_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    MyFileFragment target = this.target;
    // Only the first unbind call is allowed; after it clears target, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
