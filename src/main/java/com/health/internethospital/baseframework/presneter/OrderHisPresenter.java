/*
 * Presenter for the order-history screen: each public method starts one NetHosService request,
 * runs it through the RxSchedulersHelper.io_main() and RxListResultHelper.handleResult()
 * transformers, and reports to the attached OrderContract.OrderHisView. Every request has the same
 * shape: showProgress when the observer subscribes, then hideProgress followed by a success or a
 * failure view callback. No fields are kept between calls, so each request is independent of the
 * others and nothing orders them. Every callback reaches the view through getMvpView() at the
 * moment it fires.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderHisPresenter extends BaseMvpPresenter<OrderContract.OrderHisView> {
    //加载历史预约订单
    public void getOrderHis(String userId, String pageIndex, String pageSize){
        // pageIndex and pageSize are passed to the service as strings, unchanged. The list arrives
        // whole in refreshOrderHisSuccess. On failure, refreshFail is called without msg, so the
        // view is not given the server's reason.
        NetHosService.getOrderHis(userId,pageIndex,pageSize)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<OrderHis>>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        // Progress is shown on subscription and hidden in both the success branch
                        // and the error branch, so a request that ends either way leaves the
                        // progress indicator balanced.
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(List<OrderHis> orderHisList) {
                        // hideProgress runs before the result callback, so the view has left its
                        // loading state by the time it handles the list.
                        getMvpView().hideProgress();
                        getMvpView().refreshOrderHisSuccess(orderHisList);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().refreshFail();
                    }
                });
    }

    //取消订单
    public void cancelOrder(String orderId){
        // Unlike the history load, the failure branch passes msg on to cancelFail, so the view can
        // show why the cancel was refused.
        NetHosService.cancelOrder(orderId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<CancelOrder>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(CancelOrder cancelOrder) {
                        getMvpView().hideProgress();
                        getMvpView().cancelSuccess(cancelOrder);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().cancelFail(msg);
                    }
                });
    }

    //评价
    public void evaluation(String orderId,String level,String describe,int positon){
        // Only orderId, level and describe go to the service. positon stays local and is handed
        // back with the result to submitSuccess, which lets the view match the reply to the entry
        // it came from. The reply is typed as CancelOrder, the same type the cancel call uses.
        NetHosService.evaluation(orderId,level,describe)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<CancelOrder>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(CancelOrder cancelOrder) {
                        getMvpView().hideProgress();
                        getMvpView().submitSuccess(cancelOrder,positon);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().submitFail();
                    }
                });
    }

    //获取支付信息
    public void getOrderPay(String orderId){
        // The OrderPay reply for orderId goes to the view's getOrderPay. Failure calls
        // getOrderPayFail without the message.
        NetHosService.getOrderPay(orderId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<OrderPay>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(OrderPay orderPay) {
                        getMvpView().hideProgress();
                        getMvpView().getOrderPay(orderPay);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().getOrderPayFail();
                    }
                });
    }

    //查询支付结果
    public void getOrderPayResult(String trade_no  ){
        // trade_no is the only input. The QueryResult reaches getOrderResult, and the error text
        // is passed through to getOrderResultFail.
        NetHosService.getOrderPayResult(trade_no)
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
                        getMvpView().getOrderResult(queryResult );
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().getOrderResultFail(msg);
                    }
                });
    }

    //加载视频参数
    public void getVideoRoom(String orderId,String docName  ){
        // docName is not sent to the service. It is returned, together with orderId, to
        // getVideoParmsSuccess alongside the VideoRoom, so the view gets the room parameters and
        // the order context in one call.
        NetHosService.getVideoRoom(orderId )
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
                        getMvpView().getVideoParmsSuccess(videoRoom,orderId,docName);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().getVideoRoomFail();
                    }
                });
    }

    //加载浙江视频参数
    public void getZjVideoRoom(String orderId,String docId ){
        // Same flow as getVideoRoom, but both orderId and docId are sent to the service, and only
        // orderId comes back to getZjVideoParmsSuccess.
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

    //服务签约
    public void sign(String orderId,String userId){
        // Sends orderId and userId to consultSign. signSuccess gets the QueryResult, and signFail
        // receives the error text.
        NetHosService.consultSign(orderId,userId)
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
                        getMvpView().signSuccess(queryResult );
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().signFail(msg);
                    }
                });
    }

    //同意接诊
    public void agreeVisit(String orderId,String userId,String docName){
        // Only orderId and userId are sent. docName is kept local and handed, together with
        // orderId, to the view's agreeVisit. A failure is reported through reject() with no
        // message.
        NetHosService.agreeVisit(orderId,userId)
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
                        getMvpView().agreeVisit(queryResult ,orderId,docName);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().reject();
                    }
                });
    }

    //同意接诊
    public void zjAgreeVisit(String orderId,String userId,String result,String reason){
        // All four arguments go to the service. orderId, result and reason are echoed back to
        // zjAgreeVisit with the QueryResult, so the view knows which decision the reply confirms.
        // Failure calls zjReject with no message.
        NetHosService.zjAgreeVisit(orderId,userId,result,reason)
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
                        getMvpView().zjAgreeVisit(queryResult ,orderId,result,reason);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().zjReject();
                    }
                });
    }

}
