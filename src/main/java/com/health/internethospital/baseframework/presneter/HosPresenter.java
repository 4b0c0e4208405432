/*
 * Searches hospitals by name, level and area and hands the resulting list to the HosView, showing
 * progress while the request is pending.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Hos;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HosPresenter extends BaseMvpPresenter<OrderContract.HosView>{
    /**
     * The three filters go to NetHosService.getHos in the same order. The List<Hos> goes to
     * refreshHosList and any error to refreshFail with its message dropped.
     */
    public void getHos( String name,String level, String area) {
        NetHosService.getHos(name,level,area)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<Hos>>() {
                    @Override
                    public void _onNext(List<Hos> hos) {
                        // Progress is hidden before either callback, so the list is refreshed or
                        // marked failed with no indicator left showing.
                        getMvpView().hideProgress();
                        getMvpView().refreshHosList(hos);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().refreshFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }

}
