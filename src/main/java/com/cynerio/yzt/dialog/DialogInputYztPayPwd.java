/*
 * Payment password dialog that shows the transaction amount above six digit boxes. The constructor
 * stores the amount and then calls init. init inflates the layout, collects the six TextViews in
 * position order and hands them to ZFPasswordInputUtil to drive input. When the util reports a
 * list of exactly six entries, ZFPasswordInputUtil.getPwd turns it into a string for onFinish.
 */
package com.cynerio.yzt.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.cynerio.yzt.util.ZFPasswordInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 盈之通支付密码输入框
 */
@SuppressWarnings("unused")
public class DialogInputYztPayPwd extends BaseDialog {

    /**
     * Must be set before six digits are entered, because the input callback calls it directly.
     */
    private OnTextChangedListener onTextChangedListener;
    private String transAmt;//交易金额

    public DialogInputYztPayPwd(Context context, String transAmt) {
        super(context);
        // transAmt must be assigned before init, which reads it for the amount label.
        this.transAmt = transAmt;
        init();
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yzt_pay_pwd, null, false);
        setContentView(mRoot);

        TextView tvTransAmt = (TextView) findViewById(R.id.tv_transAmt);
        // For example, a transAmt of "12.50" shows as ¥12.50.
        tvTransAmt.setText("¥" + transAmt);

        View editPass = findViewById(R.id.edit_pass);

        // List order is box order, tv_pass1 first, and the util receives it in that order.
        textViews = new ArrayList<>();
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass1));
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass2));
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass3));
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass4));
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass5));
        textViews.add((TextView) editPass.findViewById(R.id.tv_pass6));

        for (TextView textView : textViews) {
            textView.setTextSize(20);
        }

        ZFPasswordInputUtil zfPasswordInputUtil = new ZFPasswordInputUtil();
        zfPasswordInputUtil.setOnPassWordInputListener(new ZFPasswordInputUtil.OnPassWordInputListener() {
            @Override
            public void passwordList(List<String> passwordList) {
                // Shorter lists from partial entry are ignored, so onFinish fires only when the
                // list size is exactly six.
                if (passwordList.size() == 6) {
                    String password = ZFPasswordInputUtil.getPwd(passwordList);
                    onTextChangedListener.onFinish(password);
                }
            }
        });
        zfPasswordInputUtil.input(textViews, getContext());
    }

    private List<TextView> textViews;

    public interface OnTextChangedListener {
        void onFinish(String password);
    }
}
