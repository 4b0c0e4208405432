/*
 * Both entry points default to empty bodies, so an implementation overrides only its own; calling
 * the other does nothing and never reaches the listener.
 */
package com.pingan.ai.auth.license;

import android.content.Context;

import com.pingan.ai.auth.manager.PaLicenseManager;

/**
 * 授权入口：AuthInitializer 以 token 方式、LicenseAuthenticator 以 appKey 方式各实现其一
 */
public interface AuthEntry {

    default void init(Context context, String authUrl, String appId, String token, String SDKType, String path,
                      PaLicenseManager.InitListener listener) {
    }

    default void initialize(Context context, String url, String appId, String appKey, String logId,
                            String soPath, PaLicenseManager.InitListener listener) {
    }
}
