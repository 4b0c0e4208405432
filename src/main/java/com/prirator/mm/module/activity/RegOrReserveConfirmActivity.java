/*
 * Hosts either the registration-confirm or the reservation-confirm fragment, chosen by the
 * "confrimType" extra, once the user is logged in. If turnToLoginForResult starts a login,
 * onCreate stops early. onActivityResult then builds the view on result 999 or closes the screen.
 * The title bar's right-hand text opens SeeDocTipsActivity.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.RegConfirmFragment;
import com.prirator.mm.module.fragment.ReserveConfirmFragment;
import com.umeng.analytics.MobclickAgent;

public class RegOrReserveConfirmActivity extends BasicActivity {

    private RegConfirmFragment mRegConfirmFragment;
    private ReserveConfirmFragment mReserveConfirmFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_or_registration_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        // A true return stops setup here, and initView then waits for onActivityResult.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initView();
    }

    /**
     * Turns the right-hand text into a single-line, centred, wrap-content item with 10 dp side
     * margins that shows a hint instead of text. A tap reports an event through MobclickAgent
     * before opening the tips screen.
     */
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        reg_title_right.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.setMargins(AppUtil.dip2px(this, 10), 0, AppUtil.dip2px(this, 10), 0);
        reg_title_right.setLayoutParams(params);
        reg_title_right.setGravity(Gravity.CENTER);
        reg_title_right.setText("");
        reg_title_right.setHint(R.string.reserve_or_registeration_right_title);
        reg_title_right.setVisibility(View.VISIBLE);
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(RegOrReserveConfirmActivity.this, "reginfo_digtip_um_eid");
                startActivity(new Intent(RegOrReserveConfirmActivity.this, SeeDocTipsActivity.class));
            }
        });
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Without the extra, the transaction begun above is never committed, so no fragment or
        // right-hand button appears.
        if (!getIntent().hasExtra("confrimType")) {
            return;
        }
        initViewHasRightText();
        Object confirmType = getIntent().getSerializableExtra("confrimType");
        // The check uses == against ComConstant.ConfirmType.REG, so any other value, including
        // null, falls through to the reservation fragment.
        if (confirmType == ComConstant.ConfirmType.REG) {
            Log.d("aaa", "getIntent REG");
            mRegConfirmFragment = RegConfirmFragment.newInstance();
            fragmentTransaction.replace(R.id.fl_res_reg, mRegConfirmFragment);
            tv_title_name.setText(getString(R.string.reg_confirm));
        } else {
            Log.d("aaa", "getIntent RESERVE");
            mReserveConfirmFragment = ReserveConfirmFragment.newInstance();
            fragmentTransaction.replace(R.id.fl_res_reg, mReserveConfirmFragment);
            tv_title_name.setText(getString(R.string.res_confirm));
        }
        // replace on fl_res_reg means a later initView call after login swaps the fragment instead
        // of stacking a second one.
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99: login request, 999: login succeeded
        if (requestCode == 99 && resultCode != 999) {
            // Runs when request 99 returns anything other than 999: (99, 999) rebuilds, while (99,
            // RESULT_CANCELED) closes.
            finish();
        } else if (resultCode == 999) {
            // Rebuilds on 999 whatever the request code, so (5, 999) also calls initView.
            initView();
        }
    }

    public void back(View view) {
        finish();
    }
}
