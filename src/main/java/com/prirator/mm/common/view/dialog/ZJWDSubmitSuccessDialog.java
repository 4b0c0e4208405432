/*
 * Shows a centered dialog sized to its content, with two buttons. Each button passes its click to
 * an optional listener and then closes the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirator.medical.R;

public class ZJWDSubmitSuccessDialog extends BaseDialog {

    public interface OnClickListener {

        void onDetaileClick();

        void onCancleClick();
    }

    private View mRoot;
    private OnClickListener clickListener;

    /**
     * The window layout and button wiring are done here, so the dialog is ready to show once it is
     * built. The listener can be set later, because each click reads the field at click time.
     */
    public ZJWDSubmitSuccessDialog(Context context) {
        super(context);
        init();
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void init() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The padding is 48 raw pixels on each side, so the visible side margin changes with
        // screen density.
        window.getDecorView().setPadding(48, 0, 48, 0);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        mRoot = View.inflate(getContext(), R.layout.view_home_evaluate_success, null);
        setContentView(mRoot);
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (clickListener != null) {
                    clickListener.onCancleClick();
                }
                dismiss();
            }
        });
        // The commit button reports onDetaileClick, and the cancel button reports onCancleClick.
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

}
