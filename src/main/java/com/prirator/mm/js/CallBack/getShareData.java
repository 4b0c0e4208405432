/*
 * Passes a page's share details to the host context when it implements NewsJsInterface.ShareData,
 * then clears the pending callback. Unlike the other handlers, fun sends no reply itself; one goes
 * out only when doJSCallBack is called, which clears the callback again if fun has run.
 */
package com.prirator.mm.js.CallBack;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.js.JkwyJsBridge;
import com.prirator.mm.js.NewsJsInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class getShareData extends BaseCallBack {

    @JSONField(serialize = false)
    private JkwyJsBridge js;

    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {
        js = webView;
        if(params != null && gitCtx() instanceof NewsJsInterface.ShareData){
            String title = params.optString("title");
            String content = params.optString("content");
            String imgSrc = params.optString("imgSrc");
            String id = params.optString("id");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeText = "";
            try {
                // Read as milliseconds since the epoch and formatted in the device's time zone; a
                // missing "time" gives an empty string, which throws NumberFormatException, as
                // does any non-numeric text, and leaves timeText empty.
                Long time = Long.valueOf(params.optString("time"));
                timeText = sdf.format(new Date(time));
            } catch (NumberFormatException e) {
                timeText = "";
            }
            ((NewsJsInterface.ShareData) gitCtx()).shareData(title,content,imgSrc,id,timeText);
        }
        webView.removeCallBack();
    }



    @Override
    public void doJSCallBack() {
        if(js != null){
            js.removeCallBack();
        }
        super.doJSCallBack();
    }
}
