/*
 * Shows the signed-in user's name, phone and id number, and asks the server whether that identity
 * is already real-name verified. A verified user moves on to the password setup screen. An
 * unverified user, an empty reply or a failure other than a timeout sends the user to the
 * verification screen. The check reruns on each new intent, when verification returns RESULT_OK,
 * and at creation if the launching link reports a passed verification.
 */
package com.cynerio.yzt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.prirator.medical.R;
import com.prirator.mm.api.smrz.AlipayQueryIsRealName;
import com.prirator.mm.entity.RealNameInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.activity.AppealInfoActivity;
import com.prirator.mm.module.activity.smrz.RealNameAutActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.http.YztHttpCallBack;

public class YZTSmrzActivity extends YZTBaseActivity {
    TextView tvUserName;
    TextView tvUserPhone;
    TextView tvUserIdno;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before onClick or onResume touch them.
        ButterKnife.bind(this);
        initViewTitle("注册一账通");
        // A link that opens this screen with a passed verification starts the status check at
        // once, instead of waiting for a tap.
        if(zfbCallBack(getIntent())!=null ){
            onClick(button);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so details changed during verification show up on return.
        tvUserName.setText("姓名：" + user().getName());
        tvUserPhone.setText("手机号：" + user().getPhoneNumber());
        tvUserIdno.setText("身份证号：" + user().getIdNo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yzt_activity_smrz;
    }

    /**
     * Shows progress, then sends the id number and name for the status query. The view argument is
     * unused, so internal callers simply pass button.
     */
    public void onClick(View view) {
        showProgress();
        new AlipayQueryIsRealName(user().getIdNo(), user().getName(), "YOUR_ALIPAY_APP_ID", "02").post(new YztHttpCallBack<RealNameInfo>() {

            @Override
            protected void onResponse(Response<RealNameInfo> response) {
                RealNameInfo info = response.getRspData();
                // An empty payload is treated as not verified.
                if (info == null) {
                    realName();
                    return;
                }
                if (info.isAuted()) {
                    UtilApp.showToast("已实名");
                    YZTSetPwdActivity.start(YZTSmrzActivity.this);
                } else
                    realName();
            }

            @Override
            protected void onFail(Response<RealNameInfo> response) {
                // A timeout gets the callback's default failure handling; any other failure is
                // treated as not verified.
                if (!response.is12320Timeout())
                    realName();
                else
                    super.onFail(response);
            }


        });

    }

    private void realName(){
        RealNameAutActivity.startForYzt(this);
    }

    public void toAppeal(View view) {
        startActivity(new Intent(this, AppealInfoActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent reruns the check without looking at the intent's data.
        onClick(button);
    }

    /**
     * Returns biz_no from a link whose scheme equals the zfb_smrz string and whose biz_content
     * JSON has passed set to true; in all other cases it returns null, including malformed JSON.
     */
    private String zfbCallBack(Intent intent){
        Uri uri = intent.getData();
        if (uri != null) {
            String side = uri.getScheme();
            if (getString(R.string.zfb_smrz).equals(side)) {
                JSONObject data;
                try {
                    data = JSON.parseObject(uri.getQueryParameter("biz_content"));
                } catch (JSONException e) {
                    return null;
                }
                // Boolean.TRUE.equals treats a missing passed key the same as false.
                if (data!=null && Boolean.TRUE.equals(data.getBoolean("passed")))
                    return data.getString("biz_no");
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from real-name verification: query the status again
        if(requestCode== 1001 && resultCode== RESULT_OK){
            onClick(button);
        }
    }
}
