/*
 * Base fragment that holds a Bluetooth device for subclasses. setBleDevice stores it and returns
 * the fragment for chaining.
 */
package com.prirator.jtys.familydoctor.fragment;

import com.prirator.jtys.familydoctor.device.FdBleDevice;
import com.prirator.mm.module.BasicFragment;

public class BLEBaseFragment extends BasicFragment {
    protected FdBleDevice bleDevice;

    public BLEBaseFragment setBleDevice(FdBleDevice bleDevice) {
        this.bleDevice = bleDevice;
        return this;
    }
}
