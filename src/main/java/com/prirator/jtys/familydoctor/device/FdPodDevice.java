/*
 * Drives a finger oximeter reached by a device name containing "pod": it names the service, the
 * read and write characteristics and the notify descriptor. It also serves as the FingerOximeter
 * library's sender, routing send() to the base chunked write(), and exposes the packet queue
 * through available, clean and close. addGatt builds the FingerOximeter and queries its version,
 * and onDiscover enables read notifications. onDescriptorWrite then enables write notifications
 * and, once that completes, starts measuring. Readings pass through a callback to the
 * IOximeterCallBack that createFragment took from the fragment, and Result maps SpO2 percentages
 * to bands.
 */
package com.prirator.jtys.familydoctor.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.creative.FingerOximeter.FingerOximeter;
import com.creative.FingerOximeter.IFingerOximeterCallBack;
import com.creative.base.BaseDate;
import com.creative.base.Ireader;
import com.creative.base.Isender;
import com.prirator.jtys.familydoctor.fragment.BLEBaseFragment;
import com.prirator.jtys.familydoctor.fragment.BldOxygenFragment;
import com.cynerio.newlib.utils.TzjBLE;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class FdPodDevice extends FdBleDevice implements Ireader, Isender {
    private FingerOximeter fingerOximeter;
    /**
     * Set only in createFragment; every forward is skipped while it is null.
     */
    private IOximeterCallBack callBack;

    public FdPodDevice(TzjBLE ble,BluetoothDevice device) {
        super(ble,device);

    }

    @Override
    public String gettServiceUUID() {
        return "0000FFB0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String writeCharacteristicUUID() {
        return "0000FFB2-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String readCharacteristicUUID() {
        return "0000FFB1-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String notifiDescriptorUUID() {
        return "00002902-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getType() {
        return "血氧测量仪";
    }


    /**
     * Chains the two notify enables, one descriptor write at a time. Completion on the read
     * characteristic triggers the write characteristic's descriptor, and completion of that one
     * starts measurement.
     */
    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {

        // 读出特征时的 notification 通知
        if (readCharacteristicUUID().equalsIgnoreCase(descriptor.getCharacteristic().getUuid().toString())) {

            // 订阅，写入接受消息通道
            gatt.setCharacteristicNotification(write, true);

            // If the write characteristic has no such descriptor, the chain ends here and Start is
            // not called.
            BluetoothGattDescriptor writeNotifyDescriptor = write.getDescriptor(UUID.fromString(notifiDescriptorUUID()));
            if (writeNotifyDescriptor != null) {
                writeNotifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(writeNotifyDescriptor);
            }


        }

        // 写入特征时的 notification 通知
        if (writeCharacteristicUUID().equalsIgnoreCase(descriptor.getCharacteristic().getUuid().toString())) {
            // 启动测试
            if (fingerOximeter != null) {
                fingerOximeter.Start();
            }
        }
    }

    @Override
    public BLEBaseFragment createFragment() {
        BldOxygenFragment blueToothFragment = new BldOxygenFragment();
        blueToothFragment.setBleDevice(this);
        // Readings reach the UI only after this has run, because the callback is captured here.
        callBack = blueToothFragment.getCallBack();
        fragment=blueToothFragment;
        return blueToothFragment;
    }

    @Override
    public void addGatt(BluetoothGatt gatt) {
        super.addGatt(gatt);
        // Each addGatt replaces the previous FingerOximeter, and each anonymous callback keeps its
        // own count, pre and wave history.
        fingerOximeter = new FingerOximeter(this, this, new IFingerOximeterCallBack() {
            // count is the number of consecutive repeats of the same nonzero first value, and pre
            // is the previous first value.
            private int count;
            private int pre;
            // Rolling window of the most recent 50 wave points.
            private LinkedBlockingQueue<BaseDate.Wave> list = new LinkedBlockingQueue<>(50);

            @Override
            public void OnGetSpO2Param(int i, int i1, float v, boolean b, int i2, float v1) {
                int state;

                // Bands the last float into state 0–3 at thresholds 2.5, 2.8 and 3, and state
                // replaces that float in the forwarded call: 2.6 gives 1, and 3.0 gives 3.
                if (v1 < 2.5f) {
                    state = 0;
                } else if (v1 < 2.8f) {
                    state = 1;
                } else if (v1 < 3f) {
                    state = 2;
                } else {
                    state = 3;
                }
                // When b is true the reading is forwarded and checked for stability; when false,
                // measurement stops and the link is dropped.
                if (b) {
                    if (callBack != null) {
                        callBack.OnGetSpO2Param(i, i1, v, b, i2, state);
                    }
                    /*
                     * ===============================================================
                     *  当血氧>0 而且连续获得3次血氧数值相同时判定为测量成功。
                     *  停止血氧仪的监测工作，返回详细数据结果。
                     * ===============================================================
                     */
                    if (i == 0 || pre != i) {
                        // The first reading of a value leaves count at 0, so success needs four
                        // equal nonzero readings: 97, 97, 97, 97 gives counts 0, 1, 2, 3.
                        count = 0;
                    } else {
                        count++;
                    }
                    pre = i;

                    if (count >= 3) {
                        // 停止测量
                        fingerOximeter.Stop();
                        if (callBack != null) {
                            callBack.onSuccessResult(i, i1, v, b, i2, state);
                        }
                    }
                }
                /*
                 *====================================
                 *异常退出
                 * ====================================
                 */
                else{
                    // Stops the library and disconnects through the helper; the fingerOximeter
                    // field stays set here.
                    fingerOximeter.Stop();
                    ble.disconnect();
                }
            }

            @Override
            public void OnGetSpO2Wave(List<BaseDate.Wave> list) {
                // offer fails on a full queue, so the head is dropped before offering again,
                // keeping the newest 50. The incoming list, not the window, is what gets
                // forwarded.
                for (BaseDate.Wave w : list) {
                    // 如果添加失败, 先移除头部的
                    if (!this.list.offer(w)) {
                        this.list.poll();
                        this.list.offer(w);
                    }
                }
                if (callBack != null) {
                    callBack.OnGetSpO2Wave(list);
                }
            }

            @Override
            public void OnGetDeviceVer(int i, int i1, int i2, int i3) {
                if (callBack != null) {
                    callBack.OnGetDeviceVer(i, i1, i2, i3);
                }
            }

            @Override
            public void OnConnectLose() {
                if (callBack != null) {
                    callBack.OnConnectLose();
                }
            }
        });
        fingerOximeter.SetWaveAction(false);
        // The reply comes back through OnGetDeviceVer, which reaches the UI only if createFragment
        // has already run.
        fingerOximeter.QueryDeviceVer();
    }

    @Override
    public void disconnect() {
        // Nulling the field means a later descriptor-write completion cannot call Start.
        if (fingerOximeter != null) {
            fingerOximeter.Stop();
            fingerOximeter = null;
        }
        super.disconnect();
    }

    @Override
    public void removeGatt() {
        if (fingerOximeter != null) {
            fingerOximeter.Stop();
            fingerOximeter = null;
        }
        super.removeGatt();
    }

    @Override
    public void send(byte[] buf) throws IOException {
        // Outgoing library commands go through the base class's 10-byte chunking.
        super.write(buf);
    }


    /**
     * Each band holds an inclusive min..max range, a code and a color int; together the ranges
     * cover every int.
     */
    public enum Result {
        低(1, 89, 0, 0xff0200ff),
        偏低(90, 93, 1, 0xff0200ff),
        正常(94, 96, 2, 0xff00b81f),
        健康(97, 99, 3, 0xff00b81f),
        偏高(100, Integer.MAX_VALUE, 4, 0xffff0000),
        出错(Integer.MIN_VALUE, 0, -1, 0xffff0000);

        private int max;
        private int min;
        private int code;
        private int color;

        Result(int min, int max, int code, int color) {
            this.min = min;
            this.max = max;
            this.code = code;
            this.color = color;
        }

        public int getCode() {
            return code;
        }

        public int getColor() {
            return color;
        }

        /**
         * Both normal bands give 0, and the others give code minus 2: 低 gives -2, 偏低 gives -1, 偏高
         * gives 2 and 出错 gives -3.
         */
        public int getState(){
            switch (code){
                case 2:
                case 3:
                    return 0;

                default:
                    return code-2;
            }
        }

        public String getStateStr(){
            switch (code){
                case 2:
                case 3:
                    return "正常";

                default:
                    return "血氧异常";
            }
        }
        /**
         * A null or non-numeric string throws inside Integer.valueOf and falls back to 出错.
         */
        static public Result valuesOf(String value){
            try {
                return valuesOf(Integer.valueOf(value));
            }catch (Exception e){
                return 出错;
            }
        }
        /**
         * Scans in declaration order and returns the first inclusive match. 95 gives 正常, 100 and
         * above give 偏高, 1 to 89 give 低, and 0 or below give 出错.
         */
        static public Result valuesOf(int value) {
            for (Result r : Result.values()) {
                if (r.min <= value && value <= r.max) {
                    return r;
                }
            }
            return 出错;
        }

    }

    @Override
    public void close() {
        // Afterwards onCharacteristicChanged drops packets and available returns 0.
        mBuffer = null;
    }

    @Override
    public void clean() {
        if(mBuffer!=null){
            mBuffer.clear();
        }
    }

    @Override
    public int available() throws IOException {
        if (mBuffer != null) {
            return mBuffer.size();
        }

        return 0;
    }

    /**
     * Adds a final-result callback, fired once the repeat count reaches 3; its last argument
     * carries the 0–3 band as a float.
     */
    public interface IOximeterCallBack extends IFingerOximeterCallBack {
        void onSuccessResult(int i, int i1, float v, boolean b, int i2,float blood);
    }

}
