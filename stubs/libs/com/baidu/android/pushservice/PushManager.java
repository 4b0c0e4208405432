/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served by any registry): there is no
 * push service; nothing is registered and no message ever arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
