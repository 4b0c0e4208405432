/*
 * Lets a user enter a blood oxygen value and a pulse rate for one patient and saves them as a new
 * record. onCreate reads patient and doctor details from the intent. The save button validates
 * both fields, derives an oxygen status grade, fills a BldOxygenBaseBean and sends its string form
 * through SaveBldOxygenPresenter. A successful save opens BloodOxygenHistoryDataActivity for the
 * same patient and closes this screen.
 */
package com.prirator.jtys.familydoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.presenter.SaveBldOxygenPresenter;
import com.prirator.jtys.familydoctor.service.view.SaveBldOxygenView;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.util.regex.Pattern;

/**
 * 血氧录入
 */

public class BloodOxygenInputActivity extends BasicActivity {

    private EditText bloodOxygen;
    private EditText pulseRate;

    private String id;                     //patientId
    private String docId;
    private String name;
    private String typeId;
    private String age;
    private String sex;

    /**
     * Parsed inputs from the last valid save click, written into the bean.
     */
    private int bldOxygenResult;
    private int pulseRateResult = 0;
    private SaveBldOxygenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();

        // The extras are passed to the bean setters as read, null for any that is missing.
        Intent intent = getIntent();
        if (intent != null) {
            docId = intent.getStringExtra("docId");
            id = intent.getStringExtra("patientId");
            name = intent.getStringExtra("patientName");
            typeId = intent.getStringExtra("patient_type_id");
            age = intent.getStringExtra("age");
            sex = intent.getStringExtra("sex");
        }
    }

    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oxygen = bloodOxygen.getText().toString().trim();
                String pulse = pulseRate.getText().toString().trim();
                Pattern pattern = Pattern.compile("[0-9]*");
                // Oxygen is checked before pulse, so each click reports only the first problem;
                // emptiness is tested first because the digit pattern also matches an empty
                // string.
                if (TextUtils.isEmpty(oxygen)) {
                    UtilApp.showToast("请输入血氧值!");
                } else if (!pattern.matcher(oxygen).matches() || !isInt(oxygen)) {
                    UtilApp.showToast("血氧值只能输入数字!");
                } else {
                    bldOxygenResult = Integer.parseInt(oxygen);
                    if (TextUtils.isEmpty(pulse)) {
                        UtilApp.showToast("请输入脉搏率!");
                    } else if (!pattern.matcher(pulse).matches() || !isInt(pulse)) {
                        UtilApp.showToast("脉搏率只能输入数字!");
                    } else {
                        // The pulse rate has no range check; any value that fits in an int is
                        // saved.
                        pulseRateResult = Integer.parseInt(pulse);
                        String mOxygenStatus = "";

                        //按血氧值划分状态等级
                        if ((bldOxygenResult > 0) & (bldOxygenResult < 90)) {
                            mOxygenStatus = "0";
                        } else if (bldOxygenResult >= 90 && bldOxygenResult < 94) {
                            mOxygenStatus = "1";
                        } else if (bldOxygenResult >= 94 && bldOxygenResult < 97) {
                            mOxygenStatus = "2";
                        } else if (bldOxygenResult >= 97 && bldOxygenResult < 100) {
                            mOxygenStatus = "3";
                        } else {
                            mOxygenStatus = "4";
                        }

                        // A new presenter is created on every save; the previous one is stopped first.
                        if (null != presenter) {
                            presenter.onStop();
                        }
                        presenter = new SaveBldOxygenPresenter(BloodOxygenInputActivity.this);
                        presenter.onCreate();
                        BldOxygenBean.ResultDataBean.BldOxygenBaseBean oxygenBaseBean = new BldOxygenBean.ResultDataBean.BldOxygenBaseBean();
                        oxygenBaseBean.setDoctor_id(docId);
                        oxygenBaseBean.setName(name);
                        oxygenBaseBean.setAge(age);
                        oxygenBaseBean.setSex(sex);
                        oxygenBaseBean.setRid(id);
                        oxygenBaseBean.setPatient_type(typeId);
                        // The test time is the current system time as formatted by DateUtil.
                        oxygenBaseBean.setTest_time(DateUtil.getSysDate2Sec());
                        oxygenBaseBean.setBlood_oxygen(bldOxygenResult + "");
                        oxygenBaseBean.setPulse_rate(pulseRateResult + "");
                        oxygenBaseBean.setBlood_oxygen_status(mOxygenStatus);

                        // The payload is the bean's toString output, so that format decides what
                        // the presenter sends.
                        presenter.saveBldOxygen(oxygenBaseBean.toString());
                        SaveBldOxygenView saveBldOxygenView = new SaveBldOxygenView() {
                            @Override
                            public void onSuccess(BldResultBean bldOxygenBean) {
                                // Only a result status of 0 counts as saved; any other status
                                // shows no message and keeps the screen open.
                                if (bldOxygenBean != null && bldOxygenBean.getResultStatus() == 0) {
                                    UtilApp.showToast("保存成功!");
                                    Intent intent = new Intent(BloodOxygenInputActivity.this, BloodOxygenHistoryDataActivity.class);
                                    // The history screen reads the patient id under the key "id",
                                    // not "patientId" as used on this screen's own intent.
                                    intent.putExtra("docId",docId);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                UtilApp.showToast("请检查网络是否连接...");
                            }
                        };
                        presenter.attachView(saveBldOxygenView);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when Integer.parseInt accepts s, which also limits the value to the int
     * range.
     */
    private static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void initView() {
        bloodOxygen = (EditText) findViewById(R.id.blood_oxygen);
        pulseRate = (EditText) findViewById(R.id.pulse_rate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bloodoxygen_input;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whichever presenter the last save created.
        if (presenter != null) {
            presenter.onStop();
            presenter = null;
        }
    }
}
