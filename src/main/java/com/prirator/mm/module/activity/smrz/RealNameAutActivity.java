/*
 * Checks whether the logged-in user has passed real-name verification and then shows a verified
 * fragment, shows a not-verified fragment, or closes. The query is posted from initView, which
 * runs on every onResume, on onNewIntent, and when a child activity returns result code 2, so each
 * return to the screen queries again. The launch helpers set "finish" and "isYzt" extras. These
 * decide whether a verified user closes the screen at once and whether RESULT_OK goes back to the
 * caller. The generated binding class fills flActivity and routes the promo image clicks to
 * onClick.
 */
package com.prirator.mm.module.activity.smrz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.api.smrz.AlipayQueryIsRealName;
import com.prirator.mm.entity.RealNameInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldActivity;
import com.prirator.mm.module.fragment.smrz.AuthSuccessedFragment;
import com.prirator.mm.module.fragment.smrz.NoRealNameAutFragment;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.yzt.activity.YZTBaseActivity;

public class RealNameAutActivity extends YZTBaseActivity {
    /**
     * Filled by RealNameAutActivity_ViewBinding from R.id.fl_activity during ButterKnife.bind in
     * onCreate; it is null before that.
     */
    FrameLayout flActivity;
    /**
     * Read from the "isYzt" extra in onCreate, and only startForYzt sets it to true. It decides
     * whether RESULT_OK is set and is passed to NoRealNameAutFragment.
     */
    private boolean isYzt = false;

    /**
     * Because the "finish" extra is present, a user who is already verified closes this screen
     * instead of seeing AuthSuccessedFragment.
     */
    public static void startForFinish(Context context) {
        Intent intent = new Intent(context, RealNameAutActivity.class);
        intent.putExtra("finish", true);
        context.startActivity(intent);
    }

    public static void start(Context context) {

        context.startActivity(new Intent(context, RealNameAutActivity.class));
    }

    /**
     * Uses request code 1001. The caller gets RESULT_OK only when the query reports the user as
     * verified; any other outcome finishes without setting a result.
     */
    public static void startForYzt(Activity activity) {
        Intent intent = new Intent(activity, RealNameAutActivity.class);
        intent.putExtra("finish", true);
        intent.putExtra("isYzt", true);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isYzt = getIntent().getBooleanExtra("isYzt", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_aut;
    }

    /**
     * The binding class wires only iv_activity and iv_activity_delete to this method, so no other
     * id reaches it.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_activity:
                startActivity(new Intent(this, WelfareGoldActivity.class));
                break;
            case R.id.iv_activity_delete:
                // Hides the promo frame on this instance only; the hidden state is not saved.
                flActivity.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Each call posts a new query and shows a progress indicator. The callback then chooses among
     * three branches: no data, verified, or not verified.
     */
    public void initView() {
        showProgress();
        // The query takes the ID number and name from user(), plus the appId and channel from
        // RealNameAutConfig.
        new AlipayQueryIsRealName(user().getIdNo(), user().getName(),
                RealNameAutConfig.appId, RealNameAutConfig.channel)
                .post(new CallBack<RealNameInfo>() {
                    @Override
                    protected void onResponse(Response<RealNameInfo> response) {
                        RealNameInfo date = response.getRspData();
                        // A null payload closes the screen without showing a fragment or setting a
                        // result.
                        if (date == null) {//查询不到数据，传空
                            finish();
                        } else if(date.isAuted()){//已经认证
                            // hasExtra tests only that the key is present, not its value. Both
                            // launchers that add it set it to true.
                            if(getIntent().hasExtra("finish")){
                                if(isYzt){
                                    setResult(Activity.RESULT_OK);
                                }
                                finish();
                                // Returning here skips showAutedFragment, so no fragment
                                // transaction runs on an activity that is finishing.
                                return;
                            }
                            showAutedFragment(date);
                        }else{//未认证
                            showNoAutFragment();
                        }
                    }

                    @Override
                    protected void onFail(Response response) {
                        // For a 12320 timeout the base class failure handling is skipped. In every
                        // failure case the screen still finishes.
                        if(!response.is12320Timeout()){
                            super.onFail(response);
                        }
                        finish();
                    }
                });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the original launch intent here, because setIntent is not
        // called. The "finish" and "isYzt" checks in initView therefore read the first launch's
        // extras.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void showNoAutFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        initViewTitle("");

        // The container id comes from com.ixnetia.sts.R, so the layout must provide that library's
        // content id.
        transaction.replace(com.ixnetia.sts.R.id.content, NoRealNameAutFragment.newInstance(isYzt));
        // The query callback can arrive after onSaveInstanceState. A plain commit would throw
        // IllegalStateException there, while this call accepts that the change may be lost.
        transaction.commitAllowingStateLoss();
    }

    private void showAutedFragment(RealNameInfo historyDate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        initViewTitle("实名认证");

        transaction.replace(com.ixnetia.sts.R.id.content, AuthSuccessedFragment.newInstance(historyDate));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is what YBSMCardAutActivity and YHCardAutActivity set when their success
        // dialog is dismissed. The request code is not checked, so any child returning 2 triggers
        // a new query.
        if(resultCode == 2){
            initView();
        }
    }
}
