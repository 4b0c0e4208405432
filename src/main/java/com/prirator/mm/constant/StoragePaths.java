/*
 * Holds the photo directory under external storage and forwards user-info query building to
 * AppConfig.addUserInfo, so both classes produce the same fragment.
 */
package com.prirator.mm.constant;

import android.os.Environment;

import com.prirator.mm.config.AppConfig;

/**
 * 本地存储目录
 */
public class StoragePaths {

	/**
	 * 拍照图片目录
	 */
	public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + "/nj/photo/";

	/**
	 * 追加在链接后的用户信息参数
	 */
	public static String buildUserParams(String idNo, String phone, String name) {
		return AppConfig.addUserInfo(idNo, phone, name);
	}
}
