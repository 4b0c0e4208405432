/*
 * Abstract driver that scans for, connects to and reads a Bluetooth blood-pressure monitor through
 * the shared TzjBLE instance, leaving all display work to the subclass's abstract refresh methods.
 * The constructor registers for GATT callbacks and for lifecycle events. startLeScan begins
 * scanning, onLeScan keeps the first BPMDevice found and connects to it, onConnect and
 * onServiceDiscover attach the GATT and its services, and startDigest sends the start command. The
 * single device field is the shared state, where null means no monitor has been chosen, and every
 * callback checks it. Teardown runs when the owning Activity is destroyed, or on a disconnect
 * while it is finishing.
 */
package com.prirator.jtys.familydoctor.tools;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;

import com.prirator.jtys.device.BLEDevice;
import com.prirator.jtys.device.BPMDevice;
import com.cynerio.newlib.utils.TzjBLE;

import java.util.List;

/**
 * 蓝牙血压计：扫描名称含 "bpm" 的设备并连接，按 BPMDevice 的指令与数据格式测量，结果交给 refreshView*（主线程）。
 * 设备状态：0 已连接，1 断开，2 连接失败，3 未找到设备，4 连接成功可测量。
 */
public abstract class BloodPressureTools implements TzjBLE.OnGattCallBack {

    private Activity activity;
    private TzjBLE ble;
    private BPMDevice device;

    /**
     * Each measurement callback reposts its values to the UI thread, so the refreshView* methods
     * always run on the main thread. refreshDeviceStatus is not reposted and runs on whatever
     * thread TzjBLE delivers its GATT callbacks on.
     */
    private final BPMDevice.BPMCallBack callBack = new BPMDevice.BPMCallBack() {
        @Override
        public void onPower(final int p) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViewOfPowerStatus(p);
                }
            });
        }

        @Override
        public void onPress(final int p) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViewOfPressure(p);
                }
            });
        }

        @Override
        public void onResult(final int s, final int d, final int h) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViewOfResult(s, d, h);
                }
            });
        }

        @Override
        public void onResultErr() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViewDealErrorData();
                }
            });
        }
    };

    /**
     * Only onActivityDestroyed does anything; the other callbacks must exist because the interface
     * requires them.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // The callbacks fire for every Activity in the application, so this reacts only to the
            // owning one.
            if (a == activity) {
                // Unregistering first and dropping the GATT callback stops this object from
                // receiving further events after its Activity is gone.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                ble.removeOnGattCallBack(BloodPressureTools.this);
                // With no device chosen, a scan may still be running and is stopped. Otherwise the
                // scan already ended in onLeScan, and only the device's GATT is released.
                if (device == null) {
                    ble.stopLeScan();
                } else {
                    device.removeGatt();
                    device = null;
                }
            }
        }
    };

    /**
     * Both registrations happen at construction, so a new instance starts receiving every TzjBLE
     * GATT event at once, before startLeScan is called.
     */
    public BloodPressureTools(Activity activity) {
        this.activity = activity;
        ble = TzjBLE.get(activity.getApplication());
        ble.addOnGattCallBack(this);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * @return false 表示蓝牙不可用
     */
    public boolean startLeScan() {
        // Any result other than 1 from openBluetooth is treated as unavailable, and no scan is
        // started.
        if (ble.openBluetooth() != 1) {
            return false;
        }
        ble.startLeScan(null);
        return true;
    }

    /**
     * 开始测量
     */
    public void startDigest() {
        // Does nothing until a monitor is chosen. device is set at scan time, before the
        // connection and service discovery finish, so call this only after status 4 has been
        // reported.
        if (device != null) {
            device.write(BPMDevice.mStartCommand);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // Once a monitor is chosen, later scan results are ignored, so the first BPMDevice seen
        // wins. Results arriving after the Activity starts finishing are also ignored.
        if (device != null || activity.isFinishing()) {
            return;
        }
        // createDevice decides the device type, and any result that is not a BPMDevice is skipped
        // while scanning continues.
        BLEDevice found = BLEDevice.createDevice(ble, bluetoothDevice);
        if (found instanceof BPMDevice) {
            device = (BPMDevice) found;
            // The scan is stopped before connecting, and device already holds the monitor, so the
            // connect callbacks below find it set.
            ble.stopLeScan();
            ble.connect(device.getAddress());
        }
    }

    @Override
    public void onConnect(BluetoothGatt gatt, int status, int newState) {
        // Status 0 is reported when the GATT is attached, and status 4 follows after services are
        // discovered. This class sends only the codes 0, 1 and 4.
        if (device != null) {
            device.addGatt(gatt);
            refreshDeviceStatus(0);
        }
    }

    @Override
    public void onDisconnect(BluetoothGatt gatt, int status, int newState) {
        // Clearing device lets a later onLeScan choose a monitor again; scanning is not restarted
        // here.
        if (device != null) {
            device.removeGatt();
            device = null;
        }
        // While finishing, the GATT callback is removed instead of updating a view that is going
        // away; otherwise status 1 is reported.
        if (activity.isFinishing()) {
            ble.removeOnGattCallBack(this);
        } else {
            refreshDeviceStatus(1);
        }
    }

    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status, List<BluetoothGattService> services) {
        if (device != null) {
            device.onDiscover(services);
            refreshDeviceStatus(4);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (device != null) {
            // The raw characteristic bytes go to callBack, and the overridden methods above are
            // where values surface, each reposted to the UI thread.
            callBack.setData(characteristic.getValue());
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
    }

    public abstract void refreshViewOfPressure(int pressure);

    public abstract void refreshViewOfPowerStatus(int powerStatus);

    public abstract void refreshViewOfResult(int highBlood, int lowBlood, int Heart);

    public abstract void refreshViewDealErrorData();

    public abstract void refreshDeviceStatus(int status);
}
