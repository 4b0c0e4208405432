package com.cynerio.umeng.util;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享工具
 */
public class UtilShare {

    /**
     * 分享、授权页面返回的结果交给友盟处理
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
