/*
 * Carries only the listener through which licence setup reports success or an error code.
 */
package com.pingan.ai.auth.manager;

/**
 * 授权管理
 */
public class PaLicenseManager {

    /**
     * 授权结果回调：成功时给出授权信息，失败时给出错误码（-1000…-1017，-999未知）
     */
    public interface InitListener {
        void onInitSuccess(String authInfo);

        void onInitFailed(int code);
    }
}
