/*
 * Centred, content-sized dialog showing a message and a single cancel button. The constructor runs
 * init, which sets the window size and gravity, inflates the layout and wires cancel to dismiss;
 * setErrorMessage then fills in the message text.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.medical.R;

public class AddPatientFailedDialog extends BaseDialog {

    private View mRoot;

    public AddPatientFailedDialog(Context context) {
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
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // setPadding takes raw pixels, so the left and right padding stays 48 px on every screen
        // density.
        dialogWindow.getDecorView().setPadding(48, 0, 48, 0);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        lp.gravity = Gravity.CENTER;// 中心

        dialogWindow.setAttributes(lp);

        mRoot = View.inflate(getContext(), R.layout.view_add_patient_failed, null);
        setContentView(mRoot);
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setErrorMessage(String message) {
        // mRoot is assigned in init, so a call made before init has run is ignored rather than
        // failing.
        if (mRoot == null)
            return;
        // The message id comes from com.ixnetia.sts.R, so view_add_patient_failed must contain a view
        // with that id.
        TextView message_text = (TextView) mRoot.findViewById(com.ixnetia.sts.R.id.message);
        message_text.setText(message);
    }
}
