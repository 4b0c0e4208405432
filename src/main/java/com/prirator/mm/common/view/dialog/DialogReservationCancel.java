package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.prirator.medical.R;

/**
 * 取消预约：按医院要求填写就诊卡号（及卡密码）后确认取消
 */
public class DialogReservationCancel extends Dialog_Simple_Register {

    private EditText etCardNo;
    private EditText etPassword;

    public DialogReservationCancel(Context context) {
        super(context);
    }

    /**
     * 只需就诊卡号
     */
    public void initMyDialogWithNoPassword(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        init(msg, iDia_BtnDo);
        etPassword.setVisibility(View.GONE);
    }

    /**
     * 需就诊卡号和卡密码
     */
    public void initMyDialogWithPassword(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        init(msg, iDia_BtnDo);
    }

    private void init(String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        View view = getLayoutInflater().inflate(R.layout.dialog_reservation_cancel, null, false);
        etCardNo = (EditText) view.findViewById(R.id.et_cancel_card_no);
        etPassword = (EditText) view.findViewById(R.id.et_cancel_card_pwd);
        initDialog(context, view, msg, new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthLeft() {
                iDia_BtnDo.doSthLeft();
            }

            @Override
            public void doSthRight() {
                iDia_BtnDo.doSthRight();
                dismiss();
            }
        });
    }

    public String getCardNo() {
        return etCardNo.getText().toString().trim();
    }

    public String getPassword() {
        return etPassword.getText().toString().trim();
    }
}
