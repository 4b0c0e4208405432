/*
 * Maps interface names to request addresses and stores them as a JSON string in a private
 * preferences file, read back with FastJSON. Both read and save need AppEnv.init to have run
 * first, because sp() goes through its context.
 */
package com.cynerio.newlib.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cynerio.newlib.env.AppEnv;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址配置：接口名 → 请求地址（HSPS 服务参数下发，保存在本地）
 */
public class ApiEntity implements Serializable {

    private static final String SP_NAME = "api_entity";
    private static final String KEY = "api";

    /**
     * Starts as an empty map, so a new instance serializes with an empty coreservice.
     */
    private Map<String, String> coreservice = new HashMap<>();

    public Map<String, String> getCoreservice() {
        return coreservice;
    }

    public void setCoreservice(Map<String, String> coreservice) {
        this.coreservice = coreservice;
    }

    /**
     * 读取本地保存的配置，没有时返回 null
     */
    public Object read() {
        String json = sp().getString(KEY, null);
        // Returns a newly parsed ApiEntity and leaves this instance unchanged.
        return json == null ? null : JSON.parseObject(json, ApiEntity.class);
    }

    public void save() {
        // commit writes synchronously on the calling thread.
        sp().edit().putString(KEY, JSON.toJSONString(this)).commit();
    }

    private static SharedPreferences sp() {
        return AppEnv.getAppCtx().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
