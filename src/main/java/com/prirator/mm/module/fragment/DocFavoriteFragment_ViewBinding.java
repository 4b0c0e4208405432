/*
 * Assigns DocFavoriteFragment's ListView field from the lv_doc_favorite view on bind and clears it
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DocFavoriteFragment_ViewBinding implements Unbinder {
  private DocFavoriteFragment target;

  public DocFavoriteFragment_ViewBinding(DocFavoriteFragment target, View source) {
    this.target = target;

    // Throws with a message naming docFavoriteLv if the layout has no ListView with this id.
    target.docFavoriteLv = Utils.findRequiredViewAsType(source, R.id.lv_doc_favorite, "field 'docFavoriteLv'", ListView.class);
  }

  @Override
  public void unbind() {
    DocFavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docFavoriteLv = null;
  }
}
