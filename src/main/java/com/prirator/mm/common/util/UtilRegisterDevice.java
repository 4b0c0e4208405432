/*
 * Asks the server whether a device code is registered and routes the user by the answer.
 * hasCheckCode posts a CheckDevice request with the stored push channel id, the code and a fixed
 * app id. It then either calls the HasRegisteredDevice listener, or opens registration or a push
 * reminder dialog. setHasRegisteredDevice must be called before the response arrives, or the
 * response is dropped.
 */
package com.prirator.mm.common.util;

import android.content.Context;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.yzcode.CheckDevice;
import com.prirator.mm.common.view.dialog.PushRemindDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.activity.RegisterDeviceActivity;
import com.cynerio.newlib.http.CallBack;

/**
 * 判断是否注册设备 或者跳转注册设备页面
 */

public class UtilRegisterDevice {

    /**
     * Static flag shared by all instances; both response branches reset it to false.
     */
    public static boolean hasChecked = false;

    private HasRegisteredDevice hasRegisteredDevice;

    public interface HasRegisteredDevice{
        void yes();
    }

    public void start(Context context){
        RegisterDeviceActivity.start(context);
    }

    public void hasCheckCode(String code, Context context,ILogicEvent logicEvent){
        CheckDevice checkDevice = new CheckDevice();
        checkDevice.setBaiduid(SharePrefereceHelper.getInstance().getBaiDuPushInfo().get("BAIDU_CHANNEL_ID"));
        checkDevice.setDeviceId(code);
        checkDevice.setAppId("20181212001");
        MmApplication.getInstance().showProgressDialog(context);
        checkDevice.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                String isRegistered = response.keyString("isRegistered");
                // With no listener set, the whole response is ignored, including the
                // not-registered branch.
                if (hasRegisteredDevice == null){
                    return;
                }
                // Only the literal "0" counts as unregistered. Any other value, including null,
                // leads to yes().
                if ("0".equals(isRegistered)) {
                    //注册设备
                    hasChecked = false;
                    if (!logicEvent.isNeedPush()){
                        new PushRemindDialog(context).show();
                    } else {
                        start(context);
                    }
                } else {
                    // 进入首页
                    hasChecked = false;
                    hasRegisteredDevice.yes();
                }
            }
        });
    }

    public void setHasRegisteredDevice(HasRegisteredDevice hasRegisteredDevice) {
        this.hasRegisteredDevice = hasRegisteredDevice;
    }
}
