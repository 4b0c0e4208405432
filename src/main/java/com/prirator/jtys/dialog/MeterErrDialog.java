/*
 * Error dialog that shows a message and a reason, with one button that dismisses it.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BaseDialog;

public class MeterErrDialog extends BaseDialog {
    private TextView msg;
    private TextView reason;

    public MeterErrDialog(Context context, String msg, String reason) {
        super(context);
        // init must run first because it inflates the layout and assigns msg and reason; setting
        // text before it would hit null views.
        init();
        this.msg.setText(msg);
        this.reason.setText(reason);
    }


    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_err, null, false);
        setContentView(mRoot);
        msg = (TextView) mRoot.findViewById(R.id.msg);
        reason = (TextView) mRoot.findViewById(R.id.msg_reason);
        mRoot.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
