/*
 * Parses PayTask's raw string into status, result and memo fields. A null or empty string leaves
 * all three null, so isOk is false.
 */
package com.torlevio.ali.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={9000};memo={…};result={…}，9000 为支付成功。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with result.
            if (item.startsWith("resultStatus")) {
                resultStatus = value(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = value(item, "result");
            } else if (item.startsWith("memo")) {
                memo = value(item, "memo");
            }
        }
    }

    private static String value(String item, String key) {
        // Drops the key and the '='. E.g. "memo={paid}" gives "paid", and a value without both
        // braces stays whole.
        String v = item.substring(key.length() + 1);
        return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
    }

    public boolean isOk() {
        return "9000".equals(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
