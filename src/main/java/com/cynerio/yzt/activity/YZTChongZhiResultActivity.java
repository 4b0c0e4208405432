/*
 * Shows a success or failure image and message for a balance top-up, based on the isSuccess extra.
 * The toolbar and onViewClicked both simply close the screen.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;

public class YZTChongZhiResultActivity extends YZTBaseActivity {

    ImageView img;
    TextView tvResult;
    TextView tvBack;
    private boolean isSuccess = false;

    public static void start(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, YZTChongZhiResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_cz_result_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitle("充值结果");

        // A missing extra reads as false, so the failure image and text are shown.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        if (isSuccess){
            img.setImageResource(R.drawable.ic_cz_ok);
            tvResult.setText("充值成功！");
        }else{
            img.setImageResource(R.drawable.ic_cz_no);
            tvResult.setText("充值失败！");
        }
    }

    /**
     * Closes the screen and returns to whatever activity is below it.
     */
    public void onViewClicked() {
        finish();
    }
}
