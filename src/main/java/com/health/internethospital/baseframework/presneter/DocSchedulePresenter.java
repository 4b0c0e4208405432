/*
 * Requests a doctor's schedule for a department and date and passes it to the DocView, with
 * progress shown during the request and hidden on either outcome.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Doc;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class DocSchedulePresenter extends BaseMvpPresenter<OrderContract.DocView>{
    /**
     * All six strings are forwarded to NetHosService.getDocSchedule in declaration order, so
     * callers must keep deptId, docId, depName, date, weekday and docCode in that order.
     */
    public void getDocSchedule( String deptId, String docId,
                               String depName, String date,
                               String weekday,String docCode){
        NetHosService.getDocSchedule(deptId,docId,depName,date,weekday,docCode)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<Doc>() {
                    @Override
                    public void _onNext(Doc doc) {
                        getMvpView().hideProgress();
                        getMvpView().refreshDocList(doc);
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
