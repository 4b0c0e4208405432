/*
 * Shows a centered dialog sized to its content with a cancel view and a commit view. Each view
 * reports to an optional listener and then closes the dialog. The listener is set after
 * construction and may stay null, in which case both views only dismiss. The dismiss listener
 * added in the constructor does nothing.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirator.medical.R;

public class YYGHMore100Dialog extends BaseDialog {

    private View mRoot;
    /**
     * The nested OnClickListener below hides the one inherited from Dialog, so this field has the
     * two-method callback type.
     */
    private OnClickListener clickListener;

    public YYGHMore100Dialog(Context context) {
        super(context);
        init();
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    protected void init() {
        // 设置窗口属性，让对话框宽度填充父窗口
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.getDecorView().setPadding(48, 0, 48, 0);
        // Width wraps the content here, while the 48 px side padding still applies.
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        mRoot = View.inflate(getContext(), R.layout.view_yuyue_more_100, null);
        setContentView(mRoot);
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing when it is
                // called.
                if (clickListener != null) {
                    clickListener.onCancleClick();
                }
                dismiss();
            }
        });

        mRoot.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDetaileClick();
                }
                dismiss();
            }
        });
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onCancleClick();

        void onDetaileClick();
    }
}
