/*
 * DialogFragment base that lets a subclass pick layout, theme and placement. onCreate applies the
 * theme with no title bar, onCreateView inflates the layout into mRootView and calls bindView,
 * where the subclass may call build, and onStart then sizes and positions the window from the
 * chosen DialogType.
 */
package com.health.internethospital.baseframework.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.health.internethospital.ui.dialog.DialogType;

/**
 * 对话框基类：布局由 getDialogLayout 给出，样式由 getDialogStyle 给出，bindView 中以 build 设定宽高
 */
public abstract class BaseDialog extends DialogFragment {

    protected View mRootView;
    private DialogType mType = DialogType.mid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it happens here and not in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getDialogLayout(), container, false);
        bindView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (mType == DialogType.full) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // A bottom dialog spans the full screen width; the default mid type takes four fifths,
            // so a 1080-pixel-wide screen gives 864 pixels, centered.
            window.setLayout(mType == DialogType.bottom ? dm.widthPixels : dm.widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mType == DialogType.bottom ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    /**
     * 设定对话框的显示方式
     */
    protected void build(DialogType type) {
        // Takes effect at the next onStart; calling it from bindView means the first display
        // already uses it.
        mType = type;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Only valid after onCreateView has set mRootView.
        return (T) mRootView.findViewById(id);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected abstract int getDialogLayout();

    protected abstract int getDialogStyle();

    protected abstract String getDialogTag();

    protected abstract void bindView(Bundle savedInstanceState);
}
