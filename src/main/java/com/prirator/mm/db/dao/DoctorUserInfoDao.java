/*
 * Stores a user's DoctorUserInfo keyed by idNo: any existing row for that idNo is deleted first,
 * then the idNo is set and the row inserted, leaving one row per user.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.DoctorUserInfo;
import com.prirator.mm.entity.User;

/**
 * 医生用户信息表
 */
public class DoctorUserInfoDao {

	/**
	 * 复制用户的医生信息到 DoctorUserInfo 表（同一用户只保留一行）
	 */
	public static void insertDoctorUserInfo(User user) {
		DoctorUserInfo info = user.getDoctorUserInfo();
		info.delete("idNo = ?", user.getIdNo());
		info.setIdNo(user.getIdNo());
		info.insert(null, (Object[]) null);
	}
}
