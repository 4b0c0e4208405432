/*
 * Shows a bottom-anchored dialog for a finished oxygen and pulse reading, classifies the oxygen
 * value with FdPodDevice.Result.valuesOf, and on submit sends a record to SaveBldOxygenPresenter.
 * The record combines the two readings with patient fields read from the "familydoctor" shared
 * preferences. The presenter field holds at most one live presenter. Each submit stops the old
 * presenter and creates a new one, and both cancel and a successful save stop the presenter and
 * clear the field.
 */
package com.prirator.jtys.familydoctor.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.familydoctor.device.FdPodDevice;
import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.presenter.SaveBldOxygenPresenter;
import com.prirator.jtys.familydoctor.service.view.SaveBldOxygenView;
import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.cynerio.newlib.utils.UtilApp;

public class BldOxygenResultDialog extends BaseDialog {
    /**
     * Set once in init from the oxygen string; submit reads it to choose the status code it sends.
     */
    private FdPodDevice.Result result;
    private TextView resultTv;

    private String oxygen;
    private String heart;

    private TextView oxygenTv;
    private TextView heartTv;

    private TextView oxygenState;
    private TextView heartState;

    private SaveBldOxygenPresenter presenter;
    /**
     * Source of the doctor and patient fields copied into each submitted record.
     */
    private final SharedPreferences sp;


    public BldOxygenResultDialog(Context context, String oxygen, String heart) {
        super(context);
        this.oxygen = oxygen;
        this.heart = heart;
        sp = context.getSharedPreferences("familydoctor", Context.MODE_PRIVATE);
        // init must run after oxygen and heart are assigned, because it formats and classifies
        // them.
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_blood_oxygen_result, null);
        setContentView(mRoot);
        setGravity(Gravity.BOTTOM);
        fromButton();


        resultTv = (TextView) mRoot.findViewById(R.id.result_tv);
        oxygenTv = (TextView) mRoot.findViewById(R.id.blood_oxygen_tv);
        heartTv = (TextView) mRoot.findViewById(R.id.heart_rate_tv);

        oxygenState = (TextView) mRoot.findViewById(R.id.blood_oxygen_state_tv);
        heartState = (TextView) mRoot.findViewById(R.id.heart_rate_state_tv);

        oxygenTv.setText(oxygen + "%");
        heartTv.setText(heart + "bpm");
        // Only the oxygen string is classified; the heart value is shown with a unit appended and
        // nothing more.
        result = FdPodDevice.Result.valuesOf(oxygen);
        // The headline is the prefix followed by the enum constant's own name, coloured with that
        // constant's colour.
        resultTv.setText("血氧" + result.name());
        resultTv.setTextColor(result.getColor());
        oxygenState.setText(result.getStateStr());
        oxygenState.setTextColor(result.getColor());

        // Cancel also stops and clears the presenter, so a save still in flight does not report
        // back to a closed dialog.
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BldOxygenResultDialog.this.dismiss();
                if (BldOxygenResultDialog.this.presenter != null) {
                    BldOxygenResultDialog.this.presenter.onStop();
                    BldOxygenResultDialog.this.presenter = null;
                }
            }
        });

        mRoot.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BldOxygenResultDialog.this.submit(v.getContext());
            }
        });
    }

    private void submit(Context context) {
        // Stopping the previous presenter first means repeated taps on submit leave only the
        // newest presenter running.
        if (presenter != null) {
            presenter.onStop();
        }
        presenter = new SaveBldOxygenPresenter(context);
        presenter.onCreate();
        BldOxygenBean.ResultDataBean.BldOxygenBaseBean bldOxygenBaseBean = new BldOxygenBean.ResultDataBean.BldOxygenBaseBean();
        // Keys missing from preferences become empty strings rather than null.
        bldOxygenBaseBean.setDoctor_id(sp.getString("docId", ""));
        bldOxygenBaseBean.setName(sp.getString("name", ""));
        bldOxygenBaseBean.setAge(sp.getString("age", ""));
        String sex = sp.getString("sex", "");
        // "男" is sent as "1" and "女" as "0". Any other non-empty value is passed through
        // unchanged, and an empty or missing value stays "".
        if (!TextUtils.isEmpty(sex)){
            if(sex.equals("男")){
                bldOxygenBaseBean.setSex("1");
            }else if(sex.equals("女")){
                bldOxygenBaseBean.setSex("0");
            }else {
                bldOxygenBaseBean.setSex(sex);
            }
        }else {
            bldOxygenBaseBean.setSex("");
        }

        bldOxygenBaseBean.setRid(sp.getString("iden", ""));
        bldOxygenBaseBean.setPatient_type(sp.getString("patient_type_id", ""));
        bldOxygenBaseBean.setTest_time(DateUtil.getSysDate2Sec());
        bldOxygenBaseBean.setBlood_oxygen(oxygen);
        bldOxygenBaseBean.setPulse_rate(heart);
        // Maps the classification to a status code: 健康→"3", 偏高→"4", 偏低→"1", 正常→"2", 低→"0". Any
        // other constant leaves the code as "".
        String patient_status = "";
        if (result == FdPodDevice.Result.健康)
            patient_status = "3";
        else if (result == FdPodDevice.Result.偏高)
            patient_status = "4";
        else if (result == FdPodDevice.Result.偏低)
            patient_status = "1";
        else if (result == FdPodDevice.Result.正常)
            patient_status = "2";
        else if (result == FdPodDevice.Result.低)
            patient_status = "0";
        bldOxygenBaseBean.setBlood_oxygen_status(patient_status);
        // The record is sent as the bean's toString text.
        presenter.saveBldOxygen(bldOxygenBaseBean.toString());
        Log.d("info", bldOxygenBaseBean.toString());

        SaveBldOxygenView saveBldOxygenView = new SaveBldOxygenView() {
            @Override
            public void onSuccess(BldResultBean bldResultBean) {
                // Only resultStatus 0 counts as saved. A null bean or any other status leaves the
                // dialog open and shows no message.
                if (bldResultBean != null && bldResultBean.getResultStatus() == 0) {
                    UtilApp.showToast("保存成功!");
                    BldOxygenResultDialog.this.dismiss();
                    if (BldOxygenResultDialog.this.presenter != null) {
                        BldOxygenResultDialog.this.presenter.onStop();
                        BldOxygenResultDialog.this.presenter = null;
                    }
                }
            }

            @Override
            public void onError(String e) {
                // On error the dialog and the presenter are kept, so the user can tap submit
                // again.
                UtilApp.showToast("请检查网络是否连接...");
            }
        };

        presenter.attachView(saveBldOxygenView);

    }

    /**
     * Replaces the cancel listener set in init, so the dismiss and presenter cleanup there no
     * longer run unless the given listener does them. Returns this for chaining.
     */
    public BaseDialog setOnCancle(View.OnClickListener l) {
        mRoot.findViewById(R.id.cancle).setOnClickListener(l);
        return this;
    }

}
