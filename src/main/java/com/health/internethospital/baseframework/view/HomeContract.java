/*
 * Callbacks for the home screen: the waiting queue, a prescription and a health card, each paired
 * with a failure method. Only updateFail carries an error message; getFail and getHealthCardFail
 * take none.
 */
package com.health.internethospital.baseframework.view;

import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.entity.Prescription;

import java.util.List;

public interface HomeContract {
    interface HomeView extends BaseMvpView {

        public void updateFail(String errorMsg);

        public void updateWaitingNum(List<ConsultQueue> queueList);

        public void getSuccess(Prescription prescriptionList);

        public void getFail();

        public void getHealthCardSuccess(HealthCard healthCard);

        public void getHealthCardFail();
    }
}
