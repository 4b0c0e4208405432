/*
 * Immutable holder for a failed request: either the server's error code and message, or code -1
 * with the xUtils HttpException when the call itself failed.
 */
package com.prirator.mm.http;

import com.lidroid.xutils.exception.HttpException;

/**
 * 请求错误：服务器返回的错误码与信息，网络异常时码为 -1
 */
public class RequestError {

    private final int code;
    private final String message;
    /**
     * Null when the server answered with a non-OK code.
     */
    private final HttpException exception;

    public RequestError(int code, String message, HttpException exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HttpException getException() {
        return exception;
    }
}
