/*
 * Wraps a plain Dialog that shows a caller-supplied view as soon as it is constructed, styled with
 * dialog_alter_style. It cannot be canceled with back; dissmissAlterDialog closes it.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prirator.mm_baseevent.R;

/**
 * 提醒等待的对话
 */
public class MyAlterDialog {

    Dialog alertDialog;
    Context mContext;

    public MyAlterDialog(Context context, View view) {
        mContext = context;
        alertDialog = new Dialog(mContext, R.style.dialog_alter_style);
        alertDialog.setContentView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void dissmissAlterDialog() {
        alertDialog.dismiss();
    }

}
