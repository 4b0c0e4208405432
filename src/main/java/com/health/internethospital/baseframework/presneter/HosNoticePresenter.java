/*
 * Loads the notice for one hospital and passes it to the HosNoticeView, with progress shown on
 * subscription and hidden when a result or error arrives.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.HosNotice;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class HosNoticePresenter extends BaseMvpPresenter<OrderContract.HosNoticeView>{
    /**
     * hosId is the only key. A single HosNotice object, despite the plural parameter name, goes to
     * getHosNoticeSucess, and errors go to getFail without their message.
     */
    public void getHosNotice(String hosId) {
        NetHosService.getHosNotice(hosId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<HosNotice>() {
                    @Override
                    public void _onNext(HosNotice hosNotices) {
                        getMvpView().hideProgress();
                        getMvpView().getHosNoticeSucess(hosNotices);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Hiding progress comes first on both paths, so a failed request also
                        // clears the indicator.
                        getMvpView().hideProgress();
                        getMvpView().getFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }
}
