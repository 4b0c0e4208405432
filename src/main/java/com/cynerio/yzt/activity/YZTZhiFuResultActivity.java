/*
 * Shows a top-up success or failure image and message, chosen by the boolean extra isSuccess that
 * start puts into the intent. The back view, bound through ButterKnife, finishes the screen when
 * clicked.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;

public class YZTZhiFuResultActivity extends YZTBaseActivity {
    ImageView img;
    TextView tvResult;
    TextView tvBack;

    private boolean isSuccess = false;

    public static void start(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, YZTZhiFuResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // img and tvResult are only assigned by this bind, so they must be bound before the branch
        // below.
        ButterKnife.bind(this);
        initViewTitle("充值结果");

        // If the extra is missing, the default of false shows the failure state.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        if (isSuccess) {
            img.setImageResource(R.drawable.ic_cz_ok);

            tvResult.setText("充值成功！");
        } else {
            img.setImageResource(R.drawable.ic_cz_no);

            tvResult.setText("充值失败！");
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_zf_result_layout;
    }
}
