/*
 * Looks up each view field of AuthSuccessedFragment inside the inflated source view and clears
 * those fields again on unbind. The fragment gets this object from ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.prirator.mm.module.fragment.smrz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class AuthSuccessedFragment_ViewBinding implements Unbinder {
  private AuthSuccessedFragment target;

  public AuthSuccessedFragment_ViewBinding(AuthSuccessedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not a
    // TextView, so a layout without these ids fails at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdno = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_idno, "field 'tvIdno'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.et_phone, "field 'etPhone'", TextView.class);
    target.etYbsmId = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.et_ybsm_id, "field 'etYbsmId'", TextView.class);
    target.line2 = Utils.findRequiredView(source, com.prirator.medical.R.id.line2, "field 'line2'");
    target.tip4 = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tip4, "field 'tip4'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthSuccessedFragment target = this.target;
    // unbind works only once, and a second call throws, because target is set to null right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.tvName = null;
    target.tvIdno = null;
    target.etPhone = null;
    target.etYbsmId = null;
    target.line2 = null;
    target.tip4 = null;
  }
}
