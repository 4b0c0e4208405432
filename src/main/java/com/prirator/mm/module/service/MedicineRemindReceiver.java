/*
 * Handles the medicine reminder alarm broadcast. It reads the display style from shared
 * preferences and the due reminders from the intent, then groups them by patient name. It shows
 * one notification or one dialog per patient, naming that patient's medicines. One-off reminders
 * with no later time left today are switched off and saved. In notification mode only, the current
 * user's full reminder list is then passed to AlarmUtil.setNearestAlarm.
 */
package com.prirator.mm.module.service;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.AlarmDialogActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedicineRemindReceiver extends BroadcastReceiver {
	/**
	 * Static notification id shared by every instance; each notification takes the next value so
	 * it does not replace an earlier one still showing.
	 */
	static int idNum = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Style 0 shows notifications, 1 shows dialogs, and any other value shows nothing (see the
		// switch in unitRemindByPatient).
		int style = SharePrefereceHelper.getInstance().getRemindStyle();
		String content = "温馨提示";
		// This default text is passed along, but the notify and dialog paths build the shown text
		// from the reminder list instead.
		if(intent.hasExtra("medicineRemindContent")){
			content = intent.getStringExtra("medicineRemindContent");
		}
		unitRemindByPatient(context,intent, content, style);
	}


	// 创建通知
	private void makeNotification(Context context,String medicineRemindContent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context,
				MedicineRemindNotificationReceiver.class);
		intent.setAction("com.prirator.mm.medicial.remindnotify.nj");
		// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 and lets the tap broadcast reach the
		// app even while it is in the stopped state.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent, so each tap delivers the same broadcast.
		PendingIntent medicinePendingIntent = PendingIntent.getBroadcast(
				context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle("温馨提示").setContentText(medicineRemindContent);
		mBuilder.setTicker("温馨提示");
		mBuilder.setLargeIcon(null);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(medicinePendingIntent);
		manager.notify(idNum++, mBuilder.build());
	}

	/**
	 * 通过对话框
	 * @param context
	 * @param medicineRemindContent
	 */
	private void makeDialogIntent(Context context, String medicineRemindContent){
		Intent intent = new Intent(context, AlarmDialogActivity.class);
		// A receiver context has no task, so NEW_TASK is required; MULTIPLE_TASK lets each
		// patient's dialog start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("medicineRemindContent", medicineRemindContent);
		context.startActivity(intent);
	}

	private List<MedicineRemind> getMedicineRemindList(Context context,String userToken) {
		return MedicineRemindDao.findAllByUserId(userToken);
	}

	@Deprecated
	private void distributeRemind(Context context, Intent intent, String medicineRemindContent, int style){
		ArrayList<MedicineRemind> medicineRemindList = intent.getParcelableArrayListExtra("medicineRemindList");
		if(medicineRemindList != null && medicineRemindList.size()>0){
			for(MedicineRemind m : medicineRemindList){
				medicineRemindContent = m.getRemindContent();
				switch (style) {
				case 0:
					makeNotification(context, medicineRemindContent);
					break;
					default:
						break;
				}
			}
		}
		String token = new ImpLoginEvent((Application) context.getApplicationContext()).getCurrentUser().getIdNo();
		AlarmUtil.setNearestAlarm(context, token, this.getMedicineRemindList(context, token));
	}


	/**
	 * 按用药人分组提醒
	 * @param context
	 * @param intent
	 * @param medicineRemindContent
	 * @param style
	 */
	private void unitRemindByPatient(Context context, Intent intent, String medicineRemindContent, int style){
		// A missing or empty list ends the method here: nothing is shown, nothing is saved and no
		// alarm is set.
		ArrayList<MedicineRemind> medicineRemindList = intent.getParcelableArrayListExtra("medicineRemindList");
		if(medicineRemindList != null && medicineRemindList.size()>0){
			Map<String, List<MedicineRemind>> map = new HashMap<String, List<MedicineRemind>>();
			for(MedicineRemind m : medicineRemindList){
				// Reminders whose patient name is null or empty all share the "" group.
				String key = AppUtil.isEmpty(m.getPatientName())?"":m.getPatientName();
				List<MedicineRemind> list = map.get(key);
				if(list == null){
					list = new ArrayList<MedicineRemind>();
				}
				list.add(m);
				map.put(key, list);


				// An empty repeat value marks a one-off reminder; it stays on while any of its
				// four times is still ahead today.
				if(AppUtil.isEmpty(m.getReminderRepeat())){//不循环的提醒，需要判断是否还有后续提醒，如还有后续提醒则无限制
					if(!haveOtherReminderTime(m)){//没有后续提醒的情况则设置关闭状态
						m.setReminderSwitch("0");
						MedicineRemindDao.saveOrUpdate(m);
					}
				}
			}

			// The map is a HashMap, so the order of the notifications or dialogs is not fixed.
			switch (style) {
				case 0: //notify
					unitRemindByPatient_Notify(context, map, medicineRemindContent);
					break;
				case 1:  //dialog
					unitRemindByPatient_Dialog( context, map, medicineRemindContent);
					break;
				default:
					break;
			}
		}
	}

	private void unitRemindByPatient_Notify(Context context,Map<String, List<MedicineRemind>> map, String medicineRemindContent){

		for(Map.Entry<String, List<MedicineRemind>> eachEntry : map.entrySet()) {
			makeNotification(context, unitMedicineRemindList(eachEntry.getValue()));
		}
		// The current user's id number serves as the key both for loading reminders and for
		// setting the next alarm.
		String token = new ImpLoginEvent((Application) context.getApplicationContext()).getCurrentUser().getIdNo();
		AlarmUtil.setNearestAlarm(context, token, this.getMedicineRemindList(context, token));
	}

	private void unitRemindByPatient_Dialog(Context context,Map<String, List<MedicineRemind>> map, String medicineRemindContent){

		for(Map.Entry<String, List<MedicineRemind>> eachEntry : map.entrySet()) {
			makeDialogIntent(context, unitMedicineRemindList(eachEntry.getValue()));
		}
	}

	/**
	 * Joins the medicine names with "、" and cuts the trailing separator, so names A and B give
	 * "A、B". Lists from the grouping map always hold at least one entry, which both this cut and
	 * list.get(0) rely on.
	 */
	private String unitMedicineRemindList(List<MedicineRemind> list){
		String medicineNames = "";
		if(list == null){ return medicineNames;}
		for(MedicineRemind mr:list){
			medicineNames +=mr.getMedicineName() + "、";
		}
		medicineNames = medicineNames.substring(0,medicineNames.length()-1);

		// The first entry decides the wording: if its patient name equals its user name, ignoring
		// case, the message addresses the user directly.
		Boolean isMe = list.get(0).getPatientName() != null && list.get(0).getPatientName().equalsIgnoreCase(list.get(0).getUserName());

		// For example, a patient matching the user gives "您该服用 A、B 啦，快点好起来喔!", and any other
		// patient gives that name followed by the same phrase and the "提醒他" ending.
		return (isMe?"您":AppUtil.isEmpty(list.get(0).getPatientName())?"":list.get(0).getPatientName()) + "该服用 " + (medicineNames)  + (isMe?" 啦，快点好起来喔!":" 啦，快点提醒他吧!");
	}

	/**
	 * All four slots are checked, and an empty slot counts as false; the result is true if any
	 * slot is later than now.
	 */
	private boolean haveOtherReminderTime(MedicineRemind m){
		boolean comparePre = false;
		comparePre |= this.isTimeArgLaterThanNow(m.getFirstReminderTime());
		comparePre |= this.isTimeArgLaterThanNow(m.getSecondReminderTime());
		comparePre |= this.isTimeArgLaterThanNow(m.getThirdReminderTime());
		comparePre |= this.isTimeArgLaterThanNow(m.getFourthReminderTime());
		return comparePre;
	}

	/**
	 * Puts the parsed "HH:mm" onto today's date with seconds zeroed, so "08:30" checked at 09:00
	 * gives false. Empty or unparseable text also gives false.
	 */
	private boolean isTimeArgLaterThanNow(String time){
		boolean result = false;
		long current = System.currentTimeMillis();//当前时间毫秒数
		Calendar reminderTime=Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		if(!AppUtil.isEmpty(time)){
			try {
				Date date = sdf.parse(time);
				reminderTime.set(Calendar.HOUR_OF_DAY, date.getHours());
				reminderTime.set(Calendar.MINUTE, date.getMinutes());
				reminderTime.set(Calendar.SECOND, 0);
				reminderTime.set(Calendar.MILLISECOND, 0);
				result = reminderTime.getTimeInMillis()>current;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}


}
