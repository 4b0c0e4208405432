/*
 * Bottom dialog that shows one blood pressure measurement as systolic, diastolic and heart rate
 * rows with a headline and a tip, and lets the user cancel or upload it. init grades the pressure
 * pair with BPMDevice.Result to guard the submit button. It colors each row from the server status
 * codes through the HealthSelfTestQueryPressureStatus enums. submit posts the three values for the
 * selected user, then opens the blood pressure history and finishes. The constructor must store
 * all six strings before init runs, since init reads them.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.activity.BLEBloodPressHisActivity;
import com.prirator.jtys.api.measure.HealthSelfTestAddBloodPressure;
import com.prirator.jtys.api.measure.HealthSelfTestQueryPressureStatus;
import com.prirator.jtys.device.BPMDevice;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

/**
 * 血压结果的弹窗
 */
public class BloodPressResultDialog extends BaseDialog {
   private TextView resultTv;
   private TextView tvTip;
   private TextView systolicPressure;
   private TextView diastolicPressure;
   private TextView heartRate;
   private TextView systolicPressureState;
   private TextView diastolicPressureState;
   private TextView heartRateState;

   private String highPress;
   private String lowPress;
   private String heart;
   private String highStatus;
   private String lowStatus;
   private String heartStatus;
   private View.OnClickListener listener;

   public BloodPressResultDialog(Context context, String highPress, String lowPress, String heart, String highStatus, String lowStatus, String heartStatus) {
      super(context);
      this.highPress = highPress;
      this.lowPress = lowPress;
      this.heart = heart;
      this.highStatus = highStatus;
      this.lowStatus = lowStatus;
      this.heartStatus = heartStatus;
      init();
   }

   @Override
   protected void init() {
      mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_blood_press_result, null);
      setContentView(mRoot);
      setGravity(Gravity.BOTTOM);
      fromButton();
      resultTv = (TextView) mRoot.findViewById(R.id.result_tv);
      tvTip = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.tv_tip);
      systolicPressure = (TextView) mRoot.findViewById(R.id.systolic_pressure_tv);
      diastolicPressure = (TextView) mRoot.findViewById(R.id.diastolic_pressure_tv);
      heartRate = (TextView) mRoot.findViewById(R.id.heart_rate_tv);
      systolicPressureState = (TextView) mRoot.findViewById(R.id.systolic_pressure_state_tv);
      diastolicPressureState = (TextView) mRoot.findViewById(R.id.diastolic_pressure_state_tv);
      heartRateState = (TextView) mRoot.findViewById(R.id.heart_rate_state_tv);

      // Computed once from the two pressure strings and captured by the submit listener, so the
      // check uses the values the dialog was built with.
      final BPMDevice.Result result = BPMDevice.Result.valuesOf(highPress, lowPress);

      mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dismiss();
         }
      });
      mRoot.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // A 出错 grade blocks the upload and only shows a toast asking the user to check the
            // values.
            if(result == BPMDevice.Result.出错){
               UtilApp.showToast("低压大于高压，请检查");
            } else {
               submit(v.getContext());
            }
         }
      });
      // The locals highStatus, lowStatus and heartStatus shadow the string fields of the same
      // names, so the raw codes further down are read through this.
      HealthSelfTestQueryPressureStatus.HighStatus highStatus = HealthSelfTestQueryPressureStatus.HighStatus.valuesOf(this.highStatus, highPress);
      systolicPressure.setText(highStatus.getValue());
      systolicPressure.setTextColor(systolicPressure.getResources().getColor(highStatus.getValueColor()));
      systolicPressureState.setText(highStatus.getStatusName());
      systolicPressureState.setTextColor(systolicPressureState.getResources().getColor(highStatus.getStatusColor()));

      HealthSelfTestQueryPressureStatus.LowStatus lowStatus = HealthSelfTestQueryPressureStatus.LowStatus.valuesOf(this.lowStatus, lowPress);
      diastolicPressure.setText(lowStatus.getValue());
      diastolicPressure.setTextColor(diastolicPressure.getResources().getColor(lowStatus.getValueColor()));
      diastolicPressureState.setText(lowStatus.getStatusName());
      diastolicPressureState.setTextColor(diastolicPressureState.getResources().getColor(lowStatus.getStatusColor()));

      HealthSelfTestQueryPressureStatus.HeartStatus heartStatus = HealthSelfTestQueryPressureStatus.HeartStatus.valuesOf(this.heartStatus, heart);
      heartRate.setText(heartStatus.getValue());
      heartRate.setTextColor(heartRate.getResources().getColor(heartStatus.getValueColor()));
      heartRateState.setText(heartStatus.getStatusName());
      heartRateState.setTextColor(heartRateState.getResources().getColor(heartStatus.getStatusColor()));

      // Status "1" counts as normal here. Traces: high "2" and low "1" give the high tip and 血压异常;
      // high "1" and low "3" give the empty string, two spaces and the low tip, with 血压异常; both
      // "1" give the high tip and 血压正常.
      String tip = "";
      String resultStr = "";
      if(!this.highStatus.equals("1")){
         tip = highStatus.getTip();
         resultStr = "血压异常";
      }
      if(!this.lowStatus.equals("1")){
         tip = tip + "  " + lowStatus.getTip();
         resultStr = "血压异常";
      }

      if(this.highStatus.equals("1") && this.lowStatus.equals("1")){
         tip = highStatus.getTip();
         resultStr = "血压正常";
      }

      tvTip.setText(tip);
      resultTv.setText(resultStr);
   }

   private void submit(final Context context)  {
      CommonUser commonUser = new CommonUser().getSelected();
      // With no selected user the upload is skipped silently and the dialog stays open.
      if (commonUser == null) {
         return;
      }
      MmApplication.getInstance().showProgressDialog(context);
      String patientID = commonUser.getPatientID();
      new HealthSelfTestAddBloodPressure( patientID, highPress, lowPress, heart).post(new CallBack() {
         @Override
         protected void onResponse(Response response) {
            // The handler shows the server message, opens the history screen and finishes this
            // dialog without checking the content of the response.
            UtilApp.showToast(response.getRspMsg());
            BloodPressResultDialog.this.getContext().startActivity(new Intent(BloodPressResultDialog.this.getContext(), BLEBloodPressHisActivity.class));
            BloodPressResultDialog.this.finish();
         }
      });
   }
   /**
    * Replaces the default dismiss behaviour of the cancel button and returns the dialog for
    * chaining.
    */
   public BaseDialog setOnCancle(View.OnClickListener l){
      mRoot.findViewById(R.id.cancle).setOnClickListener(l);
      return this;
   }
}
