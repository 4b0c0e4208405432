/*
 * Shows a health self-test dashboard for the selected user and routes each tile to an input,
 * measure or history screen. onCreate binds the views, points every tile at the single onClick,
 * opens Bluetooth through TzjBLE and loads the history. getHis sends five separate requests keyed
 * by the user's patient ID; each callback fills one record count and, for four of the types, draws
 * up to ten entries into a line chart. onClick either opens a screen directly or builds a
 * ChoiceRecordDialog, whose two callbacks lead to manual entry or to BLEMeasureActivity with a
 * device object. onDestroy releases the Bluetooth object that onCreate opened.
 */
package com.prirator.jtys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.jtys.api.measure.HealthSelfTestGetBloodOxygenData;
import com.prirator.jtys.api.measure.HealthSelfTestGetBloodPressureData;
import com.prirator.jtys.api.measure.HealthSelfTestGetECGData;
import com.prirator.jtys.api.measure.HealthSelfTestGetGlucoseData;
import com.prirator.jtys.api.measure.HealthSelfTestGetTemperatureData;
import com.prirator.jtys.device.BPMDevice;
import com.prirator.jtys.device.PodDevice;
import com.prirator.jtys.dialog.ChoiceRecordDialog;
import com.prirator.jtys.entity.BloodOxygenData;
import com.prirator.jtys.entity.BloodPressureData;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.ECGData;
import com.prirator.jtys.utils.DrawChartUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.TzjBLE;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.List;

/**
 * Implements View.OnClickListener itself, so every view registered in onCreate shares the one
 * switch in onClick.
 */
