/*
 * Finds a BLE oximeter, connects to it and passes its GATT traffic to a device object, while also
 * showing the patient's most recent stored blood oxygen reading. onCreate reads the patient
 * extras, binds the views, registers this activity as a TzjBLE GATT callback, tries to open
 * Bluetooth, watches adapter state and requests the last result. onLeScan keeps the first scanned
 * device whose type matches and connects to it on a background thread. Later connection,
 * discovery, descriptor and characteristic callbacks are forwarded to that FdBleDevice, whose
 * fragment is shown in the layout. bleDevice is the shared state: null means no device is chosen,
 * and onDisconnect and onDestroy reset it.
 */
package com.prirator.jtys.familydoctor.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.creative.FingerOximeter.FingerOximeter;
import com.creative.base.BaseDate;
import com.prirator.jtys.familydoctor.device.FdBleDevice;
import com.prirator.jtys.familydoctor.fragment.BLEBaseFragment;
import com.prirator.jtys.familydoctor.service.entity.RecentBldOxygenInfo;
import com.prirator.jtys.familydoctor.service.presenter.GetRecentBldOxygenPresenter;
import com.prirator.jtys.familydoctor.service.view.GetRecentBldOxygenView;
import com.prirator.jtys.familydoctor.widget.service.BLEManager;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.TzjBLE;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

public class FingerTipOximeterActivity extends BasicActivity implements TzjBLE.OnGattCallBack {
    private BLEManager mManager;

    private TzjBLE ble;
    private BLEBaseFragment fragment;
    /**
     * Last return code of openBluetooth; only init assigns it, and btnConn scans only when it
     * equals 1.
     */
    private int bleState;

    /**
     * Compared with FdBleDevice.getType() in onLeScan to decide which scanned device to connect
     * to.
     */
    private String type = "血氧测量仪";

    private FingerOximeter mFingerOximeter;

    private ImageView iv_Pulse;

    private TextView tv_BlueState, tv_PI, tv_SPO2, tv_PR,realplay_spo2_pi02;



    private TextView bluetoothStatus;
    private TextView lastTime;
    private TextView lastBldOxygen;
    private TextView lastPulseRate;
    private String lastTestTime;
    private List<Integer> bloodOxygenList;

    /**
     * Patient values from the launching intent; each stays null when its extra is absent or there
     * is no intent, and they are forwarded unchanged to the manual entry and history screens.
     */
    private String docId, id, name, typeId, age, sex;

    /**
     * The extra keys written here must match the ones read in onCreate, e.g. id goes under
     * "patientId" and is read back into the id field.
     */
    public static void start(Context context, String docId, String id, String name, String typeId, String age, String sex) {
        Intent intent = new Intent(context, FingerTipOximeterActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("patientId", id);
        intent.putExtra("patientName", name);
        intent.putExtra("patient_type_id", typeId);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_oxygen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            docId = intent.getStringExtra("docId");
            id = intent.getStringExtra("patientId");
            name = intent.getStringExtra("patientName");
            typeId = intent.getStringExtra("patient_type_id");
            age = intent.getStringExtra("age");
            sex = intent.getStringExtra("sex");
        }

        // Views are bound before the history request is made, because its success callback writes
        // into lastTime, lastBldOxygen and lastPulseRate.
        bloodOxygenList = new ArrayList<>();
        initView();

        ble = TzjBLE.get(getApplication());
        // Registering before init and any scan means every scan and GATT result from the shared
        // TzjBLE instance reaches this activity; onDestroy removes it again.
        ble.addOnGattCallBack(this);
        init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);

