/*
 * A base dialog that uses a default theme. Subclasses call init() before setContentView, keep
 * their content in mRoot, and route their buttons to onClick, which does nothing here. Callers
 * attach a listener through the chained setOnClickListener. Helpers adjust the window's
 * background, gravity and width.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cynerio.newlib.R;

/**
 * 对话框基类：mRoot 为内容视图，listener 为调用方的点击回调；子类在 init 中建视图。
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected View mRoot;
    protected View.OnClickListener listener;

    public BaseDialog(Context context) {
        this(context, R.style.dialog_simple_style);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 无标题、透明背景 */
    protected void init() {
        // A window feature has to be requested before setContentView, which is why subclasses call
        // init() first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearBack();
    }

    /** 去掉窗口背景 */
    protected void clearBack() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 窗口位置，如 Gravity.BOTTOM */
    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /** 从底部弹出，宽度占满屏幕 */
    protected void fromButton() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Clears the decor view's default padding, so the content reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * T is inferred at the call site. Assigning the result to a dialog type it is not will throw
     * ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseDialog> T setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @Override
    public void onClick(View v) {
    }

    /** 关闭对话框及其所在的页面 */
    public void finish() {
        dismiss();
        Context context = getContext();
        // A themed dialog's context wraps the activity, so the loop follows getBaseContext() until
        // it reaches an Activity. If none is found, the dialog is only dismissed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
