/*
 * Shows a sheet across the full width, pinned to the bottom of the screen with the mydialog window
 * animation and closed by its tv_close view. onCreate sets the layout, binds it with ButterKnife
 * and then sets the window attributes; onStop releases the binding and onStart restores it. It
 * changes neither back-key nor outside-touch handling.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.newlib.R;

public class YBSMCardModlDialog extends Dialog {

    TextView tvClose;
    private Unbinder unbinder;

    public YBSMCardModlDialog(Context context) {
        this(context, R.style.dialog_simple_style);

    }

    public YBSMCardModlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YBSMCardModlDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void init() {

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The animation is a window attribute, so it must be set before setAttributes.
        p.windowAnimations = R.style.mydialog;
        // Zero decor padding lets the sheet reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.medical.R.layout.dialog_ybsm_card_modl);
        unbinder = ButterKnife.bind(this);
        init();
    }

    public void onViewClicked() {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check makes a second stop, with no bind between, do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
