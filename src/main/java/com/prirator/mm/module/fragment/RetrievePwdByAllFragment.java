/*
 * Lets a user retrieve a password with an ID card number and a verification code. "Get code"
 * checks the ID, posts a code request, disables the button and starts a 60-second Timer. The Timer
 * thread sends the remaining seconds to a Handler that updates the button text and re-enables it
 * at 0. Confirm checks the ID and the code, then starts LoginGLockSetActivity with both. idNoStr
 * and verifyCodeStr are set only inside the check methods, so each action sends the values
 * captured by its own check.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.LoginGLockSetActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：找回密码
 */
public class RetrievePwdByAllFragment extends BasicFragment {

    /**
     * ButterKnife.bind in onCreateView sets these view fields.
     */
    EditText idNoEt;
    ImageView clearBtn;
    EditText verifyCode;
    TextView verifyCodeGetBtn;
    Button confirmBtn;
    private View mRootView;
    private String idNoStr;
    private String verifyCodeStr = "";
    private Timer timer = null;
    /**
     * The Handler takes the looper of the thread that creates the fragment, so the Timer thread's
     * messages are handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left. At 0 the button is re-enabled, its label restored
            // and the timer cancelled.
            if (msg.what == 0) {
                verifyCodeGetBtn.setEnabled(true);
                verifyCodeGetBtn.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                // For example, 60 gives "获取验证码60 秒".
                String txt = "获取验证码" + String.valueOf(msg.what) + " 秒";
                // A view inflated again after a configuration change starts enabled.
                verifyCodeGetBtn.setEnabled(false);
                verifyCodeGetBtn.setText(txt);
            }
        }
    };

    public static RetrievePwdByAllFragment newInstance() {
        RetrievePwdByAllFragment f = new RetrievePwdByAllFragment();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the field values survive.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks once the fragment is destroyed. It is not cancelled
        // in onDestroyView, so the countdown continues across view recreation.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Same view-reuse pattern as the other retained fragments: inflate and bind only once per
        // view lifetime, then detach from any old parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_retrieve_pwd, null);
            ButterKnife.bind(this, mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        idNoEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the ID field has text.
                clearBtn.setVisibility(AppUtil.isEmpty(idNoEt.getText().toString()) ? View.GONE : View.VISIBLE);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /** 忘记密码页面 */
    public void onForgotPwd(View v) {
        switch (v.getId()) {
        // 点击确认
        case R.id.retrieve_pwd_confirm_btn:
            // The && short-circuits, so the code is checked, and its toast shown, only after the
            // ID passes.
            if (checkInputIdNo() && checkInputVerifyCode()) {
                Intent intent = new Intent(getActivity(), LoginGLockSetActivity.class);
                intent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_NEW);
                intent.putExtra("VERIFY_CODE", verifyCodeStr);
                intent.putExtra("USER_ID", idNoStr);
                // Started from the activity, so request code 25 comes back to the activity's
                // onActivityResult.
                getActivity().startActivityForResult(intent, 25);
            }
            break;
        // 点击获取验证码
        case R.id.retrieve_pwd_verify_code_get:
            if (checkInputIdNo()) {
                // An empty phone number is sent; the ID alone identifies the user, with code type
                // 2.
                getVerifyCodeRequest(idNoStr, "");
            }
            break;
        // 点击输入框上的小叉
        case R.id.retrieve_pwd_id_no_clear:
            idNoEt.setText("");
            break;
        }
    }

    /**
     * 
     * @param idNo
     *            身份证号
     * @param phoneNo
     *            手机号
     */
    private void getVerifyCodeRequest(String idNo, String phoneNo) {
        // The request runs asynchronously, and the countdown below starts at once whatever the
        // reply.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCheckCodeByPlt(idNo, phoneNo, 2),
                CheckCodeResult.class, new OnResponseListener() {

                    // 结果非成功时提示
                    @Override
                    public void onResponseSuccess(Object resObject, int resultCode,
                            String responseDesc) {
                        if(resultCode != 1){
                            AbToastUtil.showToast(getActivity(), responseDesc);
                        }
                    }

                    // http请求失败
                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        // On network failure a long toast appears, but the countdown keeps
                        // running.
                        MmApplication.getInstance().showToast(MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);

                    }
                });

        // 设定验证码获取按键不可用，并启动计时线程
        verifyCodeGetBtn.setEnabled(false);
        timer = new Timer();
        // First tick at delay 0, then one every 1000 ms.
        timer.schedule(new CountTask(), 0, 1000);

    }

    private class CountTask extends TimerTask {
        /**
         * Counts 60 down to 0, sending one message per tick. The message with value 0 ends the
         * countdown in the handler.
         */
        private int number = 60;

        @Override
        public void run() {
            // 向Handler发送消息，更新UI
            handler.sendEmptyMessage(number);
            number--;
        }
    }

    /**
     * 检查输入的身份证号
     */
    private boolean checkInputIdNo() {
        // The trimmed ID is stored in idNoStr, which both the code request and confirm send.
        idNoStr = idNoEt.getText().toString().trim();
        return CheckUtil.checkIDCard(idNoStr, getActivity());
    }

    /**
     * 检查输入的验证码
     */
    private boolean checkInputVerifyCode() {
        verifyCodeStr = verifyCode.getText().toString().trim();
        // When CheckUtil.checkIsNull flags the code, a toast asks for it and confirm stops.
        if (CheckUtil.checkIsNull(verifyCodeStr)) {
            AbToastUtil.showToast(getActivity(), "抱歉，请输入验证码！");
            return false;
        }
        return true;
    }

}
