/*
 * Finds the list view in the activity's window and assigns it to the activity's listView field.
 * unbind() clears the field again.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class YaoYanListActivity_ViewBinding implements Unbinder {
  private YaoYanListActivity target;

  public YaoYanListActivity_ViewBinding(YaoYanListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YaoYanListActivity_ViewBinding(YaoYanListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    YaoYanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
