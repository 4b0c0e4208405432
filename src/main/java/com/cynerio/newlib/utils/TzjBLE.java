/*
 * Wraps one Bluetooth adapter per application context. openBluetooth checks support, permission
 * and power; startLeScan and connect drive scanning and a single GATT connection. Every system
 * scan or GATT event goes out to each registered OnGattCallBack. Most events are reposted to the
 * main thread through the handler, but characteristic changes are delivered on the system's
 * callback thread. Scanning is refused while a GATT object exists, so closeGatt or clear must run
 * before a new scan.
 */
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
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 低功耗蓝牙（BLE）工具：打开蓝牙、扫描、连接、读写特征，GATT 事件交给登记的回调（主线程）。
 */
public class TzjBLE {

    /**
     * The shared instance; get replaces it whenever the application context differs.
     */
    private static TzjBLE instance;

    private Context context;
    /**
     * Null when the system has no BluetoothManager. In that case scanning and connecting return
     * false and openBluetooth returns 0.
     */
    private BluetoothAdapter adapter;
    /**
     * The single live connection. It stays non-null from connect until closeGatt, even after
     * disconnect.
     */
    private BluetoothGatt gatt;
    /**
     * True only while a scan started by startLeScan runs; stopLeScan resets it.
     */
    private boolean scanning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list, so registering from any thread does not disturb a dispatch in
     * progress.
     */
    private final List<OnGattCallBack> callBacks = new CopyOnWriteArrayList<>();

    public static TzjBLE get(Context context) {
        // 应用换了（随之换了蓝牙适配器）时重建，不留着上一个应用的适配器
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Building the instance with the application context keeps the singleton from holding
            // an activity.
            instance = new TzjBLE(context.getApplicationContext());
        }
        return instance;
    }

    private TzjBLE(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * @return -1 打开失败，0 不支持BLE，1 已打开，2 没有定位权限
     */
    public int openBluetooth() {
        // Checks run in order: support, then location permission, then power. A device lacking BLE
        // therefore returns 0 even without permission.
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 0;
        }
        // Either coarse or fine location is enough; 2 is returned only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        // enable() only starts turning the adapter on, so 1 can be returned before the adapter is
        // fully on.
        if (!adapter.isEnabled() && !adapter.enable()) {
            return -1;
        }
        return 1;
    }

    /**
     * @return false 表示正在扫描或已连接
     */
    public boolean startLeScan(UUID[] serviceUuids) {
        // A gatt object blocks scanning even when it is only disconnected, until closeGatt clears
        // it.
        if (adapter == null || scanning || gatt != null) {
            return false;
        }
        // A null uuid array scans for all devices; otherwise only devices advertising those
        // services are reported.
        scanning = serviceUuids == null ? adapter.startLeScan(scanCallback) : adapter.startLeScan(serviceUuids, scanCallback);
        return scanning;
    }

    public void stopLeScan() {
        if (adapter != null && scanning) {
            adapter.stopLeScan(scanCallback);
        }
        // Cleared even when no scan was running, so the flag cannot stay set.
        scanning = false;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        // getRemoteDevice rejects a malformed address with IllegalArgumentException, before any
        // existing connection is closed.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Closing first keeps at most one GATT connection. autoConnect false asks for a direct
        // connection.
        closeGatt();
        gatt = device.connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            // Only drops the link; gatt stays set, so onDisconnect still arrives, and closeGatt is
            // needed to release the object.
            gatt.disconnect();
        }
    }

    public void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Returns false when there is no connection or the stack refuses the write; the result of
        // an accepted write arrives later in onCharacteristicWrite.
        return gatt != null && gatt.writeCharacteristic(characteristic);
    }

    public void addOnGattCallBack(OnGattCallBack callBack) {
        // Registering the same callback twice has no effect, so each event reaches it once.
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeOnGattCallBack(OnGattCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * 停止扫描、关闭连接并清除所有回调
     */
    public void clear() {
        // The scan stops, the connection closes, then the callbacks are dropped. Events already
        // posted therefore find an empty list.
        stopLeScan();
        closeGatt();
        callBacks.clear();
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results arrive off the main thread and are reposted to it.
            post(new Event() {
                @Override
                void on(OnGattCallBack c) {
                    c.onLeScan(device, rssi, scanRecord);
                }
            });
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Only the connected and disconnected states are forwarded; connecting and
            // disconnecting are dropped.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                post(new Event() {
                    @Override
                    void on(OnGattCallBack c) {
                        c.onConnect(g, status, newState);
                    }
                });
                // Service discovery starts at once on the callback thread, so onConnect may run on
                // the main thread after discovery has begun.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                post(new Event() {
                    @Override
                    void on(OnGattCallBack c) {
                        c.onDisconnect(g, status, newState);
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            // The service list is read here on the callback thread, before the repost.
            final List<BluetoothGattService> services = g.getServices();
            post(new Event() {
                @Override
                void on(OnGattCallBack c) {
                    c.onServiceDiscover(g, status, services);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // 数据直接交给回调（设备自己缓存），不经主线程，避免特征值被下一包覆盖
            for (OnGattCallBack c : new ArrayList<>(callBacks)) {
                c.onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Event() {
                @Override
                void on(OnGattCallBack c) {
                    c.onCharacteristicRead(g, characteristic, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Event() {
                @Override
                void on(OnGattCallBack c) {
                    c.onCharacteristicWrite(g, characteristic, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            post(new Event() {
                @Override
                void on(OnGattCallBack c) {
                    c.onDescriptorWrite(g, descriptor, status);
                }
            });
        }
    };

    /**
     * One dispatch step, applied to each registered callback.
     */
    private abstract static class Event {
        abstract void on(OnGattCallBack c);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is copied when the runnable runs, not when it was posted. Callbacks
                // added in between still receive the event, and callbacks removed in between do
                // not.
                for (OnGattCallBack c : new ArrayList<>(callBacks)) {
                    event.on(c);
                }
            }
        });
    }

    /**
     * Every method runs on the main thread except onCharacteristicChanged, which runs on the
     * system's callback thread.
     */
    public interface OnGattCallBack {
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onConnect(BluetoothGatt gatt, int status, int newState);

        void onDisconnect(BluetoothGatt gatt, int status, int newState);

        void onServiceDiscover(BluetoothGatt gatt, int status, List<BluetoothGattService> services);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }
}
