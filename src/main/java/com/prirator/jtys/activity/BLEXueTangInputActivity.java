/*
 * Takes a typed blood glucose value and a before-meal or after-meal choice, and asks the server
 * for its status. The reply is shown in an XueTangResultDialog together with the value and the
 * type code, and further submission happens from that dialog.
 */
package com.prirator.jtys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.prirator.jtys.api.measure.HealthSelfTestQueryGlucoseStatus;
import com.prirator.jtys.dialog.XueTangResultDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

/**
 * 血糖手动录入：餐前（type 1）或餐后（type 2），按输入值查询血糖状态，在结果框中提交。
 */
public class BLEXueTangInputActivity extends BasicActivity {

    private EditText bloodSugarEt;
    private RadioGroup typeRg;

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_xue_tang_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("血糖自测-手动录入");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });

        bloodSugarEt = findViewById(R.id.blood_sugar_et);
        typeRg = findViewById(R.id.type_rg);
        findViewById(R.id.commit).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                String bloodSugar = bloodSugarEt.getText().toString();
                // Only an empty field is rejected here; the text is sent unparsed.
                if (TextUtils.isEmpty(bloodSugar)) {
                    UtilApp.showToast("请输入血糖");
                    return;
                }
                // Only the after-meal button yields "2". If before-meal is checked, or nothing is
                // checked (getCheckedRadioButtonId gives -1), the code is "1".
                add(typeRg.getCheckedRadioButtonId() == R.id.after_meal_rb ? "2" : "1", bloodSugar);
            }
        });
    }

    /**
     * Both parameters are final so the callback can pass them to the dialog.
     */
    private void add(final String type, final String bloodSugar) {
        HealthSelfTestQueryGlucoseStatus api = new HealthSelfTestQueryGlucoseStatus();
        api.type = type;
        api.bloodSugar = bloodSugar;
        // Only the success path is handled here; a failed request shows no dialog.
        api.post(new CallBack<HealthSelfTestQueryGlucoseStatus.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestQueryGlucoseStatus.Res> response) {
                new XueTangResultDialog(BLEXueTangInputActivity.this, bloodSugar, type,
                        response.getRspData().getBloodSugarStatus()).show();
            }
        });
    }
}
