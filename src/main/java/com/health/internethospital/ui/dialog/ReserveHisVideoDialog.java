/*
 * Full-screen prompt naming a doctor for a video visit, with two buttons whose labels can be
 * overridden. The enter button reports onConfirmBtnClick and the pass button reports
 * onPassBtnClick; the back key is handled like pass. Each path calls the listener only when one
 * was given and then dismisses. Outside taps are ignored, so closing the dialog from its own
 * controls reports one of the two callbacks.
 */
package com.health.internethospital.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseDialog;

public class ReserveHisVideoDialog extends BaseDialog {
    private static final String TAG = "ReserveHisVideoDialog";
    private OnConfirmBtnClickListener listener;
    private String docName;
    /**
     * Optional label for the enter button; null or empty keeps the layout's own text.
     */
    private String tvConfirm;
    /**
     * Optional label for the pass button; null or empty keeps the layout's own text.
     */
    private String tvCancel;

    /**
     * Values go into fields, not arguments; the listener may be null and then closing just
     * dismisses.
     */
    public static ReserveHisVideoDialog getInstance(String docName, String tvConfirm,
                                                    String tvCancel,
                                                    OnConfirmBtnClickListener listener) {
        ReserveHisVideoDialog dialog = new ReserveHisVideoDialog();
        dialog.docName = docName;
        dialog.listener = listener;
        dialog.tvConfirm = tvConfirm;
        dialog.tvCancel = tvCancel;
        return dialog;
    }

    @Override
    protected void bindView(Bundle bundle) {
        build(DialogType.full);
        TextView textDocName = findViewById(R.id.tv_doc_name);
        // The doctor name is shown exactly as given, with no empty check.
        textDocName.setText(docName);
        TextView passBtn = findViewById(R.id.tv_pass);
        TextView confirmBtn = findViewById(R.id.tv_enter);
        if (!TextUtils.isEmpty(tvConfirm)) {
            confirmBtn.setText(tvConfirm);
        }
        if (!TextUtils.isEmpty(tvCancel)) {
            passBtn.setText(tvCancel);
        }
        passBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets callers show the dialog without reacting to either choice.
                if (listener != null) {
                    listener.onPassBtnClick();
                }
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmBtnClick();
                }
                dismiss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is reported as pass, and returning true stops the default cancel from
                // closing the dialog without a callback.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) {
                        listener.onPassBtnClick();
                    }
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getDialogStyle() {
        // Full-screen style, used together with DialogType.full in bindView.
        return R.style.FullDialogStyle;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.view_dialog_video_tip;
    }


    /**
     * Pass is reported by the pass button and by the back key; confirm only by the enter button.
     */
    public interface OnConfirmBtnClickListener {
        void onPassBtnClick();

        void onConfirmBtnClick();
    }
}
