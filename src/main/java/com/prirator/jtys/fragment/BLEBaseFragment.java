/*
 * Holds the BLE device used by the measuring fragments; setBleDevice stores it and returns this
 * for chaining.
 */
package com.prirator.jtys.fragment;

import com.prirator.jtys.device.BLEDevice;
import com.prirator.mm.module.BasicFragment;

public class BLEBaseFragment extends BasicFragment {

    protected BLEDevice bleDevice;

    public BLEBaseFragment setBleDevice(BLEDevice pDevice) {
        bleDevice = pDevice;
        return this;
    }
}
