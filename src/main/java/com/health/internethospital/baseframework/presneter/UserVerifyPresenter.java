/*
 * Sends a user name and a File to NetHosService.userVerify and reports the UserVerify reply to a
 * UserContract.UserVerifyView, showing progress while the request runs.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.UserContract;
import com.health.internethospital.entity.UserVerify;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class UserVerifyPresenter extends BaseMvpPresenter<UserContract.UserVerifyView> {
    //实名验证
    public void checkFace(String userName ,File file){
        // The File is passed to the service as given. verifySuccess receives the reply, while
        // failure calls verifyFail without the error text, so the view only learns that it failed.
        // Progress is hidden before either callback.
        NetHosService.userVerify(userName,file)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<UserVerify>() {
                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        getMvpView().showProgress();
                    }
                    @Override
                    public void _onNext(UserVerify userVerify) {
                        getMvpView().hideProgress();
                        getMvpView().verifySuccess(userVerify);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().verifyFail();
                    }
                });
    }
}
