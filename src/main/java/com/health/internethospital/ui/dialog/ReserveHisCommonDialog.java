/*
 * Confirm/cancel prompt with an optional title and content. The factory stores the texts, listener
 * and outside-touch flag in fields, and bindView later fills the layout from them, hiding a view
 * whose text is empty. Confirm calls the listener and then dismisses; cancel only dismisses.
 */
package com.health.internethospital.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseDialog;

public class ReserveHisCommonDialog extends BaseDialog {
    private static final String TAG = "ReserveHisCommonDialog";
    private OnConfirmBtnClickListener listener;
    private String title;
    private String content;
    private boolean cancel;

    /**
     * The listener must be non-null because the confirm button calls it unchecked; cancel decides
     * whether touching outside closes the dialog.
     */
    public static ReserveHisCommonDialog getInstance(String title, String content, boolean cancel,
                                                     OnConfirmBtnClickListener listener) {
        ReserveHisCommonDialog dialog = new ReserveHisCommonDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.cancel = cancel;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.view_dialog_reserve_his_base;
    }


    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Returns the flag passed to getInstance: true lets an outside tap dismiss without calling
        // the listener.
        return cancel;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.BaseDialogStyle;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected void bindView(Bundle v) {
        build(DialogType.mid);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.confirm_title);
        // A null or empty title hides the view, so no blank line is left.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onConfirmBtnClick();
                dismiss();
            }
        });
    }


    public interface OnConfirmBtnClickListener {
        void onConfirmBtnClick();
    }
}
