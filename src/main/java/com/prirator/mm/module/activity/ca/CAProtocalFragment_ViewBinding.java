/*
 * Looks up the agreement fragment's web view, checkbox and three text buttons in its inflated
 * root, and releases them on unbind. The ids come from three different R classes: the web view's
 * from the shared library, the checkbox's from the SDK package, and the text buttons' from the
 * app.
 */
package com.prirator.mm.module.activity.ca;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.JsWebView;
import com.cynerio.newlib.R;

public class CAProtocalFragment_ViewBinding implements Unbinder {
    private CAProtocalFragment target;

    /**
     * Only the two-argument form exists, since the fragment binds against its own root view. Each
     * lookup throws if the view is missing or has the wrong type.
     */
    public CAProtocalFragment_ViewBinding(CAProtocalFragment target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", JsWebView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, com.ixnetia.sts.R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_check, "field 'tvCheck'", TextView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        CAProtocalFragment target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.checkbox = null;
        target.tvCheck = null;
        target.tvCancle = null;
        target.tvSubmit = null;
    }
}
