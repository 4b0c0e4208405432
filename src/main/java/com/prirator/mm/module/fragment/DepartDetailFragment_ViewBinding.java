/*
 * Generated view binding for DepartDetailFragment: the constructor fills its two text fields from
 * required views found by id. unbind clears them, so it can run only once and a second call
 * throws.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DepartDetailFragment_ViewBinding implements Unbinder {
  private DepartDetailFragment target;

  public DepartDetailFragment_ViewBinding(DepartDetailFragment target, View source) {
    this.target = target;

    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_departname, "field 'tvDepartName'", TextView.class);
    target.tvDepartContent = Utils.findRequiredViewAsType(source, R.id.tv_departcontent, "field 'tvDepartContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.tvDepartName = null;
    target.tvDepartContent = null;
  }
}
