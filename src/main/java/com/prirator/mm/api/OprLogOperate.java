/*
 * Records an operation log entry with the type, the module and a device identifier.
 */
package com.prirator.mm.api;

import com.prirator.mm.MmApplication;
import com.cynerio.newlib.http.BaseHttp;
import com.ut.device.UTDevice;

/**
 * 操作记录
 */
public class OprLogOperate extends BaseHttp {

    /**
     * active、visit、click
     */
    public String oprType = "active";
    public String module;

    /**
     * 设备唯一标识
     */
    public String deviceId = UTDevice.getUtdid(MmApplication.getInstance());


    public OprLogOperate(String module) {
        this.module = module;
        // Passing a module marks the record as a visit. The no-argument constructor keeps
        // "active".
        oprType = "visit";
    }

    public OprLogOperate() {

    }
}
