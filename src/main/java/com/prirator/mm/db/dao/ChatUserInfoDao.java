/*
 * Stores a user's ChatUserInfo keyed by idNo: any existing row for that idNo is deleted first,
 * then the idNo is set and the row inserted, leaving one row per user.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.User;

/**
 * 聊天用户信息表
 */
public class ChatUserInfoDao {

	/**
	 * 复制用户的聊天信息到 ChatUserInfo 表（同一用户只保留一行）
	 */
	public static void insertChatUserInfo(User user) {
		ChatUserInfo info = user.getChatUserInfo();
		info.delete("idNo = ?", user.getIdNo());
		info.setIdNo(user.getIdNo());
		info.insert(null, (Object[]) null);
	}
}
