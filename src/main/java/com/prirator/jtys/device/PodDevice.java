/*
 * Connects a Bluetooth pulse oximeter to the FingerOximeter library. The device object serves as
 * both the library's reader and its sender, and passes filtered readings on to the blood oxygen
 * fragment's callback. addGatt builds the library object and queries the device version. Finishing
 * notification setup on the read characteristic triggers the same setup on the write
 * characteristic, and finishing that second setup starts the measurement. Valid readings are
 * forwarded until the pulse rate repeats enough to count as finished, while an invalid reading
 * stops the library and disconnects; disconnect and removeGatt stop and drop the library object,
 * and the nested Result enum grades an SpO2 value into bands.
 */
package com.prirator.jtys.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.creative.FingerOximeter.FingerOximeter;
import com.creative.FingerOximeter.IFingerOximeterCallBack;
import com.creative.base.BaseDate;
import com.creative.base.Ireader;
import com.creative.base.Isender;
import com.prirator.jtys.fragment.BLEBaseFragment;
import com.prirator.jtys.fragment.BLEBloodOxygenFragment;
import com.cynerio.newlib.utils.TzjBLE;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 蓝牙血氧设备
 */
public class PodDevice extends BLEDevice implements Ireader, Isender {
    /**
     * Library parser created in addGatt and set to null in disconnect and removeGatt; the null
     * check in onDescriptorWrite depends on that.
     */
    private FingerOximeter fingerOximeter;
    /**
     * Taken from the fragment in createFragment, so it stays null until a fragment exists, and
     * every forward checks it first.
     */
    private IOximeterCallBack callBack;

    public PodDevice(TzjBLE ble, BluetoothDevice device) {
        super(ble, device);
    }

    @Override
    public BLEBaseFragment createFragment() {
        BLEBloodOxygenFragment fragment = new BLEBloodOxygenFragment();
        fragment.setBleDevice(this);
        callBack = fragment.getCallBack();
        return this.fragment = fragment;
    }

    @Override
    public String getType() {
        return "血氧测量仪";
    }

    /**
     * 需要连接的蓝牙服务UUID
     */
    @Override
    public String gettServiceUUID() {
        return "0000FFB0-0000-1000-8000-00805f9b34fb";
    }

    /**
     * 写特征UUID，用于向蓝牙写指令
     */
    @Override
    public String writeCharacteristicUUID() {
        return "0000FFB2-0000-1000-8000-00805f9b34fb";
    }

    /**
     * 读特征UUID，用于读取蓝牙发送过来的数据
     */
    @Override
    public String readCharacteristicUUID() {
        return "0000FFB1-0000-1000-8000-00805f9b34fb";

    }

    /**
     * 开启通知所需的DescriptorUUID
     */
    @Override
    public String notifiDescriptorUUID() {
        return "00002902-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {


        // Once the read characteristic's notification descriptor is written, the same setup is
        // chained onto the write characteristic, so the two descriptor writes run one after
        // another, since a GATT connection handles one pending operation at a time.
        if (readCharacteristicUUID().equalsIgnoreCase(descriptor.getCharacteristic().getUuid().toString())) {
            gatt.setCharacteristicNotification(write, true);
            BluetoothGattDescriptor gattDescriptor = write.getDescriptor(UUID.fromString(notifiDescriptorUUID()));
            if (gattDescriptor != null) {
                gattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(gattDescriptor);
            }
        }

        // Completion of the second descriptor write is the signal to start measuring. The null
        // check covers a write that finishes after disconnect or removeGatt has dropped the
        // parser.
        if (writeCharacteristicUUID().equalsIgnoreCase(descriptor.getCharacteristic().getUuid().toString())) {
            if (fingerOximeter != null) {
                fingerOximeter.Start();
            }
        }
    }

    @Override
    public void disconnect() {
        if (fingerOximeter != null) {
            fingerOximeter.Stop();
            fingerOximeter = null;
        }
        super.disconnect();
    }

