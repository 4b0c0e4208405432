/*
 * Concrete BLEDevice that createDevice builds for names containing "bpm". It listens on one fixed
 * characteristic and writes commands to another, with no service filter. Notifications skip the
 * base queue and go to a BPMCallBack taken from the fragment built in createFragment. That
 * callback checks each packet's XOR and reports pressure, power, a result or an error depending on
 * the packet length. Result sorts a pair of readings into categories with codes, colors and
 * labels, and disconnect sends mStopCommand before closing.
 */
package com.prirator.jtys.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.prirator.jtys.fragment.BLEBaseFragment;
import com.prirator.jtys.fragment.BLEBloodPressFragment;
import com.cynerio.newlib.utils.TzjBLE;

public class BPMDevice extends BLEDevice {

    /**
     * Filled once in the static block below; each fits in one write chunk because six bytes are
     * under the transfer size.
     */
    public static final byte[] mStartCommand = new byte[6];

    public static final byte[] mStopCommand = new byte[6];

    public static final byte[] mCloseVoiceCommand = new byte[6];

    public static final byte[] mOpenVoiceCommand = new byte[6];

    static {
        mStartCommand[0] = 0x02;
        mStartCommand[1] = 0x40;
        mStartCommand[2] = (byte) 0xdc;
        mStartCommand[3] = 0x01;
        mStartCommand[4] = (byte) 0xa1;
        mStartCommand[5] = 0x3c;

        mStopCommand[0] = 0x02;
        mStopCommand[1] = 0x40;
        mStopCommand[2] = (byte) 0xdc;
        mStopCommand[3] = 0x01;
        mStopCommand[4] = (byte) 0xa2;
        mStopCommand[5] = 0x3f;

        mCloseVoiceCommand[0] = 0x02;
        mCloseVoiceCommand[1] = 0x40;
        mCloseVoiceCommand[2] = (byte) 0xdc;
        mCloseVoiceCommand[3] = 0x01;
        mCloseVoiceCommand[4] = (byte) 0xa3;
        mCloseVoiceCommand[5] = 0x3e;

        mOpenVoiceCommand[0] = 0x02;
        mOpenVoiceCommand[1] = 0x40;
        mOpenVoiceCommand[2] = (byte) 0xdc;
        mOpenVoiceCommand[3] = 0x01;
        mOpenVoiceCommand[4] = (byte) 0xa4;
        mOpenVoiceCommand[5] = 0x39;
    }

    /**
     * The constructor order is dMin, dMax, sMin, sMax, code, color, so each constant lists its d
     * range before its s range; the declaration order matters because valuesOf returns the first
     * match.
     */
    public static enum Result {
        单纯收缩期高血压(Integer.MIN_VALUE, 89, 140, Integer.MAX_VALUE, 6, 0xffff0000),
        重度高压(110, Integer.MAX_VALUE, 180, Integer.MAX_VALUE, 5, 0xffff0000),
        中度高压(100, 109, 160, 179, 4, 0xffff0000),
        轻度高压(90, 99, 140, 159, 3, 0xffff0000),
        正常高值(80, 89, 120, 139, 2, 0xff00b81f),
        正常血压(0, 79, 60, 119, 1, 0xff00b81f),
        低血压(0, 0, 0, 59, 0, 0xff0200ff),
        出错(0, 0, 0, 0, -1, 0xffff0000);

        private int sMin;
        private int sMax;
        private int dMin;
        private int dMax;
        private int code;
        private int color;

