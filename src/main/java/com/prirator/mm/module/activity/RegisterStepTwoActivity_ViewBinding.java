/*
 * Connects RegisterStepTwoActivity's fields and click handlers to its layout. The constructor
 * finds each required view by id under the source view and assigns it to the activity. The code
 * button, OK button and title back image get debounced listeners that call getCode, regist and
 * back. The clickable views are kept so unbind can detach their listeners and clear the activity's
 * fields.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

/**
 * 注册第二步
 */
public class RegisterStepTwoActivity_ViewBinding implements Unbinder {
    private RegisterStepTwoActivity target;

    private View view2131296456;
    private View view2131296472;
    private View view2131297149;

    public RegisterStepTwoActivity_ViewBinding(RegisterStepTwoActivity target) {
        // Using the window's decor view as the search root means the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterStepTwoActivity_ViewBinding(final RegisterStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_register_sms_code, "field 'etSMSCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetCode' and method 'getCode'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetCode'", Button.class);
        // The view is kept only so unbind can remove its listener.
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_ok, "field 'btnOK' and method 'regist'");
        target.btnOK = Utils.castView(view, R.id.btn_register_ok, "field 'btnOK'", Button.class);
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.regist(p0);
            }
        });
        target.sendMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_register_sendmsg_tip, "field 'sendMsgTip'", TextView.class);
        // The back image is only wired for clicks; no field receives it.
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
        view2131297149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepTwoActivity target = this.target;
        // target is cleared before the views, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSMSCode = null;
        target.btnGetCode = null;
        target.etPwd = null;
        target.btnOK = null;
        target.sendMsgTip = null;

        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131297149.setOnClickListener(null);
        view2131297149 = null;
    }
}
