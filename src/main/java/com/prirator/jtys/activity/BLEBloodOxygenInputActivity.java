/*
 * Lets the user type a blood oxygen value and a pulse rate by hand. The commit button checks that
 * both fields are filled and posts them to HealthSelfTestQueryBloodOxygenStatus. The returned
 * oxygen and pulse statuses are then shown in a BloodOxygenResultDialog together with the typed
 * values.
 */
package com.prirator.jtys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirator.jtys.api.measure.HealthSelfTestQueryBloodOxygenStatus;
import com.prirator.jtys.dialog.BloodOxygenResultDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

public class BLEBloodOxygenInputActivity extends BasicActivity {

    private EditText oxygenEt;
    private EditText heartEt;

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_oxygen_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewTitle();
        tv_title_name.setText("血氧自测-手动录入");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                BLEBloodOxygenInputActivity.this.finish();
            }
        });

        oxygenEt = findViewById(R.id.blood_oxygen_et);
        heartEt = findViewById(R.id.blood_heart_rate_et);

        //直接根据用户输入的血氧值和脉搏，调用查询血氧测量状态接口获取状态
        findViewById(R.id.commit).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                String oxygen = oxygenEt.getText().toString();
                String heart = heartEt.getText().toString();
                // Oxygen is checked first, so if both fields are empty only the oxygen prompt is
                // shown.
                if (TextUtils.isEmpty(oxygen)) {
                    UtilApp.showToast("请输入血氧数据");
                } else if (TextUtils.isEmpty(heart)) {
                    UtilApp.showToast("请输入脉搏率数据");
                } else {
                    add(oxygen, heart);
                }
            }
        });
    }


    /**
     * Both values stay as typed strings. The server response is the only source of the two
     * statuses.
     */
    private void add(String oxygen, String heart) {
        HealthSelfTestQueryBloodOxygenStatus model = new HealthSelfTestQueryBloodOxygenStatus();
        // Both fields must be set before post, because the request is built from them.
        model.bloodOxygen = oxygen;
        model.pulseRate = heart;
        model.post(new CallBack<HealthSelfTestQueryBloodOxygenStatus.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestQueryBloodOxygenStatus.Res> r) {
                // The dialog shows the values the user typed next to the statuses from the server.
                new BloodOxygenResultDialog(BLEBloodOxygenInputActivity.this,
                        oxygen,
                        heart,
                        r.getRspData().getBloodOxygenStatus(),
                        r.getRspData().getPulseStatus())
                        .show();
            }
        });

    }
}
