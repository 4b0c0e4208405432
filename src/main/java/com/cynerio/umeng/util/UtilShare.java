/*
 * Passes an activity result to the share SDK instance for the given context, so the SDK can
 * complete a share flow.
 */
package com.cynerio.umeng.util;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * 分享（友盟分享 SDK，这里用 stubs 里的替身）：分享页返回的结果交给 SDK。
 */
public class UtilShare {

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
