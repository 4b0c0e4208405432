/*
 * Fetches prescription data for a creation-time window, doctor and order, and delivers it to the
 * ElecPrecipeView. Progress shows on subscribe and is hidden on result or error.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.PatientHisContract;
import com.health.internethospital.entity.Prescription;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class ElecPrecipePresenter extends BaseMvpPresenter<PatientHisContract.ElecPrecipeView> {

    /**
     * The four arguments go to NetHosService.getPrescriptionList in the same order; one
     * Prescription object, not a list, reaches getSuccess.
     */
    public void getPrescriotionUrl(String createStartTime, String createEndTime,String docId, String orderId) {
        NetHosService.getPrescriptionList(createStartTime,createEndTime,docId,orderId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<Prescription>() {
                    @Override
                    public void _onNext(Prescription prescription) {
                        getMvpView().hideProgress();
                        getMvpView().getSuccess(prescription);
                    }

                    @Override
                    public void _onError(String msg) {
                        // The msg text is discarded here; getFail receives nothing, so the view
                        // only learns that the request failed.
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
