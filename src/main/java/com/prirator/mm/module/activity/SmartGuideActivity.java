/*
 * Shows the symptom-guide fragment under a titled bar, with a bottom call row and a back button
 * that finishes the screen.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.eventdispatch.dispatcher.EventDispatcher;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.SymptomsGuideFragment2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 智能导诊页面 Smart guide Activity
 *
 */
@ContentView(R.layout.activity_smartguide)
public class SmartGuideActivity extends BasicActivity {

	private SymptomsGuideFragment2 guideFragment;
	EventDispatcher eventDispatcher;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		ViewUtils.inject(this);
		super.initTitleBar();
		MobclickAgent.openActivityDurationTrack(false);
		titleText.setText("智能导诊");
		// Click handling for the call row lives in CallClickListener, which is given this
		// activity.
		findViewById(R.id.bot_call_rl).setOnClickListener(new CallClickListener(this));
		showGuideFragment();
	}

	/**
	 * 显示智能导诊fragment
	 */
	private void showGuideFragment() {
		FragmentTransaction trans=getSupportFragmentManager().beginTransaction();
		
		// Created on the first call only; a later call reuses the same instance.
		if(guideFragment==null){
			guideFragment=SymptomsGuideFragment2.newInstance();
		}
		
		trans.replace(R.id.rl_symptomsGuide, guideFragment);
		// commitAllowingStateLoss does not throw if the state was already saved.
		trans.commitAllowingStateLoss();
	}
	
	@OnClick(R.id.img_title_back)
	private void back(View view){
		finish();
	}

	@Override
	protected void initEventDispatchers() {
		super.initEventDispatchers();
		// Obtained from the base class by type and kept for this screen.
		eventDispatcher= getEventDispatcher(EventDispatcher.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_smartguide;
	}
}
