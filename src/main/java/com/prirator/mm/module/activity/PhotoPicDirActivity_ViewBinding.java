/*
 * Binds PhotoPicDirActivity's grid field and sends both title-bar views to onCancelClick through
 * debounced listeners. unbind clears the field and the listeners, and it throws on a second call.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class PhotoPicDirActivity_ViewBinding implements Unbinder {
  private PhotoPicDirActivity target;

  private View viewImgTitleBack;

  private View viewRegTitleRightTx;

  /**
   * Looks views up under the window's decor view, so the layout must already be in place.
   */
  public PhotoPicDirActivity_ViewBinding(PhotoPicDirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoPicDirActivity_ViewBinding(final PhotoPicDirActivity target, View source) {
    this.target = target;

    View view;
    // The grid id comes from the imported R class, and the two title ids come from the fully
    // qualified one. A missing id makes the lookup throw.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.img_title_back, "method 'onCancelClick'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.reg_title_right_tx, "method 'onCancelClick'");
    viewRegTitleRightTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so gridView can be nulled after this.target is cleared.
    PhotoPicDirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
    viewRegTitleRightTx.setOnClickListener(null);
    viewRegTitleRightTx = null;
  }
}
