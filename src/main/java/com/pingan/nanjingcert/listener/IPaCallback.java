/*
 * Defines the callback that receives an authentication result as a JSON object holding code, msg
 * and data.
 */
package com.pingan.nanjingcert.listener;

import com.google.gson.JsonObject;

/**
 * 认证结果回调：{code, msg, data}
 */
public interface IPaCallback {
    void onComplete(JsonObject obj);
}
