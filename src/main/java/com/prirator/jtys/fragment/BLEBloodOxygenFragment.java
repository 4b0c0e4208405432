/*
 * Runs a pulse oximeter test. The device layer calls the callback returned by getCallBack, which
 * updates live SpO2, pulse rate, perfusion index and battery text on the UI thread. When the final
 * reading arrives through onSuccessResult, the progress dialog closes and the SpO2 and pulse
 * values are posted to a status query. The reply opens a result dialog, and the device is
 * disconnected. UI updates are posted through mRoot, so before onCreateView has run, live readings
 * are dropped and a final reading only disconnects the device.
 */
package com.prirator.jtys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.creative.base.BaseDate;
import com.prirator.jtys.api.measure.HealthSelfTestQueryBloodOxygenStatus;
import com.prirator.jtys.device.PodDevice;
import com.prirator.jtys.dialog.BloodOxygenResultDialog;
import com.prirator.jtys.dialog.ProgressDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

/**
 * 血氧测试
 */

public class BLEBloodOxygenFragment extends BLEBaseFragment {

    private TextView spo2;
    private TextView pr;
    private TextView pi;
    private TextView power;
    private View mRoot;
    private ProgressDialog dialog;

    /**
     * Lets the oximeter device code deliver readings to this fragment; every call returns the same
     * callback instance.
     */
    public PodDevice.IOximeterCallBack getCallBack() {
        return callBack;
    }

    private PodDevice.IOximeterCallBack callBack = new PodDevice.IOximeterCallBack() {
        @Override
        public void OnConnectLose() {
        }

        @Override
        public void OnGetSpO2Wave(List<BaseDate.Wave> pLst) {

        }

        // The values are captured as finals and applied in a Runnable posted to mRoot, so the text
        // views are changed on the UI thread; the flag and n8 arguments are not used.
        @Override
        public void OnGetSpO2Param(final int nSpO2, final int nPR, final float fPI, boolean flag, int n8, final float nPower) {
            if (mRoot != null) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (spo2 != null) {
                            spo2.setText("血氧饱和度/SpO2：" + nSpO2 + "%");
                        }

                        if (pr != null) {
                            pr.setText("脉率/PR：" + nPR + "bmp");
                        }
                        if (pi != null) {
                            pi.setText("灌注指数/PI：" + fPI + "%");
                        }

                        if (power != null) {
                            power.setText("电量：" + nPower + "%");
                        }

                    }
                });
            }

        }

        @Override
        public void OnGetDeviceVer(int i, int i1, int i2, int i3) {
        }

        // Final reading: the UI work and the status request are posted to mRoot; if the view was
        // never created, the device is only disconnected and nothing is sent.
        @Override
        public void onSuccessResult(final int nSpO2, final int nPR, float pi, boolean flag, int n8, float nPower) {
            if (mRoot != null) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Readings are sent as strings, e.g. nSpO2 98 becomes "98"; the pi and
                        // power arguments are not sent.
                        HealthSelfTestQueryBloodOxygenStatus reqApi = new HealthSelfTestQueryBloodOxygenStatus();
                        reqApi.bloodOxygen = nSpO2 + "";
                        reqApi.pulseRate = nPR + "";

                        reqApi.post(new CallBack<HealthSelfTestQueryBloodOxygenStatus.Res>() {
                            @Override
                            protected void onResponse(Response<HealthSelfTestQueryBloodOxygenStatus.Res> response) {

                                // The reply can arrive after the user has left the screen; this
                                // check keeps the result dialog from being built on a missing or
                                // finishing activity.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                // The dialog shows the measured values next to the status strings
                                // the server returned for oxygen and pulse.
                                BloodOxygenResultDialog dialog = new BloodOxygenResultDialog(getActivity()
                                        , nSpO2 + "", nPR + ""
                                        , response.getRspData().getBloodOxygenStatus()
                                        , response.getRspData().getPulseStatus());

                                dialog.show();


                            }
                        });
                        // The device is disconnected as soon as the request is posted, without
                        // waiting for the reply; bleDevice is then cleared, so a later final
                        // reading finds no device to disconnect.
                        if (bleDevice != null) {
                            bleDevice.disconnect();
                        }
                        bleDevice = null;
                    }
                });
            } else if (bleDevice != null) {
                bleDevice.disconnect();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout params from the container are not
        // applied to the root.
        mRoot = inflater.inflate(R.layout.ble_fragment_blood_oxygen, null);
        spo2 = (TextView) mRoot.findViewById(R.id.spo2);
        pr = (TextView) mRoot.findViewById(R.id.pr);
        pi = (TextView) mRoot.findViewById(R.id.pi);
        power = (TextView) mRoot.findViewById(R.id.power);
        // The progress dialog is shown as soon as the view exists and is dismissed when the
        // final reading arrives.
        dialog = new ProgressDialog(getActivity(), "正在测试，请稍后");
        dialog.show();

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This keeps the progress dialog from outliving the fragment when no final reading
        // arrived; the device is not disconnected here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
