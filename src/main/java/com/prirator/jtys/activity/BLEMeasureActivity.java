/*
 * Scans over Bluetooth LE for a device of the same type as the one passed to start, and connects
 * to the first match it finds. It then hands the GATT link and its events to that device's own
 * measuring fragment. The activity registers itself as a GATT listener on the TzjBLE instance. Its
 * callbacks forward discovery, notification and descriptor events to the current BLEDevice.
 * Disconnecting clears that device so that a new scan can pick another one, and onDestroy
 * unregisters, stops scanning and disconnects.
 */
package com.prirator.jtys.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.device.BLEDevice;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.TzjBLE;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.List;

/**
 * 蓝牙设备测量：扫描与给定设备同类型的设备，连接后由设备的测量页（fragment）完成测量。
 */
public class BLEMeasureActivity extends BasicActivity implements TzjBLE.OnGattCallBack {

    /**
     * Obtained in onCreate from TzjBLE.get with the application context; this activity adds itself
     * as a callback and must remove itself in onDestroy.
     */
    private TzjBLE ble;
    /**
     * The one device being measured; null until a matching scan result arrives and again after a
     * disconnect. Every callback checks it before use.
     */
    private BLEDevice bleDevice;
    /**
     * Device type string from the intent; scan results are kept only if their type equals it, and
     * it is also shown as the title.
     */
    private String type;
    /**
     * Last result of openBluetooth: -1 open failed, 0 no BLE support, 2 missing location
     * permission, 1 ready to scan.
     */
    private int bleState;
    private TextView stateTv;

    /**
     * @param device 只用来确定要测量的设备类型
     */
    public static void start(Context context, BLEDevice device) {
        // Only the type travels in the intent, so the activity finds a fresh device of that type
        // rather than reusing the given instance.
        Intent intent = new Intent(context, BLEMeasureActivity.class);
        intent.putExtra("type", device.getType());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_measure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initViewTitle();
        tv_title_name.setText(type);
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        stateTv = (TextView) findViewById(R.id.tv_state);
        findViewById(R.id.btn_scan).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                scan();
            }
        });

        // The callback is registered before the first scan so that no scan result is missed.
        ble = TzjBLE.get(getApplication());
        ble.addOnGattCallBack(this);
        scan();
    }

    private void scan() {
        bleState = ble.openBluetooth();
        // Any value other than the four listed falls through with no message and no scan.
        switch (bleState) {
            case -1:
                UtilApp.showToast("蓝牙打开失败");
                break;
            case 0:
                UtilApp.showToast("你的蓝牙不支持BLE");
                break;
            case 2:
                UtilApp.showToast("没有定位权限（蓝牙扫描需要打开位置信息）");
                break;
            case 1:
                // A false return is reported as already scanning or connected, and the status text
                // is left unchanged.
                if (ble.startLeScan(null)) {
                    stateTv.setText("正在搜索" + type + "...");
                } else {
                    UtilApp.showToast("扫描中/已连接");
                }
                break;
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BLEDevice found = BLEDevice.createDevice(ble, device);
        // The bleDevice null check means only the first matching result is taken; later results
        // are ignored until a disconnect clears it. createDevice may give null for devices it does
        // not recognise.
        if (bleDevice == null && found != null && found.getType().equals(type)) {
            bleDevice = found;
            ble.stopLeScan();
            stateTv.setText("发现设备，正在连接...");
            ble.connect(bleDevice.getAddress());
        }
    }

    @Override
    public void onConnect(BluetoothGatt gatt, int status, int newState) {
        // The fragment is installed before the GATT is attached to the device, so that the
        // measuring page exists when the device starts using the link.
        if (bleDevice != null) {
            stateTv.setText("已连接：" + bleDevice.getName());
            replaceFragment(R.id.fragment, bleDevice.createFragment());
            bleDevice.addGatt(gatt);
        }
    }

    @Override
    public void onDisconnect(BluetoothGatt gatt, int status, int newState) {
        // Clearing bleDevice here lets the next onLeScan accept a new device after a manual
        // rescan.
        if (bleDevice != null) {
            bleDevice.removeGatt();
            bleDevice = null;
        }
        stateTv.setText("未连接");
    }

    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status, List<BluetoothGattService> services) {
        if (bleDevice != null) {
            bleDevice.onDiscover(services);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Reads the field once into a local, so a disconnect that nulls bleDevice between the
        // check and the call cannot cause a null dereference.
        BLEDevice device = bleDevice;
        if (device != null) {
            device.onCharacteristicChanged(characteristic);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (bleDevice != null) {
            bleDevice.onDescriptorWrite(descriptor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no callback reaches this destroyed activity, then stops any
        // scan and disconnects the device.
        ble.removeOnGattCallBack(this);
        ble.stopLeScan();
        if (bleDevice != null) {
            bleDevice.disconnect();
            bleDevice = null;
        }
    }
}