        Result(int dMin, int dMax, int sMin, int sMax, int code, int color) {
            this.sMin = sMin;
            this.sMax = sMax;
            this.dMin = dMin;
            this.dMax = dMax;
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
         * Parses d with Integer.valueOf, so non-numeric text throws NumberFormatException: "95"
         * gives 1 and "80" gives 0, while 单纯收缩期高血压 returns 0 without parsing.
         */
        public int getLowState(String d) {
            if (单纯收缩期高血压 == this) return 0;
            else {
                if (Integer.valueOf(d) > 89) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        public String getLowStateWithArrow(String d) {
            int state = getLowState(d);
            if (state < 0) return d + "↓";
            else if (state > 0) return d + "↑";
            else return d;
        }

        public String getLowStateStr(String d) {
            int state = getLowState(d);
            if (state < 0) return "偏低";
            else if (state > 0) return "血压异常";
            else return "正常";
        }

        /**
         * For any constant other than 单纯收缩期高血压, "55" gives -1, "150" gives 1 and "120" gives 0;
         * that constant returns 1 without parsing s.
         */
        public int getHighState(String s) {
            if (单纯收缩期高血压 == this) {
                return 1;
            } else {
                int value = Integer.valueOf(s);
                if (value < 60) return -1;
                else if (value > 139) return 1;
                else return 0;
            }
        }

        /**
         * For example, "150" becomes "150↑" and "55" becomes "55↓" on a constant that parses s.
         */
        public String getHighStateWithArrow(String s) {
            int state = getHighState(s);
            if (state < 0) return s + "↓";
            else if (state > 0) return s + "↑";
            else return s;
        }

        public String getHighStateStr(String s) {
            int state = getHighState(s);
            if (state < 0) return "偏低";
            else if (state > 0) return "血压异常";
            else return "正常";
        }

        /**
         * Compares codes, not constants: only 正常血压 and 正常高值 give 正常, the code -1 gives 出错, and
         * every other code gives 血压异常.
         */
        public String getState() {
            if (code == 出错.code) {
                return "出错";
            } else {
                if (code == 正常血压.code || code == 正常高值.code) {
                    return "正常";
                } else {
                    return "血压异常";
                }
            }
        }

        /**
         * Any parse failure, including null or non-numeric text, maps to 出错 instead of throwing.
         */
        public static Result valuesOf(String s, String d) {
            try {
                return valuesOf(Integer.valueOf(s), Integer.valueOf(d));
            } catch (Exception e) {
                return 出错;
            }
        }

        public static Result valuesOf(int s, int d) {
            // s must be greater than d; equal or reversed values give 出错.
            if (s <= d) {
                return 出错;
            } else {
                for (Result r : Result.values()) {
                    // This first constant needs both conditions, d strictly below 89 and s at
                    // least 140, while every later constant matches on either range; s=160, d=80
                    // gives 单纯收缩期高血压.
                    if (r == 单纯收缩期高血压) {
                        if ((r.dMin <= d && d < r.dMax)
                                && (r.sMin <= s && s <= r.sMax)) {
                            return r;
                        }
                    } else {
                        // First match wins: s=150, d=95 fails 单纯收缩期高血压 (d is not below 89), 重度高压
                        // and 中度高压, then matches 轻度高压 on d; s=120, d=70 first matches 正常高值 on s.
                        if ((r.dMin <= d && d <= r.dMax)
                                || (r.sMin <= s && s <= r.sMax)) {
                            return r;
                        }
                    }
                }
                return 出错;
            }
        }
    }

    /**
     * Receives raw packets from BPMDevice.onCharacteristicChanged and turns them into calls on the
     * abstract hooks.
     */
    public static abstract class BPMCallBack {

        public abstract void onPower(int p);

        public abstract void onPress(int p);

        public abstract void onResult(int s, int d, int h);

        public abstract void onResultErr();

        /**
         * Packets are told apart by length alone (7, 8 or 17 bytes); any other length, or a packet
         * failing the check, is dropped silently. The check starts from the last byte and XORs
         * bytes 1 to length-2 into it, so it passes when those bytes XOR to the last one; byte 0
         * is left out.
         */
        public void setData(byte[] data) {
            if (data.length == 7) {      // 常规指令返回长度
                byte xor = data[6];
                for (int i = 1; i < data.length - 1; i++) {
                    xor ^= data[i];
                }
                if (xor == 0) {
                    // Big-endian 16-bit value from bytes 4 and 5, so 0x01 then 0x2c gives 300.
                    onPress(((data[4] & 0xff) << 8) | (data[5] & 0xff));
                }
            } else if (data.length == 8) {         //电量返回长度
                byte xor = data[7];
                for (int i = 1; i < data.length - 1; i++) {
                    xor ^= data[i];
                }
                if (xor == 0) {
                    // data[6] is a signed byte widened to int.
                    onPower(data[6]);
                }
            } else if (data.length == 17) {         //结果返回长度
                byte xor = data[16];
                for (int i = 1; i < data.length - 1; i++) {
                    xor ^= data[i];
                }
                if (xor == 0) {
                    // A non-zero data[5] reports onResultErr. On success, the first value is built
                    // from bytes 5–6 and the others from bytes 7–8 and 11–12, each big-endian.
                    if (data[5] == 0) {
                        onResult((data[5] & 0xff) << 8 | (data[6] & 0xff),
                                (data[7] & 0xff) << 8 | (data[8] & 0xff),
                                (data[11] & 0xff) << 8 | (data[12] & 0xff));
                    } else {
                        onResultErr();
                    }
                }
            }
        }
    }

    /**
     * Null until createFragment runs and again after removeGatt; while it is null, notifications
     * are ignored.
     */
    private BPMCallBack bpm;

    public BPMDevice(TzjBLE ble, BluetoothDevice device) {
        super(ble, device);
    }

    @Override
    public BLEBaseFragment createFragment() {
        BLEBloodPressFragment bloodPressFragment = new BLEBloodPressFragment();
        // Links both ways: the fragment holds this device, while this device keeps the fragment's
        // callback in bpm and the fragment itself in the inherited field that removeGatt clears.
        bloodPressFragment.setBleDevice(this);
        this.bpm = bloodPressFragment.getBPMCallBack();
        this.fragment = bloodPressFragment;
        return bloodPressFragment;
    }

    @Override
    public void disconnect() {
        // The stop command is written before the base disconnect, while the write characteristic
        // is still usable; reversing the order would send it after the link was asked to close.
        write(mStopCommand);
        super.disconnect();
    }

    @Override
    public void removeGatt() {
        super.removeGatt();
        // super.removeGatt unbinds the fragment first, then the callback is dropped so later
        // packets are ignored.
        bpm = null;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic character) {
        // Packets go to bpm instead of mBuffer, so this path queues nothing for read.
        if (bpm != null) {
            byte[] data = character.getValue();
            bpm.setData(data);
        }
    }

    @Override
    public String getType() {
        return "血压测量仪";
    }

    @Override
    public String notifiDescriptorUUID() {
        // Null means onDiscover writes no notify descriptor for this device; only
        // setCharacteristicNotification is applied to the read characteristic.
        return null;
    }

    @Override
    public String readCharacteristicUUID() {
        return "00002af0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String gettServiceUUID() {
        // With a null service UUID, onDiscover searches every service for the two characteristics
        // below.
        return null;
    }

    @Override
    public String writeCharacteristicUUID() {
        return "00002af1-0000-1000-8000-00805f9b34fb";
    }

}
