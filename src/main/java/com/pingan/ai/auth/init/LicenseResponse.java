/*
 * Holds a license server reply as a code, a message and a nested data object whose single result
 * string carries the payload; instances are filled through the setters and read back through the
 * getters.
 */
package com.pingan.ai.auth.init;

import java.io.Serializable;

public class LicenseResponse implements Serializable {
    private String code;
    private String msg;
    private ResponseData2 data;

    public void setData(ResponseData2 data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseData2 getData() {
        return data;
    }

    public static class ResponseData2 {
        private String result;

        public void setResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
