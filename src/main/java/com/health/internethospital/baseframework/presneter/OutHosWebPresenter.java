/*
 * Presenter behind an OrderContract.OutHosWebView that sends a visit decision and fetches video
 * room parameters through NetHosService. Both methods follow the pattern of the other presenters:
 * showProgress on subscription, then hideProgress followed by a success or failure view callback.
 * No fields are held between calls.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class OutHosWebPresenter extends BaseMvpPresenter<OrderContract.OutHosWebView> {
    //同意接诊
    public void zjAgreeVisit(String orderId , String status,String docId, String docName){
        // The four arguments are forwarded in order. status is sent but not returned, while
        // orderId, docId and docName go back to the view's zjAgreeVisit with the QueryResult.
        // Failure calls zjReject without a message.
        NetHosService.zjAgreeVisit(orderId ,status,docId,docName)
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
                        getMvpView().zjAgreeVisit(queryResult ,orderId,docId,docName);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().zjReject();
                    }
                });
    }

    //加载浙江视频参数
    public void getZjVideoRoom(String orderId,String docId ){
        // docId is sent with orderId, but only orderId is handed back to getZjVideoParmsSuccess
        // along with the VideoRoom.
        NetHosService.getZjVideoRoom(orderId ,docId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<VideoRoom>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(VideoRoom videoRoom) {
                        getMvpView().hideProgress();
                        getMvpView().getZjVideoParmsSuccess(videoRoom,orderId);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().getZjVideoRoomFail();
                    }
                });
    }
}
