// Stand-in for the Creative oximeter SDK (com.creative.FingerOximeter.IFingerOximeterCallBack), a vendor SDK
// no registry serves.
package com.creative.FingerOximeter;

import com.creative.base.BaseDate;

import java.util.List;

public interface IFingerOximeterCallBack {

    void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode, float nPower);

    void OnGetSpO2Wave(List<BaseDate.Wave> waves);

    void OnGetDeviceVer(int hardVer, int softVer, int nBattery, int nCharge);

    void OnConnectLose();
}
