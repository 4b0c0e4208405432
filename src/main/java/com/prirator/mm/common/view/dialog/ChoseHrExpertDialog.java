/*
 * Confirmation dialog that books a doctor's schedule slot: the commit button posts an
 * HrReservation built from the schedule and the given doctor and user details. The constructor
 * stores its arguments, then finds the views in init and attaches click handlers in initListener,
 * in that order. Any reply, whatever its content, closes the dialog. When the host context is
 * DoctorSelectorActivity, a reply also closes that activity's dialog and opens MyRegisterActivity.
 * A failure runs the base callback's handling and closes the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.api.HrReservation;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.cynerio.newlib.http.CallBack;

import java.io.IOException;

import okhttp3.Call;

public class ChoseHrExpertDialog extends BaseDialog {

	private TextView mTvContent;
	private Button mBtnCancle;
	private Button mBtnCommit;
	private String confirm_tips;
	private Schedule mSchedule;
	private Context mContext;
    private String mDocCode;
    private String mDocName;
    private String mUserId;

	public ChoseHrExpertDialog(Context context, Schedule schedule,String docCode,String docName,String userId) {
		super(context);
        mContext = context;
        mSchedule = schedule;
        mDocCode = docCode;
        mDocName = docName;
        mUserId = userId;
		// init() must come before initListener(), because the listener setup uses the buttons that
		// init() finds.
		init();
		initListener();
	}

	@Override
	protected void init() {
		mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chose_hr_expert, null, false);
		setContentView(mRoot);
		
		mTvContent = findViewById(R.id.tv_content);
		mBtnCancle = findViewById(R.id.cancle);
		mBtnCommit = findViewById(R.id.commit);
	}
	
	private void initListener(){
		mBtnCancle.setOnClickListener(this);
		mBtnCommit.setOnClickListener( this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any click other than commit ends in dismiss, whether through this branch or the final
		// else.
		if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.commit) {
            // Copies the schedule's date, department, hospital, flow code, time and fee into the
            // request, together with the doctor code and name and the user id, which goes in as
            // idNum.
            HrReservation reservation = new HrReservation();
            reservation.clinicDate = mSchedule.getClinicDate();
            reservation.depCode = mSchedule.getDepartmentId();
            reservation.deptName = mSchedule.getDepName();
            reservation.docCode = mDocCode;
            reservation.hosCode = mSchedule.getHospitalCode();
            reservation.hosName = mSchedule.getHospitalName();
            reservation.docName = mDocName;
            reservation.idNum = mUserId;
            reservation.schCode = mSchedule.getScheduFlow();
            reservation.seeTime = mSchedule.getSeeTime();
            reservation.totalFee = mSchedule.getTotalFee();
            reservation.post(new CallBack<HrReservation.Rsp>() {
                @Override
                protected void onResponse(Response<HrReservation.Rsp> response) {
                    // Only a DoctorSelectorActivity host gets its own dialog closed and
                    // MyRegisterActivity started; with any other context the dialog just closes.
                    if(mContext instanceof DoctorSelectorActivity){
                        ((DoctorSelectorActivity) mContext).dismisHrDialog();
                        mContext.startActivity(new Intent(mContext,MyRegisterActivity.class));
                    }
                    dismiss();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // The base callback's failure handling runs first, then the dialog closes.
                    super.onFailure(call, e);
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
	}
	
	/**
	 * Call this only after construction, since mTvContent is found in init(); the text is stored
	 * and shown at once.
	 */
	public void setConfirm_tips(String confirm_tips) {
		this.confirm_tips = confirm_tips;
		mTvContent.setText(confirm_tips);
	}
}
