/*
 * Hands out a dash-free random UUID string. While change is true, each call makes a new value.
 * After onlyOnceChange, the next call returns the current value once more instead.
 */
package com.prirator.mm.util;

import java.util.UUID;

public class UtilUUID {

	private static String uuid = UUID.randomUUID().toString().replace("-", "");
	
	private static boolean change = true;
	private static int count = 0;

	public static String getUUID() {

		if (UtilUUID.change){
			if(count > 0){
				count--;
			}else{
				UtilUUID.uuid = UUID.randomUUID().toString().replace("-", "");
			}
		}
		return UtilUUID.uuid;
	}
	
	/**
	 * Turning change on replaces the value at once; turning it off freezes the current value for
	 * every caller.
	 */
	public static void setChange(boolean value){
		UtilUUID.change = value;
		if(UtilUUID.change){
			UtilUUID.uuid = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public static void onlyOnceChange(){
		count = 1;
	}
}
