/*
 * Pays a registration fee through the IPay.Base flow: preOrder sends the pre-order request,
 * creatPrePay and creatQuearyResult build the follow-up requests, and quearyResult checks the
 * outcome. When hospital parameter "4001" is "1" for hospitalCode, each of the three request
 * builders uses its GuaHao variant. Otherwise preOrder uses registerPreOrder and the other two
 * defer to the base class. The constructor's typeId, card, flow and userId feed the pre-order
 * request. creatPrePay and creatQuearyResult read the order id from orderPay, so they only work
 * once a pre-order response is held there. The Listener receives the order id and Payment when a
 * manual query settles.
 */
package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 挂号费支付类, 正常挂号
 */
public class ImpPayRegister extends IPay.Base {

  protected String userId;
  protected String flow;
  protected IPay.PayTypeId typeId;
  protected Listener listener;

  public interface Listener {
    void onSuccess(String orderId, Payment payment);
  }

  public ImpPayRegister(Object ctx,
                        String hospitalCode,
                        IPay.PayTypeId typeId,
                        CardResult.Card card,
                        String flow,
                        String userId,
                        Listener l) {
    super(ctx, card, hospitalCode);
    this.typeId = typeId;
    this.flow = flow;
    this.userId = userId;
    this.listener = l;
    // Caption for the fee total, assigned after super(...) so this value is the one kept.
    this.typeName = "本次挂号费合计";
  }

  @Override
  public void preOrder() {
    MmApplication.getInstance().showProgressDialog(ctx);
    // Parameter "4001" equal to "1" selects the GuaHao pre-order. Any other value uses
    // registerPreOrder with the same arguments, including the empty string after flow and the
    // current mVerifyCode.
    if(HospitalsInfoDao.getStringByParamCode(hospitalCode,"4001").equals("1")) {
      mHttpEvent.impDecodePosReq(new ReqParamHelper().registerPreOrder4GuaHao(hospitalCode, typeId.getType(), card.getPatientId(),
              card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(), flow,"",userId,mVerifyCode),
              PreOrderPay.class, responseListener);
    }else{
      mHttpEvent.impDecodePosReq(new ReqParamHelper().registerPreOrder(hospitalCode, typeId.getType(), card.getPatientId(),
              card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(), flow,"",userId,mVerifyCode),
              PreOrderPay.class, responseListener);
    }
  }

  @Override
  protected ReqParamHelper.RequestParamsChild creatPrePay() {
    if(HospitalsInfoDao.getStringByParamCode(hospitalCode,"4001").equals("1")) {
      // The third-party fee from the pre-order response is wrapped in a ThirdPreparePayParam. The
      // order pay list is passed through unchanged.
      return new ReqParamHelper().preparePay4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser().getIdNo(), "",
              orderPay.getBody().getOrderPayList(),"",new ThirdPreparePayParam(orderPay.getBody().getThirdPayFee()),hospitalCode);
    }else{
      return super.creatPrePay();
    }
  }

  @Override
  protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
    if(HospitalsInfoDao.getStringByParamCode(hospitalCode,"4001").equals("1")) {
      return new ReqParamHelper().jknjOrderDetail4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser().getSessionId(),hospitalCode);
    }else {
      return super.creatQuearyResult();
    }
  }

  @Override
  public synchronized void quearyResult(boolean isAutoRun) {
    // The base handling runs first for both automatic and manual calls. Only a manual refresh
    // (isAutoRun false) sends the extra request below, whose listener is flagged so that it
    // dismisses the progress dialog itself.
    super.quearyResult(isAutoRun);
    if (!isAutoRun) { // 处理手动刷新的
      mHttpEvent.impDecodePosReq(creatQuearyResult(), PayResultPay.class, new IPay.OnResponseListener() {

        @Override
        protected void onResponseSuccess(Object response, int resultCode, String resultMsg) {
          // Once ctx is null, the response is ignored and the listener is not called.
          if (ctx == null) return;
          if (resultCode == 1) {
            Payment paymentShow = ((PayResultPay) response).payment();
            // An empty status or status "2" counts as not final, so the query is retried. Only
            // when quearyAgain returns 0 or less does the listener get this interim payment, and
            // the dialog stays up.
            if (TextUtils.isEmpty(paymentShow.getTranceStatus()) || paymentShow.getTranceStatus().equals("2")) {
              if (quearyAgain(resultMsg) <= 0) {
                listener.onSuccess(orderPay.getBody().getOrderId(), paymentShow);
              }
            } else {
              // Any other status is final: the listener is notified and the dialog is dismissed.
              listener.onSuccess(orderPay.getBody().getOrderId(), paymentShow);
              MmApplication.getInstance().dismissProgressDialog();
            }
          } else {
            // A result code other than 1 is retried the same way, and it reaches onErr only when
            // no retries remain.
            if (quearyAgain(resultMsg) <= 0) {
              onErr(resultCode, resultMsg);
            }
          }
        }

        @Override
        protected void onResponseFailure(HttpException error, String msg) {
          // The network-error toast shows on every failed attempt. The error is reported with code
          // -1 once retries run out.
          AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
          if (quearyAgain(msg) <= 0) {
            onErr(-1, msg);
          }
        }
      }.setManualDismissDiaFlag(true));
    }
  }
}
