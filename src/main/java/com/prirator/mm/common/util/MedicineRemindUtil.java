/*
 * Converts weekly repeat schedules between three forms. The first is a seven-character binary
 * string in which index 0 is Sunday and index 6 is Monday, so Monday is the lowest bit when it is
 * read as a number. The second is a space-separated list of Chinese weekday names, and the third
 * is that number as a decimal string. It also formats today's date, deduplicates space-separated
 * order lists and sums 1–7 indices into a bit value.
 */
package com.prirator.mm.common.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 服药提醒相关工具
 */
public class MedicineRemindUtil {

	/** 将二进制周转换为中文周*/
	public static String binaryStringTurnToCharacter(String binaryRepeat) {
		// Index 0 is checked first, then indices 6 down to 1, so the names come out Sunday,
		// Monday, …, Saturday. For example, "1000011" gives the Sunday, Monday and Tuesday names.
		// An empty input throws at index 0.
		String repeat = "";
		char[] repeatBits = binaryRepeat.toCharArray();
		if(repeatBits[0] == '1'){
			repeat += charTurnToCharacter(0) + " ";
		}
		for(int i = repeatBits.length-1; i>0; i--){
			if(repeatBits[i] == '1'){
				repeat += charTurnToCharacter(i) + " ";
			}
		}
		return repeat.trim();
	}

	/** 将中文周转换为二进制周*/
	public static StringBuffer characterTurnToBinaryString(String repeat) {
		// Example: text naming Monday and Wednesday sets indices 6 and 4, giving "0000101".
		StringBuffer sb = new StringBuffer("0000000");
		if (repeat.contains("周一")) {
			sb.setCharAt(6, '1');
		}
		if (repeat.contains("周二")) {
			sb.setCharAt(5, '1');
		}
		if (repeat.contains("周三")) {
			sb.setCharAt(4, '1');
		}
		if (repeat.contains("周四")) {
			sb.setCharAt(3, '1');
		}
		if (repeat.contains("周五")) {
			sb.setCharAt(2, '1');
		}
		if (repeat.contains("周六")) {
			sb.setCharAt(1, '1');
		}
		if (repeat.contains("周日")) {
			sb.setCharAt(0, '1');
		}
		return sb;
	}

	/** 将每周日期翻译成中文 */
	public static String charTurnToCharacter(int j) {
		// Indices outside 0–6 give an empty string.
		String repeat = "";
		switch(j){
		case 6: repeat = "周一";break;
		case 5: repeat = "周二";break;
		case 4: repeat = "周三";break;
		case 3: repeat = "周四";break;
		case 2: repeat = "周五";break;
		case 1: repeat = "周六";break;
		case 0: repeat = "周日";break;
		}
		return repeat;
	}

	/**将二进制转换为十进制*/
	public static String binaryStringTurnToNumString(String repeat){
		// Parses base 2 and returns values from 0 to 128 in decimal, for example "0000101" → "5".
		// Other values and unparsable input give "0".
		String num = "0";
		try {
			int binary = Integer.parseInt(repeat,2);
			if(binary >=0 && binary <= 128 ){
				num = "" + binary;
			}
		} catch (NumberFormatException e) {
		}
		return num;
	}

	/**将十进制转换为二进制*/
	public static String NumStringTurnToBinaryString(String repeatEveryweek){
		// Values 1–127 become binary without leading zeros, for example "5" → "101", which is
		// shorter than seven characters. Anything else gives "0000000".
		String repeat = "0000000";
		try {
			int repeatNum = Integer.valueOf(repeatEveryweek);
			if(repeatNum<128 && repeatNum>0){
				repeat = Integer.toBinaryString(repeatNum);
			}
		} catch (NumberFormatException e) {
		}
		return repeat;
	}

	/**获取当前日期*/
	public static String getDefualtDate() {
		// Calendar months start at zero, hence the +1. The fields are not zero-padded.
		Calendar ca=Calendar.getInstance(Locale.CHINA);
		return ca.get(Calendar.YEAR)+"-"+(ca.get(Calendar.MONTH)+1)+"-"+ca.get(Calendar.DAY_OF_MONTH);
	}

	/** 去掉重复order中重复的数字 */
	public static String removeDupOrder(String order, String dateDefault) {
		// HashMap keys remove duplicates, and the values are then sorted as strings, so "10" comes
		// before "9". If AppUtil.isEmpty reports the result empty, dateDefault is returned.
		String[] ids = order.split(" ");
		List<String> orderList = new ArrayList<String>();
		Map<String,String> hash = new HashMap<String, String>();
		for (int i = 0; i < ids.length; i++) {
			hash.put(ids[i], ids[i]);
		}
		orderList.addAll(hash.values());
		Collections.sort(orderList);
		String order_new = "";
		for(String string : orderList){
			order_new += string+" ";
		}
		String trim_order = order_new.trim();
		if(AppUtil.isEmpty(trim_order)){
			trim_order = dateDefault;
		}
		return trim_order;
	}

	/**将逗号分隔的序号(1-7)转换为按位相加的十进制数*/
	public static String translateRepeatTime(String repeat){
		// Each number n from 1 to 7 adds 2^(n-1); for example, "1,3,7" gives 1+4+64 = 69. Numbers
		// outside 1–7 are ignored, duplicates are added twice and non-numeric tokens throw
		// NumberFormatException.
		int repeatTime=0;
		if(AppUtil.isEmpty(repeat)){
			return "";
		}
		String[] time=repeat.split(",");
		for(int i=0;i<time.length;i++){
			switch (Integer.valueOf(time[i])) {
			case 1:
				repeatTime=repeatTime+1;
				break;
			case 2:
				repeatTime=repeatTime+2;
				break;
			case 3:
				repeatTime=repeatTime+4;
				break;
			case 4:
				repeatTime=repeatTime+8;
				break;
			case 5:
				repeatTime=repeatTime+16;
				break;
			case 6:
				repeatTime=repeatTime+32;
				break;
			case 7:
				repeatTime=repeatTime+64;
				break;
			}
		}
		return (repeatTime+"");
	}
}
