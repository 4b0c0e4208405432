/*
 * Builds and shows a plain dialog telling the user that real-name verification is missing. Cancel
 * dismisses it and also finishes the calling activity. Confirm dismisses it and starts
 * VerifyActivity for a result with request code 0, so the outcome comes back to the caller's
 * onActivityResult. Touching outside does not close it.
 */
package com.health.internethospital.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.ui.activity.VerifyActivity;

public class HomeVerifyDialog {

    /**
     * The activity is both the dialog's context and the one finished or used to start
     * verification, so it must still be alive; the shown dialog is returned.
     */
    public static Dialog show(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_verify_dialog, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without this, an outside tap would close the dialog without finishing the activity or
        // starting verification.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView confirmTitle = view.findViewById(R.id.confirm_title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText("实名认证提示");
        confirmTitle.setText("您尚未实名认证,无法使用互联网医院相关功能");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling leaves the host activity as well, not only the dialog.
                activity.finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request code 0 is what the host sees in onActivityResult when verification
                // returns.
                activity.startActivityForResult(new Intent(activity, VerifyActivity.class), 0);
            }
        });
        dialog.show();
        return dialog;
    }
}
