/*
 * Carries the single check id given at construction, nothing else.
 */
package com.prirator.jtys.api.register;

import com.cynerio.newlib.http.BaseHttp;

public class ReservationInfos extends BaseHttp {
    public String checkId;

    public ReservationInfos(String checkId) {
        this.checkId = checkId;
    }
}
