/*
 * Lazily created singleton that builds the Retrofit client for family-doctor requests and hands
 * out RetrofitService proxies. getServer compares the current resolved base URL with the one the
 * Retrofit instance was built with and rebuilds it on any difference, so a changed server address
 * takes effect on the next call.
 */
package com.prirator.jtys.familydoctor.service;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.prirator.jtys.familydoctor.api.AppConst;
import com.cynerio.newlib.config.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 家庭医生接口的 Retrofit 单例，地址取 AppConst.BASE_URL（经服务器地址设置）。
 */
public class RetrofitHelper {

    private static RetrofitHelper instance = null;

    private Context mContext;
    private Retrofit mRetrofit = null;

    public static RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context);
        }
        return instance;
    }

    private RetrofitHelper(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an Activity.
        mContext = context.getApplicationContext();
    }

    private void resetApp() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.url(AppConst.BASE_URL))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public RetrofitService getServer() {
        // 服务器地址设置可能改变，每次按当前地址取
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(AppConfig.url(AppConst.BASE_URL))) {
            resetApp();
        }
        // Retrofit.create returns a new proxy on each call, so callers should not rely on two
        // calls giving the same object.
        return mRetrofit.create(RetrofitService.class);
    }
}
