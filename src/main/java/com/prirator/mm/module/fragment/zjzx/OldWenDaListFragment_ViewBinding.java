/*
 * Looks up the fragment's refresh layout, list, error image and error text inside the given root
 * view and stores them in the fragment's fields. unbind() later sets those same fields back to
 * null. This keeps the fragment from holding on to the views once they are gone.
 */
package com.prirator.mm.module.fragment.zjzx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OldWenDaListFragment_ViewBinding implements Unbinder {

    private OldWenDaListFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name appears in that error.
     */
    public OldWenDaListFragment_ViewBinding(OldWenDaListFragment target, View source) {
        this.target = target;
      target.loadLayout=Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", SmartRefreshLayout.class);
        target.rc=Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rc'", RecyclerView.class);
        target.imgError=Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imgError'", ImageView.class);
        target.tvError=Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    public void unbind() {
        OldWenDaListFragment target = this.target;
        // Unbinding twice fails here, because the first call nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
       target.loadLayout=null;
        target.rc=null;
        target.imgError=null;
        target.tvError=null;
    }
}
