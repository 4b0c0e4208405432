/*
 * Reports zero unread replies at once through onSuccess and never calls onError. openActivity
 * answers with a toast and ignores its extra argument.
 */
package com.prirator.thirdparty.com.aliFeed;

import com.cynerio.newlib.utils.UtilApp;

import org.json.JSONObject;

/**
 * 意见反馈（阿里反馈 SDK，stubs 里的替身只有 init）：没有未读回复，反馈页不可用。
 */
public class UtilFeedBack {

    public static void getUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    /** 打开反馈页，extra 为附加的应用信息 */
    public static void openActivity(JSONObject extra) {
        UtilApp.showToast("意见反馈暂不可用");
    }

    public interface IUnreadCountCallback {
        void onSuccess(int unreadCount);

        void onError(int errorCode, String errorMsg);
    }
}
