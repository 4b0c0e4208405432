/*
 * Binds the tab strip and pager views of SearchViewPageFragment from its layout and nulls them
 * again. unbind can run only once per binding.
 */
package com.prirator.mm.module.fragment.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class SearchViewPageFragment_ViewBinding implements Unbinder {
  private SearchViewPageFragment target;

  public SearchViewPageFragment_ViewBinding(SearchViewPageFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id; the quoted field name goes into that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchViewPageFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;
  }
}
