/*
 * Callbacks for login, health-card lookup and identity verification. Each interface extends
 * BaseMvpView and pairs a success method, which receives the loaded User, HealthCard or
 * UserVerify, with a failure method that takes no arguments.
 */
package com.health.internethospital.baseframework.view;

import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.entity.User;
import com.health.internethospital.entity.UserVerify;

public interface UserContract {
    interface LoginView extends BaseMvpView {

        public void loginSuccess(User user);

        public void loginFail();
    }

    interface HealthCardView extends BaseMvpView {

        public void getHealthCardSuccess(HealthCard healthCard);

        public void getFail();
    }

    interface UserVerifyView extends BaseMvpView {

        public void verifySuccess(UserVerify userVerify);

        public void verifyFail();
    }
}
