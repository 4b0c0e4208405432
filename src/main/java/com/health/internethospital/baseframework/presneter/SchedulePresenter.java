/*
 * Loads a DocSchedule list for a hospital code, department code and date, and hands it to an
 * OrderContract.ScheduleView, showing progress while the single request runs.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.DocSchedule;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SchedulePresenter extends BaseMvpPresenter<OrderContract.ScheduleView> {
    //加载排班
    public void getSchedule(String hosCode,String depcode,String date){
        // The three strings are passed to the service unchanged, and the whole List<DocSchedule>
        // arrives in refreshSchedule. On error, refreshFail is called with no message.
        // hideProgress runs first in both cases, so the view is out of its loading state before it
        // reacts.
        NetHosService.getSchedule(hosCode,depcode,date)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<DocSchedule>>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(List<DocSchedule> schedulels) {
                        getMvpView().hideProgress();
                        getMvpView().refreshSchedule(schedulels);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().refreshFail();
                    }
                });
    }
}
