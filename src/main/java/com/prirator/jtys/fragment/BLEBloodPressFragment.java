/*
 * Runs a blood pressure test. getBPMCallBack hands the device layer a callback that shows live
 * cuff pressure and battery level, then handles either a final result or an error. Three seconds
 * after each onResume, the start command is written to the device. onDestroy writes the stop
 * command and cancels a start that is still pending. A valid result closes the progress dialog,
 * posts systolic, diastolic and pulse values to a status query whose reply opens a result dialog,
 * and disconnects the device. An invalid result closes the dialog, shows a toast and disconnects.
 */
package com.prirator.jtys.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.jtys.api.measure.HealthSelfTestQueryPressureStatus;
import com.prirator.jtys.device.BPMDevice;
import com.prirator.jtys.dialog.BloodPressResultDialog;
import com.prirator.jtys.dialog.ProgressDialog;
import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

/**
 * 血压仪测试
 */

public class BLEBloodPressFragment extends BLEBaseFragment implements View.OnClickListener {

    private View mRoot;
    private TextView pressTv;
    private TextView powerTv;
    private ProgressDialog dialog;

    public BPMDevice.BPMCallBack getBPMCallBack() {
        return bpm;
    }


    private BPMDevice.BPMCallBack bpm = new BPMDevice.BPMCallBack() {
        // Final reading, captured as finals for the posted Runnable; without a root view the
        // device is only disconnected and no request is sent.
        @Override
        public void onResult(final int nSBP, final int nDBP, final int nPR) {
            if (mRoot != null) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        HealthSelfTestQueryPressureStatus reqApi = new
                                HealthSelfTestQueryPressureStatus();

                        // Each value is sent as a decimal string, e.g. nSBP 120 becomes "120".
                        reqApi.highPressure = nSBP + "";
                        reqApi.lowPressure = nDBP + "";
                        reqApi.heartRate = nPR + "";

                        reqApi.post(new CallBack<HealthSelfTestQueryPressureStatus.Res>() {
                            @Override
                            protected void onResponse(Response<HealthSelfTestQueryPressureStatus.Res> response) {
                                // Returns when the fragment is no longer attached, since the
                                // result dialog needs an activity context.
                                if (getActivity() == null) {
                                    return;
                                }

                                HealthSelfTestQueryPressureStatus.Res data = response.getRspData();
                                //血压结果弹框
                                BloodPressResultDialog dialog = new BloodPressResultDialog(getActivity()
                                        , nSBP + "", nDBP + "", nPR + ""
                                        , data.getHighStatus()
                                        , data.getLowStatus()
                                        , data.getHeartStatus());
                                dialog.show();
                            }
                        });
                        // The device is disconnected right after the request is posted, without
                        // waiting for the reply; bleDevice is kept, so onDestroy still writes the
                        // stop command to it.
                        if (bleDevice != null) {
                            bleDevice.disconnect();
                        }
                    }
                });
            } else if (bleDevice != null) {
                bleDevice.disconnect();
            }
        }

        @Override
        public void onPress(final int press) {
            // Live pressure posts through pressTv itself, found in onCreateView.
            if (pressTv != null) {
                pressTv.post(new Runnable() {
                    @Override
                    public void run() {
                        pressTv.setText("压力：" + press);
                    }
                });
            }
        }

        // Battery level posts through powerTv the same way; a reading that arrives before the view
        // exists is dropped.
        @Override
        public void onPower(final int power) {
            if (powerTv != null) {
                powerTv.post(new Runnable() {
                    @Override
                    public void run() {
                        powerTv.setText("电量：" + power + "%");
                    }
                });
            }
        }

        // Error path: the dialog and toast need mRoot, but the disconnect below runs on the
        // calling thread whether or not the view exists, so the device is released even when
        // nothing can be shown.
        @Override
        public void onResultErr() {
            if (mRoot != null) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        UtilApp.showToast("无效数据");
                    }
                });
            }
            if (bleDevice != null) {
                bleDevice.disconnect();
            }
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.ble_fragment_blood_press, null);
        pressTv = (TextView) mRoot.findViewById(R.id.press);
        powerTv = (TextView) mRoot.findViewById(R.id.power);
        dialog = new ProgressDialog(getActivity(), "正在测试，请稍后");
        dialog.show();
        return mRoot;
    }

    /**
     * Each resume schedules the start command again after 3000 ms on mRoot's queue, so nothing is
     * scheduled if the view was never created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRoot != null) {
            mRoot.postDelayed(startCommand, 3000);
        }
    }


    /**
     * Writes the start command only if a device has been set by then; setBleDevice has to be
     * called before the delay runs out, or no measurement starts.
     */
    private Runnable startCommand = new Runnable() {
        @Override
        public void run() {
            if (bleDevice != null) {
                bleDevice.write(BPMDevice.mStartCommand);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (bleDevice == null) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing startCommand keeps a start that is still waiting from being sent after the stop
        // command has gone out.
        if (bleDevice != null) {
            bleDevice.write(BPMDevice.mStopCommand);
            if (mRoot != null) {
                mRoot.removeCallbacks(startCommand);
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
