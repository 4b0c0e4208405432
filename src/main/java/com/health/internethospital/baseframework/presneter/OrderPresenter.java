/*
 * Presenter for creating orders, uploading images, looking up payment and signing, reporting to an
 * OrderContract.OrderView. Each method makes one NetHosService call, applies the shared io_main()
 * and handleResult() transformers, and routes the typed reply to a view callback. Every method
 * except initSubSmark wraps its request in showProgress and hideProgress. Both order-creation
 * paths report through the same createSuccess and createFail callbacks. The payment lookup and
 * payment-result query follow the same steps as those in OrderHisPresenter, but target this view
 * type.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Order;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class OrderPresenter extends BaseMvpPresenter<OrderContract.OrderView> {
    //生成订单
    public void makeOrder(String hosId,String deptId,String doctorId,String regDate,String regNum,
                          String patientId,String descr,String symptom,
                          String chargeId,String phone,String source,List<String> files){
        // All twelve arguments are forwarded by position, so their order must match
        // NetHosService.makeOrder. Note that files here is a list of strings, not File objects.
        NetHosService.makeOrder(hosId,deptId,doctorId,regDate,regNum,patientId,descr,symptom,
                chargeId,phone,source,files)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<Order>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(Order order) {
                        getMvpView().hideProgress();
                        getMvpView().createSuccess(order);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        // createFail receives the error text, so the view can show why the order
                        // was not created.
                        getMvpView().createFail(msg);
                    }
                });
    }

    //浙江生成订单
    public void zjMakeOrder(String hosId, String deptId, String doctorId, String regDate, String regNum,
                          String patientId, String descr, String symptom,
                          String chargeId, String phone, List<String> files,String hj, String address, String name, String account, String sourceId){
        // Differs from makeOrder in two ways: source is absent, and hj, address, name, account and
        // sourceId follow files. Success and failure land on the same createSuccess and createFail
        // as makeOrder, so the view cannot tell which path produced the Order.
        NetHosService.zjMakeOrder(hosId,deptId,doctorId,regDate,regNum,patientId,descr,symptom,
                chargeId,phone,files,hj,address,name,account,sourceId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<Order>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(Order order) {
                        getMvpView().hideProgress();
                        getMvpView().createSuccess(order);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().createFail(msg);
                    }
                });
    }
    //上传图片
    public void uploadImgs( String actNo, List<File> files){
        // Sends the File list under actNo. The reply is a List<String> handed to uploadSuccess,
        // which is the same element type that makeOrder and zjMakeOrder take for files.
        NetHosService.uploadImg(actNo,files)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<String>>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(List<String> fileids) {
                        getMvpView().hideProgress();
                        getMvpView().uploadSuccess(fileids);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().uploadFail();
                    }
                });
    }
    //获取支付信息
    public void getOrderPay(String orderId){
        // Failure calls getOrderPayFail without the message, so only the fact of failure reaches
        // the view.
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
        // The error text is forwarded to getOrderResultFail, unlike the payment lookup above.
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


    //签约
    public void initSubSmark(String alipayUserid, String hostIdFk, String claimNo){
        // Unlike the other calls, this one shows no progress: _onSubscribe is empty and neither
        // branch calls hideProgress. The reply is read as a plain Object and ignored, so
        // checkSuccess only signals that the request completed without error. checkFail gets the
        // message.
        NetHosService.initSubSmark(alipayUserid,hostIdFk,claimNo)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<Object>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                    }
                    @Override
                    public void _onNext(Object o) {
                        getMvpView().checkSuccess( );
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().checkFail(msg );
                    }
                });
    }
}
