/*
 * Binds ImageBrowseActivity by finding bg and pager in a source view and writing them into its
 * fields, and clears them on unbind.
 */
package com.prirator.jtys.familydoctor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
    private ImageBrowseActivity target;

    /**
     * Without an explicit source, the activity window's decor view is searched.
     */
    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target, View source) {
        this.target = target;

        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ImageBrowseActivity target = this.target;
        // The first unbind nulls target, so any later call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.pager = null;
    }
}
