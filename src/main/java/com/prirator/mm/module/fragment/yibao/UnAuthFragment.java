/*
 * Runs the Alipay authorization that links the logged-in account to the card. A tap on confirm
 * fetches a signed auth string from the server, and Alipay's AuthTask uses it on a worker thread.
 * The result comes back to the fragment's thread through the Handler, and a successful result is
 * traded on the server for the Alipay user's details. If that user's ID number matches the
 * logged-in one, the link is submitted; on success the status is saved and the activity shows the
 * auth fragment. When the names differ, the user may rename the account, and the link is then
 * submitted again.
 */
package com.prirator.mm.module.fragment.yibao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.alipay.sdk.app.AuthTask;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.alipay.AuthResult;
import com.prirator.mm.entity.alipay.AuthSign;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MyYiBaoActivity;
import com.lidroid.xutils.exception.HttpException;

public class UnAuthFragment extends BasicFragment {
    /**
     * Bound by UnAuthFragment_ViewBinding, which also sends this button's clicks to onConfirm.
     */
    Button authConfirmBtn;

    public static UnAuthFragment newInstance() {
        UnAuthFragment fragment = new UnAuthFragment();
        return fragment;
    }

    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated and bound once per retained instance; later calls return the same root.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_un_auth, null);
            ButterKnife.bind(this,mRootView);
        }
        // Detached from any earlier container, since a view may have only one parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Entry point of the flow, called from the debounced click listener in the binding.
     */
    public void onConfirm(View view){
        getAlipayAuthSign();
    }

    private void getAlipayAuthSign(){
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getAuthSign("YOUR_ALIPAY_APP_ID", "02"),
                AuthSign.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        // Only code 1 carries a usable sign; other codes end the flow with the
                        // server's message.
                        if (code == 1){
                            AuthSign sign = (AuthSign)result;
                            getAuth(sign.getSignStr());
                        }else{
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                }
        );
    }

    /**
     * Made without an explicit Looper, so it uses the looper of the thread that builds the
     * fragment, and handleMessage runs there rather than on the auth thread. Each message is read
     * as an AuthResult whatever its what value.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            AuthResult result = (AuthResult)msg.obj;
            if(result.isAuthSuccess()){
                getAlipayUser(result);
            }else{
                AbToastUtil.showToast(MmApplication.getInstance(), "支付宝授权认证失败");
            }
        }
    };

    /**
     * AuthTask.auth blocks until the user finishes in Alipay, so it runs on a new thread. Its raw
     * result string is parsed into an AuthResult there and posted to handler.
     */
    private void getAuth(final String signStr){
        Thread authThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(getActivity());
                String result = authTask.auth(signStr, true);
                AuthResult authResult = new AuthResult(result);
                Message msg = new Message();
                msg.what = 0x46;
                msg.obj = authResult;
                handler.sendMessage(msg);
            }
        });
        authThread.start();
    }

    /**
     * Sends the auth code and open id from the Alipay result so the server can return the Alipay
     * user's details.
     */
    private void getAlipayUser(AuthResult result){
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getAuthUser("YOUR_ALIPAY_APP_ID",
                        "02" ,result.getAuthCode(), result.getAlipayOpenId()),
                AuthUser.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1){
                            AuthUser user = (AuthUser)result;
                            turnToNext(user);
                        }else{
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                }
        );
    }

    private void turnToNext(AuthUser user){
        // A missing user ends the flow silently.
        if(user == null){
            return;
        }
        // The Alipay identity must belong to the logged-in person; on a mismatch only a dialog is
        // shown and nothing is linked.
        if(mLoginEvent.getCurrentUser().getIdNo().equals(user.getUserIdno())){
            doAlipayAuth(mLoginEvent.getCurrentUser(), user);
        }else{
            new Dialog_Simpler(getActivity(), true, "身份信息不一致\n请重新登录或授权");
        }
    }

    /**
     * Links the account using the Alipay user's uid, phone, openId and authUserId, together with
     * the session id and name of the local user.
     */
    private void doAlipayAuth(final User curLoginUser, final AuthUser authUser){
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().auth(authUser.getUid(),
                        curLoginUser.getSessionId(), curLoginUser.getName(), authUser.getPhone(),
                        authUser.getOpenId(),authUser.getAuthUserId()),
                NullResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1){
                            // Stored per ID number, so a different account on the same device is
                            // not marked as authorized.
                            SharePrefereceHelper.getInstance().setAlipayAuthStatus(mLoginEvent.getCurrentUser().getIdNo(), true);
                            ((MyYiBaoActivity)getActivity()).rpl(((MyYiBaoActivity)getActivity()).getAuthFragment());
                        }else if(code == 1089){
                            // Name differs from the Alipay account: offer to adopt it
                            initModifyNameDialog(curLoginUser, authUser);
                        }else{
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(getActivity(), getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                }
        );
    }

    /**
     * Only the right-hand button continues, by renaming; the left one does nothing and the flow
     * stops.
     */
    private void initModifyNameDialog(final User curLoginUser, final AuthUser authUser){
        new Dialog_Simpler(getActivity(), "",
                "姓名不一致\n"  + "是否将姓名'"+ authUser.getUserName() +"'\n作为健康南京账户姓名", "否", "是", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                modifyUsername(curLoginUser, authUser);
            }

            @Override
            public void doSthLeft() {

            }
        });
    }

    /**
     * On code 1 the local user takes the Alipay name and is saved through mLoginEvent, then
     * doAlipayAuth is retried with the updated current user. If the server answers 1089 again, the
     * rename dialog appears again.
     */
    private void modifyUsername(final User curLoginUser, final AuthUser authUser){
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().modifyUserName(authUser.getUid(),curLoginUser.getSessionId(), authUser.getUserName()),
                NullResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1){
                            curLoginUser.setName(authUser.getUserName());
                            mLoginEvent.upgrade(curLoginUser);
                            doAlipayAuth(mLoginEvent.getCurrentUser(), authUser);
                        }else{
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(getActivity(), getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                }
        );
    }
}
