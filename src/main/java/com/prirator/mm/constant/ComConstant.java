/*
 * Shared constants: a mutable global flag for suspended registration, small enums naming confirm,
 * detail, edit, password-reset and result kinds, and the pay-method codes.
 */
package com.prirator.mm.constant;

/**
 * 公共常量
 */
public class ComConstant {

	/**
	 * 当前医院是否暂停挂号（由医院参数判断后设置）
	 */
	public static boolean DISABLE_REG_FUN = false;

	/**
	 * 确认类型：挂号、预约
	 */
	public enum ConfirmType {
		REG, RESERVE
	}

	/**
	 * 详情来源：按医院
	 */
	public enum DetailType {
		BY_HOS
	}

	/**
	 * 常用就诊人操作：新增、修改
	 */
	public enum ModifyCommonUserType {
		ADD, MODIFY
	}

	/**
	 * 重置密码方式：新密码、旧密码
	 */
	public enum ResetPwdType {
		BY_NEW, BY_OLD
	}

	/**
	 * 结果类型
	 */
	public enum ResultType {
		SUCCESS, FAILED
	}

	/**
	 * 支持的支付方式
	 */
	public static class SupportPayMethod {
		/**
		 * 01 支付宝，02 微信，03 银联，04 一账通
		 */
		public static final String[] PARAMVALUE_SUPPORT_ARR = {"01", "02", "03", "04"};
	}
}
