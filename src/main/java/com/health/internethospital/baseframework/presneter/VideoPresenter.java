/*
 * Sends an order id and a doctor id to NetHosService.zjOutVideo and tells the attached
 * ChatContract.VideoView the outcome, showing progress while the request runs.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.ChatContract;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class VideoPresenter extends BaseMvpPresenter<ChatContract.VideoView> {
    //挂断
    public void zjOutVideo(String orderId, String docId){
        // On success, the QueryResult and orderId go to the view's zjAgreeVisit callback. Failure
        // calls zjReject with no message. docId is sent to the service but not handed back, so the
        // view must already know it if it needs it.
        NetHosService.zjOutVideo(orderId,docId )
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<QueryResult>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(QueryResult queryResult) {
                        getMvpView().hideProgress();
                        getMvpView().zjAgreeVisit(queryResult ,orderId);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().zjReject();
                    }
                });
    }

}
