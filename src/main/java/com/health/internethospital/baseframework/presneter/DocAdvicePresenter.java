/*
 * Loads one outpatient medical record by recipe number for the DocAdviceView, showing progress
 * from subscription until a result or error arrives.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.PatientHisContract;
import com.health.internethospital.entity.OutMedical;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class DocAdvicePresenter extends BaseMvpPresenter<PatientHisContract.DocAdviceView> {
    /**
     * recipeNo is the only request key. The single OutMedical result goes to updateDocAdvice, and
     * an error goes to getFail with its message dropped.
     */
    public void getDocAdvice(String recipeNo) {
        NetHosService.getOutMedical(recipeNo)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<OutMedical>() {
                    @Override
                    public void _onNext(OutMedical outMedical) {
                        getMvpView().hideProgress();
                        getMvpView().updateDocAdvice(outMedical);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Progress is hidden first on the error path too, so the indicator is
                        // cleared whether or not the request succeeds.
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
