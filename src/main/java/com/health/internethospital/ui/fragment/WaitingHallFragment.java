/*
 * Shows one queue entry in the waiting hall. getInstance serializes a ConsultQueue into the
 * arguments under "queue". initData reads it back and writes the patient, department, hospital,
 * queue number and appointment time into the TextViews that bindView looked up.
 */
package com.health.internethospital.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseFragment;
import com.health.internethospital.entity.ConsultQueue;

public class WaitingHallFragment extends BaseFragment {

    private TextView tvDate;
    private TextView tvNumber;
    private TextView tvPatientName;
    private TextView tvHosName;
    private TextView tvDepName;
    /**
     * Read back in initData from the arguments Bundle, which a re-created fragment keeps.
     */
    private ConsultQueue queue;

    public static WaitingHallFragment getInstance(ConsultQueue queue){
        WaitingHallFragment fragment = new WaitingHallFragment();
        Bundle bundle = new Bundle();
        // putSerializable requires ConsultQueue to be Serializable, and the key "queue" must match
        // the one initData reads.
        bundle.putSerializable("queue", queue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waiting_hall;
    }

    @Override
    protected void bindView(Bundle bundle) {
        tvDate = $(R.id.tv_date);
        tvNumber = $(R.id.tv_number);
        tvPatientName = $(R.id.tv_patient_name);
        tvHosName = $(R.id.tv_hos_name);
        tvDepName = $(R.id.tv_dep_name);
    }

    @Override
    protected void initData() {
        queue = (ConsultQueue) getArguments().getSerializable("queue");
        // A missing queue leaves every field at its layout default.
        if(queue == null){
            return;
        }
        tvPatientName.setText(queue.getPatientName());
        tvDepName.setText(queue.getDepName());
        tvHosName.setText(queue.getHosName());
        tvNumber.setText(queue.getRegisterOrder());
        tvPatientName.setText(queue.getPatientName());
        String schDate = queue.getSchDate();
        String timeStart = queue.getStartTime();
        String timeEnd = queue.getEndTime();
        // The time is appended only when present. With date D, start S and end E the text is "D
        // S-E"; with only an end time it is "D-E"; with neither it is just D.
        if(!TextUtils.isEmpty(timeStart)){
            schDate = schDate + " " + timeStart;
        }
        if(!TextUtils.isEmpty(timeEnd)){
            schDate = schDate + "-" + timeEnd;
        }
        tvDate.setText(schDate);
    }
}
