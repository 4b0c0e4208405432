/*
 * Requests blood pressure history for a doctor id, rid and date and delivers the BldPressureBean
 * to a GetBldPressureView. onCreate has to precede getBldPressures, which adds to the container
 * made there, and attachView has to precede any callback; onStop cancels what is still pending.
 * Work is subscribed on the IO scheduler and observed on the main thread.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.jtys.familydoctor.service.view.GetBldPressureView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetBldPressurePresenter implements Presenter {

    private Context mContext;
    /**
     * Holds the last bean from onNext; it survives later requests unless replaced.
     */
    private BldPressureBean mInfo;
    private GetBldPressureView mView;
    private CompositeSubscription compositeSubscription;

    public GetBldPressurePresenter(Context context) {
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
        if (compositeSubscription.hasSubscriptions()) {
            // Once unsubscribed the container cancels each later addition, so onCreate must run
            // again to reuse this presenter.
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        // Any View other than a GetBldPressureView throws ClassCastException here.
        mView = (GetBldPressureView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    public void getBldPressures(String doctorId, String rid, String nowDate) {
        compositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().getBldPressures(doctorId, rid, nowDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BldPressureBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion with no stored value sends nothing to the view.
                        if (mInfo != null) {
                            mView.onSuccess(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError("请求失败!");
                    }

                    @Override
                    public void onNext(BldPressureBean no) {
                        mInfo = no;
                    }
                })
        );
    }
}
