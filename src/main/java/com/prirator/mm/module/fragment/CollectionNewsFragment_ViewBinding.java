/*
 * Generated view binding for CollectionNewsFragment: the constructor looks up the pull-to-refresh
 * view and the list by id and assigns them to the fragment's fields. unbind nulls those fields,
 * and a second call throws.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;

public class CollectionNewsFragment_ViewBinding implements Unbinder {
  private CollectionNewsFragment target;

  public CollectionNewsFragment_ViewBinding(CollectionNewsFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.mPullRefreshView, "field 'mRefreshView'", AbPullToRefreshView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_doc_favorite, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CollectionNewsFragment target = this.target;
    // A second unbind call fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mListView = null;
  }
}
