/*
 * Starts the page's file chooser intent from the activity itself, so the result returns to
 * YouzanActivity.onActivityResult under the same request code.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;

import com.youzan.sdk.event.AbsChooserEvent;

/**
 * 有赞页面选择文件：选择结果经 onActivityResult 交回 browser
 */
class YouzanChooserEvent extends AbsChooserEvent {

	private final YouzanActivity activity;

	YouzanChooserEvent(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Context context, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
