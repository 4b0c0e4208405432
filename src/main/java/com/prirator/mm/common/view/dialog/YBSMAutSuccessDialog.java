/*
 * Shows a centered success notice across nearly the full width that only its close view can
 * dismiss, since outside touches are off and the back key is consumed. onCreate sets the layout,
 * binds the close view with ButterKnife and then applies the window settings.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynerio.newlib.R;

public class YBSMAutSuccessDialog extends Dialog {

    TextView tvClose;
    private Unbinder unbinder;

    public YBSMAutSuccessDialog(Context context) {
        this(context, R.style.dialog_simple_style);
    }

    public YBSMAutSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YBSMAutSuccessDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs after setContentView in onCreate. The 48 side padding is raw pixels, not dp.
     */
    protected void init() {
        // 设置窗口属性，让对话框宽度填充父窗口
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.getDecorView().setPadding(48, 0, 48, 0);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.medical.R.layout.dialog_ybsm_card_succ);
        // The bindings made here are released in onStop and made again in onStart.
        unbinder = ButterKnife.bind(this);

        init();
    }

    /**
     * Called by the generated binding when the close view is clicked.
     */
    public void onViewClicked() {
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // There is no null check here, unlike onStart.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show onCreate has already bound, so this rebinds only after onStop has
        // cleared the binder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }
}
