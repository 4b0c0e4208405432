/*
 * Sets up the Umeng SDK. init reads the app key and channel from string resources, passes the push
 * secret, allows event counting in child processes and turns SDK logging off. It then turns on
 * automatic page collection and uncaught-exception capture, and registers the app ids and secrets
 * of two share platforms, also read from resources.
 */
package com.prirator.mm.common.util;

import android.content.Context;

import com.cynerio.newlib.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟统计
 */

public class UmengUtil {

    public static void preInit(Context context){
    }

    public static void init(Context context, String pushSecret){
        UMConfigure.init(context, context.getResources().getString(R.string.UMENG_APPKEY),
            context.getResources().getString(R.string.UMENG_CHANNEL), UMConfigure.DEVICE_TYPE_PHONE,pushSecret);
        UMConfigure.setProcessEvent(true); // 支持在子进程中统计自定义事件
        UMConfigure.setLogEnabled(false);

        initAnalytics(context);
        initShare(context);

    }

    private static void initAnalytics(Context context){
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//页面默认自动采集,效果和原来一样  如果设为手动首页不会统计
        MobclickAgent.setCatchUncaughtExceptions(true);//错误捕获
    }


    private static void onEvent(Context context,String event){
        MobclickAgent.onEvent(context,event);
    }

    private static void initShare(Context context){
        PlatformConfig.setWeixin(context.getResources().getString(R.string.WX_SHARE_APPID), context.getResources().getString(R.string.WX_SHARE_APPSECRET));
        // The Sina Weibo entry also takes a redirect callback address as its third argument.
        PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.SINA_SHARE_APPID),context.getResources().getString(R.string.SINA_SHARE_APPSECRET),"http://sns.whalecloud.com/sina2/callback");

    }
}
