/*
 * A form where the user types three readings (high pressure, low pressure and heart rate) and
 * saves them as one record for the patient passed in the intent. Save checks the three fields in
 * order and stops with a toast at the first empty or non-numeric one. It then maps the two
 * pressures to a status code, builds a record with the current time, and sends it through a new
 * presenter. When the presenter reports status 0, the screen opens the history chart for that
 * patient and closes itself.
 */
package com.prirator.jtys.familydoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.presenter.BldPressurePresenter;
import com.prirator.jtys.familydoctor.service.view.BldPressureView;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.util.regex.Pattern;

/**
 * @description: 血压录入
 */
public class BloodPressureInputActivity extends BasicActivity {
    private EditText ssyResult;
    private EditText szyResult;
    private EditText xlResult;


    private BldPressurePresenter presenter;

    private String name;
    private String age;
    private String typeId;
    private String sex;
    /**
     * These are fields so the click listener can set them. Every path that reaches the save sets
     * all three first, so values from an earlier tap are never sent.
     */
    private int hightPressure;
    private int lowPressure;
    private int xinlv = 0;

    private boolean success = false;
    private String id;
    private String docId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bloodpressure_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Intent intent = getIntent();
        // Without an intent these stay null and are passed as null into the saved record.
        if (intent != null) {
            docId = intent.getStringExtra("docId");
            id = intent.getStringExtra("patientId");
            name = intent.getStringExtra("patientName");
            typeId = intent.getStringExtra("patient_type_id");
            age = intent.getStringExtra("age");
            sex = intent.getStringExtra("sex");
        }
        initListener();
    }

    private void initListener() {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Validation order is ssyResult, then szyResult, then xlResult. Only the first failing
        // field produces a toast.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ssy = ssyResult.getText().toString().trim();
                String szy = szyResult.getText().toString().trim();
                String xl = xlResult.getText().toString().trim();
                //整数正则表达式
                Pattern p = Pattern.compile("[0-9]{1,9}");

                if (!TextUtils.isEmpty(ssy)) {
                    // The digit-only pattern rejects signs, decimal points and more digits than an
                    // int holds. Empty input never reaches this check because of the isEmpty test above.
                    if (p.matcher(ssy).matches()) {
                        hightPressure = Integer.parseInt(ssy);
                    } else {
                        UtilApp.showToast("收缩压值只能输入数字!");
                        return;
                    }
                } else {
                    UtilApp.showToast("请输入收缩压!");
                    return;
                }

                if (!TextUtils.isEmpty(szy)) {
                    if (p.matcher(szy).matches()) {
                        lowPressure = Integer.parseInt(szy);
                    } else {
                        UtilApp.showToast("舒张压值只能输入数字!");
                        return;
                    }
                } else {
                    UtilApp.showToast("请输入舒张压!");
                    return;
                }

                // Heart rate is required like the pressures, so xinlv's starting value of 0 is
                // never sent.
                if (!TextUtils.isEmpty(xl)) {
                    if (p.matcher(xl).matches()) {
                        xinlv = Integer.parseInt(xl);
                    } else {
                        UtilApp.showToast("请输入数字！");
                        return;
                    }
                } else {
                    UtilApp.showToast("请输入心率！");
                    return;
                }

                //压力状态
                String pressureStatus = "";
               // The branches are tested top to bottom and the first match wins. For example,
               // 130/85 gives "2" because 130 is in 120–139, and 150/70 gives "6" because
               // 150 >= 140 with 70 < 90 matches the third branch.
               if (hightPressure <= 59) {
                    pressureStatus = "0";
                } else if ((hightPressure >= 60 && hightPressure <= 119) && lowPressure <= 79) {
                    pressureStatus = "1";
                } else if (hightPressure >= 140 && lowPressure < 90) {
                    pressureStatus = "6";
                } else if ((hightPressure >= 120 && hightPressure <= 139) || (lowPressure >= 80 && lowPressure <= 89)) {
                    pressureStatus = "2";
                } else if ((hightPressure >= 140 && hightPressure <= 159) || (lowPressure >= 90 && lowPressure <= 99)) {
                    // Every pair of values reaches one of these branches, so the empty default is
                    // never sent. For example, 185/95 gives "3" because 95 is in 90–99, even
                    // though 185 is above 179; 170/105 gives "4".
                    pressureStatus = "3";
                } else if ((hightPressure >= 160 && hightPressure <= 179) || (lowPressure >= 100 && lowPressure <= 109)) {
                    pressureStatus = "4";
                } else if (hightPressure >= 180 || lowPressure >= 110) {
                    pressureStatus = "5";
                }

                // A new presenter is created on every save tap; the previous one is stopped first.
                if (null != presenter) {
                    presenter.onStop();
                }
                presenter = new BldPressurePresenter(BloodPressureInputActivity.this);
                presenter.onCreate();

                //血压传参数据类
                BldPressureBean.ResultDataBean.BldPressureBaseBean baseBean = new BldPressureBean.ResultDataBean.BldPressureBaseBean();
                baseBean.setDoctor_id(docId);
                baseBean.setName(name);
                baseBean.setAge(age);
                baseBean.setSex(sex);
                baseBean.setRid(id);
                baseBean.setPatient_type(typeId);

                //当前系统时间
                String testtime = DateUtil.getSysDate2Sec();
                // A null or empty time is stored as an empty string.
                if (!TextUtils.isEmpty(testtime)) {
                    baseBean.setTest_time(testtime);
                } else {
                    baseBean.setTest_time("");
                }
                // The readings are stored as decimal strings; for example, 120 becomes "120".
                baseBean.setHigh_pressure("" + hightPressure);
                baseBean.setLow_pressure("" + lowPressure);
                baseBean.setHeart_rate("" + xinlv);
                baseBean.setPressure_status(pressureStatus);

                // The request body is the bean's toString output, and the same text is logged.
                presenter.saveBldPressure(baseBean.toString());
                Log.d("入参", baseBean.toString());
                BldPressureView bldPressureView = new BldPressureView() {
                    @Override
                    public void onSuccess(BldResultBean bldResult) {
                        // Only status 0 leads to navigation. Any other status, or onError, leaves
                        // the form filled so the user can tap save again.
                        if (bldResult != null && bldResult.getResultStatus() == 0) {
                            UtilApp.showToast("保存成功！");
                            success = true;
                            Intent intent = new Intent(BloodPressureInputActivity.this, BloodPressureHistoryDataActivity.class);
                            // Only the rid extra is set, so the history screen's docId read
                            // returns null for this launch.
                            intent.putExtra("rid", id);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        UtilApp.showToast("请检查网络是否连接...");
                    }
                };
                presenter.attachView(bldPressureView);
            }
        });
    }

    private void initView() {
        ssyResult = (EditText) findViewById(R.id.ssy_result);
        szyResult = (EditText) findViewById(R.id.szy_result);
        xlResult = (EditText) findViewById(R.id.xl_result);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter created by the last save tap, if there was one.
        if (null != presenter) {
            presenter.onStop();
            presenter = null;
        }
    }
}