    @Override
    public void addGatt(BluetoothGatt gatt) {
        super.addGatt(gatt);
        fingerOximeter = new FingerOximeter((Ireader) this, (Isender) this, new IFingerOximeterCallBack() {
            @Override
            public void OnGetSpO2Param(int PR, int SPO2, float Hil, boolean IsValid, int SignalIntensity, float quality) {
                // Maps the float quality onto four levels before forwarding: for example 2.4 gives
                // 0, 2.6 gives 1, 2.9 gives 2, and anything from 3 upward gives 3.
                int qualityColor;
                if (quality < 2.5f) {
                    qualityColor = 0;
                } else if (quality < 2.8f) {
                    qualityColor = 1;
                } else if (quality < 3f) {
                    qualityColor = 2;
                } else {
                    qualityColor = 3;
                }

                if (IsValid) {
                    if (PodDevice.this.callBack != null) {
                        PodDevice.this.callBack.OnGetSpO2Param(PR, SPO2, Hil, IsValid, SignalIntensity, qualityColor);
                    }

                    // 连续多次相同的有效值视为测量完成
                    if (PR != 0 && pre == PR) {
                        count++;
                    } else {
                        count = 0;
                    }
                    pre = PR;
                    if (count >= 3) {
                        PodDevice.this.fingerOximeter.Stop();
                        if (PodDevice.this.callBack != null) {
                            PodDevice.this.callBack.onSuccessResult(PR, SPO2, Hil, IsValid, SignalIntensity, qualityColor);
                        }
                    }
                } else {
                    // An invalid reading reports no result; it stops the parser and disconnects
                    // through the shared BLE helper.
                    PodDevice.this.fingerOximeter.Stop();
                    PodDevice.this.ble.disconnect();
                }

            }

            private int pre;
            private int count;

            @Override
            public void OnGetSpO2Wave(List<BaseDate.Wave> waveList) {
                //放入缓存
                for (BaseDate.Wave wave : waveList) {
                    // The queue holds 50 entries. When offer fails on a full queue, the oldest
                    // wave is polled out and the new one offered again, so the queue keeps the
                    // latest 50.
                    if (!list.offer(wave)) {
                        list.poll();
                        list.offer(wave);
                    }
                }
                if (PodDevice.this.callBack != null) {
                    PodDevice.this.callBack.OnGetSpO2Wave(waveList);
                }
            }

            private LinkedBlockingQueue<BaseDate.Wave> list = new LinkedBlockingQueue<>(50);

            @Override
            public void OnGetDeviceVer(int ver1, int ver2, int ver3, int ver4) {
                if (PodDevice.this.callBack != null) {
                    PodDevice.this.callBack.OnGetDeviceVer(ver1, ver2, ver3, ver4);
                }
            }

            @Override
            public void OnConnectLose() {
                if (PodDevice.this.callBack != null) {
                    PodDevice.this.callBack.OnConnectLose();
                }
            }
        });
        // Right after creation, waveform output is switched off and a version query is sent, whose
        // answer arrives through OnGetDeviceVer.
        fingerOximeter.SetWaveAction(false);
        fingerOximeter.QueryDeviceVer();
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
    public void send(byte[] data) throws IOException {
        // Commands produced by the library go out through the inherited write path.
        write(data);
    }


    /**
     * Grades an SpO2 percentage by inclusive min and max bounds. code orders the bands and color
     * is an ARGB display value.
     */
    public enum Result {


        低(1, 89, 0, 0xff0200ff),
        偏低(90, 93, 1, 0xff0200ff),
        正常(94, 96, 2, 0xff00b81f),
        健康(97, 99, 3, 0xff00b81f),
        偏高(100, Integer.MAX_VALUE, 4, 0xffff0000),
        出错(Integer.MIN_VALUE, 0, -1, 0xffff0000);

        private int min;
        private int max;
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
         * The normal and healthy bands map to 0; the others give code minus 2, so 低 is -2, 偏低 -1,
         * 偏高 2 and 出错 -3.
         */
        public int getState() {
            if (this.code == Result.正常.code ||
                    this.code == Result.健康.code)
                return 0;
            return code - 2;
        }

        public String getStateStr() {
            if (this.code == Result.正常.code ||
                    this.code == Result.健康.code)
                return "正常";
            return "异常";
        }

        /**
         * Text that Integer.valueOf cannot parse, including null, lands in the catch and yields
         * 出错.
         */
        public static Result valuesOf(String s) {
            try {
                return valuesOf(Integer.valueOf(s));
            } catch (Exception e) {
                return Result.出错;
            }
        }

        public static Result valuesOf(int i) {
            // Bands are checked in declaration order and the first range that contains the value
            // wins. For example 95 falls in 94..96 and gives 正常, while 0 or any negative value
            // matches only 出错.
            for (Result result : Result.values()) {
                if (result.min <= i && i <= result.max) {
                    return result;
                }
            }
            return Result.出错;
        }
    }

    /**
     * Adds a completion event that the device fires once the pulse rate has settled.
     */
    public interface IOximeterCallBack extends IFingerOximeterCallBack {
        /**
         * 测量成功
         */
        void onSuccessResult(int PR, int SPO2, float Hil, boolean IsValid, int SignalIntensity, float quality);
    }

    @Override
    public void close() {
        // After the buffer is dropped, available reports 0 and clean does nothing.
        mBuffer = null;
    }

    @Override
    public void clean() {
        if (mBuffer != null) {
            mBuffer.clear();
        }
    }

    @Override
    public int available() throws IOException {
        if (mBuffer != null) {
            return mBuffer.size();

        } else {
            return 0;
        }
    }
}
