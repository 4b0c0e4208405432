/*
 * Wires four layout views into AddZiXunActivity's text and button fields and sets them back to
 * null on unbind. The one-argument constructor binds against the window's decor view. Each lookup
 * fails with an error naming the field if the view is missing or has another type. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class AddZiXunActivity_ViewBinding implements Unbinder {
    private AddZiXunActivity target;

    public AddZiXunActivity_ViewBinding(AddZiXunActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddZiXunActivity_ViewBinding(AddZiXunActivity target, View source) {
        this.target = target;

        target.etInstruction = Utils.findRequiredViewAsType(source, R.id.describe_et, "field 'etInstruction'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mCount'", TextView.class);
        // The submit button's id comes from the library's R class, the same id that
        // AddZiXunActivity's onClick switches on.
        target.mButton = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_sure, "field 'mButton'", TextView.class);
    }

    @Override
    public void unbind() {
        AddZiXunActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.etInstruction = null;
        target.etTitle = null;
        target.mCount = null;
        target.mButton = null;
    }
}
