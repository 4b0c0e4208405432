/*
 * Asks the server to update an ECG report's status for a flow value and passes the
 * UpdateEcgReportInfo to an UpdateEcgReportView. onCreate must run before updateEcgReportStatus,
 * which adds to the container it creates, and attachView before any response; onStop cancels
 * pending requests. The call runs on the IO scheduler with callbacks on the main thread, onNext
 * storing the value and onCompleted delivering it.
 */
package com.prirator.jtys.familydoctor.service.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirator.jtys.familydoctor.service.RetrofitHelper;
import com.prirator.jtys.familydoctor.service.entity.UpdateEcgReportInfo;
import com.prirator.jtys.familydoctor.service.view.UpdateEcgReportView;
import com.prirator.jtys.familydoctor.service.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdateEcgReportPresenter implements Presenter {

    private Context mContext;
    /**
     * Not reset between calls, so it holds the most recent value from onNext.
     */
    private UpdateEcgReportInfo mInfo;

    private UpdateEcgReportView updateEcgReportView;
    private CompositeSubscription mCompositeSubscription;

    public UpdateEcgReportPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() {
        // Unsubscribes only a non-empty container; afterwards RxJava 1 cancels any later addition
        // until onCreate makes a new one.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void attachView(View v) {
        updateEcgReportView = (UpdateEcgReportView) v;
    }

    @Override
    public void attachIncomingIntent(Intent intent) { }

    public void updateEcgReportStatus(String flow) {
        // A null or empty flow sends nothing, and the view receives no callback.
        if (!TextUtils.isEmpty(flow)) {
            mCompositeSubscription.add(RetrofitHelper.getInstance(mContext).getServer().updateEcgReportStatus(flow)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpdateEcgReportInfo>() {
                        @Override
                        public void onCompleted() {
                            if (mInfo != null) {
                                updateEcgReportView.onSuccess(mInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Prints the stack trace before giving the view a fixed failure text.
                            e.printStackTrace();
                            updateEcgReportView.onError("请求失败！！");
                        }

                        @Override
                        public void onNext(UpdateEcgReportInfo no) {
                            mInfo = no;
                        }
                    }));
        }
    }
}
