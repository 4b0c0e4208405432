/*
 * Gives the page the signed-in user's ids, session, ID number, phone and name. If the bridge
 * reports a login it replies at once; otherwise it only asks the bridge to start login, and the
 * page gets an answer only when doJSCallBack is later called.
 */
package com.prirator.mm.js.CallBack;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.entity.User;
import com.prirator.mm.js.JkwyJsBridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class getLoginInfo extends BaseCallBack {

    /**
     * Kept out of the serialized data; set by fun so doJSCallBack can reach the bridge.
     */
    @JSONField(serialize = false)
    private JkwyJsBridge js;
    public String pltUserId = "";
    public String sid = "";
    public String idnum = "";
    public String phone = "";
    public String name = "";


    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {
        js = webView;
        if(js.izLogin()){
            js.removeCallBack();
            doJSCallBack();
        }else{
            js.tunToLogin();
        }
    }
    @Override
    public void doJSCallBack() {
        // When fun has run, the fields are refilled from the bridge's current user before sending;
        // otherwise the empty defaults go out.
        if(js != null){
            js.removeCallBack();
            User user = js.gitUser();
            this.pltUserId = user.getPltUserId();
            this.sid = user.getSessionId();
            this.idnum = user.getIdNo();
            this.phone = user.getPhoneNumber();
            try {
                // Re-decodes the name's default-charset bytes as UTF-8; the default charset on
                // Android is UTF-8, so the text comes back unchanged.
                this.name = new String(user.getName().getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                this.name =user.getName();
            }
        }
        super.doJSCallBack();
    }

}