        initLastTestResult();
    }

    /**
     * Stores the openBluetooth code and shows a toast for -1, 0, 1 or 2 as the messages describe;
     * any other code shows nothing.
     */
    private void init() {
        bleState = ble.openBluetooth();

        switch (bleState) {
            case -1:
                UtilApp.showToast("蓝牙打开失败");
                break;
            case 0:
                UtilApp.showToast("你的蓝牙不支持BLE");
                break;
            case 1:
                UtilApp.showToast("蓝牙已打开");
                break;
            case 2:
                UtilApp.showToast("没有定位权限（蓝牙扫描需要打开位置信息）");
                break;
        }
    }

    /**
     * Asks for the latest reading using the logged-in user id from the "Login" preferences (empty
     * string when missing), the patient id and the current date from DateUtil.
     */
    private void initLastTestResult() {
        GetRecentBldOxygenPresenter mPresenter = new GetRecentBldOxygenPresenter(this);
        mPresenter.onCreate();
        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
        String basPersonId = sp.getString("user_id", "");
        String test_time = DateUtil.getSysDate2Date();
        mPresenter.getNearBldOxygen(basPersonId, id, test_time);
        mPresenter.attachView(new GetRecentBldOxygenView() {
            @Override
            public void onSuccess(RecentBldOxygenInfo recentBldOxygenInfo) {
                if (recentBldOxygenInfo != null) {
                    RecentBldOxygenInfo.ResultData resultData = recentBldOxygenInfo.getResultData();
                    if (resultData != null) {
                        String test_time = resultData.getTest_time();
                        if (!TextUtils.isEmpty(test_time)) {
                            lastTestTime = test_time;
                            lastTime.setText("上一次测量时间:" + test_time);
                        }
                        String blood_oxygen = resultData.getBlood_oxygen();
                        String pulse_rate = resultData.getPulse_rate();
                        String blood_oxygen_status = resultData.getBlood_oxygen_status();
                        if (!TextUtils.isEmpty(blood_oxygen)) {
                            lastBldOxygen.setText(blood_oxygen);
                        }
                        if (!TextUtils.isEmpty(pulse_rate)) {
                            lastPulseRate.setText(pulse_rate);
                        }
                        if (!TextUtils.isEmpty(blood_oxygen_status)) {
                            switch (blood_oxygen_status) {
                                case "0":
                                    realplay_spo2_pi02.setText("低");
                                    break;
                                case "1":
                                    realplay_spo2_pi02.setText("偏低");
                                    break;
                                case "2":
                                    realplay_spo2_pi02.setText("正常");
                                    break;
                                case "3":
                                    realplay_spo2_pi02.setText("健康");
                                    break;
                                case "4":
                                    realplay_spo2_pi02.setText("血氧异常");
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void initView() {
        tv_BlueState = (TextView) findViewById(R.id.blueState);
        //血氧状态

        realplay_spo2_pi02 = (TextView) findViewById(R.id.realplay_spo2_pi02);

        lastTime = (TextView) findViewById(R.id.last_time);
        lastBldOxygen = (TextView) findViewById(R.id.last_bldoxygen);
        lastPulseRate = (TextView) findViewById(R.id.last_pulserate);
        //脉率
        tv_PR = (TextView) findViewById(R.id.realplay_spo2_pr);
        //灌注指数
        tv_PI = (TextView) findViewById(R.id.realplay_spo2_pi);
        //脉跳
        iv_Pulse = (ImageView) findViewById(R.id.realplay_spo2_pulse);
        //血氧饱和度
        tv_SPO2 = (TextView) findViewById(R.id.realplay_spo2_spo2);

        bluetoothStatus = (TextView) findViewById(R.id.bluetooth_status);

        findViewById(R.id.btnConn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Bluetooth ready a scan starts, and a false return means a scan or
                // connection is already under way. Otherwise init retries openBluetooth, so a
                // later tap can scan once it reports 1.
                if (bleState == 1) {
                    if (!ble.startLeScan(null)) {
                        UtilApp.showToast("扫描中/已连接");
                    }
                } else {
                    init();
                }
            }
        });

        // 血氧历史数据
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FingerTipOximeterActivity.this, BloodOxygenHistoryDataActivity.class);
                // The history screen receives only the patient id, under the key "id".
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        // 手动录入血氧数据
        findViewById(R.id.manual_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same patient extras as start().
                Intent intent = new Intent(FingerTipOximeterActivity.this, BloodOxygenInputActivity.class);
                intent.putExtra("docId", docId);
                intent.putExtra("patient_type_id", typeId);
                intent.putExtra("patientName", name);
                intent.putExtra("patientId", id);
                intent.putExtra("age", age);
                intent.putExtra("sex", sex);
                startActivity(intent);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * FdBleDevice.createDevice can return null, which is skipped. Because bleDevice must still be
     * null, only the first matching device is taken and later results are ignored until
     * onDisconnect clears it. Scanning stops before connecting, and connect runs on AsyncTask's
     * pool with the address copied into a final local, keeping it off the scan callback thread.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        FdBleDevice fdDevice = FdBleDevice.createDevice(ble, device);

        if (bleDevice == null && fdDevice != null && fdDevice.getType().equals(type)) {

            bleDevice = fdDevice;

            ble.stopLeScan();

            UtilApp.showToast("发现设备,开始连接!!!");

            if (bleDevice != null) {

                final String address = bleDevice.getAddress();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        ble.connect(address);
                    }
                });
            }
        }

    }

    public static final byte MSG_DATA_SPO2_PARA = 1;
    public static final byte MSG_DATA_SPO2_WAVE = 2;
    public static final byte MSG_DATA_PULSE = 3;
    public static final byte RECEIVEMSG_PULSE_OFF = 4;
    public static final byte MSG_BLUETOOTH_STATE = 5;
    public static final byte MSG_PROBE_OFF = 6;

    public static List<BaseDate.Wave> SPO_RECT = new ArrayList<>();
    public static List<BaseDate.Wave> SPO_WAVE = new ArrayList<>();

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // Notifications arriving before a device is chosen or after it is cleared are dropped;
        // otherwise the device parses them.
        if (bleDevice == null) return;


        bleDevice.onCharacteristicChanged(characteristic);


    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    /**
     * Null until onLeScan picks a matching device; set back to null by onDisconnect and onDestroy.
     */
    private FdBleDevice bleDevice;

    @Override
    public void onConnect(BluetoothGatt gatt, int status, int newState) {
        // The device supplies its own fragment for R.id.fragment and then receives the GATT
        // handle; status and newState are not checked here.
        if (bleDevice != null) {
            fragment = bleDevice.createFragment();
            replaceFragment(R.id.fragment, fragment);
            bleDevice.addGatt(gatt);
        }

    }

    @Override
    public void onDisconnect(BluetoothGatt gatt, int status, int newState) {
        // Clearing the field lets the next scan in onLeScan accept a device again.
        bleDevice.removeGatt();
        bleDevice = null;
    }

    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status, List<BluetoothGattService> services) {
        // The device handles the discovered services itself.
        bleDevice.onDiscover(services);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        bleDevice.onDescriptorWrite(descriptor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate. Removing the callback stops the application-wide
        // TzjBLE from calling into this finished activity, and the scan and any connection are
        // ended as well.
        unregisterReceiver(receiver);
        if (ble != null) {
            ble.removeOnGattCallBack(this);
            ble.stopLeScan();
        }
        if (bleDevice != null) {
            bleDevice.disconnect();
            bleDevice = null;
        }

    }

    /**
     * Reacts only to the adapter turning off; a missing state extra falls back to
     * Integer.MIN_VALUE, which matches no adapter state. Cancel closes the screen and confirm
     * calls openBluetooth again without storing its code, so bleState changes only when btnConn
     * calls init.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 监听系统蓝牙状态改变
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    new AlertDialog.Builder(FingerTipOximeterActivity.this).setTitle("蓝牙被关闭").setMessage("需要打开蓝牙以及定位，才可以使用，现在要打开吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ble.openBluetooth();
                        }
                    }).show();
                }
            }

        }
    };
}
