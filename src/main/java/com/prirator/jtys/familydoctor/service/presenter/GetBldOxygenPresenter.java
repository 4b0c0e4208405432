/*
 * Loads blood oxygen history for a doctor id, rid and date and passes the BldOxygenBean to a
 * GetBldOxygenView. The host calls onCreate first, since getBldOxygen adds to the container it
 * creates, then attachView; onStop cancels pending work. The call is made on the IO scheduler and
 * callbacks run on the main thread, where onNext stores the bean and onCompleted delivers it.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.jtys.familydoctor.service.view.GetBldOxygenView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetBldOxygenPresenter implements Presenter {
    private Context mContext;
    private BldOxygenBean mInfo;
    private GetBldOxygenView mView;
    private CompositeSubscription compositeSubscription;

    public GetBldOxygenPresenter(Context context) {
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
        // Skips unsubscribing an empty container; a container that was unsubscribed cancels later
        // additions immediately.
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        mView = (GetBldOxygenView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    /**
     * Arguments are passed unchecked; Retrofit omits a query parameter whose value is null.
     */
    public void getBldOxygen(String doctorId, String rid, String nowDate) {
        compositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().getBldOxygen(doctorId, rid, nowDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BldOxygenBean>() {
                    @Override
                    public void onCompleted() {
                        if (mInfo != null) {
                            mView.onSuccess(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception itself is discarded.
                        mView.onError("请求失败!");
                    }

                    @Override
                    public void onNext(BldOxygenBean no) {
                        // Only stored here; the view sees it once the stream completes.
                        mInfo = no;
                    }
                })
        );
    }
}
