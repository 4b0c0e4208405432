/*
 * Loads HSPS service parameters and local hospital data through the injected IHttpEvent, and, as
 * an Observable, tells observers when new parameters have been stored. initRequest saves the
 * reply's hsps text to SharePrefereceHelper and its coreservice map as an ApiEntity, notifies
 * observers, then runs upDateBase if an Activity was given. upDateBase saves hospitals through
 * HospitalsInfoDao, plus hospital parameters when the reply includes them. It ends by broadcasting
 * action.home.hoslist.refresh with SUCCESS or FAILED.
 */
package com.prirator.mm.http;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cynerio.newlib.entity.ApiEntity;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;
import java.util.Observable;

/**
 * HSPS 地址平台服务：获取服务参数（各服务地址、接口名 → 地址），保存到本地后通知观察者；
 * 以及更新本地医院数据
 */
public class HSPSServiceHttp extends Observable {

    /**
     * Has two roles: when non-null it lets initRequest chain into upDateBase, and it is the
     * context that sends every hospital-list broadcast.
     */
    private Activity mActivity;
    private IHttpEvent mHttpEvent;
    private String mCityCode;

    public HSPSServiceHttp(Activity activity, IHttpEvent httpEvent, IDbEvent dbEvent, ILoginEvent loginEvent, String cityCode) {
        this.mActivity = activity;
        this.mHttpEvent = httpEvent;
        // Fixed per instance, so each upDateBase call requests hospitals for this same city code.
        this.mCityCode = cityCode;
    }

    /**
     * 获取 HSPS 服务参数：hsps 存本地（SharePrefereceHelper），coreservice 存为 ApiEntity
     */
    public void initRequest() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getHSPSService(), JSONObject.class, new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object result, int code, String msg) {
                JSONObject data = (JSONObject) result;
                // Only code 1 together with an hsps object counts; on any other reply nothing is
                // stored, observers are not notified and no hospital refresh follows.
                if (code != 1 || data == null || data.getJSONObject("hsps") == null) {
                    return;
                }
                // Saving the hsps JSON text here is what lets ReqParamHelper.serverUrl use the new
                // server address for requests built afterwards.
                SharePrefereceHelper.getInstance().setHSPSServiceToLocal(data.getJSONObject("hsps").toJSONString());
                ApiEntity api = new ApiEntity();
                api.setCoreservice((Map) data.getJSONObject("coreservice"));
                api.save();
                // Observable.notifyObservers does nothing unless setChanged was called first, and
                // it clears the flag again, so each successful reply notifies observers once.
                setChanged();
                notifyObservers();
                // 启动时（由界面取配置）随后更新本地医院数据
                if (mActivity != null) {
                    upDateBase();
                }
            }

            // A failed request is dropped silently: no observer call and no hospital refresh.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 更新本地医院及医院参数，完成后广播 action.home.hoslist.refresh
     */
    public void upDateBase() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getHosDataList(mCityCode), JSONObject.class, new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object result, int code, String msg) {
                JSONObject data = (JSONObject) result;
                // hosList is required for success, while hosParamList is optional and saved only
                // when present. Example: CODE_OK with a hosList but no hosParamList saves
                // hospitals only and still broadcasts SUCCESS.
                boolean ok = code == Response.CODE_OK && data != null && data.getJSONArray("hosList") != null;
                if (ok) {
                    HospitalsInfoDao.saveOrUpdateDataList(data.getJSONArray("hosList").toJavaList(Hos.class));
                    if (data.getJSONArray("hosParamList") != null) {
                        HospitalsInfoDao.saveOrUpdateDataList(data.getJSONArray("hosParamList").toJavaList(HosParam.class));
                    }
                }
                // 收到的一方（医院列表、医院导航）按 resultType 决定是否重读本地医院
                mActivity.sendBroadcast(new Intent("action.home.hoslist.refresh").putExtra("resultType",
                        ok ? ComConstant.ResultType.SUCCESS : ComConstant.ResultType.FAILED));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure sends the same action with FAILED, so receivers hear the end of every
                // attempt.
                mActivity.sendBroadcast(new Intent("action.home.hoslist.refresh").putExtra("resultType", ComConstant.ResultType.FAILED));
            }
        });
    }
}
