/*
 * Parses the raw string from an Alipay authorization into status, result code, auth code and open
 * id. Input that is empty or lacks a result part leaves those fields null, and isAuthSuccess then
 * returns false.
 */
package com.prirator.mm.entity.alipay;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 支付宝授权结果，解析 AuthTask.auth 返回的
 * resultStatus={9000};memo={};result={success=true&result_code=200&auth_code=…&alipay_open_id=…}
 */
public class AuthResult implements Serializable {

    private String resultStatus;
    private String resultCode;
    private String alipayOpenId;
    private String authCode;

    public AuthResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String result = null;
        for (String item : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; in the
            // other order the status would be taken as the result part.
            if (item.startsWith("resultStatus")) {
                resultStatus = value(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = value(item, "result");
            }
        }
        if (result == null) {
            return;
        }
        for (String kv : result.split("&")) {
            // A limit of 2 splits only at the first '=', so a value that itself contains '=' stays
            // whole; pairs without '=' are skipped.
            String[] p = kv.split("=", 2);
            if (p.length < 2) {
                continue;
            }
            String v = p[1].replace("\"", "");
            if ("result_code".equals(p[0])) {
                resultCode = v;
            } else if ("auth_code".equals(p[0])) {
                authCode = v;
            } else if ("alipay_open_id".equals(p[0])) {
                alipayOpenId = v;
            }
        }
    }

    private static String value(String item, String key) {
        // Skips the key and the '=' after it, then drops one pair of enclosing braces:
        // "resultStatus={9000}" gives "9000".
        String v = item.substring(key.length() + 1);
        if (v.startsWith("{") && v.endsWith("}")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    /** 授权成功：resultStatus 9000 且 result_code 200 */
    public boolean isAuthSuccess() {
        return "9000".equals(resultStatus) && "200".equals(resultCode);
    }
}
