/*
 * Builds and fires Intents for dialing, in-app map pages and the store listing, and binds or
 * unbinds push. Each map method builds a map web-service URL string from its arguments and starts
 * the given activity class with it. The extras are a title under "APP_TITLE", the URL under
 * "HTML_URL" and the mapDir flag under "MAP_FLAG". Push binding reads the "api_key" meta-data
 * entry of the stored Application.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm_baseevent.R;
import com.prirator.thirdparty.com.baidu.push.service.Utils;
import com.torlevio.bd.push.BdPushApplication;

public class ImpIntentEvent extends BaseEvent implements IIntentEvent {
	private Application appContext;

	public ImpIntentEvent(Application appContext) {
		this.appContext = appContext;
	}

	@Override
	public void intentToSysCall(Context context, String phoneNum) {
		// ACTION_DIAL opens the dialer with the number filled in and the user confirms the call;
		// the number is appended without encoding.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
		context.startActivity(intent);
	}

	@Override
	public void turnToBdMapByUri(Context context, String posLat, String posLon, String destLat, String destLon, Class clazz,
			int mapDir) {
		// When offline this only shows a toast, and the activity is still launched below.
		if (!AppUtil.isNetworkAvailable(context)) {
			AbToastUtil.showToast(context, context.getResources().getString(R.string.net_error_msg));
		}
		Intent intent = new Intent(context, clazz);
		intent.putExtra("APP_TITLE", context.getResources().getString(R.string.app_title_map));
		intent.putExtra("HTML_URL", createMapUrl(posLat, posLon, destLat, destLon));
		intent.putExtra("MAP_FLAG", mapDir);
		context.startActivity(intent);
	}

	@Override
	public String createMapUrl(String posLat, String posLon, String destLat, String destLon) {
		// Parameters are appended unencoded. location comes from posLat and posLon, title and
		// content both receive destLat, and src receives destLon twice joined by "|".
		StringBuffer strUrlBuff = new StringBuffer("http://api.map.baidu.com/marker?");
		strUrlBuff.append("location=").append(posLat).append(",").append(posLon);
		strUrlBuff.append("&title=").append(destLat).append("&content=").append(destLat);
		strUrlBuff.append("&output=html&src=").append(destLon).append("|").append(destLon);
		return strUrlBuff.toString();
	}

	@Override
	public void turnToBdMapByUriWithSelfLoc(Context context, String posLat, String posLon, String startName, String startLat, String destLon,
			String destLat, Class clazz, int mapDir) {
		if (!AppUtil.isNetworkAvailable(context)) {
			AbToastUtil.showToast(context, context.getResources().getString(R.string.net_error_msg));
		}
		Intent intent = new Intent(context, clazz);
		intent.putExtra("APP_TITLE", context.getResources().getString(R.string.app_title_map));
		intent.putExtra("HTML_URL",
				createMapUrlToDirection(posLat, posLon, startName, startLat, destLon, destLat));
		intent.putExtra("MAP_FLAG", mapDir);
		context.startActivity(intent);
	}

	@Override
	public String createMapUrlToDirection(String posLat, String posLon, String startName, String startLat, String destLon, String destLat) {
		StringBuffer stringBuffer = new StringBuffer("http://api.map.baidu.com/direction?");

		// The origin is posLat,posLon labeled "我". The destination latlng is built from startName
		// and startLat, with destLon as its name, and src is destLat twice; mode and region are
		// fixed.
		stringBuffer.append("origin=").append("latlng:").append(posLat).append(",").append(posLon).append("|name:我");
		stringBuffer.append("&destination=").append("latlng:").append(startName).append(",").append(startLat).append("|name:")
				.append(destLon);
		stringBuffer.append("&mode=driving&region=南京&output=html&src=").append(destLat).append("|").append(destLat);

		return stringBuffer.toString();
	}

	/**
	 * 绑定百度推送
	 */
	@Override
	public void bindBaiDuPush() {
		// Initializes push with the "api_key" meta-data value and a null third argument.
		BdPushApplication.init(appContext, Utils.getMetaValue(appContext, "api_key"), null);
	}
	/**
	 * 解除百度推送
	 */
	@Override
	public void unBindBaiDuPush() {
		Log.d("aaa", "unBindBaiDuPush");
		// stopPush is called only when Utils.hasBind reports an existing binding, so unbinding
		// twice does nothing the second time.
		if (Utils.hasBind(appContext.getApplicationContext()) == true) {
			BdPushApplication.stopPush(appContext);
		}
	}


	@Override
	public void toRank(Context context) {
		try {
			// Opens this package's store listing. NEW_TASK allows starting from a non-Activity
			// context, and any failure, such as no app handling the market scheme, is caught and
			// printed.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
