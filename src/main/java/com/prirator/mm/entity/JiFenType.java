/*
 * Lists point-reward actions; each ties a Group, whose hint text describes that group, to a short
 * code string. A caller may attach a click listener with setListener, which returns the constant
 * so the call can be chained. It then calls addJifen, which fires that listener and records an
 * analytics event through MobclickAgent under the action's code.
 */
package com.prirator.mm.entity;

import android.content.Context;
import android.view.View;

import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.umeng.analytics.MobclickAgent;

public enum JiFenType {
    签到(Group.每日奖励, "QD"),
    分享广告(Group.每日奖励, "FXGG"),
    查看广告(Group.每日奖励, "CKGG"),
    分享帖子(Group.每日奖励, "FXTZ"),
    看帖(Group.每日奖励, "KT"),

    分享健康南京(Group.新手奖励, "FXJKNJ"),
    收藏报告(Group.新手奖励, "SCBG"),
    添加用药(Group.新手奖励, "TJYY"),
    添加病历(Group.新手奖励, "TJBL"),
    添加常用就诊人(Group.新手奖励,
            "TJCYJZR");

    public enum Group {
        新手奖励("仅可获得一次，共_积分"), 每日奖励("每日都可以获得，共_积分");

        private String hint;

        private Group(String hint) {
            this.hint = hint;
        }

        public String getHint() {
            return hint;
        }

    }

    ;

    private Group group; // 分组
    private String code; // 代码
    /**
     * Enum constants are singletons, so a listener stored here stays on the constant for every
     * later addJifen call from any caller until setListener replaces it.
     */
    private View.OnClickListener dismis;

    private JiFenType(Group group, String code) {
        this.group = group;
        this.code = code;
    }

    public Group getGroup() {
        return group;
    }

    public String getCode() {
        return code;
    }

    public JiFenType setListener(View.OnClickListener dismis) {
        this.dismis = dismis;
        return this;
    }

    public void addJifen(Context context, IHttpEvent iHttpEvent,
            ILoginEvent iLoginEvent) {
        addJifen(context, iHttpEvent, iLoginEvent, null);
    }

    public void addJifen(Context context, IHttpEvent iHttpEvent,
            ILoginEvent iLoginEvent, OnResponseListener onResponseListener) {
        // The listener receives a null view, so it must not rely on its argument.
        if (dismis != null) {
            dismis.onClick(null);
        }

        MobclickAgent.onEvent(context, getCode());

    }

}
