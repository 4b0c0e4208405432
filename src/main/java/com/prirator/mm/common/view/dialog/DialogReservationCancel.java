/*
 * A dialog that asks for a card number and, optionally, a password when cancelling. The
 * constructor inflates the layout and looks up the views. One of the two init methods must then be
 * called to set the message, show or hide the password field, and wire both buttons. Each button
 * runs its callback before dismissing, and the caller reads the trimmed inputs with the getters,
 * for example inside doSthRight.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

/**
 * 取消预约时填写就诊卡号（有的医院还要密码）的对话框：左按钮取消，右按钮确定，点击后执行回调并关闭。
 */
public class DialogReservationCancel extends Dialog {

    private TextView tv_message, tv_left, tv_right;
    private EditText et_card_no, et_card_pwd;

    public DialogReservationCancel(Context context) {
        super(context, R.style.dialog_simple_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reservation_cancel, null, false);
        setContentView(view);
        tv_message = (TextView) view.findViewById(R.id.tv_dialog_content);
        et_card_no = (EditText) view.findViewById(R.id.et_card_no);
        et_card_pwd = (EditText) view.findViewById(R.id.et_card_pwd);
        tv_left = (TextView) view.findViewById(R.id.tv_dialog_left);
        tv_right = (TextView) view.findViewById(R.id.tv_dialog_right);
        // Touching outside does not close the dialog, so it ends only through the buttons or back.
        setCanceledOnTouchOutside(false);
    }

    /** 只填卡号 */
    public void initMyDialogWithNoPassword(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        init(msg, false, iDia_BtnDo);
    }

    /** 填卡号和密码 */
    public void initMyDialogWithPassword(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        init(msg, true, iDia_BtnDo);
    }

    /**
     * The callback is invoked without a null check, so callers pass a non-null one. Calling init
     * again replaces both click listeners.
     */
    private void init(String msg, boolean withPassword, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        tv_message.setText(msg);
        // GONE also removes the password field's space from the layout.
        et_card_pwd.setVisibility(withPassword ? View.VISIBLE : View.GONE);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDia_BtnDo.doSthLeft();
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDia_BtnDo.doSthRight();
                dismiss();
            }
        });
    }

    /**
     * Leading and trailing spaces are removed, so an all-space entry reads as an empty string.
     */
    public String getCardNo() {
        return et_card_no.getText().toString().trim();
    }

    public String getPassword() {
        return et_card_pwd.getText().toString().trim();
    }

    public void setLRButtonText(String strLeft, String strRight) {
        tv_left.setText(strLeft);
        tv_right.setText(strRight);
    }
}
