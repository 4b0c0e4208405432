/*
 * Binds the rv field of MedicalRecordActivity to the view with id rv, searching the activity's
 * decor view unless another root is given. unbind clears the field and the held target, and a
 * second unbind throws IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class MedicalRecordActivity_ViewBinding implements Unbinder {
  private MedicalRecordActivity target;

  public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
