/*
 * Stores the reservation reply on TreatmentGuideActivity and asks it to redraw. Success and
 * failure both end in showReservations unless the activity is finishing.
 */
package com.prirator.mm.module.activity;

import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 就诊指引的预约列表应答：取到的预约交给 TreatmentGuideActivity 显示
 */
class ReservationRequestCallback extends RequestCallback {

    private final TreatmentGuideActivity activity;

    ReservationRequestCallback(TreatmentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        // A code other than 1, null data or a null body gives an empty list, so this assignment
        // never stores null.
        activity.reservations = code == 1 && data != null && ((ReservationReceiver) data).getBody() != null
                ? ((ReservationReceiver) data).getBody() : new ArrayList<com.prirator.mm.entity.Reservation>();
        activity.showReservations();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        if (!activity.isFinishing()) {
            // On failure, the list already held is shown again.
            activity.showReservations();
        }
    }
}
