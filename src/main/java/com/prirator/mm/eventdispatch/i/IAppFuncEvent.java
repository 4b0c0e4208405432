package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Intent;

import com.prirator.mm.entity.appfunc.AppFunc;

/**
 * The web-to-app call returns its result through back.returnData, and hosCode names the hospital.
 */
public interface IAppFuncEvent {
	
	/** web调app产生跳转事件时回调 */
	public interface IAppFuncData {
		/** 将App想返回给web的数据传出 */
		public void returnData(Object obj);
	}

	/**
	 * home调app某一功能事件
	 * @param context 当前所在的Activity
	 * @param appFunc 所跳转的功能内容
	 */
	public void turnToAppFunc(Activity context, AppFunc appFunc);

	/**
	 * web调app某一功能事件
	 * @param context 当前所在的Activity
	 * @param intent intent跳转的目的
	 * @param hosCode 医院编号
	 * @param back 将所需返回给web的数据传出
	 */
	public void webToApp(Activity context, Intent intent,String hosCode, IAppFuncData back);
}
