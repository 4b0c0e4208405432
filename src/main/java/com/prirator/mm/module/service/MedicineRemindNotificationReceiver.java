/*
 * Opens MyMedicineActivity whenever this receiver gets a broadcast, without reading the intent.
 */
package com.prirator.mm.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirator.mm.module.activity.MyMedicineActivity;

/**
 * 点击服药提醒通知（action "com.prirator.mm.medicial.remindnotify.nj"）：打开我的用药
 */
public class MedicineRemindNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent medicineIntent = new Intent(context, MyMedicineActivity.class);
		// A receiver's context is not an Activity, so a new task is required to start an activity
		// from it.
		medicineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(medicineIntent);
	}
}
