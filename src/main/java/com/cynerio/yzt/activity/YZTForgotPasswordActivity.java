/*
 * Resets a forgotten password by SMS code: the user's stored phone is shown, a code can be
 * requested, and a submitted code plus phone returns a uid that opens the set-password screen.
 * Both buttons share onViewClicked, which validates the phone first and then branches on the
 * clicked view's id. A 60-second timer field locks the get-code button while it runs and is
 * cancelled in onDestroy.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.api.GetCheckCodeByPlt;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.api.pwd.ApplyTypeV0101;
import com.cynerio.yzt.http.YztHttpCallBack;

public class YZTForgotPasswordActivity extends YZTBaseActivity {

  TextView etPhone;
  EditText etCode;
  Button tvOk;
  TextView tvGetCode;

  public static void start(Context context){
    context.startActivity(new Intent(context,YZTForgotPasswordActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initViewTitle("忘记密码");
    etPhone.setText(user().getPhoneNumber());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_yzt_forgot_password_layout;
  }


  public void onViewClicked(View view) {
    // Validation runs before the switch, so an invalid number blocks both requesting a code and
    // submitting one.
    final String phone = etPhone.getText().toString();
    if(!CheckUtil.checkMobileNum(phone,this)){
      UtilApp.showToast("请输入正确的手机号");
      return;
    }
    switch (view.getId()) {
      case R.id.tv_get_code:
        // 发送验证码
        timer.start();
        new GetCheckCodeByPlt(user().getIdNo(),phone,"2").post(new CallBack() {
          @Override
          protected void onResponse(Response response) {

          }
        });
        break;
      case R.id.tv_ok:
        final String code = etCode.getText().toString();
        // Codes shorter than four characters are rejected locally, e.g. "123" shows the prompt and
        // sends nothing.
        if(TextUtils.isEmpty(code) || code.length() < 4) {
          UtilApp.showToast("请输入验证码");
          return;
        }
        showProgress();
        // 下一步
        new ApplyTypeV0101(code,phone,"2").post(new YztHttpCallBack() {
          @Override
          protected void onResponse(Response response) {
            String uid =  response.keyString("uid");
            YZTSetPwdActivity.startFromPhone(YZTForgotPasswordActivity.this,uid);
          }
        });
        break;
    }

  }

  /**
   * Ticks every second for 60 seconds; integer division turns 59400 ms left into the label "59s".
   */
  private CountDownTimer timer = new CountDownTimer(60000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      tvGetCode.setClickable(false);
      tvGetCode.setText(millisUntilFinished / 1000 + "s");
    }
    @Override
    public void onFinish() {
      tvGetCode.setClickable(true);
      tvGetCode.setText("获取验证码");
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops pending ticks so they do not touch tvGetCode after the activity is gone.
    timer.cancel();
  }
}
