/*
 * Settings object for NetManager, built through the nested Builder; its fields are package-private
 * so NetManager reads them directly in init and post. The builder's interceptor list and header
 * map are handed over by reference, so changing them after build changes the config too. An SSL
 * context only takes effect when a trust manager is also set, and NetManager tolerates a null
 * header map.
 */
package com.garneren.lib.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * 网络层配置
 */
public class NetConfig {
    final Context context;
    final String baseUrl;
    final Map<String, String> headers;
    final boolean isDebug;
    final List<Interceptor> interceptors;
    final SSLContext sslContext;
    final X509TrustManager trustManager;
    final HostnameVerifier hostnameVerifier;

    private NetConfig(Builder builder) {
        context = builder.context;
        baseUrl = builder.baseUrl;
        headers = builder.headers;
        isDebug = builder.isDebug;
        interceptors = builder.interceptors;
        sslContext = builder.sslContext;
        trustManager = builder.trustManager;
        hostnameVerifier = builder.hostnameVerifier;
    }

    public static class Builder {
        private final Context context;
        private String baseUrl;
        private Map<String, String> headers = new HashMap<>();
        private boolean isDebug;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private SSLContext sslContext;
        private X509TrustManager trustManager;
        private HostnameVerifier hostnameVerifier;

        public Builder(Context context) {
            // The application context is kept so that passing an Activity does not hold that
            // Activity for the lifetime of the config.
            this.context = context.getApplicationContext();
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            // Replaces the whole map rather than merging into it; passing null leaves the config
            // with no fixed headers.
            this.headers = headers;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Interceptors are added to the client in the order of these calls.
            interceptors.add(interceptor);
            return this;
        }

        public Builder sslContext(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public Builder trustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
