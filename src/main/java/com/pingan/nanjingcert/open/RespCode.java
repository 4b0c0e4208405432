/*
 * Maps the three result outcomes to fixed integer codes 0, 1 and 2.
 */
package com.pingan.nanjingcert.open;

/**
 * 认证结果码
 */
public enum RespCode {
    SUCCESS(0),
    FAIL(1),
    CANCEL(2);

    private final int code;

    RespCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
