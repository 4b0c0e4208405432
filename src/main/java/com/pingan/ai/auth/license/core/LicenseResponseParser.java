/*
 * Holds a decoded licence reply as plain fields, with code kept as text. Only code, data and
 * data.result can be read back, while msg and appId have setters only. data stays null until it is
 * set, so callers must check it before reading result.
 */
package com.pingan.ai.auth.license.core;

/**
 * 授权服务器应答 {code, msg, data:{appId, result}}
 */
public class LicenseResponseParser {
    private String code;
    private String msg;
    private LicenseData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LicenseData getData() {
        return data;
    }

    public void setData(LicenseData data) {
        this.data = data;
    }

    public static class LicenseData {
        private String appId;
        private String result;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
