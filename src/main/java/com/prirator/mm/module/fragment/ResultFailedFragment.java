/*
 * Shows why a booking failed, read from the host activity's intent, and closes that activity from
 * its back button.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicFragment;

/**
 * 挂号/预约失败：显示失败原因（RESULT_FAILED），可返回
 */
public class ResultFailedFragment extends BasicFragment {

    public static ResultFailedFragment newInstance() {
        return new ResultFailedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_reserve_or_registration_failed, container, false);
        // The message comes from the activity's intent, not from fragment arguments, so
        // newInstance takes none.
        Intent intent = getActivity().getIntent();
        String msg = intent.getStringExtra("RESULT_FAILED");
        if (TextUtils.isEmpty(msg)) {
            // With no RESULT_FAILED text, the confrimType extra picks the default. RESERVE gives
            // the reservation wording; anything else, including a missing extra, gives the
            // registration wording.
            msg = intent.getSerializableExtra("confrimType") == ComConstant.ConfirmType.RESERVE ? "预约未成功" : "挂号未成功";
        }
        ((TextView) root.findViewById(R.id.tv_reg_failed_msg)).setText(msg);
        root.findViewById(R.id.btn_failed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return root;
    }
}
