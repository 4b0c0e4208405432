/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback, not served by any registry):
 * there is no feedback service; init does nothing.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {

    public static void init(Application application, String appKey, String appSecret) {
    }
}
