/*
 * Shows a payment confirmation with cancel and commit views. Cancel only dismisses; commit
 * dismisses and then passes the clicked view to the listener field. Commit uses
 * NoDoubleOnClickListener, whose onMyClick receives the click.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynerio.newlib.R;
import com.torlevio.listener.NoDoubleOnClickListener;

public class YztPayDialog extends BaseDialog {

    private TextView cancle;
    private TextView commit;

    public YztPayDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        setContentView(com.prirator.medical.R.layout.dialog_yzt_pay);

        cancle = (TextView) this.findViewById(com.prirator.medical.R.id.tv_cancle);
        commit = (TextView) this.findViewById(com.prirator.medical.R.id.tv_commit);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        commit.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // Dismiss runs first, so the listener acts while the dialog is already closing.
                listener.onClick(v);
            }
        });
    }

}
