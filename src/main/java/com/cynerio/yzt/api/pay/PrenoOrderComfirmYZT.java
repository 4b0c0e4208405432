/*
 * Parameter holder for confirming a charge against a ledger entry. It carries the hospital area
 * code, the user's ID number, the ledger number, the charge amount and the earlier pre-payment
 * order ID, all set once by the constructor.
 */
package com.cynerio.yzt.api.pay;

import com.cynerio.newlib.http.BaseHttp;

public class PrenoOrderComfirmYZT extends BaseHttp{

    public String hospitalCode;//院区编码
    public String userId;//用户证件号
    public String ledgerNo;//台账号
    /**
     * The amount is kept as a String, so its format is whatever the caller passes in.
     */
    public String chargeAmount;//收费金额
    public String payOrderId;//前置支付订单号

    public PrenoOrderComfirmYZT(String hospitalCode, String userId, String ledgerNo, String chargeAmount, String payOrderId) {
        this.hospitalCode = hospitalCode;
        this.userId = userId;
        this.ledgerNo = ledgerNo;
        this.chargeAmount = chargeAmount;
        this.payOrderId = payOrderId;
    }
}
