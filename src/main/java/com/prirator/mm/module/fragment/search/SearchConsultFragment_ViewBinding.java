/*
 * Links SearchConsultFragment.rcList to the R.id.rc_list view and clears it on unbind.
 * ButterKnife.bind builds this class for the fragment and returns it as the Unbinder. unbind may
 * run only once; a second call throws.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class SearchConsultFragment_ViewBinding implements Unbinder {
  private SearchConsultFragment target;

  public SearchConsultFragment_ViewBinding(SearchConsultFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", TzjRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
