/*
 * Submits a blood pressure record through saveBldPressure and reports the outcome to the attached
 * BldPressureView. Calls must go onCreate, then attachView, then saveBldPressure, because the
 * request adds to the container onCreate creates and the callbacks use the view; onStop cancels
 * what the container holds. The request runs on the IO scheduler and every callback on the Android
 * main thread.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.view.BldPressureView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BldPressurePresenter implements Presenter {

    private Context mContext;
    /**
     * Set by onNext and never cleared, so it keeps the last result across saves.
     */
    private BldResultBean mInfo;
    private BldPressureView mView;
    private CompositeSubscription compositeSubscription;

    public BldPressurePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() {
        // After unsubscribe, RxJava 1 cancels anything later added to the container, so a new save
        // needs onCreate first.
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        // Throws ClassCastException unless v is a BldPressureView.
        mView = (BldPressureView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    public void saveBldPressure(String jsonStr) {
        compositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().saveBldPressure(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BldResultBean>() {
                    @Override
                    public void onCompleted() {
                        // Delivers only when some value has been stored.
                        if (mInfo != null) {
                            mView.onSuccess(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; the view only gets a fixed message.
                        mView.onError("请求失败!");
                    }

                    @Override
                    public void onNext(BldResultBean no) {
                        mInfo = no;
                    }
                })
        );
    }
}
