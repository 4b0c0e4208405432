/*
 * Passes the "type" string extra of each received broadcast to the listener set through
 * setListener. A broadcast is ignored when that extra is absent or no listener has been set yet.
 */
package com.prirator.mm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiver extends BroadcastReceiver {


    private OnReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.hasExtra("type") && this.listener != null){
            this.listener.onReceive(intent.getStringExtra("type"));
        }
    }


    public interface OnReceiveListener{
        void  onReceive(String type);
    }

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }
}
