/*
 * Dialog for entering a two-part social security card number, checking both parts and posting them
 * as a card registration. The owner constructs it, then calls setListener with the card and a
 * callback before showing it. The card supplies the hospital code, card type, name and user id for
 * the request, plus the values prefilled into the two fields. Confirm checks a 10-character prefix
 * and a 12-character suffix, pads the suffix and sends the request. On a success code the dialog
 * closes and the callback is called; Cancel only dismisses.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 社保卡
 * 
 */
public class AddSheBaoCardDialog extends Dialog {
    
    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;
    private View mRoot;
    private TextView mCardTypeTv;
    private TextView mShiyituTv;
    private TextView mFrontTv;
    private TextView mBehindTv;
    private ImageView mPositiveIv;
    private ImageView mOthersideTv;
    /**
     * Holds the 10-character card prefix (the bao_card_num1 field); mFrontEt holds the
     * 12-character suffix.
     */
    private EditText mBehindEt;
    private EditText mFrontEt;
    private TextView mCommit;
    private View.OnClickListener mListener;
    /**
     * Card being edited; only setListener assigns it, and confirm and the request read it, so
     * setListener must run before confirm is tapped.
     */
    private CardResult.Card mCard;

    public AddSheBaoCardDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }

    private void init(){
        mHttpEvent = new ImpHttpEvent((Application) getContext().getApplicationContext());
        mLoginEvent = new ImpLoginEvent((Application) getContext().getApplicationContext());
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_add_shebao_card, null);
        setContentView(mRoot);
        mCardTypeTv = (TextView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_type_tv);
        mBehindTv = (TextView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_num1_tv);
        mFrontTv = (TextView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_num2_tv);
        mShiyituTv = (TextView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_shiyitu_tv);
        mCommit = (TextView) mRoot.findViewById(R.id.tv_sure);
        mBehindEt = (EditText) mRoot.findViewById(com.prirator.medical.R.id.bao_card_num1_et);
        mFrontEt = (EditText) mRoot.findViewById(com.prirator.medical.R.id.bao_card_num2_et);
        mPositiveIv = (ImageView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_positive_iv);
        mOthersideTv = (ImageView) mRoot.findViewById(com.prirator.medical.R.id.bao_card_otherside_iv);
        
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
                String cardPre = mBehindEt.getText().toString();//社保卡号 前10位
                String cardNo = mFrontEt.getText().toString();//社保卡号 后12位
                // Only lengths are checked: the prefix must be exactly 10 characters and the
                // suffix exactly 12, so "12345" is rejected with a toast and nothing is sent.
                if(TextUtils.isEmpty(cardPre) || cardPre.length() != 10){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入前10位卡号");
                    return;
                }
                if(TextUtils.isEmpty(cardNo) || cardNo.length() != 12){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入正确的后12位卡号");
                    return;
                }
                // Pads the 12-character part to 16 for the request, e.g. "123456789012" becomes
                // "0000123456789012". Input that already starts with "0000" is padded the same way.
                if(cardNo.length() == 12){
                    cardNo = "0000" + cardNo;
                }
                // Hospital code, type and name come from the card bound in setListener, while both
                // number parts come from the fields.
                initHttpReq(mCard.getHosCode(), cardPre, cardNo, mCard.getCardNoType(), mCard.getCardName());
            }
        }
    };
    
    /**
     * Binds the card and the success callback, prefills both fields from the card and returns this
     * for chaining; a null card throws here because getCardAft is called at once.
     */
    public AddSheBaoCardDialog setListener(CardResult.Card card, View.OnClickListener listener){
        mCard = card;
        mListener = listener;
        // When the stored suffix carries the "0000" pad, the pad is removed from the suffix shown
        // in the field, mirroring the padding added on commit.
        String cardAft = mCard.getCardAft();
        if (!TextUtils.isEmpty(cardAft) && cardAft.length() == 16 && cardAft.startsWith("0000")) {
            cardAft = cardAft.substring(4);
            
        }
        mBehindEt.setText(mCard.getCardPre());
        // Example: a stored suffix "0000123456789012" shows as "123456789012", while a
        // 12-character suffix shows unchanged.
        mFrontEt.setText(cardAft);
        return this;
    }
    
    /**
     * Shows the app progress dialog and sends the registration with an empty second argument, the
     * prefix, the padded suffix, the card's type, name and user id, and the logged-in user's ID
     * number and session id; the reply is parsed as NullResult.
     */
    private void initHttpReq(String hosCode, String cardPre, String cardNo, String cardNoType, String cardName){
        MmApplication.getInstance().showProgressDialog(getContext());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(
                hosCode,
                "",
                cardPre,
                cardNo,
                cardNoType,
                cardName,
                mLoginEvent.getCurrentUser().getIdNo(),
                mCard.getUserId(),
                mLoginEvent.getCurrentUser().getSessionId()), NullResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseFailure(HttpException arg0, String arg1) {
                        // A network failure only shows a toast; the dialog stays open so the user
                        // can tap confirm again.
                        AbToastUtil.showToast(MmApplication.getInstance(),getContext().getString(R.string.net_error_msg));
                    }
                    
                    @Override
                    public void onResponseSuccess(Object arg0, int code, String msg) {
                        // Code 1 means success; any other code shows the server's message and
                        // keeps the dialog open.
                        if(code != 1){
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                            return;
                        }
                        dismiss();
                        AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
                        // The callback receives the confirm view, not the entered numbers.
                        mListener.onClick(mCommit);
                    }
                });
    }

}
