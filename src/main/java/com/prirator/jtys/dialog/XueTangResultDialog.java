/*
 * Shows a blood glucose reading, with its before-meal or after-meal type, in a dialog at the
 * bottom of the screen and lets the user submit it. The constructor stores value, type and status
 * and then runs init. init inflates the layout, binds five text views, wires the cancel and submit
 * buttons, and fills the texts and colors from the GlucoseStatus built from status and value.
 * Submit posts the value and type under the selected user's patient ID. On a response it shows the
 * message, opens the glucose history screen and finishes the dialog.
 */
package com.prirator.jtys.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.jtys.activity.BLEXueTangHisActivity;
import com.prirator.jtys.api.measure.HealthSelfTestAddGlucose;
import com.prirator.jtys.api.measure.HealthSelfTestQueryGlucoseStatus;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

public class XueTangResultDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.tv_tip)
    TextView     tvTip;
    @BindView(R.id.tv_type)
    TextView     tvType;
    @BindView(R.id.tv_value)
    TextView     tvValue;
    @BindView(R.id.tv_state)
    TextView     tvState;
    private String value;
    /**
     * The meal type is used twice: it is shown as a label and it is posted unchanged with the
     * reading.
     */
    private String type;
    private String status;

    public XueTangResultDialog(Context context,String value,String type,String status) {
        super(context);
        this.value=value;
        this.type=type;
        this.status =status;
        // init runs after all three fields are stored, because it reads each of them.
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_xue_tang_result,null);
        setContentView(mRoot);
        // Must follow setContentView, because the binder searches the window's decor view.
        ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM);
        fromButton();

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
        // A single GlucoseStatus supplies the title suffix, the tip, the shown value and both
        // colors.
        HealthSelfTestQueryGlucoseStatus.GlucoseStatus glucoseStatus= HealthSelfTestQueryGlucoseStatus.GlucoseStatus.valuesOf(status,value);
        tvTitle.setText("血糖"+ glucoseStatus.getStatusName());

        // Only "1" gets the before-meal label; any other string, including an empty one, gets the
        // after-meal label. A null type would throw at this call.
        tvType.setText(type.equals("1") ? "餐前" : "餐后");
        tvTip.setText(glucoseStatus.getTip());

        tvValue.setText(glucoseStatus.getGlucose());
        tvValue.setTextColor(getContext().getResources().getColor(glucoseStatus.getGlucoseColor()));

        tvState.setText(glucoseStatus.getStatusName());
        tvState.setTextColor(getContext().getResources().getColor(glucoseStatus.getStatusColor()));
    }

    private void submit(Context context) {
        // Nothing is sent while no user is selected.
        CommonUser commonUser=new CommonUser().getSelected();
        // No progress dialog is shown and no request is sent when no user is flagged as selected.
        if (commonUser == null) {
            return;
        }

        MmApplication.getInstance().showProgressDialog(context);
        HealthSelfTestAddGlucose api=new HealthSelfTestAddGlucose();
        api.rid=commonUser.getPatientID();
        api.bloodSugar=value;
        api.type=type;

        // Only onResponse is overridden. It shows the message as a toast, starts the glucose
        // history activity from the dialog's context, and finishes the dialog.
        api.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                UtilApp.showToast(response.getRspMsg());
                XueTangResultDialog.this.getContext().startActivity(new Intent(XueTangResultDialog.this.getContext(),BLEXueTangHisActivity.class));
                XueTangResultDialog.this.finish();
            }
        });
    }

    /**
     * Replaces the dismiss listener from init, so cancel no longer closes the dialog unless the
     * new listener does so. Returns this so calls can be chained.
     */
    public BaseDialog setOnCancle(View.OnClickListener onClickListener) {
        mRoot.findViewById(R.id.cancle).setOnClickListener(onClickListener);
        return this;
    }
}
