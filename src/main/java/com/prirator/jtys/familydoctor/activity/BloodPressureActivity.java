/*
 * Drives a blood pressure measurement screen for one patient. Patient details arrive as intent
 * extras. A BloodPressureTools subclass reports connection state, live cuff pressure, battery
 * level and the final reading through overridden callbacks, and those callbacks update the views
 * and fields. A finished reading fills the systolic, diastolic, heart rate and status code, and
 * only then does the save button build a record and hand it to a BldPressurePresenter, whose view
 * callback opens the history screen on success. Other buttons lead to history, manual entry and a
 * new device scan, and onDestroy stops the last presenter.
 */
package com.prirator.jtys.familydoctor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.presenter.BldPressurePresenter;
import com.prirator.jtys.familydoctor.service.view.BldPressureView;
import com.prirator.jtys.familydoctor.tools.BloodPressureTools;
import com.prirator.jtys.familydoctor.widget.WaveView;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压设备测量数据
 */
public class BloodPressureActivity extends BasicActivity {
    /**
     * Message code that makes mHandlerDealEvent start a measurement; the handler acts on no other
     * what value.
     */
    private final static int START_DIGEST_CMD = 0xD3;
    /**
     * Created at the end of onCreate; hightPressure, lowPressure, xinLv, pressStatus and status
     * are set only in its refreshViewOfResult callback.
     */
    private BloodPressureTools mBloodPressureTools;
    private TextView mTextViewDeviceStatus, mTextViewPressure, mPowerStatus, mTextViewResult, diyaText, gaoyaText,
            xinlvText, bluetoothStatus, lastTime;
    private boolean isMeasured = false;// 测量完成后才能保存

    private BldPressurePresenter presenter;
    /**
     * id holds the patientId extra and is sent as rid; status is the code saved with a reading,
     * while pressStatus is the label shown on screen; the reading strings stay null until the
     * first result arrives.
     */
    private String id, docId, name, age, sex, typeId, hightPressure, lowPressure, xinLv, pressStatus, status;
    /**
     * Hidden until the first pressure sample arrives and hidden again once a final result is
     * shown; the ticker thread in onCreate stops when hasOver() reports true.
     */
    private WaveView waveView;

