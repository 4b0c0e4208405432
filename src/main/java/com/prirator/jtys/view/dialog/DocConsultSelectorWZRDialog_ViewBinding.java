/*
 * Connects DocConsultSelectorWZRDialog's view fields to views looked up by id and sends clicks on
 * its two text views to onViewClicked. The constructor finds the views and attaches debouncing
 * click listeners, keeping the clicked views in fields. unbind uses those fields to detach the
 * listeners, then nulls every reference. unbind can run only once per instance.
 */
package com.prirator.jtys.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DocConsultSelectorWZRDialog_ViewBinding implements Unbinder {

    private DocConsultSelectorWZRDialog target;
    private View view2131298349;
    private View view2131298247;

    public DocConsultSelectorWZRDialog_ViewBinding(DocConsultSelectorWZRDialog target) {
        // Searches the dialog's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DocConsultSelectorWZRDialog_ViewBinding(final DocConsultSelectorWZRDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and the quoted description names the
        // missing field in the error message.
        target.rcWzr = Utils.findRequiredViewAsType(source, R.id.rc_wzr, "field 'rcWzr'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_et_wzr, "field 'tvEtWzr' and method 'onViewClicked'");
        target.tvEtWzr = Utils.castView(view, R.id.tv_et_wzr, "field 'tvEtWzr'", TextView.class);
        view2131298349 = view;
        // The debouncing listener drops a quick repeat click, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, com.cynerio.newlib.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131298247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DocConsultSelectorWZRDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rcWzr = null;
        target.tvEtWzr = null;
        target.tvCancel = null;
        view2131298349.setOnClickListener(null);
        view2131298349 = null;
        view2131298247.setOnClickListener(null);
        view2131298247 = null;
        this.target = null;
    }

}
