/*
 * Receives the outcome of a licence request: the response body, or error text.
 */
package com.pingan.ai.auth.license;

/**
 * 授权服务器请求回调
 */
public interface AuthCallback {
    void onSuccess(String response);

    void onFailure(String errorMsg);
}
