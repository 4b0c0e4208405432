/*
 * Result screen, titled with the service-agreement title, shown after a signature image is set up.
 * Its submit button closes the screen. Only when IS_AUTH was passed as true does it also open the
 * signing list with the image path.
 */
package com.prirator.mm.module.activity.ca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class CAuthResultActivity extends BasicActivity {
    public static final String ARG_PARAM = "IMAGE_PATH";
    public static final String ARG_PARAM2 = "IS_AUTH";

    private String imgPath;
    private boolean isAuth;

    /**
     * This form puts no IS_AUTH extra, so submit only finishes the screen. The setting path of
     * CAuthFragment uses this form.
     */
    public static void start(Context context, String imgPath) {
        Intent intent = new Intent(context, CAuthResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IMAGE_PATH", imgPath);
        context.startActivity(intent);
    }

    public static void start(Context context, String imgPath, boolean isAuth) {
        Intent intent = new Intent(context, CAuthResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IMAGE_PATH", imgPath);
        intent.putExtra("IS_AUTH", isAuth);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_auth_result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        imgPath = getIntent().getStringExtra("IMAGE_PATH");
        // A missing extra reads as false.
        isAuth = getIntent().getBooleanExtra("IS_AUTH",false);
        super.initViewRightSingleBtn();
        tv_title_name.setText("电子认证服务协议");
        img_title_back.setOnClickListener(v -> finish());
    }


    /**
     * Called by the submit button. finish only requests closing, and the activity is still a valid
     * context until it is destroyed, so starting the signing list afterwards works.
     */
    public void onViewClicked() {
        finish();
        if(isAuth)
        CaSignListActivity.start(CAuthResultActivity.this,imgPath);
    }
}
