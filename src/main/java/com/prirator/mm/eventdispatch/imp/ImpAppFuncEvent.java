/*
 * Turns a URL-encoded string carried in an Intent extra into an app-function object and opens the
 * matching screen. webToApp reads the extra named by httpTag, URL-decodes it as UTF-8 and takes
 * the text after the first "=" as JSON. It parses that JSON as BaseFunc to read its type, and
 * re-parses type "appFunc" as AppFunc.ExpertAnswer. It hands that object to the optional callback
 * and then to turnToAppFunc, which dispatches on the function id. Any exception during decoding,
 * parsing or navigation is caught and printed, so the caller never sees it.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.appfunc.BaseFunc;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.module.activity.WenDaDetailActivity;

import java.net.URLDecoder;

public class ImpAppFuncEvent extends BaseEvent implements IAppFuncEvent {

    private ILoginEvent mLoginEvent;
    private ILogicEvent mLogicEvent;

    public static final int CHECKWOMAN = 2152;
    public static final int LOGINTOPAY = 8554;

    public ImpAppFuncEvent(Application context) {
        mLoginEvent = new ImpLoginEvent(context);
        mLogicEvent = new ImpLogicEvent(context);
    }

    @Override
    public void webToApp(Activity activity, Intent intent, String httpTag,
                         IAppFuncData iAppFuncData) {
        // Returns quietly when there is no intent or no extra under httpTag, so nothing below runs
        // for such intents.
        if(intent == null || !intent.hasExtra(httpTag)) return;
        String httpStr = intent.getStringExtra(httpTag);
        String retHttpStr = httpStr.trim();
        try {
            String jsonStr = "";

            // A do/while(false) block runs once and lets break skip decoding for an empty string,
            // leaving jsonStr as "".
            do {
                if(AppUtil.isEmpty(retHttpStr)) break;

                String decodeStr = null;
                decodeStr = URLDecoder.decode(retHttpStr, "UTF-8");


                // Only the segment between the first and second "=" is kept. For example
                // "data={...}" gives val[1] = "{...}", and a string with no "=" leaves jsonStr "".
                String[] val = decodeStr.split("=");

                if(val.length > 1) {
                    jsonStr = val[1];
                }

            } while (false);

            BaseFunc baseFunc = JSON.parseObject(jsonStr, BaseFunc.class);
            if(baseFunc == null) return;
            // Switching on a null type throws NullPointerException, which the catch below absorbs;
            // types other than "appFunc" do nothing.
            switch (baseFunc.getType()) {
                case "appFunc":
                    // The same JSON is parsed again as the subclass so its extra fields are
                    // filled; the callback sees the object before navigation starts.
                    AppFunc.ExpertAnswer expertAnswer = JSON.parseObject(jsonStr, AppFunc.ExpertAnswer.class);
                    if(iAppFuncData != null) {
                        iAppFuncData.returnData(expertAnswer);
                    }
                    turnToAppFunc(activity, expertAnswer);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void turnToAppFunc(Activity activity, AppFunc appFunc) {
        if(appFunc == null) return;
        // Only function id "00104" opens a screen. The cast requires that object to be an
        // ExpertAnswer, or ClassCastException is thrown.
        switch (appFunc.getFuncId()) {
            case "00104":
                AppFunc.ExpertAnswer expertAnswer = (AppFunc.ExpertAnswer) appFunc;
                ExpertsAnswerBody expertsAnswerBody = new ExpertsAnswerBody();
                // Only tzId is copied, into answerId, before the detail activity is started with
                // this body.
                expertsAnswerBody.setAnswerId(expertAnswer.getTzId());

                WenDaDetailActivity.start(activity, expertsAnswerBody);
                break;
        }
    }
}
