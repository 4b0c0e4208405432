/*
 * Runs a two-page payment flow in a pager with setNoScroll(true). Page 0 holds the payment info
 * fragment and page 1 the password fragment, and toIndex switches between them. start keeps the
 * caller's CallBack in a static field, and it is called at most once. setResult calls it with the
 * outcome, or onDestroy calls it with a null state if no result was given first.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prirator.medical.R;
import com.prirator.mm.common.view.NoScrollViewPager;
import com.cynerio.yzt.fragment.YZTPayInfoFragment;
import com.cynerio.yzt.fragment.YZTPayPwdFragment;

public class YZTPayActivity extends YZTBaseActivity {
    private static CallBack callBack;

    NoScrollViewPager mViewPager;
    private String hosCode;
    private String depId;
    private String orderNo;
    private double payMoney;

    private YZTPayInfoFragment yztPayInfoFragment;
    private YZTPayPwdFragment yztPayPwdFragment;

    public static void start(Context context, String hosCode, String depId, String orderNo, double payMoney, CallBack callback) {
        Intent intent = new Intent(context, YZTPayActivity.class);
        intent.putExtra("hosCode", hosCode);
        intent.putExtra("depId", depId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payMoney", payMoney);
        context.startActivity(intent);
        // The callback is static, so starting a second payment before the first ends replaces the
        // first caller's callback.
        callBack = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hosCode = getIntent().getStringExtra("hosCode");
        depId = getIntent().getStringExtra("depId");
        // A missing amount reads as 0.
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        orderNo = getIntent().getStringExtra("orderNo");

        mViewPager = new NoScrollViewPager(this);
        // FragmentPagerAdapter tags its fragments using the pager's id, so the pager needs an id
        // before the adapter is set.
        mViewPager.setId(R.id.fragment);
        setContentView(mViewPager);

        // Both fragments are built once here, and the adapter returns them for positions 0 and 1.
        // Because getCount is 2, no other position is requested.
        yztPayInfoFragment = YZTPayInfoFragment.newInstance(orderNo, payMoney);
        yztPayPwdFragment = YZTPayPwdFragment.newInstance(hosCode, depId, orderNo, payMoney);

        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getIntExtra(FORM, -1);
    }

    public void toIndex(int i){
        mViewPager.setCurrentItem(i,true);
    }

    public void setResult(boolean state,String msg){
        // The callback is cleared after use, so onDestroy, which follows finish, does not report
        // again as a failure.
        if (callBack!=null){
            callBack.call(state,msg,orderNo);
            callBack=null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(callBack!=null){
            // A null state means the screen closed without setResult, which keeps it distinct from
            // an explicit false.
            callBack.call(null,"支付失败",orderNo);
            callBack=null;
        }
    }

    private class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return yztPayInfoFragment;
            } else if (position == 1) {
                return yztPayPwdFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public interface CallBack{
        void call(Boolean state, String msg,String orderNo);
    }
}
