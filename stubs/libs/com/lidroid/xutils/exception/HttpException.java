/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the HTTP failure handed to
 * RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** HTTP status of a failed reply, 0 when no reply came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
