/*
 * Wraps one Bluetooth LE peripheral. createDevice picks a concrete subclass from the device name.
 * The owner then attaches the connection with addGatt and passes the discovered services to
 * onDiscover, which finds the read and write characteristics from the UUIDs the subclass reports
 * and turns on notifications. Incoming notifications land in a bounded queue that read drains one
 * packet at a time, and write splits outgoing data into chunks. removeGatt unbinds any attached
 * fragment and closes the connection through ble.
 */
package com.prirator.jtys.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.prirator.jtys.fragment.BLEBaseFragment;
import com.cynerio.newlib.utils.TzjBLE;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BLEDevice {
    /**
     * This is the largest chunk write sends in one characteristic write; longer data is split, so
     * 25 bytes go out as 10, 10 and 5.
     */
    private static final int TRANSFER_PACKAGE_SIZE = 10;

    protected TzjBLE ble;
    protected BluetoothGatt gatt;
    protected BluetoothDevice device;
    protected BluetoothGattCharacteristic read;
    protected BluetoothGattCharacteristic write;
    /**
     * Holds at most 100 notification packets. offer() drops a packet once the queue is full.
     */
    protected LinkedBlockingQueue<byte[]> mBuffer = new LinkedBlockingQueue<>(100);
    protected BLEBaseFragment fragment;

    /**
     * Matching ignores case and is checked in order, so a name containing both "bpm" and "pod"
     * yields a BPMDevice; a null name, an "ymetech" name or no match returns null, which callers
     * must handle.
     */
    public static BLEDevice createDevice(TzjBLE ble, BluetoothDevice device) {
        String name = device.getName();
        if (name != null) {
            name = name.toLowerCase();
            if (name.contains("bpm")) {
                return new BPMDevice(ble, device);
            } else if (name.contains("ymetech")) {
                return null;
            } else if (name.contains("pod")) {
                return new PodDevice(ble, device);
            }
        }
        return null;
    }

    public BLEDevice(TzjBLE ble, BluetoothDevice device) {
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
     * The fragment is unbound first so it stops pointing at this device, then ble closes the
     * connection and gatt is cleared; addGatt must run again before onDiscover can be used.
     */
    public void removeGatt() {
        if (fragment != null) {
            fragment.setBleDevice(null);
            fragment = null;
        }
        ble.closeGatt();
        gatt = null;
    }


    /**
     * gatt must already be set through addGatt, or enabling notifications fails. A null service
     * UUID means every service is scanned. A characteristic matching the read UUID is never also
     * taken as the write one. Only the read characteristic's notify descriptor is written here:
     * GATT takes one descriptor write at a time, so a device enables any other in
     * onDescriptorWrite once this one completes.
     */
    public void onDiscover(List<BluetoothGattService> gattServices) {
        for (int i = 0; i < gattServices.size(); i++) {
            BluetoothGattService gattService = gattServices.get(i);
            if (gattService == null) continue;
            // When a service UUID is set, it is compared against the string form ignoring case, so
            // upper- and lower-case UUID texts both match.
            if (gettServiceUUID() != null && !gattService.getUuid().toString().equalsIgnoreCase(gettServiceUUID()))
                continue;

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (int j = 0; j < gattCharacteristics.size(); j++) {
                BluetoothGattCharacteristic gattCharacteristic = gattCharacteristics.get(j);
                if (gattCharacteristic == null) continue;
                if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(readCharacteristicUUID())) {
                    read = gattCharacteristic;
                    // This turns on local delivery as soon as read is found; the remote side still
                    // needs the descriptor write below.
                    gatt.setCharacteristicNotification(read, true);
                } else if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(writeCharacteristicUUID())) {
                    write = gattCharacteristic;
                }
                List<BluetoothGattDescriptor> gattDescriptors = gattCharacteristic.getDescriptors();
                for (int k = 0; k < gattDescriptors.size(); k++) {
                    BluetoothGattDescriptor descr = gattDescriptors.get(k);
                    if (descr == null) continue;
                    // The identity check limits the descriptor write to the characteristic just
                    // taken as read; because String.equalsIgnoreCase(null) is false, a subclass
                    // returning null from notifiDescriptorUUID gets no descriptor write at all.
                    if (gattCharacteristic == read && descr.getUuid().toString().equalsIgnoreCase(notifiDescriptorUUID())) {
                        descr.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descr);
                    }
                }
            }
        }
    }

    public void onCharacteristicChanged(BluetoothGattCharacteristic character) {
        byte[] data = character.getValue();
        if (data != null && mBuffer != null) {
            // offer is used rather than put, so this Bluetooth callback never waits on a full
            // queue.
            mBuffer.offer(data);
        }
    }


    /**
     * Empty hook for subclasses that chain further descriptor writes after the notify one
     * completes.
     */
    public void onDescriptorWrite(BluetoothGattDescriptor descr) {
    }

    public void disconnect() {
        // Only asks ble to disconnect; gatt and fragment stay set until removeGatt runs.
        if (ble != null) ble.disconnect();
    }

    /**
     * Takes the next received packet and copies as much of it as fits into data.
     *
     * @param data
     * @return the number of bytes copied
     */
    public int read(byte[] data) {
        // A return of 0 means either no queued packet or an empty one. The whole packet leaves the
        // queue, so bytes beyond data.length are lost: a 20-byte packet read into a 16-byte array
        // returns 16 and drops the last 4.
        if (mBuffer.size() <= 0) return 0;
        byte[] buffer = mBuffer.poll();
        if (buffer == null || buffer.length <= 0) return 0;
        int size;
        if (buffer.length < data.length) size = buffer.length;
        else size = data.length;
        for (int i = 0; i < size; i++) data[i] = buffer[i];
        return size;
    }

    public void write(byte[] data) {
        // Nothing is sent until onDiscover has found the write characteristic.
        if (ble == null || write == null) return;
        int i = 0;
        // The strict comparison leaves the last chunk of an exact multiple to the tail branch: 20
        // bytes run the loop once and then send the remaining 10 below, while an empty array sends
        // nothing.
        while (data.length - i > TRANSFER_PACKAGE_SIZE) {
            byte[] chunk;
            chunk = new byte[TRANSFER_PACKAGE_SIZE];
            System.arraycopy(data, i, chunk, 0, TRANSFER_PACKAGE_SIZE);
            write.setValue(chunk);
            ble.writeCharacteristic(write);
            i += TRANSFER_PACKAGE_SIZE;
        }
        if (data.length - i != 0) {
            byte[] chunk = new byte[data.length - i];
            System.arraycopy(data, i, chunk, 0, data.length - i);
            write.setValue(chunk);
            ble.writeCharacteristic(write);
        }
    }

    /**
     * Subclasses supply the type label, their fragment and the UUID strings that onDiscover
     * compares against.
     */
    public abstract String getType();

    public abstract BLEBaseFragment createFragment();

    public abstract String gettServiceUUID();

    public abstract String readCharacteristicUUID();

    public abstract String writeCharacteristicUUID();

    public abstract String notifiDescriptorUUID();

}
