/*
 * Wraps android.util.Log so that all five levels can be switched off by one static flag. A shared
 * default tag is used by the single-argument calls.
 */
package com.prirator.mm.util;

import android.util.Log;

public class UtilLog {

	private static String tag = "UtilLog";
	private static boolean isLogEnable =true;


	/**
	 * Keeps the current default tag and changes only the flag.
	 */
	public static void debug(boolean enable){
		UtilLog.debug(UtilLog.tag,enable);
	}
	
	/**
	 * Both values are static and unsynchronised; a change applies process-wide to every later
	 * call.
	 */
	public static void debug(String tag,boolean enable){
		UtilLog.tag = tag;
		UtilLog.isLogEnable = enable;
	}
	
	public static void v(String msg){
		UtilLog.v(UtilLog.tag, msg);
	}
	
	public static void v(String tag,String msg){
		if(isLogEnable){
			Log.v(tag, msg);
		}
	}
	
	public static void d(String msg){
		UtilLog.d(UtilLog.tag, msg);
	}
	
	public static void d(String tag,String msg){
		if(isLogEnable){
			Log.d(tag, msg);
		}
	}
	
	public static void i(String msg){
		UtilLog.i(UtilLog.tag, msg);
	}
	
	public static void i(String tag,String msg){
		if(isLogEnable){
			Log.i(tag, msg);
		}
	}
	
	public static void w(String msg){
		UtilLog.w(UtilLog.tag,msg);
	}
	
	public static void w(String tag,String msg){
		if(isLogEnable){
			Log.w(tag,msg);
		}
	}
	
	public static void e(String msg){
		UtilLog.e(UtilLog.tag,msg);
	}
	
	public static void e(String tag,String msg){
		if(isLogEnable){
			Log.e(tag, msg);
		}
	}
	
}
