/*
 * Base listener for HTTP responses that hides the shared progress dialog and then routes the
 * result. onSuccess and onFailure are the entry points. onSuccessDeal stops either logout code: it
 * logs the user out and shows one login prompt. All other codes go to the overridable
 * onResponseSuccess hook, and failures go to onResponseFailure. A static flag, shared by every
 * listener, keeps a second prompt from opening until a button on the open one is pressed.
 */
package com.prirator.mm.http;

import android.content.Intent;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * @desc 请求响应监听器
 */
public class OnResponseListener<T> extends OnBaseResponseListener {

    // 是否手动取消dialog
    private boolean manualDismissDiaFlag = false;

    /**
     * Each listener builds its own login and logic event objects from the application singleton.
     */
    private ImpLoginEvent mLoginEvent;
    private ImpLogicEvent mLogicEvent;
    public OnResponseListener() {
        super();
        mLoginEvent = new ImpLoginEvent( MmApplication.getInstance());
        mLogicEvent = new ImpLogicEvent( MmApplication.getInstance());
    }

    /**
     * Returns this so it can be chained onto the constructor. Once it is set to true, the progress
     * dialog is left open on both success and failure until the subclass closes it.
     */
    public OnResponseListener setManualDismissDiaFlag(boolean manualDismissDiaFlag) {

        // dialog 将在子类手动取消
        this.manualDismissDiaFlag = manualDismissDiaFlag;
        return this;
    }

    // 登录状态提示框是否正在显示
    private static boolean tag = false;
    /**
     * 成功回调
     */
    @SuppressWarnings("unchecked")
    public void onSuccessDeal(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {

        // 检测返回代码，9004、9005弹出登录状态提示，不再交由子类处理
        if (code == Response.CODE_LOGOUT) {
            initLoginMsgDialog(mHttpEvent, MmApplication.getInstance().getString(R.string.login_status_tips));
            return;
        }
        else if(code == Response.CODE_LOGOUT_OTHER){
            initLoginMsgDialog(mHttpEvent,MmApplication.getInstance().getString(R.string.login_status_tips));
            return;
        }

        // The cast is unchecked because of erasure. A mismatched entity type shows up as a
        // ClassCastException when a subclass override receives it, not on this line.
        onResponseSuccess((T) mEntity, code, msg);
    }

    /**
     * 子类可进行重写
     */
    protected void onResponseSuccess(T mEntity, int code, String msg) {

    }

    @Override
    public void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {

        // 隐藏dialog
        if (!manualDismissDiaFlag) {
            // The dialog is hidden before the code check, so logout responses also close it.
            MmApplication.getInstance().dismissProgressDialog();
        }

        onSuccessDeal(mHttpEvent, mEntity, code, msg);
    }

    /**
     * 失败回调
     */
    @Override
    public void onFailure(HttpException mError, String msg) {

        // 隐藏dialog
        if (!manualDismissDiaFlag) {
            MmApplication.getInstance().dismissProgressDialog();
        }
        onResponseFailure(mError, msg);
    }

    /**
     * 子类可进行重写
     */
    protected void onResponseFailure(HttpException mError, String msg) {

    }
    /**登录返回的错误信息dialog*/
    private void initLoginMsgDialog(ImpHttpEvent mHttpEvent, String message){
        // The flag is static, so logout responses from several requests at once yield a single
        // dialog. It is reset only inside the two button handlers below.
        if(tag) return;
        tag = true;
        // The local logout and the upDateBaiDuPushId call with an empty string both happen before
        // the dialog appears.
        mLoginEvent.logout();
        mLoginEvent.upDateBaiDuPushId(mHttpEvent, "");
        // The dialog is attached to whatever activity BasicActivity reports as current when the
        // response arrives.
        new Dialog_Simpler(BasicActivity.getmCurrentActivity(), MmApplication.getInstance().getString(R.string.login_status_title), message,
                MmApplication.getInstance().getString(R.string.login_status_left_btn),
                MmApplication.getInstance().getString(R.string.login_status_right_btn),
                new IDialog_Simple_ButtonDo() {
                    @Override
                    public void doSthRight() {
                        Intent intent = new Intent();
                        intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                        // The right button reopens MainTabActivity from the current activity in a
                        // new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BasicActivity.getmCurrentActivity().startActivity(intent);
                        tag = false;
                    }
                    @Override
                    public void doSthLeft() {
                        // The left button starts login for a result from the current activity.
                        mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
                        tag = false;

                    }
                });
    }

}
