/*
 * Dialog for entering a 16-character medical card number, which either hands the number back to
 * the caller or registers it with the server. The caller constructs it, then binds a card through
 * setmGetTxtListener or setListener; both prefill the field from the card's number. On confirm the
 * number is checked, written into the bound card and stored as the confirm view's tag. A text
 * listener, when set, takes precedence and receives the view with no request sent. Otherwise the
 * success listener is called only after the server accepts the registration; Cancel only
 * dismisses.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 就诊卡
 * 
 */
public class AddYiLiaoCardDialog extends Dialog {
    
    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;
    private View mRoot;
    private EditText mCardNum;
    private TextView mCommit;
    private View.OnClickListener mListener;
    private CardResult.Card mCard;
    /**
     * Set by setmGetTxtListener; when non-null, confirm skips the network request.
     */
    private View.OnClickListener mGetTxtListener;

    public AddYiLiaoCardDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }

    private void init(){
        mHttpEvent = new ImpHttpEvent((Application) getContext().getApplicationContext());
        mLoginEvent = new ImpLoginEvent((Application) getContext().getApplicationContext());
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_add_yiliao_card, null);
        setContentView(mRoot);
        mCardNum = (EditText) mRoot.findViewById(com.prirator.medical.R.id.yiliao_card_num_et);
        mCommit = (TextView) mRoot.findViewById(R.id.tv_sure);
        
        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        mCommit.setOnClickListener(listener);
    }
    
    private View.OnClickListener listener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_sure) {
                String cardNo = mCardNum.getText().toString();//卡号
                if(TextUtils.isEmpty(cardNo)){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入卡号");
                    return;
                }
                // The number must start with "911" and be exactly 16 characters:
                // "9110000000000001" passes, while "8110000000000001" and "911123" both get the
                // same toast.
                if(!cardNo.startsWith("911")){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入正确的16位卡号");
                    return;
                }
                if(cardNo.length() != 16){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入正确的16位卡号");
                    return;
                }
                // Writes into the card object the caller passed in, so the caller's card holds the
                // new number even before any save; a card must have been bound or this throws.
                mCard.setCardNo(cardNo);
                // v is the confirm view here, so listeners can read the card back from mCommit's
                // tag.
                v.setTag(mCard);
                if (mGetTxtListener != null) {
                    dismiss();
                    mGetTxtListener.onClick(mCommit);
                } else if (mListener != null) {
                    initHttpReq(mCard.getHosCode(), mCard.getCardNo(), mCard.getCardNoType(), mCard.getCardName());
                }
            }
        }
    };
    
    /**
     * Enables the server-save path; it does not clear a text listener set earlier, and that
     * listener would still win on confirm.
     */
    public AddYiLiaoCardDialog setListener(CardResult.Card card, View.OnClickListener listener){
        mCard = card;
        mListener = listener;
        if (mCard != null && mCard.getCardNo() != null) {
            mCardNum.setText(mCard.getCardNo());
        }
        return this;
    }
    
    public AddYiLiaoCardDialog setmGetTxtListener(CardResult.Card card, View.OnClickListener listener) {
        mGetTxtListener = listener;
        mCard = card;
        if (mCard != null && mCard.getCardNo() != null) {
            mCardNum.setText(mCard.getCardNo());
        }
        return this;
    }
    
    /**
     * Sends the registration with empty second and third arguments and the whole number as the
     * card number. It adds the card's hospital code, type, name and user id, and the logged-in
     * user's ID number and session id.
     */
    private void initHttpReq(String hosCode, String cardNo, String cardNoType, String cardName){
        MmApplication.getInstance().showProgressDialog(getContext());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(
                hosCode,
                "",
                "",
                cardNo,
                cardNoType,
                cardName,
                mLoginEvent.getCurrentUser().getIdNo(),
                mCard.getUserId(),
                mLoginEvent.getCurrentUser().getSessionId()), NullResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseFailure(HttpException arg0, String arg1) {
                        AbToastUtil.showToast(MmApplication.getInstance(),getContext().getString(R.string.net_error_msg));
                    }
                    
                    @Override
                    public void onResponseSuccess(Object arg0, int code, String msg) {
                        // Only code 1 closes the dialog and notifies mListener; other codes show
                        // the server message, and a network failure only shows a toast.
                        if(code != 1){
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                            return;
                        }
                        dismiss();
                        AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
                        mListener.onClick(mCommit);
                    }
                });
    }

}
