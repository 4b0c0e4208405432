/*
 * Each onReceive call builds new HTTP and login event objects from the application context, keeps
 * the given context, and passes both event objects to AlarmUtil.requestDrugRemind.
 */
package com.prirator.mm.http;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

public class HSPSServiceReceiver {
    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;
    private Context context;

    public void onReceive(Context context){
        Log.i("my","NJ HSPSServiceReceiver onReceive");
        this.context=context;
        // The cast assumes getApplicationContext returns an Application. Each call replaces the
        // previous event objects instead of reusing them.
        mHttpEvent = new ImpHttpEvent((Application) context.getApplicationContext());
        mLoginEvent = new ImpLoginEvent((Application) context.getApplicationContext());
        AlarmUtil.requestDrugRemind(mHttpEvent,mLoginEvent);
    }
}
