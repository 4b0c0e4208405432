/*
 * Settings screen with a push toggle and a logout button. The toggle starts from the stored push
 * setting, and each change saves it and binds or unbinds push. Logout is shown only when logged
 * in; it asks for confirmation, logs out, flags the home tab to refresh its icons, and closes.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.maintabchildfrag.HomeFragmentNew;

/**
 * 设置：推送提醒开关、退出登录
 */
public class SettingActivity extends BasicActivity implements View.OnClickListener {
    private CheckBox pushCb;
    private TextView logoutBtn;
    private IIntentEvent mIntentEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        tv_title_name.setText("设置");
        img_title_back.setOnClickListener(this);
        // Fetched before the listeners are set, because the toggle handler calls it.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
        pushCb = (CheckBox) findViewById(R.id.setting_push_cb);
        logoutBtn = (TextView) findViewById(R.id.setting_logout_btn);
        // Set before the listener is attached, so the initial state does not trigger a save or a
        // rebind.
        pushCb.setChecked(mLogicEvent.isNeedPush());
        pushCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 保存推送开关，并绑定或注销百度推送
                mLogicEvent.savePushRecord(isChecked);
                if (isChecked) {
                    mIntentEvent.bindBaiDuPush();
                } else {
                    mIntentEvent.unBindBaiDuPush();
                }
            }
        });
        logoutBtn.setOnClickListener(this);
        // Login state is read only once here, so the button does not change while the screen is
        // open.
        logoutBtn.setVisibility(mLoginEvent.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == img_title_back) {
            finish();
        } else if (v == logoutBtn) {
            new Dialog_Simpler(this, "提示", "确定退出当前账号？", "取消", "退出", new IDialog_Simple_ButtonDo() {
                @Override
                public void doSthLeft() {
                }

                @Override
                public void doSthRight() {
                    mLoginEvent.logout();
                    // Sets a static flag for HomeFragmentNew to act on later.
                    HomeFragmentNew.refreshIcons = true;
                    finish();
                }
            });
        }
    }
}
