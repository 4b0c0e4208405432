/*
 * Shows live oximeter readings and then the final result dialog. The device side receives callBack
 * through getCallBack and invokes it. onCreateView inflates the views and shows a progress dialog.
 * Parameter updates dismiss that dialog and write SpO2, pulse rate, perfusion index and battery
 * level into text views. A final result opens BldOxygenResultDialog, then disconnects and drops
 * the device. View changes are queued with mRoot.post so they run on the view's UI thread.
 */
package com.prirator.jtys.familydoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.creative.base.BaseDate;
import com.prirator.jtys.dialog.ProgressDialog;
import com.prirator.jtys.familydoctor.device.FdPodDevice;
import com.prirator.jtys.familydoctor.dialog.BldOxygenResultDialog;
import com.prirator.medical.R;

import java.util.List;

public class BldOxygenFragment extends BLEBaseFragment {

    private View mRoot;
    private ProgressDialog dialog;
    private TextView spo2;
    private TextView pr;
    private TextView pi;
    private TextView power;

    public FdPodDevice.IOximeterCallBack getCallBack() {
        return callBack;
    }

    private FdPodDevice.IOximeterCallBack callBack = new FdPodDevice.IOximeterCallBack() {
        @Override
        public void onSuccessResult(final int nSpo2, final int nPr, float v, boolean b, int i, float v1) {
            // mRoot is null until onCreateView runs, and dialog is created there too. In that case
            // the device is only disconnected and no result is shown.
            if (mRoot != null) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        // The readings become strings because the result dialog classifies and
                        // formats them itself.
                        new BldOxygenResultDialog(getActivity(), nSpo2 + "", nPr + "").show();
                        if (bleDevice != null) {
                            bleDevice.disconnect();
                            // Clearing the field makes a later result skip the disconnect.
                            bleDevice = null;
                        }
                    }
                });
                // This dismissal runs immediately on the callback's thread, before the queued
                // runnable shows the result dialog.
                dialog.dismiss();
            } else {
                if (bleDevice != null)
                    bleDevice.disconnect();
            }
        }

        @Override
        public void OnGetSpO2Param(final int nSpO2, final int nPR, final float fPI, boolean b, int i, final float nPower) {
            if (mRoot != null) {
                dialog.dismiss();
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each text view is null-checked before its readout is written.
                        if (spo2!=null){
                            spo2.setText("血氧饱和度/SpO2：" + nSpO2 + "%");
                        }
                        if (pr!=null) {
                            pr.setText("脉率/PR：" + nPR + "bmp");
                        }
                        if (pi!=null) {
                            pi.setText("灌注指数/PI：" + fPI + "%");
                        }
                        if (power!=null) {
                            power.setText("电量：" + nPower + "%");
                        }
                    }
                });
            }
        }

        @Override
        public void OnGetSpO2Wave(List<BaseDate.Wave> list) {

        }

        @Override
        public void OnConnectLose() {

        }

        @Override
        public void OnGetDeviceVer(int i, int i1, int i2, int i3) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.ble_fragment_blood_oxygen, null);
        spo2 = (TextView) mRoot.findViewById(R.id.spo2);
        pr = (TextView) mRoot.findViewById(R.id.pr);
        pi = (TextView) mRoot.findViewById(R.id.pi);
        power = (TextView) mRoot.findViewById(R.id.power);
        dialog = new ProgressDialog(getActivity(), "正在测试，请稍后");
        dialog.show();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog in case no reading arrived before the fragment was
        // destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
