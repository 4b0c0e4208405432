/*
 * Runs the waiting-hall requests against NetHosService and reports each outcome to the attached
 * OrderContract.WaitQueueView. Every public method follows one pipeline: build the service call,
 * apply RxSchedulersHelper.io_main() and then RxListResultHelper.handleResult(), and subscribe an
 * RxObserver. That observer's _onNext and _onError first call hideProgress and then call one
 * success or one failure method on the view. Some arguments are never sent to the server and are
 * only handed back with the result, so the view gets them alongside the response. The presenter
 * keeps no fields, so calls share no state.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Bound to WaitQueueView through BaseMvpPresenter, which supplies the getMvpView() that every
 * callback below uses to reach the screen.
 */
public class WaitingHallPresenter extends BaseMvpPresenter<OrderContract.WaitQueueView> {

    /**
     * Fetches the queue for doctorCode and passes the list to updateWaitingNum, or the error text
     * to updateFail. Unlike the other methods, its _onSubscribe is empty, so this method never
     * shows progress itself, although both outcomes still call hideProgress.
     */
    public void getWaitingNum(String doctorCode) {
        NetHosService.getWaitingNumber(doctorCode)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<ConsultQueue>>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(List<ConsultQueue> queueList) {
                        getMvpView().hideProgress();
                        getMvpView().updateWaitingNum(queueList);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().updateFail(errorMsg);
                    }
                });
    }

    /**
     * Asks for the video room of orderNumber. The doc argument is not sent; it is only echoed to
     * getVideoParmsSuccess together with the room and orderNumber. On error the message is
     * dropped, because getVideoRoomFail takes no arguments.
     */
    public void getVideoRoom(String orderNumber, String doc) {
        NetHosService.getVideoRoom(orderNumber)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<VideoRoom>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Progress is shown as soon as the subscription starts, and each terminal
                        // callback hides it again; the same pattern holds for the methods below.
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(VideoRoom videoRoom) {
                        getMvpView().hideProgress();
                        getMvpView().getVideoParmsSuccess(videoRoom, orderNumber, doc);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().getVideoRoomFail();
                    }
                });
    }

    /**
     * Follows the getVideoRoom flow, but only idCard and extParam go to the service. fuzhenDate is
     * held locally and returned with idCard and the room to getZjVideoParmsSuccess, while errors
     * end in a message-less getZjVideoRoomFail.
     */
    public void getZjVideoRoom(String idCard, String fuzhenDate, String extParam) {
        NetHosService.getZjVideoRoom(idCard, extParam)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<VideoRoom>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(VideoRoom videoRoom) {
                        getMvpView().hideProgress();
                        getMvpView().getZjVideoParmsSuccess(videoRoom, idCard, fuzhenDate);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().getZjVideoRoomFail();
                    }
                });
    }

    /**
     * Sends only orderNumber and doctorCode. reportFlow is kept locally and forwarded with
     * orderNumber to the view's agreeVisit. Any error ends in reject(), and the message is not
     * passed on.
     */
    public void agreeVisit(String orderNumber, String doctorCode, String reportFlow) {
        NetHosService.agreeVisit(orderNumber, doctorCode)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<QueryResult>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(QueryResult queryResult) {
                        getMvpView().hideProgress();
                        getMvpView().agreeVisit(queryResult, orderNumber, reportFlow);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().reject();
                    }
                });
    }

    /**
     * Four of the five arguments go to the service. reportFlow stays local, and the view's
     * zjAgreeVisit receives, in this order, the result, orderNumber, reportFlow, hospitalCode and
     * deptCode. Failure calls zjreject() with no message.
     */
    public void zjAgreeVisit(String orderNumber, String doctorCode, String reportFlow,
                             String hospitalCode, String deptCode) {
        NetHosService.zjAgreeVisit(orderNumber, doctorCode, hospitalCode, deptCode)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<QueryResult>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(QueryResult queryResult) {
                        getMvpView().hideProgress();
                        getMvpView().zjAgreeVisit(queryResult, orderNumber, reportFlow, hospitalCode, deptCode);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().zjreject();
                    }
                });
    }

    /**
     * Signs with idCard and reportFlow. Unlike the agree calls, the failure path forwards errorMsg
     * to signFail.
     */
    public void sign(String idCard, String reportFlow) {
        NetHosService.consultSign(idCard, reportFlow)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<QueryResult>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(QueryResult queryResult) {
                        getMvpView().hideProgress();
                        getMvpView().signSuccess(queryResult);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        getMvpView().hideProgress();
                        getMvpView().signFail(errorMsg);
                    }
                });
    }
}
