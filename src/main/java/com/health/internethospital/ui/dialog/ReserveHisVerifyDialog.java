/*
 * Shows a fixed verification layout with no button handlers bound in this class. Touching outside
 * does not close it, but the back key dismisses it through a key listener set when the view is
 * created.
 */
package com.health.internethospital.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseDialog;

public class ReserveHisVerifyDialog extends BaseDialog {
    private static final String TAG = "ReserveHisVerifyDialog";
    public static ReserveHisVerifyDialog getInstance() {
        return new ReserveHisVerifyDialog();
    }

    @Override
    protected void bindView(Bundle bundle) {
        build(DialogType.mid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning true consumes the back key so only this dismiss runs; other keys return false
        // and keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.view_dialog_verify;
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
    protected boolean isCancelableOnTouchOutside() {
        // Outside taps are ignored, so back is the way this dialog closes itself.
        return false;
    }



    /**
     * Callback pair for a confirm action and a pass action.
     */
    public interface confirmBtnClickListener {
        void onConfirmBtnClick();
        void onPassBtnClick();
    }
}
