/*
 * Backs the home screen with three independent requests: the consultation waiting queue,
 * prescription data and the patient's health card. The first two show progress on subscribe and
 * hide it on result or error, while the health-card request never touches progress. Each result or
 * failure is routed to a distinct HomeView callback, so the screen can update each section
 * separately.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.HomeContract;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.entity.Prescription;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends BaseMvpPresenter<HomeContract.HomeView> {


    /**
     * Fetches the consultation queue for docId. Errors pass their message to updateFail, unlike
     * the other failure callbacks in this class.
     */
    public void getWaitingNum(String docId) {
        NetHosService.getWaitingNumber(docId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<ConsultQueue>>() {

                    @Override
                    public void _onNext(List<ConsultQueue> consultQueues) {
                        getMvpView().hideProgress();
                        // A null list hides progress but calls neither updateWaitingNum nor
                        // updateFail, so the view keeps whatever it showed before. An empty list
                        // is still delivered.
                        if(consultQueues!=null) {
                            getMvpView().updateWaitingNum(consultQueues);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().updateFail(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }

    /**
     * Same request and callbacks as in ElecPrecipePresenter: four arguments in order, one
     * Prescription to getSuccess, and errors to getFail without a message.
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
                        getMvpView().hideProgress();
                        getMvpView().getFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }

    /**
     * Because it never calls showProgress or hideProgress, it cannot hide the indicator while
     * another request here is still running. Results go to getHealthCardSuccess and errors to
     * getHealthCardFail.
     */
    public void getHealthCard(String patientId) {
        NetHosService.getHealthCard(patientId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<HealthCard>() {

                    @Override
                    public void _onNext(HealthCard healthCard) {
                        getMvpView().getHealthCardSuccess(healthCard);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().getHealthCardFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }
                });
    }
}
