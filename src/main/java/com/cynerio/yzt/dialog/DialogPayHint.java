/*
 * Confirmation dialog that inflates a hint layout and shows the text from hint(). Only the OK
 * click is forwarded to the inherited listener, and either button closes the dialog.
 */
package com.cynerio.yzt.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BaseDialog;

/**
 * 充值确认提示：点“确定”交给调用方的点击回调后关闭
 */
public class DialogPayHint extends BaseDialog {

    public DialogPayHint(Context context) {
        super(context);
        init();
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_yzt_hint, null);
        setContentView(mRoot);
        ((TextView) mRoot.findViewById(R.id.tv_hint_content)).setText(hint());
        mRoot.findViewById(R.id.tv_hint_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_hint_ok).setOnClickListener(this);
    }

    protected String hint() {
        return "充值金额将通过支付宝存入您的一账通账户，是否继续？";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hint_ok && listener != null) {
            listener.onClick(v);
        }
        // Both buttons dismiss the dialog; for OK, dismissal comes after the listener has run.
        dismiss();
    }
}
