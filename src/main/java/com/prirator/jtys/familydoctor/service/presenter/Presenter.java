/*
 * Lifecycle contract; the implementations here create subscriptions in onCreate, cancel them in
 * onStop and cast attachView's argument.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Intent;

import com.prirator.jtys.familydoctor.service.view.View;

/**
 * View 层与数据层之间的桥梁：把 UI 层的调用转换成数据请求，并把结果交回 UI 层。
 */

public interface Presenter {
    void onCreate();
    void onStart();
    void onStop();
    void pause();
    void attachView(View v);
    void attachIncomingIntent(Intent intent);
}
