/*
 * Shows a measured temperature in a dialog at the bottom of the screen and lets the user submit it
 * for the selected user. The constructor stores the reading and then runs init. init inflates the
 * layout, binds the four text views, wires the cancel and submit buttons, and fills the texts and
 * colors from the TemStatus built from status and value. Submit finds the selected CommonUser and
 * posts the value under that user's patient ID. When the response arrives it shows the server
 * message, opens the temperature history screen and finishes the dialog.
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

import com.prirator.jtys.activity.BLETemperatureHisActivity;
import com.prirator.jtys.api.measure.HealthSelfTestAddTemperature;
import com.prirator.jtys.api.measure.HealthSelfTestQueryTemperatureStatus;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

public class TemperatureResultDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.tv_tip)
    TextView     tvTip;
    @BindView(R.id.tv_value)
    TextView     tvValue;
    @BindView(R.id.tv_state)
    TextView     tvState;
    /**
     * Used twice: init uses it to pick the displayed TemStatus, and submit sends it as the
     * temperature.
     */
    private String value;
    private String status;

    public TemperatureResultDialog(Context context,String value,String status) {
        super(context);
        this.value=value;
        this.status=status;
        // init runs only after value and status are stored, because it reads both to build the
        // TemStatus.
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.ble_dia_temperature_result,null);
        setContentView(mRoot);
        // Binding has to come after setContentView, because the binder looks the views up in the
        // window's decor view.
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
        // A single TemStatus supplies the title suffix, the tip, the shown temperature text and
        // both text colors, so the four views below always agree.
        HealthSelfTestQueryTemperatureStatus.TemStatus  temStatus= HealthSelfTestQueryTemperatureStatus.TemStatus.valuesOf(status,value);
        tvTitle.setText("体温"+temStatus.getStatusName());
        tvTip.setText(temStatus.getTip());

        tvValue.setText(temStatus.getTem());
        tvValue.setTextColor(getContext().getResources().getColor(temStatus.getTemColor()));

        tvState.setText(temStatus.getStatusName());
        tvState.setTextColor(getContext().getResources().getColor(temStatus.getStatusColor()));
    }

    private void submit(Context context) {
        // Nothing is sent while no user is selected.
        CommonUser commonUser=new CommonUser().getSelected();
        if (commonUser == null) {
            return;
        }

        MmApplication.getInstance().showProgressDialog(context);
        HealthSelfTestAddTemperature api=new HealthSelfTestAddTemperature();
        api.rid=commonUser.getPatientID();
        api.temperature=value;

        // Only onResponse is overridden here. It shows the response message as a toast, starts the
        // history activity from the dialog's context and then finishes the dialog.
        api.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                UtilApp.showToast(response.getRspMsg());
                TemperatureResultDialog.this.getContext().startActivity(new Intent(TemperatureResultDialog.this.getContext(),BLETemperatureHisActivity.class));
                TemperatureResultDialog.this.finish();
            }
        });
    }

    /**
     * Replaces the dismiss listener set in init, so the cancel button no longer closes the dialog
     * unless the given listener does so. Returns this so calls can be chained.
     */
    public BaseDialog setOnCancle(View.OnClickListener onClickListener) {
        mRoot.findViewById(R.id.cancle).setOnClickListener(onClickListener);
        return this;
    }
}
