/*
 * Password-reset screen that takes an ID number, requests an SMS verification code, and then
 * submits a new password together with that code. getSMSCode validates the ID, sends the code
 * request and starts a Timer. The timer's CountTask posts one message per second to the
 * main-thread handler, which relabels btnGetSMS with the remaining seconds and re-enables it at
 * zero. onConfirm runs checkAllInput, which stores userId, smsCode and newPwd in fields, then
 * sends the password digest and closes the activity on success. Both buttons reach btnClick
 * through the view binding class.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RetrievePwdByAllFragmentOld extends BasicFragment {
    EditText etUserID;
    Button btnGetSMS;
    EditText etSMSCode;
    EditText etNewPwd;
    Button btnOK;
    LinearLayout llRetrieve;
    CheckBox pwdRb;
    private View mRootView;
    private String userId;
    private String smsCode;
    private String newPwd;
    private Timer timer = null;

    public static RetrievePwdByAllFragmentOld newInstance() {
        return new RetrievePwdByAllFragmentOld();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this instance across activity re-creation, so mRootView, timer
        // and the stored input values survive it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated and bound only on the first call. Later calls reuse the cached
        // mRootView, so typed text and the countdown label persist.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_retrieve_pwd_old, null);
            ButterKnife.bind(RetrievePwdByAllFragmentOld.this, mRootView);
            // Checked shows the password as plain text and unchecked masks it.
            pwdRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        etNewPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    } else {
                        etNewPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    }
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    Editable text = etNewPwd.getText();
                    Selection.setSelection(text, text.length());
                }
            });
        }
        // A reused root view can still be attached to its previous container. Adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initKeyboard();
    }

    private void initKeyboard() {
        List<View> views = new ArrayList<View>();
        views.add(etSMSCode);
        views.add(etNewPwd);
        views.add(btnGetSMS);
        views.add(llRetrieve);
        // The ID field and the list of other controls are handed to KeyBoardUtil, with the
        // activity passed twice.
        new KeyBoardUtil(getActivity(), getActivity(), etUserID, views);
    }

    /**
     * Handles clicks from both bound buttons by view id. Any other id is ignored.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
        case R.id.btn_retrieve_pwd_get_sms_code:
            getSMSCode();
            break;
        case R.id.btn_retrieve_pwd_ok:
            onConfirm();
            break;
        default:
            break;
        }
    }

    /**
     * 获取验证码.
     */
    public void getSMSCode() {
        // Nothing is sent and no countdown starts unless checkInputId accepts the ID. That call
        // also stores the trimmed ID in userId, which the request uses.
        if (checkInputId()) {
            MmApplication.getInstance().showProgressDialog(getActivity());
            mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCheckCode(userId, "", 2, "", ""),
                CheckCodeResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object data, int code, String msg) {
                        // Only a non-1 code is reported. On code 1 no message appears and the
                        // countdown continues.
                        if (code != 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(),
                            com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
            // The button is disabled and the countdown started as soon as the request is queued,
            // without waiting for its reply.
            btnGetSMS.setEnabled(false);
            timer = new Timer();
            // A delay of 0 and a period of 1000 ms make the first tick fire at once.
            timer.schedule(new CountTask(), 0, 1000);
        }

    }

    /**
     * Runs on the Timer's own thread, so it only sends the count as the message's what value and
     * leaves view changes to handler.
     */
    private class CountTask extends TimerTask {
        private int number = 60;

        @Override
        public void run() {
            // Tick k, counting from 0, sends 60 - k. For example, the first tick sends 60, the
            // second 59, and the 61st, about 60 s after start, sends 0.
            handler.sendEmptyMessage(number);
            number--;
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A value of 0 ends the countdown: the button is re-enabled and relabelled and the
            // timer is cancelled. Any other value, such as 42, is appended to the label followed
            // by the seconds unit.
            if (msg.what == 0) {
                btnGetSMS.setEnabled(true);
                btnGetSMS.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                btnGetSMS.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the timer and dropping queued messages keeps ticks from reaching the buttons
        // after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 确认重置密码.
     */
    public void onConfirm() {
        // The new password is passed through DisgetstUtil.md5Just before it is placed in the reset
        // request, along with userId and smsCode.
        if (checkAllInput()) {
            MmApplication.getInstance().showProgressDialog(getActivity());
            mHttpEvent.impDecodePosReq(
                new ReqParamHelper().resetPass(userId, DisgetstUtil.md5Just(newPwd), smsCode),
                NullResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object data, int code, String msg) {
                        // On a non-1 code the server message is shown and the screen stays open
                        // for another try. On code 1 success is shown and the host activity is
                        // finished.
                        if (code != 1) {
                            MmApplication.getInstance().showToast(msg,
                                Toast.LENGTH_LONG);
                            return;
                        }
                        MmApplication.getInstance().showToast("密码重置成功！",
                            Toast.LENGTH_LONG);
                        getActivity().finish();
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String msg) {
                        MmApplication.getInstance().showToast(
                            getString(com.cynerio.newlib.R.string.net_error_msg),
                            Toast.LENGTH_LONG);
                    }
                });
        }

    }

    /**
     * Reads the ID, trims it into userId, and returns the verdict of CheckUtil.checkIDCard.
     */
    private boolean checkInputId() {
        userId = etUserID.getText().toString().trim();
        if (!CheckUtil.checkIDCard(userId, getActivity())) {
            return false;
        }
        return true;
    }

    private boolean checkAllInput() {
        // The code and password are read without trimming, unlike the ID.
        smsCode = etSMSCode.getText().toString();
        newPwd = etNewPwd.getText().toString();

        // Checks stop at the first failure, in the order ID, code, empty password, then password
        // pattern, so one tap reports at most one problem.
        if (!checkInputId()) {
            return false;
        }
        if (CheckUtil.checkIsNull(smsCode)) {
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            AbToastUtil.showToast(getActivity(), com.cynerio.newlib.R.string.remind_newpwd_input);
            return false;
        }
        // The lookaheads require at least one uppercase letter, one lowercase letter and one
        // digit, and the body allows only letters and digits, 8 to 16 long. For example,
        // "Abcdef12" passes, "abcdef12" fails for lack of an uppercase letter, and "Abcdef1!"
        // fails on the symbol.
        if (!newPwd.matches("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{8,16}")) {
            AbToastUtil.showToast(getActivity(), "密码必须是8至16位并且包含大小写字母和数字");
            return false;
        }
        return true;
    }
}