    /**
     * @param patientId  病人Rid
     */
    public static void start(Context context, String docId, String patientId, String patientName, String typeId, String age, String sex,
                             String date) {
        // onCreate reads these extras back under the same keys, so a key renamed here must be
        // renamed there too; date becomes the last-measurement label only when it is not empty.
        Intent intent = new Intent(context, BloodPressureActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patient_type_id", typeId);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("test_time", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure;
    }

    /**
     * 权限申明
     */
    public void requestPermission() {
        // Only permissions not yet granted are collected; when all are held the list stays empty
        // and no request is made.
        List<String> perms = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // On Android 6 and later, coarse location is required for Bluetooth LE scanning. All
            // missing permissions are asked for in one request.
            perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            // A missing BLUETOOTH grant also pulls in the admin and privileged permissions, so
            // they are requested as one group.
            perms.add(Manifest.permission.BLUETOOTH);
            perms.add(Manifest.permission.BLUETOOTH_ADMIN);
            perms.add(Manifest.permission.BLUETOOTH_PRIVILEGED);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }
        if (!perms.isEmpty()) {
            ActivityCompat.requestPermissions(this, perms.toArray(new String[0]), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the extras are applied, since lastTime is written just below.
        initView();
        docId = getIntent().getStringExtra("docId");
        id = getIntent().getStringExtra("patientId");
        name = getIntent().getStringExtra("patientName");
        typeId = getIntent().getStringExtra("patient_type_id");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        String date = getIntent().getStringExtra("test_time");
        if (!TextUtils.isEmpty(date)) {
            lastTime.setText("上次测量时间:" + date);
        }
        // Permissions are requested without waiting for the answer; scanning starts only when the
        // user taps scanDevice or the dialog's cancel button.
        requestPermission();
        initListener();
        //测量期间波形曲线波动
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts one message per second through mHandlerDealEvent so that handling happens
                // on the main thread; the loop ends only when waveView.hasOver() returns true, and
                // an interrupt only prints a stack trace and continues.
                while (true) {
                    if (waveView.hasOver()) {
                        break;
                    }

                    Message m = mHandlerDealEvent.obtainMessage();
                    mHandlerDealEvent.sendMessage(m);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Created after the ticker thread has started; since Android views may only be changed on
        // the main thread, these callbacks must be invoked there.
        mBloodPressureTools = new BloodPressureTools(this) {
            /**
             * 实时显示测量压力
             */
            @Override
            public void refreshViewOfPressure(int pressure) {
                // Each live cuff pressure sample shows the wave and feeds the value to it;
                // refreshViewOfResult hides it again.
                BloodPressureActivity.this.waveView.setVisibility(View.VISIBLE);
                BloodPressureActivity.this.waveView.putValue(pressure);
            }

            /**
             * 血压电量
             */
            @Override
            public void refreshViewOfPowerStatus(int powerStatus) {
                // The level is shown as given with a percent sign, so 85 becomes 电量：85%.
                mPowerStatus.setText("电量：" + powerStatus + "%");
            }

            /**
             * 测量结果显示
             */
            @Override
            public void refreshViewOfResult(int highBlood, int lowBlood, int Heart) {
                // Branches are tried in order and the first match sets both the label and the
                // status code sent on save. Example: 125/85 fails the first three tests and lands in
                // the fourth, so status is "2".
                if (highBlood <= 59) {
                    pressStatus = "低血压";
                    status = "0";
                } else if (highBlood >= 60 && highBlood <= 119 && lowBlood <= 79) {
                    pressStatus = "正常血压";
                    status = "1";
                } else if (highBlood >= 140 && lowBlood < 90) {
                    // Tested before the range checks below, so any systolic of 140 or more with a
                    // diastolic under 90 is classed here; for example, 150/85 gets status 6 rather
                    // than falling into the mild range.
                    pressStatus = "单纯收缩期高血压";
                    status = "6";
                } else if (highBlood >= 120 && highBlood <= 139 || lowBlood >= 80 && lowBlood <= 89) {
                    pressStatus = "正常高值";
                    status = "2";
                } else if (highBlood >= 140 && highBlood <= 159 || lowBlood >= 90 && lowBlood <= 99) {
                    pressStatus = "轻度高压";
                    status = "3";
                } else if (highBlood >= 160 && highBlood <= 179 || lowBlood >= 100 && lowBlood <= 109) {
                    pressStatus = "中度高压";
                    status = "4";
                } else if (highBlood >= 180 || lowBlood >= 110) {
                    pressStatus = "重度高压";
                    status = "5";
                }
                // Every integer pair matches one branch above, so the label and code are always
                // set; 145/95 fails the sixth-status test because 95 is not under 90, misses the
                // fourth branch, and takes the fifth with status 3. Values are kept as strings for
                // the save request.
                hightPressure = highBlood + "";
                lowPressure = lowBlood + "";
                xinLv = Heart + "";
                mTextViewPressure.setText(pressStatus);
                gaoyaText.setText(highBlood + "");
                diyaText.setText(lowBlood + "");
                xinlvText.setText(Heart + "");
                waveView.setVisibility(View.INVISIBLE);
                // Unlocks the save handler; a successful save clears it again, so a new reading is
                // needed before the next save.
                isMeasured = true;
                mTextViewResult.setText("收缩压：" + highBlood + ", 舒张压：" + lowBlood + ", 心率：" + Heart);
            }

            /**
             * 测量值异常时提示
             */
            @Override
            public void refreshViewDealErrorData() {
                // Only the result text changes; isMeasured and the values from an earlier reading
                // are kept, so that reading can still be saved.
                mTextViewResult.setText("measurement error");//测量异常

            }

            /**
             * 蓝牙状态
             */
            @Override
            public void refreshDeviceStatus(int status) {
                // Codes handled: 0 connected, 1 disconnected, 2 connection failed, 3 a dialog
                // offering a new scan, and 4 connected, which starts measuring at once; any other
                // value changes nothing.
                if (status == 0) {
                    bluetoothStatus.setText("已连接");
                    UtilApp.showToast("已连接！");
                } else if (status == 1) {
                    bluetoothStatus.setText("未连接");
                    UtilApp.showToast("断开连接！");
                    // After a disconnect only scanning stays clickable, so the user can search
                    // again.
                    findViewById(R.id.startDigest).setClickable(false);
                    findViewById(R.id.stopDigest).setClickable(false);
                    findViewById(R.id.scanDevice).setClickable(true);
                } else if (status == 2) {
                    bluetoothStatus.setText("未连接");
                    UtilApp.showToast("连接失败！");
                    // A failed connection makes all three buttons unclickable.
                    findViewById(R.id.startDigest).setClickable(false);
                    findViewById(R.id.stopDigest).setClickable(false);
                    findViewById(R.id.scanDevice).setClickable(false);
                } else if (status == 3) {
                    bluetoothStatus.setText("未连接");
                    AlertDialog.Builder builder = new AlertDialog.Builder(BloodPressureActivity.this);
                    View view = View.inflate(BloodPressureActivity.this, R.layout.dialog_equipment_search, null);
                    builder.setView(view);

                    // builder.show() returns the dialog, so the button listeners below can dismiss
                    // it.
                    final AlertDialog dialog = builder.show();
                    TextView tv_dialog_no = (TextView) view.findViewById(R.id.cancel);
                    TextView title = (TextView) view.findViewById(com.ixnetia.sts.R.id.title);
                    title.setVisibility(View.GONE);
                    TextView tv_dialog_yes = (TextView) view.findViewById(R.id.confirm);
                    tv_dialog_no.setTextColor(getResources().getColor(R.color.dialog_color));
                    tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tv_dialog_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel button restarts the scan and closes the screen if the
                            // scan cannot start; the confirm button only dismisses.
                            boolean result = mBloodPressureTools.startLeScan();
                            if (!result) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
                } else if (status == 4) {
                    Log.i("blb","---------action 4");
                    bluetoothStatus.setText("已连接");
                    UtilApp.showToast("连接成功！");
                    findViewById(R.id.startDigest).setClickable(true);
                    findViewById(R.id.stopDigest).setClickable(true);
                    findViewById(R.id.scanDevice).setClickable(false);
                    // Measurement begins as soon as the connection succeeds, without waiting for
                    // the user to press startDigest.
                    mBloodPressureTools.startDigest();
                }
            }
        };
    }

    /**
     * Wires the navigation, scan and save buttons; it needs the inflated views, which onCreate
     * provides before calling it.
     */
    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BloodPressureActivity.this, BloodPressureHistoryDataActivity.class);
                // The history screen takes the patient id under the key rid, not patientId.
                intent.putExtra("rid", id);
                intent.putExtra("docId", docId);
                startActivity(intent);
            }
        });
        findViewById(R.id.manual_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the patient extras under the same keys that start() uses.
                Intent intent = new Intent(BloodPressureActivity.this, BloodPressureInputActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("patient_type_id", typeId);
                intent.putExtra("patientName", name);
                intent.putExtra("patientId", id);
                intent.putExtra("age", age);
                intent.putExtra("sex", sex);
                startActivity(intent);
            }
        });

        findViewById(R.id.scanDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from startLeScan closes the activity.
                boolean result = mBloodPressureTools.startLeScan();
                if (!result) {
                    finish();
                }
            }
        });

        //保存数据
        findViewById(R.id.save_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a finished reading, no record is built and a hint is shown instead.
                if (isMeasured) {
                    // Each save creates a new presenter; the previous one is stopped first, and
                    // onDestroy stops the latest.
                    if (presenter != null) {
                        presenter.onStop();
                    }
                    presenter = new BldPressurePresenter(BloodPressureActivity.this);
                    presenter.onCreate();
                    BldPressureBean.ResultDataBean.BldPressureBaseBean bean = new BldPressureBean.ResultDataBean.BldPressureBaseBean();
                    bean.setDoctor_id(docId);
                    bean.setName(name);
                    bean.setAge(age);
                    bean.setSex(sex);
                    bean.setRid(id);
                    bean.setPatient_type(typeId);
                    // A null or empty system date is sent as an empty test_time.
                    String date = DateUtil.getSysDate2Sec();
                    if (!TextUtils.isEmpty(date)) {
                        bean.setTest_time(date);
                    } else {
                        bean.setTest_time("");
                    }
                    bean.setHigh_pressure(hightPressure);
                    bean.setLow_pressure(lowPressure);
                    bean.setHeart_rate(xinLv);
                    bean.setPressure_status(status);
                    // The bean is sent in its toString() form; the view that receives the outcome
                    // is attached only after this call.
                    presenter.saveBldPressure(bean.toString());
                    BldPressureView bldPressureView = new BldPressureView() {
                        @Override
                        public void onSuccess(BldResultBean data) {
                            if (data != null) {
                                // Only resultStatus 0 counts as saved; any other status or a null
                                // body shows nothing and leaves isMeasured set, so the user can
                                // tap save again.
                                if (data.getResultStatus() == 0) {
                                    UtilApp.showToast("保存成功！");
                                    isMeasured = false;
                                    Intent intent = new Intent(BloodPressureActivity.this, BloodPressureHistoryDataActivity.class);
                                    intent.putExtra("rid", id);
                                    intent.putExtra("docId", docId);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Every presenter error is reported to the user as a network problem.
                            UtilApp.showToast("请检查网络是否连接...");
                        }
                    };
                    presenter.attachView(bldPressureView);
                } else {
                    UtilApp.showToast("请先测量血压...");
                }
            }
        });
    }

    /**
     * Binds every view field and hides the wave until pressure data arrives; onCreate calls it
     * before reading the extras.
     */
    private void initView() {
        mTextViewDeviceStatus = (TextView) findViewById(R.id.deviceStatus);
        mTextViewPressure = (TextView) findViewById(R.id.pressureStatus);
        mPowerStatus = (TextView) findViewById(com.selredor.lib.R.id.powerStatus);
        mTextViewResult = (TextView) findViewById(R.id.measure_result);
        gaoyaText = (TextView) findViewById(R.id.gaoya_text);
        diyaText = (TextView) findViewById(R.id.diya_text);
        xinlvText = (TextView) findViewById(R.id.xinlv_text);
        bluetoothStatus = (TextView) findViewById(R.id.bluetooth_status);
        lastTime = (TextView) findViewById(R.id.last_time);
        waveView = (WaveView) findViewById(R.id.wave_view);
        waveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Created with the activity on the main thread, so messages are handled there; only
     * START_DIGEST_CMD starts a measurement, which needs mBloodPressureTools to exist already.
     */
    private Handler mHandlerDealEvent = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_DIGEST_CMD) {
                mBloodPressureTools.startDigest();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter from the latest save and drops the reference; a screen closed
        // without saving has no presenter.
        if (presenter != null) {
            presenter.onStop();
            presenter = null;
        }
    }
}
