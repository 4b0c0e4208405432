/*
 * Holds string codes for the home-page event modules. visit and activation have empty bodies, so
 * calling them has no effect.
 */
package com.prirator.mm.common.util;

/**
 * 通用出各个模块的常量
 *
 */
public class OperateUtils {
	//首页事件模块对应参数
	public static final String YBLP = "insuranceClaims";
	public static final String BGCX = "medicalReport";
	public static final String YJFF = "medicineDeliver";
	public static final String YLDT = "medicalMap";
	public static final String ZSK = "12320Knowledge";
	public static final String JKDA = "healthRecord";
	public static final String ZJZX = "expertConsult";
	/** 智能导诊 */
	public static final String ZNDZ = "smartGuide";
	public static void visit(String model_code){
	}

	public static void activation(){
	}
}
