/*
 * Callbacks for the patient-history screens: ElecPrecipeView receives one Prescription and
 * DocAdviceView one OutMedical. Each reports errors through a getFail that takes no message.
 */
package com.health.internethospital.baseframework.view;

import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.entity.OutMedical;
import com.health.internethospital.entity.Prescription;

public interface PatientHisContract {
    interface ElecPrecipeView extends BaseMvpView {

        public void getSuccess(Prescription precipeList);

        public void getFail();
    }

    interface DocAdviceView extends BaseMvpView {

        public void updateDocAdvice(OutMedical outMedical);

        public void getFail();

    }
}
