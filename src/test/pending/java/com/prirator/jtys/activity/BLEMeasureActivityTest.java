package com.prirator.jtys.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class BLEMeasureActivityTest {

    /** F-08 by device: a scanned "BPM" monitor is connected, started, and its result packet is graded and shown. */
    @Test
    public void monitorResultIsReadAndGraded() throws Exception {
        loginTestAccount();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        BLEHomeActivity home = start(BLEHomeActivity.class, new android.content.Intent());
        tap(home, R.id.ble_blood_pressure_tv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_device_ll));
        BLEMeasureActivity measure = (BLEMeasureActivity) next(home);
        BluetoothDevice monitor = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(monitor).setName("BPM-01");
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(monitor, -50, new byte[0]);
        }
        waitFor(() -> !shadowOf(monitor).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(monitor).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> ((TextView) measure.findViewById(R.id.tv_state)).getText().toString().startsWith("已连接"));

        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(read);
        shadowOf(gatt).addDiscoverableService(service);
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        read.setValue(new byte[]{2, 0x40, (byte) 0xdd, 12, 0, 0, (byte) 150, 0, 95, 0, 0, 0, 72, 0, 0, 0, 0});
        byte xor = 0;
        for (int i = 1; i < 16; i++) xor ^= read.getValue()[i];
        read.getValue()[16] = xor;
        callback.onCharacteristicChanged(gatt, read);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.systolic_pressure_tv) != null);
        assertEquals("150mmHg ↑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.systolic_pressure_tv)).getText().toString());
    }
}
