/*
 * Submits a blood oxygen record as a caller-built string in the jsonStr query parameter and
 * reports the BldResultBean to a SaveBldOxygenView. onCreate must come before saveBldOxygen, which
 * adds to the container created there, and attachView before the callbacks; onStop cancels pending
 * work. The call is made on the IO scheduler and callbacks are observed on the main thread.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.view.SaveBldOxygenView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SaveBldOxygenPresenter implements Presenter {

    private Context mContext;
    /**
     * Last result from onNext; kept until the next value replaces it.
     */
    private BldResultBean mInfo;
    private SaveBldOxygenView mView;
    private CompositeSubscription compositeSubscription;

    public SaveBldOxygenPresenter(Context context) {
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
            // After this call the container cancels later additions at once, so saving again needs
            // a fresh onCreate.
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        mView = (SaveBldOxygenView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    /**
     * The string is not checked or parsed here; Retrofit URL-encodes it into the query.
     */
    public void saveBldOxygen(String jsonStr) {
        compositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().saveBldOxygen(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BldResultBean>() {
                    @Override
                    public void onCompleted() {
                        if (mInfo != null) {
                            mView.onSuccess(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is dropped; the view gets a fixed failure text.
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
