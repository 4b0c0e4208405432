package com.cynerio.newlib.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 低功耗蓝牙：打开蓝牙、扫描、连接，GATT 回调转给已添加的 OnGattCallBack
 */
public class TzjBLE {

    public interface OnGattCallBack {
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onConnect(BluetoothGatt gatt, int status, int newState);

        void onDisconnect(BluetoothGatt gatt, int status, int newState);

        void onServiceDiscover(BluetoothGatt gatt, int status, List<BluetoothGattService> services);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    private static TzjBLE instance;

    private final Context context;
    private final List<OnGattCallBack> callBacks = new ArrayList<>();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private boolean scanning;

    public static TzjBLE get(Context context) {
        if (instance == null) {
            instance = new TzjBLE(context.getApplicationContext());
        }
        return instance;
    }

    private TzjBLE(Context context) {
        this.context = context;
    }

    public void addOnGattCallBack(OnGattCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeOnGattCallBack(OnGattCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * @return -1 打开失败，0 不支持BLE，1 已打开，2 没有定位权限
     */
    public int openBluetooth() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 0;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        if (!adapter.isEnabled() && !adapter.enable()) {
            return -1;
        }
        return 1;
    }

    /**
     * 扫描中或已连接时返回 false
     */
    public boolean startLeScan(UUID[] uuids) {
        if (adapter == null || scanning || gatt != null) {
            return false;
        }
        scanning = adapter.startLeScan(uuids, leScanCallback);
        return scanning;
    }

    public void stopLeScan() {
        if (adapter != null && scanning) {
            adapter.stopLeScan(leScanCallback);
        }
        scanning = false;
    }

    public void connect(String address) {
        if (adapter == null) {
            return;
        }
        stopLeScan();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt != null) {
            gatt.writeCharacteristic(characteristic);
        }
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void clear() {
        stopLeScan();
        closeGatt();
        callBacks.clear();
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onLeScan(device, rssi, scanRecord);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                    callBack.onConnect(g, status, newState);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                closeGatt();
                for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                    callBack.onDisconnect(g, status, newState);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onServiceDiscover(g, status, g.getServices());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onCharacteristicRead(g, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onCharacteristicWrite(g, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            for (OnGattCallBack callBack : new ArrayList<>(callBacks)) {
                callBack.onDescriptorWrite(g, descriptor, status);
            }
        }
    };
}
