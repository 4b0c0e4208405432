/*
 * Shows a confirm/cancel dialog that, on confirm, sends a request to register a medical-record
 * card for the card and callback given through setListener. The constructor inflates the layout
 * and wires both buttons to one shared click listener. Confirm shows a progress dialog and posts
 * the request through the HTTP event helper. A reply with status 1 closes the dialog and notifies
 * the caller; any other status, or a network failure, shows a toast and leaves the dialog open.
 * setListener must be called before confirm is tapped, because the request reads mCard.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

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

public class BingliCardDialog extends Dialog {

    /**
     * 数据
     */
    private CardResult.Card mCard;

    /**
     * 监听
     */
    private View.OnClickListener mListener;

    /**
     * 接口
     */
    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;

    /**
     * 根布局
     */
    private View mRoot;

    /**
     * 监听
     */
    public BingliCardDialog setListener(CardResult.Card rsp, View.OnClickListener listener) {
        // Stores the card and callback that initHttpReq reads later, and returns this so callers
        // can chain it, as in new BingliCardDialog(ctx).setListener(card, l).show().
        mCard = rsp;
        mListener = listener;
        return this;
    }

    public BingliCardDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }

    private void init() {
        // Both event helpers are built from the application context, so they do not hold on to the
        // dialog's own context.
        mHttpEvent = new ImpHttpEvent(((Application) getContext().getApplicationContext()));
        mLoginEvent = new ImpLoginEvent(((Application) getContext().getApplicationContext()));

        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_add_bingli_card, null);
        setContentView(mRoot);

        // 取消
        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // 确定
        mRoot.findViewById(R.id.tv_sure).setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_sure) {
                initHttpReq();
            }
        }
    };

    private void initHttpReq() {
        MmApplication.getInstance().showProgressDialog(getContext());
        String userId = mCard.getPatientId();
        // The request is built from the card's hospital code, its patient id (passed as the user
        // id), two empty strings, its type and name, the logged-in user's id number, the card's
        // own user id and the current session id; the reply is parsed as NullResult.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().addUserRegisterCardNew(mCard.getHosCode(), userId, "", "", mCard.getCardNoType(), mCard.getCardName(), mLoginEvent
                        .getCurrentUser().getIdNo(), mCard.getUserId(), mLoginEvent.getCurrentUser().getSessionId()), NullResult.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object responseEntity, int status, String mess) {
                        // Only status 1 counts as success; otherwise the server's message is
                        // toasted and the dialog stays up for a retry.
                        if (status != 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), mess);
                        } else {
                            dismiss();
                            AbToastUtil.showToast(MmApplication.getInstance(), "申请成功");
                            // The caller's listener gets the confirm view, so its getId() is
                            // tv_sure; by then the dialog is already dismissed.
                            mListener.onClick(mRoot.findViewById(R.id.tv_sure));
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String message) {
                        AbToastUtil.showToast(MmApplication.getInstance(), getContext().getString(R.string.net_error_msg));
                    }
                });
    }

}
