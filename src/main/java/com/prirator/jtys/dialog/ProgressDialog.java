/*
 * Non-cancelable prompt dialog that shows an animated loading image above a message.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.dialog.BaseDialog;

/**
 * 仪器提示弹窗
 */
public class ProgressDialog extends BaseDialog {
    public ProgressDialog(Context context, String msg) {
        super(context);
        // init creates mRoot, so the message can be set only after it returns.
        init();
        ((TextView) mRoot.findViewById(R.id.msg_tv)).setText(msg);
    }

    @Override
    protected void init() {
        // With this set, the back key cannot cancel the dialog.
        setCancelable(false);
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_progress, null);
        setContentView(mRoot);
        ImageView gifIv = (ImageView) mRoot.findViewById(R.id.gif_iv);
        BitmapHelpUtil.getBitmapUtils().asGif().display(gifIv, com.cynerio.newlib.R.drawable.loading);
    }
}
