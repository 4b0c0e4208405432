/*
 * Abstract base for a connected BLE measuring device. createDevice picks a subclass from the
 * advertised name. onDiscover finds the read and write characteristics by the subclass's UUIDs and
 * enables notifications on the read one. Incoming notification packets are queued in mBuffer and
 * drained one at a time by read(), while write() splits outgoing data into 10-byte characteristic
 * writes through the TzjBLE helper. addGatt must run before onDiscover, which uses gatt, and
 * removeGatt detaches the fragment and closes the connection.
 */
package com.prirator.jtys.familydoctor.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.prirator.jtys.familydoctor.fragment.BLEBaseFragment;
import com.cynerio.newlib.utils.TzjBLE;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class FdBleDevice {
    /**
     * Maximum bytes per characteristic write; write() cuts longer buffers into chunks of this
     * size.
     */
    private static final int TRANSFER_PACKAGE_SIZE = 10;

    protected TzjBLE ble;
    protected BluetoothDevice device;
    protected BluetoothGattCharacteristic write;
    protected BluetoothGattCharacteristic read;
    protected BluetoothGatt gatt;
    protected BLEBaseFragment fragment;


    /**
     * 设备信息写回
     */
    protected LinkedBlockingQueue<byte[]> mBuffer = new LinkedBlockingQueue<>(100);

    /**
     * 设备绑定的服务
     */
    public abstract String gettServiceUUID();

    /**
     * 设备请求数据的特征
     */
    public abstract String writeCharacteristicUUID();

    /**
     * 设备获取数据的特征
     */
    public abstract String readCharacteristicUUID();

    /**
     * 建立接受消息的通道。
     * 该通道经常在readCharacteristicUUID
     */
    public abstract String notifiDescriptorUUID();

    /**
     * 设备名称
     */
    public abstract String getType();


    public abstract BLEBaseFragment createFragment();

    /**
     * Matches on the lowercased name, testing "bpm" and "ymetech" before "pod". A null name,
     * either of the first two, or any other name gives null. For example, "POD-1" becomes "pod-1"
     * and gives an FdPodDevice, while "BPM-pod" matches "bpm" first and gives null.
     */
    static public FdBleDevice createDevice(TzjBLE ble, BluetoothDevice device) {

        FdBleDevice result = null;

        String name = device.getName();
        if (name != null) {
            name = name.toLowerCase();
            //血压测试仪
            if (name.contains("bpm")) {
                result = null;
            }
            else if (name.contains("ymetech")) {
                result=null;
            }


            //血氧测量仪
            else if (name.contains("pod")) {
                  result=new FdPodDevice(ble,device);
            }

        }

        // 其他设备类型不管
        return result;
    }

    public FdBleDevice(TzjBLE ble, BluetoothDevice device) {
        this.ble = ble;
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public void addGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Detaches the fragment first so it no longer points at this device, then closes the GATT
     * through the helper and drops the local reference; addGatt is needed again before another
     * discovery.
     */
    public void removeGatt() {
        if (fragment != null) {
            fragment.setBleDevice(null);
            fragment = null;
        }
        ble.closeGatt();
        this.gatt = null;
    }

    /**
     * When gettServiceUUID() is null, every service is scanned. Only the read characteristic's
     * notify descriptor is written here: GATT takes one descriptor write at a time, so a device
     * enables any other in onDescriptorWrite once this one completes.
     */
    public void onDiscover(List<BluetoothGattService> services) {
        for (int i = 0; i < services.size(); i++) {
            BluetoothGattService service = services.get(i);
            if (service == null) {
                continue;
            }

            // 忽略不需要的服务
            if (gettServiceUUID() != null) {
                if (!service.getUuid().toString().equalsIgnoreCase(gettServiceUUID())) {
                    continue;
                }
            }

            List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
            for (int j = 0; j < chars.size(); j++) {
                BluetoothGattCharacteristic characteristic = chars.get(j);
                if (characteristic == null) {
                    continue;
                }

                // 读出特征
                if (characteristic.getUuid().toString().equalsIgnoreCase(readCharacteristicUUID())) {
                    this.read = characteristic;
                    // Enables local delivery of changes; the remote side also needs the descriptor
                    // write further down.
                    this.gatt.setCharacteristicNotification(this.read, true);
                }
                //写入特征
                else if (characteristic.getUuid().toString().equalsIgnoreCase(writeCharacteristicUUID())) {
                    this.write = characteristic;
                }

                // read is assigned before this loop in the same iteration, so the matching
                // descriptor is found while scanning the read characteristic itself.
                List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                for (int k = 0; k < descriptors.size(); k++) {
                    BluetoothGattDescriptor descriptor = descriptors.get(k);
                    if (descriptor == null) {
                        continue;
                    }

                    // 订阅通道
                    if (characteristic == this.read && descriptor.getUuid().toString().equalsIgnoreCase(notifiDescriptorUUID())) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        this.gatt.writeDescriptor(descriptor);
                    }
                }
            }
        }

    }


    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {


        byte[] data = characteristic.getValue();

        if (data == null) {
            return;
        }

        // offer drops the packet once 100 unread packets are queued. After close()
        // mBuffer is null and packets are dropped.
        if(mBuffer!=null){
            mBuffer.offer(data);
        }

    }

    /**
     * Only asks the helper to disconnect; gatt and fragment stay set until removeGatt.
     */
    public void disconnect() {
        if (ble != null) {
            ble.disconnect();
        }
    }

    /**
     * No-op hook, called when a descriptor write completes; subclasses override it to chain
     * further writes or start measuring.
     */
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor){

    }


    /**
     * Takes one queued packet per call rather than a byte stream. It copies at most buffer.length
     * bytes and discards the rest of that packet: a 15-byte packet read into a 10-byte buffer
     * returns 10 and loses the last 5. It returns 0 when the queue is empty or the head packet is
     * empty.
     */
    public int read(byte[] buffer) {

        if (mBuffer.size() > 0) {
            byte[] data = mBuffer.poll();

            // 读取到有效数据
            if (data != null && data.length > 0) {
                int len = data.length < buffer.length ? data.length : buffer.length;
                for (int i = 0; i < len; i++) {
                    buffer[i] = data[i];
                }

                return len;
            }
        }

        return 0;
    }

    /**
     * Does nothing when ble is null or no write characteristic was found. The strict ">" leaves
     * the last full or partial chunk to the tail branch: 25 bytes go out as 10, 10, 5, and exactly
     * 20 go out as 10 then 10. An empty buffer writes nothing.
     */
    public void write(byte[] buffer) {

        if (this.ble != null && this.write != null) {
            int i = 0;

            while (((buffer.length - i) > TRANSFER_PACKAGE_SIZE)) {
                byte[] subdata = new byte[TRANSFER_PACKAGE_SIZE];
                System.arraycopy(buffer, i, subdata, 0, subdata.length);
                // The same characteristic object is reused, so each setValue replaces the value
                // just before its write call.
                this.write.setValue(subdata);
                ble.writeCharacteristic(this.write);

                i += TRANSFER_PACKAGE_SIZE;
            }

            if (buffer.length - i != 0) {
                byte[] subdata = new byte[buffer.length - i];
                System.arraycopy(buffer, i, subdata, 0, buffer.length - i);
                this.write.setValue(subdata);
                ble.writeCharacteristic(this.write);
            }
        }
    }
}
