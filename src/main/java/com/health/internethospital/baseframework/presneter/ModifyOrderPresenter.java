/*
 * Changes an existing registration, identified by its registerFlow, either by cancelling it or by
 * replacing its complaint remark. Both requests share the same result type, CancelOrder, and the
 * same progress pattern: shown on subscribe and hidden on result or error. Each reports through
 * its own OrderModifyView callbacks.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class ModifyOrderPresenter extends BaseMvpPresenter<OrderContract.OrderModifyView> {
    /**
     * Cancels the registration. The CancelOrder result goes to cancelSuccess, and on error the
     * message text is passed to cancelFail.
     */
    public void cancelOrder(String registerFlow) {
        NetHosService.cancelOrder(registerFlow)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<CancelOrder>() {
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

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }
    /**
     * Sends remark as the new complaint for registerFlow; success goes to modifySuccess with the
     * CancelOrder result.
     */
    public void modifyComplaint(String registerFlow, String remark) {
        NetHosService.modifyComplaint(registerFlow,remark)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<CancelOrder>() {
                    @Override
                    public void _onNext(CancelOrder cancelOrder) {
                        getMvpView().hideProgress();
                        getMvpView().modifySuccess(cancelOrder);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Unlike cancelOrder, this path drops the error message: modifyFail takes
                        // no arguments, so the view only learns that the change failed.
                        getMvpView().hideProgress();
                        getMvpView().modifyFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }
}
