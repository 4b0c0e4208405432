/*
 * Runs a fee payment through the IPay.Base flow: preOrder, then the prepay request from
 * creatPrePay, then status checks from creatQuearyResult. Each of these three reads hospital
 * parameter 4001 through HospitalsInfoDao. When it equals "1", they build the 4JiaoFei request
 * variant; otherwise preOrder uses prenoPreOrder and the other two defer to the base class. When
 * isPaySuccess is false, quearyResult sends an extra status query. It retries through quearyAgain
 * and reports the result to the Listener.
 */
package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.exception.HttpException;

public class ImpPayPayment extends IPay.Base {
    protected IPay.PayTypeId typeId;
    /**
     * Sent unchanged in the preorder request, along with userId and the inherited verify code.
     */
    protected String flow;
    protected String userId;
    protected Listener listener;

    public ImpPayPayment(Object ctx, String hospitalCode, IPay.PayTypeId typeId, CardResult.Card card, String flow, String userId, Listener listener) {
        super(ctx, card, hospitalCode);
        this.typeId = typeId;
        this.flow = flow;
        this.userId = userId;
        this.listener = listener;
        typeName = "本次缴费合计";
    }

    /**
     * 缴费预下单
     */
    @Override
    public void preOrder() {
        // The progress dialog shown here is dismissed in quearyResult once a status other than
        // empty or "2" arrives.
        MmApplication.getInstance().showProgressDialog(ctx);

        // Both branches send the same arguments; only the request builder differs.
        if (HospitalsInfoDao.getStringByParamCode(hospitalCode, "4001").equals("1")) {
            mHttpEvent.impDecodePosReq(new ReqParamHelper()
                    .prenoPreOrder4JiaoFei(hospitalCode,
                            IPay.PayTypeId.缴费.getType(), card.getPatientId(), card.getCardNo(), card.getCardNoType(),
                            mLoginEvent.getCurrentUser().getSessionId(), flow, "", userId, mVerifyCode), PreOrderPay.class, responseListener);
        } else {
            mHttpEvent.impDecodePosReq(new ReqParamHelper()
                    .prenoPreOrder(hospitalCode,
                            IPay.PayTypeId.缴费.getType(), card.getPatientId(), card.getCardNo(), card.getCardNoType(),
                            mLoginEvent.getCurrentUser().getSessionId(), flow, "", userId, mVerifyCode), PreOrderPay.class, responseListener);
        }
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatPrePay() {
        if (HospitalsInfoDao.getStringByParamCode(hospitalCode, "4001").equals("1")) {
            // Reads orderPay, so it depends on the preorder response having filled it. The
            // third-party fee from that response is wrapped in ThirdPreparePayParam.
            return new ReqParamHelper()
                    .preparePay4JiaoFei(orderPay.getBody().getOrderId(),
                            mLoginEvent.getCurrentUser().getIdNo(),
                            "",
                            orderPay.getBody().getOrderPayList(),
                            "",
                            new ThirdPreparePayParam(orderPay.getBody().getThirdPayFee()),
                            hospitalCode);
        } else {
            return super.creatPrePay();
        }
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
        if (HospitalsInfoDao.getStringByParamCode(hospitalCode, "4001").equals("1")) {
            return new ReqParamHelper()
                    .jknjOrderDetail4JiaoFei(orderPay.getBody().getOrderId(),
                            mLoginEvent.getCurrentUser().getSessionId(),hospitalCode);
        } else {
            return super.creatQuearyResult();
        }
    }

    /**
     * 支付状态查询
     */
    @Override
    public synchronized void quearyResult(boolean isPaySuccess) {
        // The base query runs first. This extra request is added only when the payment was not
        // reported as successful.
        super.quearyResult(isPaySuccess);
        if (!isPaySuccess) {
            IPay.OnResponseListener resp = new IPay.OnResponseListener() {
                @Override
                public void onResponseSuccess(Object data, int code, String msg) {
                    // A response that arrives after ctx is cleared is dropped.
                    if (ctx == null)
                        return;
                    if (code == 1) {
                        PayResultPay payResultPay = (PayResultPay) data;
                        PayResultInfo resultInfo = payResultPay.payResultInfo();
                        // An empty status or "2" triggers another query. Once quearyAgain returns
                        // 0 or less, the listener gets that status as it is, and the dialog is not
                        // dismissed on this path.
                        if (TextUtils.isEmpty(resultInfo.getTradeStatus())
                                || resultInfo.getTradeStatus().equals("2")) {
                            if (quearyAgain(msg) <= 0) {
                                listener.onSuccess(orderPay.getBody().getOrderId(), resultInfo);
                            }
                        } else {
                            listener.onSuccess(orderPay.getBody().getOrderId(), resultInfo);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    } else {
                        // A response code other than 1 also retries first, then ends in onErr with
                        // that code and message.
                        if (quearyAgain(msg) <= 0) {
                            onErr(code, msg);
                        }
                    }
                }

                @Override
                public void onResponseFailure(HttpException err, String msg) {
                    // The network error toast shows on every failed attempt, including the ones
                    // that are retried.
                    AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                    if (quearyAgain(msg) <= 0) {
                        onErr(-1, msg);
                    }
                }
            };
            // setManualDismissDiaFlag(true) marks the listener for manual dialog handling, which
            // matches the explicit dismiss on a final status.
            mHttpEvent.impDecodePosReq(creatQuearyResult(), PayResultPay.class, resp
                    .setManualDismissDiaFlag(true));
        }
    }

    /**
     * Called both for a final status and when retries run out on an empty or "2" status, so
     * implementers should check the status in resultInfo.
     */
    public interface Listener {
        void onSuccess(String orderId, PayResultInfo resultInfo);
    }
}
