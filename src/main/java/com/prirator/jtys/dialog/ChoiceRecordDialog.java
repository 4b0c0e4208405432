/*
 * Bottom dialog that offers two ways to enter a result, by hand or from a Bluetooth device. Each
 * choice forwards the click to an optional listener and then dismisses. The listeners are set
 * through the chainable handCallBack and deviceCallBack and are read at click time, so they can be
 * set after construction.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BaseDialog;

/**
 * 选择录入结果的弹窗
 */
public class ChoiceRecordDialog extends BaseDialog{

    private View.OnClickListener  handListener;
    private View.OnClickListener  deviceListener;
    public ChoiceRecordDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_choice_record, null);
        setContentView(mRoot);
        setGravity(Gravity.BOTTOM);
        fromButton();
        mRoot.findViewById(R.id.ble_input_hand_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener is skipped, but the dialog still closes.
                if(handListener != null){
                    handListener.onClick(v);
                }
                ChoiceRecordDialog.this.dismiss();
            }
        });
        mRoot.findViewById(R.id.ble_input_device_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deviceListener != null){
                    deviceListener.onClick(v);
                }
                ChoiceRecordDialog.this.dismiss();
            }
        });
    }

    /**
     * 手动录入监听
     */
    public ChoiceRecordDialog handCallBack(View.OnClickListener l){
        // Replaces any earlier manual entry listener; passing null leaves the option closing the
        // dialog without other action.
        this.handListener = l;
        return this;
    }

    /**
     * 蓝牙录入监听
     */
    public ChoiceRecordDialog deviceCallBack(View.OnClickListener l){
        this.deviceListener = l;
        return this;
    }

    /**
     * Shows the dialog with the device option hidden, leaving only manual entry.
     */
    public void onlyHand() {
        show();
        mRoot.findViewById(R.id.ble_input_device_ll).setVisibility(View.GONE);//隐藏蓝牙设备
    }
}
