/*
 * Loads a patient's health card and hands it to the HealthCardView, showing progress from
 * subscription until the result or error arrives.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.UserContract;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class HealthCardPresenter extends BaseMvpPresenter<UserContract.HealthCardView>{
    /**
     * patientId is the only key sent. The HealthCard goes to getHealthCardSuccess and any error to
     * getFail, whose message is dropped.
     */
    public void getHealthCard(String patientId) {
        NetHosService.getHealthCard(patientId)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<HealthCard>() {
                    @Override
                    public void _onNext(HealthCard healthCard) {
                        // Progress is cleared before the card is delivered, so the view handles
                        // the result with the indicator already gone.
                        getMvpView().hideProgress();
                        getMvpView().getHealthCardSuccess(healthCard);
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
}
