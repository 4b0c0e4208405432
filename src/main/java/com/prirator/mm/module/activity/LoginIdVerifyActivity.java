/*
 * Collects a user's name, ID card number and a password typed twice, checks them, and forwards
 * them with the phone number from the launching intent to LoginGLockSetActivity. onCreate binds
 * the views, sets the title, reads the phone extra, then attaches the listeners. On the finish
 * button, onFuncClick runs checkInput and then checkInputPwd, which fill the userName, idNo and
 * pwd fields that turnToGLockSet later reads, so those checks must come first. If the ID card
 * gives an age under 16, a dialog asks for a guardian's ID card, which must itself give an age of
 * 16 or more. A RESULT_LOGIN result from the next screen is handed back to this screen's caller,
 * and this screen closes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;

//登录流程，身份验证
public class LoginIdVerifyActivity extends BasicActivity {
    @BindView(R.id.iv_clear)
    ImageView clearIdBtn;
    private String idNo;
    @BindView(R.id.login_id_pwd)
    EditText loginIdPwd;
    @BindView(R.id.login_id_pwd_again)
    EditText loginIdPwdAgain;
    private String pwd;
    @BindView(R.id.rb_monitor_again)
    CheckBox pwdAgainRb;
    @BindView(R.id.rb_monitor)
    CheckBox pwdRb;
    @BindView(R.id.login_id_verify_user_id)
    EditText userIdEt;
    private String userName;
    @BindView(R.id.login_id_verify_user_name)
    EditText userNameEt;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before initView, because initView attaches listeners to the bound fields.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("完善信息");
        initData();
        initView();
    }

    private void initView() {
        //密码可见与不可见
        pwdRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选择状态 显示明文
                    loginIdPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//未选择状态 显示密文
                    loginIdPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Switching the transformation method can move the caret, so it is put back after
                // the last character; with 5 characters entered it goes to index 5.
                Editable etable = loginIdPwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        //密码可见与不可见
        pwdAgainRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选择状态 显示明文
                    loginIdPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//未选择状态 显示密文
                    loginIdPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Editable etable = loginIdPwdAgain.getText();
                Selection.setSelection(etable, etable.length());
            }
        });

        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; the clear icon shows only while the ID
                // field holds text.
                if (AppUtil.isEmpty(userIdEt.getText().toString())){
                    clearIdBtn.setVisibility(View.GONE);
                }else {
                    clearIdBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called from the binding class; clearing the text fires the watcher above, which then hides
     * the icon.
     */
    public void clearIdEtClick(View view) {
        switch (view.getId()){
            case R.id.iv_clear:
                userIdEt.setText("");
                break;
        }
    }

    private void initData() {
        // userPhone stays null when the extra is absent, and that null is passed on in
        // turnToGLockSet.
        if (getIntent().hasExtra("USER_PHONE")) {
            userPhone = getIntent().getStringExtra("USER_PHONE");
        }
    }

    /**
     * Stores the trimmed name and ID into fields as a side effect; because of &&, the ID check is
     * skipped when the name check fails.
     */
    private boolean checkInput() {
        userName = userNameEt.getText().toString().trim();
        idNo = userIdEt.getText().toString().trim();
        return CheckUtil.checkChineseName(userName, this) && CheckUtil.checkIDCard(idNo, this);
    }

    /**
     * Checks run in order: empty, mismatch, then format, and only the first failure shows its
     * toast.
     */
    private boolean checkInputPwd() {
        pwd = loginIdPwd.getText().toString().trim();
        String pwdAgain = loginIdPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
            AbToastUtil.showToast(this, com.cynerio.newlib.R.string.remind_pwd_input);
            return false;
        } else if (!pwdAgain.equals(pwd)) {
            AbToastUtil.showToast(this, "两次输入密码不一致");
            return false;
        } else if (pwd.matches("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{8,16}") && pwdAgain.matches("(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[a-zA-Z0-9]{8,16}")) {
            return true;
        } else {
            AbToastUtil.showToast(this, "密码必须是8至16位并且包含大小写字母和数字");
            return false;
        }
    }

    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.login_id_verify_finish_btn:
                // An invalid entry returns here, and the user stays on this screen.
                if (!checkInput()) return;
                if (!checkInputPwd()) return;
                // Uses the ID stored by checkInput; adults go on with an empty guardian ID.
                if (IDCardUtil2.getAgeByIdCard(idNo) < 16) {
                    showDialog();
                } else {
                    turnToGLockSet("");
                }
                break;
        }
    }

    private void showDialog() {
        final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);
        // Cancel does nothing, so the dialog stays open until it is closed another way.
        dialog_simple.initMyDialog(getString(R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthLeft() {
            }

            @Override
            public void doSthRight() {
                String guarderIdNo = dialog_simple.getContent();
                // An ID that fails the check leaves the dialog open; only a guardian aged 16 or
                // more moves on and dismisses it.
                if (CheckUtil.checkIDCard(guarderIdNo, LoginIdVerifyActivity.this)) {
                    int age = IDCardUtil2.getAgeByIdCard(guarderIdNo);
                    if (age < 16) {
                        AbToastUtil.showToast(MmApplication.getInstance(), "请填写正确的监护人身份证号");
                    } else {
                        turnToGLockSet(guarderIdNo);
                        dialog_simple.dismiss();
                    }

                }

            }
        });
        dialog_simple.setLRButtonText("取消", "提交");
        dialog_simple.show();
    }

    /**
     * Request code 99 is the one onActivityResult matches. GUARDER_ID_NO is an empty string for
     * adults.
     */
    private void turnToGLockSet(String guarderId) {
        Intent intent = new Intent(LoginIdVerifyActivity.this, LoginGLockSetActivity.class);
        intent.putExtra("USER_NAME", userName);
        intent.putExtra("USER_ID", idNo);
        intent.putExtra("USER_PWD", pwd);
        intent.putExtra("USER_PHONE", userPhone);
        intent.putExtra("GUARDER_ID_NO", guarderId);
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, so the user can edit and submit again.
        if (requestCode == 99) {
            if (resultCode == ActivityResult.RESULT_LOGIN) {
                setResult(ActivityResult.RESULT_LOGIN, data);
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_id_verify;
    }
}
