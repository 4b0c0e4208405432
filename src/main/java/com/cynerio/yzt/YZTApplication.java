/*
 * Runs the parent application's startup first, then initializes AppEnv with this application
 * instance.
 */
package com.cynerio.yzt;

import com.prirator.mm.MmApplication;
import com.cynerio.newlib.env.AppEnv;

public class YZTApplication extends MmApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppEnv.init(this);
    }
}
