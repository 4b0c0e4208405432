/*
 * Fetches recent blood oxygen readings for a doctor id, rid and date through getNearBldOxygen and
 * passes the RecentBldOxygenInfo to a GetRecentBldOxygenView. The container from onCreate must
 * exist before the request is added, and the view must be attached before callbacks fire; onStop
 * cancels outstanding work. The request runs on the IO scheduler, while onNext, onCompleted and
 * onError run on the main thread.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.RecentBldOxygenInfo;
import com.prirator.jtys.familydoctor.service.view.GetRecentBldOxygenView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetRecentBldOxygenPresenter implements Presenter {

    private Context mContext;
    /**
     * Written by onNext, read by onCompleted; never cleared between calls.
     */
    private RecentBldOxygenInfo mInfo;
    private GetRecentBldOxygenView mView;
    private CompositeSubscription compositeSubscription;

    public GetRecentBldOxygenPresenter(Context context) {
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
        // An empty container is left open; an unsubscribed one cancels any subscription added
        // afterwards.
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        mView = (GetRecentBldOxygenView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    public void getNearBldOxygen(String doctorId, String rid, String nowDate) {
        // No argument checks: all three values go straight into the query string.
        compositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().getNearBldOxygen(doctorId, rid, nowDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecentBldOxygenInfo>() {
                    @Override
                    public void onCompleted() {
                        if (mInfo != null) {
                            mView.onSuccess(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed message reaches the view; the Throwable is not logged.
                        mView.onError("请求失败!");
                    }

                    @Override
                    public void onNext(RecentBldOxygenInfo no) {
                        mInfo = no;
                    }
                })
        );
    }
}
