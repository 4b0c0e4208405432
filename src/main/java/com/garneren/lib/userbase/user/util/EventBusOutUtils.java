/*
 * Sends certification results on the default EventBus as BaseEvent objects with fixed tags, so
 * outside code can subscribe by tag.
 */
package com.garneren.lib.userbase.user.util;

import com.garneren.lib.base.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 向SDK外部发送认证结果事件
 */
public class EventBusOutUtils {

    public static void postCertificationSuccess(int certType, String bizNo) {
        BaseEvent event = new BaseEvent("user_certificate_succeed");
        // The type is stored as a boxed Integer; success adds the business number and failure adds
        // a message, each under its own key.
        event.getParams().put("cert_type", certType);
        event.getParams().put("user_out_bizno", bizNo);
        EventBus.getDefault().post(event);
    }

    public static void postCertificationFailed(int certType, String msg) {
        BaseEvent event = new BaseEvent("user_certificate_failed");
        event.getParams().put("cert_type", certType);
        event.getParams().put("msg", msg);
        EventBus.getDefault().post(event);
    }
}
