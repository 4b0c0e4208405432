/*
 * Connects the five doctor header fields of ZiXunInfoActivity to views in its window and clears
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind
 * time instead of surfacing later as a null field.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ZiXunInfoActivity_ViewBinding implements Unbinder {
    private ZiXunInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so the lookups cover the whole window,
     * including the content layout.
     */
    public ZiXunInfoActivity_ViewBinding(ZiXunInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZiXunInfoActivity_ViewBinding(ZiXunInfoActivity target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.answer_doc_name_tv, "field 'name'", TextView.class);
        target.docTitle = Utils.findRequiredViewAsType(source, R.id.answer_doc_title_tv, "field 'docTitle'", TextView.class);
        target.hos = Utils.findRequiredViewAsType(source, R.id.answer_doc_company_tv, "field 'hos'", TextView.class);
        target.department = Utils.findRequiredViewAsType(source, R.id.answer_doc_department_tv, "field 'department'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'head'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZiXunInfoActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.docTitle = null;
        target.hos = null;
        target.department = null;
        target.head = null;
    }
}
