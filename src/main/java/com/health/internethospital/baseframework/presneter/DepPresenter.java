/*
 * Fetches the department list for a hospital and date range and hands it to the DepView, showing
 * progress while the request is pending.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Dep;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DepPresenter extends BaseMvpPresenter<OrderContract.DepView>{
    /**
     * The arguments are forwarded to NetHosService.getDep in the same order. The List<Dep> result
     * goes to refreshDepList, while any error hides progress and calls refreshFail without the
     * message.
     */
    public void getDep(String hosCode, String date, String weekday, String startDate, String endDatel) {
        NetHosService.getDep(hosCode,date,weekday,startDate,endDatel)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<Dep>>() {
                    @Override
                    public void _onNext(List<Dep> deps) {
                        // Progress is hidden before the list is delivered, on both paths, so the
                        // view refreshes with the indicator already gone.
                        getMvpView().hideProgress();
                        getMvpView().refreshDepList(deps);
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
