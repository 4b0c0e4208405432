/*
 * Takes a typed body temperature and asks the server for its status. The server's reply is then
 * shown in a TemperatureResultDialog, together with the value as entered, and any further
 * submission happens from that dialog.
 */
package com.prirator.jtys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirator.jtys.api.measure.HealthSelfTestQueryTemperatureStatus;
import com.prirator.jtys.dialog.TemperatureResultDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

/**
 * 体温手动录入：按输入值查询体温状态，在结果框中提交。
 */
public class BLETemperatureInputActivity extends BasicActivity {

    private EditText temperatureEt;

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_temperature_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("体温自测-手动录入");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });

        temperatureEt = findViewById(R.id.temperature_et);
        findViewById(R.id.commit).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                String temperature = temperatureEt.getText().toString();
                // Only an empty field is rejected here; the text is sent as typed, without being
                // parsed as a number.
                if (TextUtils.isEmpty(temperature)) {
                    UtilApp.showToast("请输入体温");
                    return;
                }
                add(temperature);
            }
        });
    }

    /**
     * Final so the anonymous callback can pass the same string to the dialog.
     */
    private void add(final String temperature) {
        HealthSelfTestQueryTemperatureStatus api = new HealthSelfTestQueryTemperatureStatus();
        api.temperature = temperature;
        // Only the success path is handled here; a failed request shows no dialog.
        api.post(new CallBack<HealthSelfTestQueryTemperatureStatus.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestQueryTemperatureStatus.Res> response) {
                // The dialog gets the entered text and the status string from the response.
                new TemperatureResultDialog(BLETemperatureInputActivity.this, temperature,
                        response.getRspData().getTemperatureStatus()).show();
            }
        });
    }
}
