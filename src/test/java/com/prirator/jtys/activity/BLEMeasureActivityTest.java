/*
 * Tests the Bluetooth LE measuring screens against devices built from Robolectric shadows. A scan
 * result is fed to the app's scan callback, the app's GATT connection is given a service and
 * marked connected, and data is pushed by invoking the app's characteristic-changed callback.
 * Blood pressure packets carry an XOR checksum built by packet(), while oximeter frames are sent
 * raw. Two tests call the oximeter device classes directly to check that notify descriptors are
 * written one at a time, each after the previous write is reported done.
 */
package com.prirator.jtys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirator.jtys.device.BPMDevice;
import com.prirator.jtys.device.PodDevice;
import com.prirator.jtys.entity.BloodOxygenData;
import com.prirator.jtys.familydoctor.activity.BloodPressureActivity;
import com.prirator.jtys.familydoctor.device.FdPodDevice;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.torlevio.recyclerview.adapter.AdapterDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class BLEMeasureActivityTest {

    private BluetoothAdapter adapter;

    @Before
    public void login() throws Exception {
        loginTestAccount();
        // Declares the LE feature on the package manager shadow so LE support is reported; the
        // default adapter is then marked enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 替身设备：广播名 name；连上后可发现的服务里有 notify、write 两个特征 */
    private BluetoothGatt monitor(String address, String name, BluetoothGattService service) throws Exception {
        // The device's shadow takes the advertised name, which the measuring screen later shows in
        // its connected state.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Delivers the device to the single LE scan callback the app registered, with signal
        // strength -50 and an empty scan record, as if a scan had found it.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
        // The app opens the connection itself, so the helper waits until the device shadow records
        // a GATT object.
        waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service is added before the connection change so that any discovery the app runs
        // afterwards can find it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        return gatt;
    }

    private static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... chars) {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : chars) s.addCharacteristic(c);
        return s;
    }

    private static BluetoothGattCharacteristic characteristic(String uuid) {
        // Every characteristic built here offers both notify and write, so the same helper serves
        // the read and the write side.
        return new BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /** 血压计的一包：末字节是第 1..n-2 字节的异或 */
    private static byte[] packet(int... b) {
        byte[] data = new byte[b.length];
        for (int i = 0; i < b.length; i++) data[i] = (byte) b[i];
        // The checksum is accumulated into the last byte, which starts as the last argument, 0 in
        // every call here. For packet(2, 0x40, 0xdd, 2, 0x00, 0x8c, 0) it is
        // 0x40^0xdd^0x02^0x00^0x8c = 0x13.
        for (int i = 1; i < b.length - 1; i++) data[b.length - 1] ^= data[i];
        return data;
    }

    private static void send(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] data) {
        c.setValue(data);
        // Calls the app's own GATT callback as a notification would, then idles the main looper so
        // posted UI updates run.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        ShadowLooper.idleMainLooper();
    }

    /** The monitor found by scanning is told to start, its result packet (checksum checked) is graded and saved. */
    @Test
    public void bloodPressureFromTheMonitor() throws Exception {
        BLEHomeActivity home = start(BLEHomeActivity.class, new Intent());
        tap(home, R.id.ble_blood_pressure_tv);
        // The device row of the choice dialog starts the measuring screen, which begins in its
        // searching state.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_device_ll));
        Activity measure = next(home);
        assertEquals("正在搜索血压测量仪...", text(measure, R.id.tv_state));

        BluetoothGattCharacteristic notify = characteristic("00002af0-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic write = characteristic("00002af1-0000-1000-8000-00805f9b34fb");
        BluetoothGatt gatt = monitor("00:11:22:33:44:55", "BPM-01", service("0000fff0-0000-1000-8000-00805f9b34fb", notify, write));
        assertEquals("已连接：BPM-01", text(measure, R.id.tv_state));
        // Kept so the test can check later that this in-progress dialog is closed when the result
        // arrives.
        Dialog testing = ShadowDialog.getLatestDialog();
        // Advances the main looper's clock by 3.1 seconds, and only then checks the write
        // characteristic for BPMDevice.mStartCommand.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertArrayEquals(BPMDevice.mStartCommand, write.getValue());

        // A length-2 packet carries the cuff pressure in two data bytes; 0x00 and 0x8c, read high
        // byte first, give 140.
        send(gatt, notify, packet(2, 0x40, 0xdd, 2, 0x00, 0x8c, 0));
        waitFor(() -> "压力：140".equals(text(measure, R.id.press)));
        byte[] bad = packet(2, 0x40, 0xdd, 12, 0, 0, 150, 0, 95, 0, 0, 0, 72, 0, 0, 0, 0);
        // Flipping the lowest bit of the checksum byte makes the XOR check fail, so the packet
        // must be ignored.
        bad[16] ^= 1;
        send(gatt, notify, bad);
        // No result dialog appears: the latest dialog is still the in-progress one, which has no
        // systolic field.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.systolic_pressure_tv));
        // The same result packet with a correct checksum: 150/95 with heart rate 72.
        send(gatt, notify, packet(2, 0x40, 0xdd, 12, 0, 0, 150, 0, 95, 0, 0, 0, 72, 0, 0, 0, 0));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.systolic_pressure_tv) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // Systolic 150 is shown with an up arrow, and the reading as a whole is graded abnormal.
        assertEquals("150mmHg ↑", ((TextView) result.findViewById(R.id.systolic_pressure_tv)).getText().toString());
        assertEquals("异常", ((TextView) result.findViewById(R.id.systolic_pressure_state_tv)).getText().toString());
        assertFalse(testing.isShowing());
        tap(result.findViewById(R.id.submit));
        assertEquals(BLEBloodPressHisActivity.class, next(measure).getClass());
    }

    /** With the monitor: 170/75 is graded isolated systolic hypertension, not normal pressure. */
    @Test
    public void isolatedSystolicFromTheMonitor() throws Exception {
        // This screen takes the doctor and patient from its extras and is not opened from the
        // dashboard, so it is started directly.
        Activity bp = start(BloodPressureActivity.class, new Intent().putExtra("docId", "D001")
                .putExtra("patientId", "320102199001011232").putExtra("patientName", "张三"));
        tap(bp, R.id.scanDevice);
        BluetoothGattCharacteristic notify = characteristic("00002af0-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic write = characteristic("00002af1-0000-1000-8000-00805f9b34fb");
        BluetoothGatt gatt = monitor("00:11:22:33:44:77", "BPM-01", service("0000fff0-0000-1000-8000-00805f9b34fb", notify, write));
        // A result packet for 170/75 with heart rate 72; high systolic with normal diastolic must
        // not be graded as normal pressure.
        send(gatt, notify, packet(2, 0x40, 0xdd, 12, 0, 0, 170, 0, 75, 0, 0, 0, 72, 0, 0, 0, 0));
        waitFor(() -> text(bp, R.id.measure_result).startsWith("收缩压：170"));
        assertEquals("单纯收缩期高血压", text(bp, R.id.pressureStatus));
    }

    /** 历史列表里的血氧值（空表时列表显示的是“暂无”行） */
    private static List<String> oxygens(RecyclerView history) {
        List<String> values = new ArrayList<>();
        // The history adapter is wrapped in an AdapterDelegate; the inner adapter's data list
        // holds the saved records, each cast to BloodOxygenData.
        for (Object o : ((AdapterDelegate) history.getAdapter()).getAdapter().getList()) {
            values.add(((BloodOxygenData) o).getBloodOxygen());
        }
        return values;
    }

    private static BluetoothGattCharacteristic withNotifyDescriptor(BluetoothGattCharacteristic c) {
        // Attaches the standard Client Characteristic Configuration descriptor, 0x2902, which the
        // oximeter device classes write during setup.
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** The oximeter's live readings show; they count once four agree, are graded, saved and listed. */
    @Test
    public void bloodOxygenFromTheOximeter() throws Exception {
        BLEHomeActivity home = start(BLEHomeActivity.class, new Intent());
        tap(home, R.id.ble_blood_oxygen_tv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_device_ll));
        Activity measure = next(home);
        assertEquals("正在搜索血氧测量仪...", text(measure, R.id.tv_state));

        BluetoothGattCharacteristic read = withNotifyDescriptor(characteristic("0000FFB1-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic write = withNotifyDescriptor(characteristic("0000FFB2-0000-1000-8000-00805f9b34fb"));
        BluetoothGatt gatt = monitor("00:11:22:33:44:66", "POD-02", service("0000FFB0-0000-1000-8000-00805f9b34fb", read, write));
        // 设备收到开始命令后按帧送出：AA 55 01 血氧 脉率 PI 有效 信号 质量
        waitFor(() -> write.getValue() != null && write.getValue().length == 3 && write.getValue()[2] == 0x10);
        // Four identical frames reporting 97 and 72 are sent 100 ms apart in real time, since a
        // reading counts only after four agree.
        for (int i = 0; i < 4; i++) {
            send(gatt, read, new byte[]{(byte) 0xAA, 0x55, 0x01, 97, 72, 20, 1, 5, 30});
            Thread.sleep(100);
        }
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.blood_oxygen_tv) != null);
        assertEquals("血氧饱和度/SpO2：97%", text(measure, R.id.spo2));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("正常", ((TextView) result.findViewById(R.id.blood_oxygen_state_tv)).getText().toString());
        tap(result.findViewById(R.id.submit));
        RecyclerView history = next(measure).findViewById(R.id.trv);
        // The history screen loads its list asynchronously, so the test waits for the saved 97 to
        // appear in the adapter data.
        waitFor(() -> oxygens(history).contains("97"));
    }

    /** A connection whose descriptor writes are listed in order; the device hears of a finished one only when told. */
    private BluetoothGatt descriptorWrites(List<BluetoothGattDescriptor> written) {
        // A GATT object made directly by the shadow, with no scan or connection, for driving the
        // device classes without a screen.
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("00:11:22:33:44:88"));
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                // Only records the write; the test tells the device object of completion by
                // calling its onDescriptorWrite itself.
                written.add(d);
            }
        });
        return gatt;
    }

    /** The family doctor's oximeter asks for one notify descriptor at discovery, the write one after the read one is done. */
    @Test
    public void familyOximeterWritesOneDescriptorAtATime() {
        BluetoothGattCharacteristic read = withNotifyDescriptor(characteristic("0000FFB1-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic write = withNotifyDescriptor(characteristic("0000FFB2-0000-1000-8000-00805f9b34fb"));
        List<BluetoothGattDescriptor> written = new ArrayList<>();
        FdPodDevice pod = new FdPodDevice(null, adapter.getRemoteDevice("00:11:22:33:44:88"));
        pod.addGatt(descriptorWrites(written));
        pod.onDiscover(Collections.singletonList(service("0000FFB0-0000-1000-8000-00805f9b34fb", read, write)));
        // Only the read characteristic's descriptor is written at discovery; the write one waits.
        assertEquals(read.getDescriptors(), written);
        // Reporting that first write as done makes the device write the next descriptor, so the
        // list ends with both, in order.
        pod.onDescriptorWrite(written.get(0));
        assertEquals(Arrays.asList(read.getDescriptors().get(0), write.getDescriptors().get(0)), written);
        pod.disconnect();
    }

    /** So does the oximeter of the measuring screen. */
    @Test
    public void oximeterWritesOneDescriptorAtATime() {
        BluetoothGattCharacteristic read = withNotifyDescriptor(characteristic("0000FFB1-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic write = withNotifyDescriptor(characteristic("0000FFB2-0000-1000-8000-00805f9b34fb"));
        List<BluetoothGattDescriptor> written = new ArrayList<>();
        // Same sequence as the family doctor test, run against the measuring screen's PodDevice.
        PodDevice pod = new PodDevice(null, adapter.getRemoteDevice("00:11:22:33:44:88"));
        pod.addGatt(descriptorWrites(written));
        pod.onDiscover(Collections.singletonList(service("0000FFB0-0000-1000-8000-00805f9b34fb", read, write)));
        assertEquals(read.getDescriptors(), written);
        pod.onDescriptorWrite(written.get(0));
        assertEquals(Arrays.asList(read.getDescriptors().get(0), write.getDescriptors().get(0)), written);
        pod.disconnect();
    }

    /** By hand: both fields are needed; the reading is graded, saved and listed. */
    @Test
    public void bloodOxygenByHand() throws Exception {
        BLEHomeActivity home = start(BLEHomeActivity.class, new Intent());
        tap(home, R.id.ble_blood_oxygen_tv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ble_input_hand_ll));
        Activity input = next(home);
        type(input, R.id.blood_oxygen_et, "92");
        // Only oxygen is filled, so committing must ask for the pulse rate.
        tap(input, R.id.commit);
        assertEquals("请输入脉搏率数据", toast());
        type(input, R.id.blood_heart_rate_et, "110");
        tap(input, R.id.commit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.blood_oxygen_tv) != null);
        Dialog low = ShadowDialog.getLatestDialog();
        // 92% with pulse 110 is expected to be flagged as an oxygen abnormality.
        assertEquals("血氧异常", ((TextView) low.findViewById(R.id.result_tv)).getText().toString());
        tap(low.findViewById(R.id.submit));
        Activity his = next(input);
        RecyclerView list = his.findViewById(R.id.trv);
        waitFor(() -> oxygens(list).contains("92"));
    }
}
