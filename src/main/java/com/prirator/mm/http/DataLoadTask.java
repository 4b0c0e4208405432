/*
 * Hospital-data refresh wrapper: start() and load() both run the inherited upDateBase request for
 * the city code given to the constructor.
 */
package com.prirator.mm.http;

import android.app.Activity;

import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;

/**
 * 刷新本地医院数据（同 HSPSServiceHttp.upDateBase）
 */
public class DataLoadTask extends HSPSServiceHttp {

    public DataLoadTask(Activity activity, IHttpEvent httpEvent, IDbEvent dbEvent, ILoginEvent loginEvent, String cityCode) {
        super(activity, httpEvent, dbEvent, loginEvent, cityCode);
    }

    /**
     * The outcome comes back through the action.home.hoslist.refresh broadcast that upDateBase
     * sends.
     */
    public void start() {
        upDateBase();
    }

    public void load() {
        upDateBase();
    }
}
