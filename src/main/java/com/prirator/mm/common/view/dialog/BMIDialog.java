/*
 * Info dialog showing the BMI layout, with a confirm text view that dismisses it.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynerio.newlib.R;

public class BMIDialog extends BaseDialog {

    public BMIDialog(Context context) {
        // Takes its style from the library resources, while the layout and view ids come from the
        // medical module's resources.
        super(context,R.style.dialog_simple_style);
        setContentView(com.prirator.medical.R.layout.dialog_bmi_info);
        TextView tvConfirm = (TextView) findViewById(com.prirator.medical.R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
