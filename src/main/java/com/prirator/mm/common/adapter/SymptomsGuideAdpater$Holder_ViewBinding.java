/*
 * Generated view binding that fills a SymptomsGuideAdpater.Holder's groupName from an inflated row
 * and clears it again; the constructor does the lookup and unbind() reverses it.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class SymptomsGuideAdpater$Holder_ViewBinding implements Unbinder {
  private SymptomsGuideAdpater.Holder target;

  public SymptomsGuideAdpater$Holder_ViewBinding(SymptomsGuideAdpater.Holder target, View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.disease_group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    SymptomsGuideAdpater.Holder target = this.target;
    // A second unbind() call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
