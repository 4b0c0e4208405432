/*
 * Fetches ECG reports for a rid and status and hands the result to an EcgReportView. onCreate must
 * run before getEcgReports, which adds to the container created there, and attachView before a
 * response arrives. The request runs on the IO scheduler and callbacks on the main thread; onNext
 * stores the value and onCompleted passes it to the view.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;
import com.prirator.jtys.familydoctor.service.view.EcgReportView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EcgReportPresenter implements Presenter {

    private Context mContext;
    /**
     * Last value from onNext; it is not reset between requests.
     */
    private EcgReportInfo mInfo;
    private EcgReportView mBasicInfoView;
    // onStop 时统一取消订阅
    private CompositeSubscription mCompositeSubscription;

    public EcgReportPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Only a non-empty container is unsubscribed; after that, RxJava 1 cancels later additions
        // at once until onCreate replaces it.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void attachView(View v) {
        mBasicInfoView = (EcgReportView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void getEcgReports(String rid, String status) {
        // A null or empty rid sends no request and triggers no view callback; status is not
        // checked.
        if (!TextUtils.isEmpty(rid)) {
            mCompositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().getEcgReports(rid, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EcgReportInfo>() {
                        @Override
                        public void onCompleted() {
                            if (mInfo != null) {
                                mBasicInfoView.onSuccess(mInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The stack trace goes to the log output, while the view receives only
                            // a fixed failure text.
                            e.printStackTrace();
                            mBasicInfoView.onError("请求失败！！");
                        }

                        @Override
                        public void onNext(EcgReportInfo no) {
                            mInfo = no;
                        }
                    })
            );
        }
    }
}
