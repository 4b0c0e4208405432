/*
 * Carries the reservation code passed in at construction; nothing else is set.
 */
package com.prirator.jtys.api.register;

import com.cynerio.newlib.http.BaseHttp;

public class CancelReservation extends BaseHttp {
    public String reserveCode;

    public CancelReservation(String reserveCode) {
        this.reserveCode = reserveCode;
    }
}
