/*
 * Routes a page request by its "name" to the host context: "rumor" and "professorOnline" pass an
 * id read from the nested "params" object, while "toDepartment" passes hosCode and hosName read
 * from the top level. A call is made only when gitCtx() implements the matching nested interface;
 * otherwise nothing opens. Every path then clears the pending callback and sends the reply.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

public class feature extends BaseCallBack {
    @Override
    public void fun(JkwyJsBridge webView,JSONObject params) {
        // A null params gives an empty name, so no branch matches and only the reply is sent.
        String name = params == null ? "" : params.optString("name");
        if("rumor".equals(name)){
            JSONObject data = params.optJSONObject("params");
            String questionId = null;
            if(data != null){
                questionId = data.optString("questionId");
            }
            if(gitCtx() instanceof Rumor){
                ((Rumor) gitCtx()).openYaoYan(questionId);
            }
        }else if("professorOnline".equals(name)){
            JSONObject data = params.optJSONObject("params");
            String questionId = null;
            if(data != null){
                // For professorOnline the id is read from "adviceId", not "questionId".
                questionId = data.optString("adviceId");
            }
            if(gitCtx() instanceof ProfessorOnline){
                ((ProfessorOnline) gitCtx()).openZhuanJia(questionId);
            }
        }else if("toDepartment".equals(name)){
            String hosCode = params.optString("hosCode");
            String hosName = params.optString("hosName");
            if(gitCtx() instanceof ToDepartment){
                ((ToDepartment) gitCtx()).toDepartment(hosCode,hosName);
            }
        }
        webView.removeCallBack();
        doJSCallBack ();
    }


    public interface Rumor{
        void openYaoYan(String questionId);
    }
    public interface ProfessorOnline{
        void openZhuanJia(String questionId);
    }
    public interface ToDepartment{
        void toDepartment(String hosCode,String hosName);
    }



}
