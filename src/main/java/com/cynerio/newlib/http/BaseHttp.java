/*
 * Overrides OkHttp's logout hook so that it ignores the code and broadcasts the action.app.logout
 * intent through the application instance.
 */
package com.cynerio.newlib.http;

import android.content.Intent;

import com.prirator.mm.MmApplication;

public class BaseHttp extends OkHttp {


    @Override
    public void logout(int code) {
        Intent intent = new Intent();
        intent.setAction("action.app.logout");
        MmApplication.getInstance().sendBroadcast(intent);
    }
}
