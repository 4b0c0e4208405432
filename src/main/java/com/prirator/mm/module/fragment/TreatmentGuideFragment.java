/*
 * Shows the details of a patient's reservation and links to the queue, payment and report screens.
 * showReservation fills the text views and caches the hospital, patient and card fields, which
 * onFuncClick later passes on. Until showReservation is called, those fields stay empty strings.
 * The root view is inflated once and reused, and the fragment instance is retained across activity
 * recreation.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MineReportActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.SequenceQueryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TreatmentGuideFragment extends BasicFragment {

    /**
     * Kept across onCreateView calls so the view is inflated and injected only once; it is
     * detached from any old parent before being returned.
     */
    private View rootView;

    @ViewInject(R.id.fragment_treat_node_1_username)
    private TextView usernameText;

    @ViewInject(R.id.fragment_treat_node_1_date)
    private TextView dateText;

    @ViewInject(R.id.fragment_treat_node_1_reg_no_tx)
    private TextView regNoText;

    @ViewInject(R.id.fragment_treat_node_1_card_no_tx)
    private TextView cardNoText;

    @ViewInject(R.id.fragment_treat_node_2_reminder)
    private TextView reminderText;
    
    @ViewInject(R.id.fragment_treat_node_3_tx)
    private RelativeLayout sequenceQueryLayout;
    
    @ViewInject(R.id.fragment_treat_node_4_tx)
    private RelativeLayout payQueryLayout;
    
    @ViewInject(R.id.fragment_treat_node_5_tx)
    private RelativeLayout reportLayout;
    
    /**
     * This and the fields below stay "" until showReservation copies them from a reservation.
     */
    private String hospitalCode = "";
    
    private String hospitalName = "";
    
    private String idNo = "";
    
    private String patientName = "";
    
    private String cardNo = "";
    
    private String cardNoType = "";

    public static TreatmentGuideFragment newInstance() {
        return new TreatmentGuideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the cached reservation fields and rootView when the
        // activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Passing the container with attachToRoot false resolves the root's layout attributes
            // without adding the view to the container here.
            rootView = inflater.inflate(R.layout.fragment_treatment_guide, container, false);
            ViewUtils.inject(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    @OnClick({R.id.fragment_treat_node_3_tx, R.id.fragment_treat_node_4_tx, R.id.fragment_treat_node_5_tx})
    private void onFuncClick(View view) {
        // Built before the switch with the hospital extras, but launched only when a case sets
        // cls.
        Intent i = new Intent();
        i.putExtra("HOSPITAL_CODE", hospitalCode);
        i.putExtra("HOSPITAL_NAME", hospitalName);
        Class<?> cls = null;
        switch (view.getId()) {
            case R.id.fragment_treat_node_3_tx:
                cls = SequenceQueryActivity.class;
                break;
                
            case R.id.fragment_treat_node_4_tx:
                // The payment screen is started through its own helper, and the method returns so
                // the shared intent below is never launched.
                PayQueryCostActivity.start(getActivity(), patientName, idNo, cardNo, cardNoType, hospitalCode, hospitalName);
                return;
                
            case R.id.fragment_treat_node_5_tx:
                i.putExtra("patientName", patientName);
                // cls stays null here, so the block below does not start a second activity.
                startActivity(new Intent(getActivity(), MineReportActivity.class));
                break;

            default:
                break;
        }
        // Only the sequence-query case sets cls.
        if (cls != null) {
            i.setClass(getActivity(), cls);
            startActivity(i);
        }
    }

    public void showReservation(Reservation reservation) {
        // Does nothing while the fragment has no activity, so neither the views nor the cached
        // fields are touched then.
        if (getActivity() == null) { return; }
        
        usernameText.setText(reservation.getName());
        dateText.setText(DateUtil.getDoctorSchedule(reservation.getClinicDate(), reservation.getSeeTime()));
        regNoText.setText(reservation.getOrderNo());
        cardNoText.setText(reservation.getCardNo());
        hospitalCode = reservation.getHospitalCode();
        hospitalName = reservation.getHospitalName();
        idNo = reservation.getIdNo();
        patientName = reservation.getName();
        cardNo = reservation.getCardNo();
        cardNoType = reservation.getCardNoType();
        // The reminder has three lines: "请于今日" + fetch time + "至", then department + "-" + expert
        // + "医生处", then "开始就诊". For example, fetch time 08:30 gives the first line "请于今日08:30至".
        StringBuilder sb = new StringBuilder();
        sb.append("请于今日").append(reservation.getFetchTime())
                .append("至").append("\n").append(reservation.getDepartmentName())
                .append("-").append(reservation.getExpertName())
                .append("医生处").append("\n").append("开始就诊");
        reminderText.setText(sb.toString());
    }
}
