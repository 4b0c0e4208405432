/*
 * Pays an inpatient deposit. preOrder sends the inhosAccDepositPreOrder request built from the
 * HosCharge and the current user, and IPay.Base carries on from the PreOrderPay reply.
 */
package com.prirator.mm.eventdispatch.imp;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.HosCharge;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;

/**
 * 住院预交金支付：按住院流水号预下单，之后与其它支付相同；结果由页面在 quearyResult 中处理
 */
public abstract class ImpPayInhosAccDeposit extends IPay.Base {
    protected HosCharge hosCharge;

    public ImpPayInhosAccDeposit(Object ctx, String hospitalCode, HosCharge hosCharge) {
        // Passes a new, empty Card, since Base's constructor takes one.
        super(ctx, new CardResult.Card(), hospitalCode);
        this.hosCharge = hosCharge;
        typeName = "本次预交金合计";
    }

    /**
     * 住院预交金预下单
     */
    @Override
    public void preOrder() {
        // The dialog shown here is dismissed by Base on error, on confirmed success or when
        // retries run out.
        MmApplication.getInstance().showProgressDialog(ctx);
        // Asks for PreOrderPay.class because responseListener casts the reply to it.
        mHttpEvent.impDecodePosReq(Req.inhosAccDepositPreOrder(hospitalCode, hosCharge.getBusinessType(),
                hosCharge.getZyFlow(), mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId()),
                PreOrderPay.class, responseListener);
    }

    private static class Req extends ReqParamHelper {
        static RequestParamsChild inhosAccDepositPreOrder(String hospitalCode, String businessType, String zyFlow,
                                                          String idNo, String sessionId) {
            return req("inhosAccDepositPreOrder", "hospitalCode", hospitalCode, "businessType", businessType,
                    "zyFlow", zyFlow, "idNo", idNo, "sessionId", sessionId);
        }
    }
}
