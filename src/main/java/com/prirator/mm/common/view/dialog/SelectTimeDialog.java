/*
 * Time picker dialog with one wheel for hours and one for minutes. Each wheel's listener strips
 * the unit suffix and stores the result in hour or minute. The confirm view hands "hour:minute" to
 * the listener as the clicked view's tag. Cancel and confirm both dismiss the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间的对话框
 */
public class SelectTimeDialog extends BaseDialog {


    private TextView mCancle, mTitle, mAscertain;

    //pickerView
    private PickerView mHour;
    private PickerView mMinute;

    /**
     * These defaults are returned if neither wheel is moved before confirm, which gives "12:30".
     */
    private String hour = "12";
    private String minute = "30";

    public SelectTimeDialog(Context context) {
        super(context);
        init();
    }

    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.view_dia_select_time, null);
        setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        mHour = (PickerView) mRoot.findViewById(R.id.pv_hour);
        mMinute = (PickerView) mRoot.findViewById(R.id.pv_minute);


        mHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int pos, Object text) {
                // Removes the hour suffix, so "15点" is stored as "15".
                hour = text.toString().replace("点", "");
            }
        });
        mMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int pos, Object text) {
                minute = text.toString().replace("分", "");
            }
        });


        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            // Values below 10 are zero-padded and have no suffix; the others carry "点". So 9 gives
            // "09" and 15 gives "15点".
            hours.add(i < 10 ? "0" + (i) : "" + (i) + "点");
        }

        for (int i = 0; i < 60; i++) {
            // Same pattern as the hours: 5 gives "05" and 45 gives "45分".
            minutes.add(i < 10 ? "0" + (i) : "" + (i) + "分");
        }

        mHour.setData(hours);
        mMinute.setData(minutes);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.cynerio.newlib.R.id.textView3) {
            if (listener != null) {
                // The chosen time reaches the caller as the view's tag, for example "08:45". With
                // no listener, confirm only dismisses.
                view.setTag(hour + ":" + minute);
                listener.onClick(view);
            }
        }
        dismiss();
    }

}
