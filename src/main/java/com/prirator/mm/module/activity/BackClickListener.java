/*
 * Click handler that calls the activity's onBackPressed, so the title-bar back button follows any
 * overridden back behaviour.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回键：与系统返回键相同
 */
class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
