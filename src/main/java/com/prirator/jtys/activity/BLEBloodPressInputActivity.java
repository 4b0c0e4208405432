/*
 * Lets the user type systolic, diastolic and heart-rate values and sends them to be graded. The
 * commit button checks the three fields in order and calls add only when none is empty. add posts
 * the raw strings and, on response, opens a result dialog that shows the typed values beside the
 * statuses the server returned.
 */
package com.prirator.jtys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirator.jtys.api.measure.HealthSelfTestQueryPressureStatus;
import com.prirator.jtys.dialog.BloodPressResultDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

public class BLEBloodPressInputActivity extends BasicActivity {

    private EditText systolic, diastolic, heart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("血压自测-手动录入");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });

        systolic = this.findViewById(R.id.blood_press_systolic_et);
        diastolic = this.findViewById(R.id.blood_press_diastolic_et);
        heart = this.findViewById(R.id.blood_heart_rate_et);

        this.findViewById(R.id.commit).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Fields are checked systolic, then diastolic, then heart rate, and only the first
                // empty one is reported. The text is never parsed, so any non-empty input, such as
                // "abc", is sent as is.
                String systolicR = systolic.getText().toString();
                if (TextUtils.isEmpty(systolicR)) {
                    UtilApp.showToast("请输入收缩压");
                    return;
                }
                String diastolicR = diastolic.getText().toString();
                if (TextUtils.isEmpty(diastolicR)) {
                    UtilApp.showToast("请输入舒张压");
                    return;
                }
                String heartR = heart.getText().toString();
                if (TextUtils.isEmpty(heartR)) {
                    UtilApp.showToast("请输入心率");
                    return;
                }
                add(systolicR, diastolicR, heartR);
            }
        });

    }

    /**
     * The arguments are the unparsed field texts. The callback also captures them, so the dialog
     * shows exactly what was typed next to the returned statuses.
     */
    private void add(String highPress, String lowPress, String heart) {
        HealthSelfTestQueryPressureStatus healthSelfTestQueryPressureStatus = new HealthSelfTestQueryPressureStatus();
        healthSelfTestQueryPressureStatus.highPressure = highPress;
        healthSelfTestQueryPressureStatus.lowPressure = lowPress;
        healthSelfTestQueryPressureStatus.heartRate = heart;

        // Only onResponse is overridden, so a failed request is handled by CallBack's own onFail
        // and no dialog appears.
        healthSelfTestQueryPressureStatus.post(new CallBack<HealthSelfTestQueryPressureStatus.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestQueryPressureStatus.Res> response) {
                HealthSelfTestQueryPressureStatus.Res rspData = response.getRspData();
                new BloodPressResultDialog(BLEBloodPressInputActivity.this, highPress, lowPress, heart,
                        rspData.getHighStatus(), rspData.getLowStatus(), rspData.getHeartStatus()).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_press_input;
    }
}
