/*
 * ButterKnife Unbinder for HospitalNewFragment. The constructor finds five views in the source
 * view by id and assigns them to the fragment's area, tab layout, hospital list, search box and
 * refresh layout fields. unbind() later nulls those same fields so the fragment stops holding the
 * old view tree.
 */
package com.prirator.mm.module.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.torlevio.recyclerview.TzjRecyclerView;

public class HospitalNewFragment_ViewBinding implements Unbinder {
  private HospitalNewFragment target;

  public HospitalNewFragment_ViewBinding(HospitalNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is of another
    // type, so the layout must contain all five ids.
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.hosSelectLv = Utils.findRequiredViewAsType(source, R.id.hos_select_lv, "field 'hosSelectLv'", TzjRecyclerView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'mClearEditText'", ClearEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HospitalNewFragment target = this.target;
    // Clearing target makes unbind a one-shot call: a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.mTabLayout = null;
    target.hosSelectLv = null;
    target.mClearEditText = null;
    target.refreshLayout = null;
  }
}
