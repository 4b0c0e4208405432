/*
 * Bottom dialog that shows one blood oxygen measurement together with the heart rate, and lets the
 * user cancel or upload it. The constructor stores the values and the server status codes, then
 * init builds the views and colors them through the status enums' valuesOf, which take a status
 * code and a measured value. submit posts both values for the selected user and, on response,
 * shows the server message, opens the blood oxygen history and finishes.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.activity.BLEBloodOxygenHisActivity;
import com.prirator.jtys.api.measure.HealthSelfTestAddBloodOxygen;
import com.prirator.jtys.api.measure.HealthSelfTestQueryBloodOxygenStatus;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

/**
 * 血氧结果展示的弹窗
 */
public class BloodOxygenResultDialog extends BaseDialog {
    private TextView resultTv;
    private TextView tipTv;
    private TextView oxygenTv;
    private TextView heartTv;
    private TextView oxygenState;
    private TextView heartState;


    /**
     * 最终上传的血氧值 心跳值 直接影响到各种状态
     */
    private String oxygen;
    private String heart;
    private String bloodOxygenStatus;
    private String pulseStatus;
    public BloodOxygenResultDialog(Context context, String oxygen, String heart, String bloodOxygenStatus, String pulse) {
        super(context);
        this.oxygen = oxygen;
        this.heart = heart;
        this.bloodOxygenStatus = bloodOxygenStatus;
        this.pulseStatus = pulse;
        // init reads oxygen, heart and both status fields, so it runs only after they are
        // assigned; calling it earlier would build the views from nulls.
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_blood_oxygen_result, null);
        setContentView(mRoot);
        setGravity(Gravity.BOTTOM);
        fromButton();
        resultTv = (TextView) mRoot.findViewById(R.id.result_tv);
        tipTv = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.tv_tip);
        oxygenTv = (TextView) mRoot.findViewById(R.id.blood_oxygen_tv);
        heartTv = (TextView) mRoot.findViewById(R.id.heart_rate_tv);
        oxygenState = (TextView) mRoot.findViewById(R.id.blood_oxygen_state_tv);
        heartState = (TextView) mRoot.findViewById(R.id.heart_rate_state_tv);
        // Cancel dismisses by default. setOnCancle replaces this listener, so after that the
        // dialog closes only if the replacement closes it.
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRoot.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v.getContext());
            }
        });
        // The enum chosen from the status code and the value supplies every text and color for the
        // oxygen row, including the headline and the tip.
        HealthSelfTestQueryBloodOxygenStatus.BloodOxygenStatus oxygenStatus = HealthSelfTestQueryBloodOxygenStatus.BloodOxygenStatus.valuesOf(bloodOxygenStatus, oxygen);
        resultTv.setText("血氧" + oxygenStatus.getStatusName());
        tipTv.setText(oxygenStatus.getTip());
        oxygenTv.setText(oxygenStatus.getValue());
        oxygenTv.setTextColor(oxygenTv.getResources().getColor(oxygenStatus.getValueColor()));
        oxygenState.setText(oxygenStatus.getStatusName());
        oxygenState.setTextColor(oxygenState.getResources().getColor(oxygenStatus.getStatusColor()));

        // The heart rate row uses the same lookup, driven by pulseStatus and heart.
        HealthSelfTestQueryBloodOxygenStatus.PulseStatus pulseStatus = HealthSelfTestQueryBloodOxygenStatus.PulseStatus.valuesOf(this.pulseStatus, heart);
        heartTv.setText(pulseStatus.getValue());
        heartTv.setTextColor(oxygenTv.getResources().getColor(pulseStatus.getValueColor()));
        heartState.setText(pulseStatus.getStatusName());
        heartState.setTextColor(oxygenState.getResources().getColor(pulseStatus.getStatusColor()));
    }

    /**
     * 上传血氧
     */
    private void submit(final Context context) {
        // With no selected user the upload is skipped silently and the dialog stays open.
        CommonUser user = new CommonUser().getSelected();
        if (user == null) {
            return;
        }
        MmApplication.getInstance().showProgressDialog(context);
        new HealthSelfTestAddBloodOxygen(user.getPatientID(), oxygen, heart)
                .post(new CallBack() {
                    @Override
                    protected void onResponse(Response response) {
                        // The handler shows the server message, opens the history screen and
                        // finishes this dialog without checking the content of the response.
                        UtilApp.showToast(response.getRspMsg());
                        BloodOxygenResultDialog.this.getContext().startActivity(new Intent(BloodOxygenResultDialog.this.getContext(), BLEBloodOxygenHisActivity.class));
                        BloodOxygenResultDialog.this.finish();
                    }
                });
    }

    /**
     * Replaces the default dismiss behaviour of the cancel button and returns the dialog for
     * chaining.
     */
    public BaseDialog setOnCancle(View.OnClickListener l) {
        mRoot.findViewById(R.id.cancle).setOnClickListener(l);
        return this;
    }
}