public class BLEHomeActivity extends BasicActivity implements View.OnClickListener {
    //血氧图表
    @BindView(R.id.lc)
    LineChart lcOxygen;
    @BindView(R.id.tv_ecg_count)
    TextView ecgCount;
    @BindView(R.id.tv_oxygen_count)
    TextView tvOxygenCount;
    @BindView(R.id.tv_blood_press_count)
    TextView tvBloodPressCount;
    @BindView(R.id.lc_blood_press)
    LineChart lcBloodPress;
    @BindView(R.id.cl_oxygen)
    ConstraintLayout clOxygen;
    @BindView(R.id.cl_blood_press)
    ConstraintLayout clBloodPress;
    @BindView(R.id.tv_tem_count)
    TextView tvTemCount;
    @BindView(R.id.tv_xue_tang_count)
    TextView tvXueTangCount;
    @BindView(R.id.lc_tem)
    LineChart lcTem;
    @BindView(R.id.lc_xue_tang)
    LineChart lcXueTang;
    @BindView(R.id.cl_tem_content)
    ConstraintLayout clTemContent;
    @BindView(R.id.cl_xue_tang_content)
    ConstraintLayout clXueTangContent;
    /**
     * Read once in onCreate; its patient ID keys all five history requests and its name fills
     * userTv.
     */
    private CommonUser user;
    private TextView userTv;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the activities
     * above it are removed instead of another dashboard being stacked on top.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BLEHomeActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Held from onCreate until onDestroy, where it is disconnected, cleared and set to null.
     */
    private TzjBLE ble;

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so no code above it may use them.
        ButterKnife.bind(this);
        user = new CommonUser().getSelected();
        initViewTitle();
        tv_title_name.setText("健康自测");

        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        // Several ids lead to the same place: each measurement's frame and its text or button fall
        // into a shared case pair in onClick.
        findViewById(R.id.ble_blood_oxygen_fl).setOnClickListener(this);
        findViewById(R.id.ble_blood_pressure_fl).setOnClickListener(this);
        findViewById(R.id.ble_blood_oxygen_tv).setOnClickListener(this);
        findViewById(R.id.ble_blood_pressure_tv).setOnClickListener(this);
        findViewById(R.id.ble_ecg_fl).setOnClickListener(this);
        findViewById(R.id.heart_rate_ll).setOnClickListener(this);
        findViewById(R.id.blood_oxygen_ll).setOnClickListener(this);
        findViewById(R.id.blood_press_ll).setOnClickListener(this);
        findViewById(R.id.temperature_fl).setOnClickListener(this);
        findViewById(R.id.cl_tem_check).setOnClickListener(this);
        findViewById(R.id.tv_tem_button).setOnClickListener(this);
        findViewById(R.id.xue_tang_fl).setOnClickListener(this);
        findViewById(R.id.cl_xue_tang_check).setOnClickListener(this);
        findViewById(R.id.tv_xue_tang_button).setOnClickListener(this);
        // Looked up directly because it has no @BindView field; the name is set only once, so it
        // does not follow later changes to the selected user.
        userTv = findViewById(R.id.user);
        userTv.setText(user.getPatientName());
        // The instance is fetched with the application, not the activity, and Bluetooth is opened
        // when the dashboard starts, before any measure screen is chosen.
        ble = TzjBLE.get(getApplication());
        ble.openBluetooth();
        getHis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android always follows onCreate with onResume, so on first start the five requests go
        // out twice; on later returns this reloads counts and charts after records are added
        // elsewhere.
        getHis();
    }

    private void getHis() {
        // Each of the five callbacks below touches only its own count, chart and container, so
        // none depends on another's result or on the order in which they finish.
        MmApplication.getInstance().showProgressDialog(this);
        new HealthSelfTestGetECGData(user.getPatientID()).post(new CallBack<List<ECGData>>() {
            @Override
            protected void onResponse(Response<List<ECGData>> response) {
                List<ECGData> rspData = response.getRspData();
                // ECG gets only a count; no chart is drawn for it on this screen.
                ecgCount.setText(rspData.size() + "条记录");
            }
        });

        new HealthSelfTestGetBloodOxygenData(user.getPatientID()).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                // The list is taken with keyList under the key "year", while the ECG, temperature
                // and glucose callbacks read a typed getRspData instead.
                List<BloodOxygenData> bloodOxygenData = response.keyList("year", BloodOxygenData.class);
                // Charting is capped at ten entries: with 15 records, subList(0, 10) passes the
                // first ten as a view of the same list, while the count below still shows 15.
                new DrawChartUtil()
                        .drawChartForOxygen(bloodOxygenData.size() > 10 ? bloodOxygenData.subList(0, 10) : bloodOxygenData, lcOxygen);
                // The threshold is greater than 1, not 0: with 0 or 1 record the container keeps
                // whatever visibility the layout gives it, and from 2 records on it is shown and
                // disabled.
                if (bloodOxygenData.size() > 1) {
                    clOxygen.setVisibility(View.VISIBLE);
                    clOxygen.setEnabled(false);
                }
                tvOxygenCount.setText(bloodOxygenData.size() + "条记录");
            }
        });

        new HealthSelfTestGetBloodPressureData(user.getPatientID()).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                // Same flow as blood oxygen: read the "year" list, chart at most the first ten,
                // reveal the container only from two records, then show the full count.
                List<BloodPressureData> bloodPressureData = response.keyList("year", BloodPressureData.class);
                new DrawChartUtil()
                        .drawChartForBloodPress(bloodPressureData.size() > 10 ? bloodPressureData.subList(0, 10) : bloodPressureData,
                                lcBloodPress);
                if (bloodPressureData.size() > 1) {
                    clBloodPress.setVisibility(View.VISIBLE);
                    clBloodPress.setEnabled(false);
                }
                tvBloodPressCount.setText(bloodPressureData.size() + "条记录");
            }
        });

        new HealthSelfTestGetTemperatureData(user.getPatientID()).post(new CallBack<HealthSelfTestGetTemperatureData.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestGetTemperatureData.Res> response) {
                // The raw List type lets any element list from getAnYear reach drawChartForTem;
                // the same ten-entry cap and two-record threshold apply.
                List rspData = response.getRspData().getAnYear();
                new DrawChartUtil()
                        .drawChartForTem(rspData.size() > 10 ? rspData.subList(0, 10) : rspData, lcTem);
                if (rspData.size() > 1) {
                    clTemContent.setVisibility(View.VISIBLE);
                    clTemContent.setEnabled(false);
                }
                tvTemCount.setText(rspData.size() + "条记录");
            }
        });

        new HealthSelfTestGetGlucoseData(user.getPatientID()).post(new CallBack<HealthSelfTestGetGlucoseData.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestGetGlucoseData.Res> response) {
                // Glucose follows the temperature pattern, with the list coming from
                // getGlucoseYear and the chart drawn into lcXueTang.
                List rspData = response.getRspData().getGlucoseYear();
                new DrawChartUtil()
                        .drawChartForGlucose(rspData.size() > 10 ? rspData.subList(0, 10) : rspData, lcXueTang);
                if (rspData.size() > 1) {
                    clXueTangContent.setVisibility(View.VISIBLE);
                    clXueTangContent.setEnabled(false);
                }
                tvXueTangCount.setText(rspData.size() + "条记录");
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Only ids registered in onCreate can reach this switch; any other id falls through to the
        // empty default.
        switch (v.getId()) {
            case R.id.ble_blood_oxygen_fl:
            case R.id.ble_blood_oxygen_tv:
                // The dialog chain wires handCallBack to manual entry and deviceCallBack to
                // BLEMeasureActivity, then show() displays it.
                ChoiceRecordDialog dialog = new ChoiceRecordDialog(this);
                dialog.handCallBack(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // This inner v shadows the outer parameter; it is the view clicked inside
                        // the dialog and serves only as the Context for the new screen.
                        startActivity(new Intent(v.getContext(), BLEBloodOxygenInputActivity.class));
                    }
                })
                .deviceCallBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh PodDevice with both arguments null is passed on each tap, so no
                        // device state carries over between measurements.
                        BLEMeasureActivity.start(v.getContext(), new PodDevice(null,null));
                    }
                })
                .show();

                break;
            case R.id.ble_blood_pressure_fl:
            case R.id.ble_blood_pressure_tv:

                ChoiceRecordDialog bpDialog = new ChoiceRecordDialog(this);
                bpDialog.handCallBack(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(v.getContext(), BLEBloodPressInputActivity.class));
                    }
                })
                        .deviceCallBack(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blood pressure differs from blood oxygen only in its input
                                // screen and in passing a BPMDevice.
                                BLEMeasureActivity.start(v.getContext(), new BPMDevice(null,null));
                            }
                        })
                        .show();

                break;
            case R.id.ble_ecg_fl:
                startActivity(new Intent(this, BLEECGActivity.class));
                break;
            case R.id.heart_rate_ll:
                startActivity(new Intent(this, BLEECGHisActivity.class));
                break;
            case R.id.blood_oxygen_ll:
                startActivity(new Intent(this, BLEBloodOxygenHisActivity.class));
                break;
            case R.id.blood_press_ll:
                startActivity(new Intent(this, BLEBloodPressHisActivity.class));
                break;
            case R.id.temperature_fl:
            case R.id.tv_tem_button:
                // Unlike the oxygen and pressure dialogs, this chain ends with onlyHand() rather
                // than show(), although a PodDevice device callback is still wired.
                ChoiceRecordDialog temDialog = new ChoiceRecordDialog(this);
                temDialog.handCallBack(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(v.getContext(), BLETemperatureInputActivity.class));
                    }
                })
                        .deviceCallBack(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLEMeasureActivity.start(v.getContext(), new PodDevice(null,null));
                            }
                        })
                        .onlyHand();


                break;
            case R.id.cl_tem_check:
                startActivity(new Intent(this, BLETemperatureHisActivity.class));
                break;
            case R.id.xue_tang_fl:
            case R.id.tv_xue_tang_button:
                // Glucose repeats the temperature chain: manual entry screen, PodDevice callback,
                // and onlyHand() at the end.
                ChoiceRecordDialog xtDialog = new ChoiceRecordDialog(this);
                xtDialog.handCallBack(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(v.getContext(), BLEXueTangInputActivity.class));
                    }
                })
                        .deviceCallBack(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLEMeasureActivity.start(v.getContext(), new PodDevice(null,null));
                            }
                        })
                        .onlyHand();
                break;
            case R.id.cl_xue_tang_check:
                startActivity(new Intent(this, BLEXueTangHisActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null make the disconnect and clear run at most once per
        // instance.
        if (ble != null) {
            ble.disconnect();
            ble.clear();
            ble = null;
        }
    }
}
