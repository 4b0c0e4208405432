package com.prirator.mm.module.activity;

import android.view.View;

/**
 * 有赞商城标题栏分享：先取分享配置，再分享当前页面
 */
class ShareClickListener implements View.OnClickListener {

	private final YouzanActivity activity;

	ShareClickListener(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadJsonConfig();
	}
}
