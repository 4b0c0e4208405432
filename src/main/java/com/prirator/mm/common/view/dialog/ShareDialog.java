/*
 * Dialog with three share views. init wires each view to onClick before setting the layout as
 * content, and every click only dismisses the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

/**
 * 分享对话框
 */
public class ShareDialog extends BaseDialog {

    private TextView wx;
    private TextView pyq;
    private TextView sina;


    public ShareDialog(Context context) {
        super(context);
        init();
    }

    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_share_dialog, null);

        wx = (TextView) mRoot.findViewById(R.id.share_wechat);
        pyq = (TextView) mRoot.findViewById(R.id.share_pyq);
        sina = (TextView) mRoot.findViewById(R.id.share_sina);

        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        sina.setOnClickListener(this);

        setContentView(mRoot);
    }


    @Override
    public void onClick(View view) {

        // This runs for any of the three views and does nothing but close the dialog.
        dismiss();

    }
}
