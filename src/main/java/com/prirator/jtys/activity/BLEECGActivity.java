/*
 * Starts a device-based ECG self-test for the selected user after asking whether a pacemaker is
 * fitted, then handles the returned result. The commit button passes the user's name, id, phone
 * and the pacemaker choice to ECGOpen.open. onActivityResult wraps whatever comes back in
 * ECGResult and either closes with a toast or shows an error dialog.
 */
package com.prirator.jtys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.prirator.jtys.dialog.MeterErrDialog;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.ECGOpen;
import com.prirator.jtys.entity.ECGResult;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

public class BLEECGActivity extends BasicActivity {

    private RadioButton isPacemake, notPacemake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewTitle();
        tv_title_name.setText("心电自测-设备上传");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        isPacemake = (RadioButton) this.findViewById(R.id.heart_is_pacemaker_rb);
        notPacemake = (RadioButton) this.findViewById(R.id.heart_not_pacemaker_rb);

        this.findViewById(R.id.commit).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // One of the two radio buttons must be checked. If neither is, a toast asks for
                // the choice and nothing is opened.
                boolean isPace;
                if (isPacemake.isChecked()) {
                    isPace = true;
                } else if (notPacemake.isChecked()) {
                    isPace = false;
                } else {
                    UtilApp.showToast("请选择是否植入心脏起搏器");
                    return;
                }
                CommonUser mine = new CommonUser().getSelected();

                new ECGOpen(mine.getPatientName(),mine.getPatientID(),mine.getPatientPhoneNum(), isPace)
                    .open(BLEECGActivity.this);
            }
        });

    }

    /**
     * Neither requestCode nor resultCode is checked, so every returned result, including a cancel,
     * is judged only by ECGResult.ok().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ECGResult ecgResult = new ECGResult(data);
        if (ecgResult.ok()) {
            UtilApp.showToast("报告已上传");
            finish();
        } else {
            new MeterErrDialog(this, "测试失败", ecgResult.getmNotifyMsg()).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_ecg;
    }
}
