/*
 * Reads and writes User rows keyed by idNo, where whetherActive "1" marks the logged-in user.
 * setAllUserNoActive clears that flag on every row. loginTime orders the login history, and
 * accountVersion filters it.
 */
package com.prirator.mm.db.dao;

import android.content.ContentValues;

import com.prirator.mm.entity.User;

import java.util.List;

/**
 * 用户表：以身份证号 idNo 区分用户，whetherActive 为 "1" 的是当前登录用户
 */
public class UserinfoDao {

	public static List<User> findActiveUser() {
		return new User().select("whetherActive = ?", "1");
	}

	/**
	 * 当前登录用户，没有时返回空的 User
	 */
	public static User getCurrentUser() {
		List<User> users = findActiveUser();
		// Exactly one active row is required; zero or several active users both yield an empty
		// User, whose idNo HistoryKeyDao then uses as the current user id.
		return users.size() == 1 ? users.get(0) : new User();
	}

	public static void setAllUserNoActive() {
		ContentValues values = new ContentValues();
		values.put("whetherActive", "0");
		// A null where clause applies the update to every row of the User table.
		new User().update(values, null, (String[]) null);
	}

	/**
	 * 已有该身份证号的用户则更新，否则新增
	 */
	public static void insertOrUpdateUser(User user) {
		// Update or insert is chosen by whether a row with the same idNo already exists.
		if (user.selectFirst("idNo = ?", user.getIdNo()) != null) {
			user.update("idNo = ?", user.getIdNo());
		} else {
			user.insert(null, (Object[]) null);
		}
	}

	public static void setPhone(User user) {
		ContentValues values = new ContentValues();
		values.put("phoneNumber", user.getPhoneNumber());
		user.update(values, "idNo = ?", user.getIdNo());
	}

	public static void deleteUser(User user) {
		user.delete("idNo = ?", user.getIdNo());
	}

	/**
	 * 最后登录的用户，没有时返回 null
	 */
	public static User findLastLoginUser() {
		// The where text puts ORDER BY after an always-true condition, so the first row returned
		// has the latest loginTime.
		return (User) new User().selectFirst("1 = 1 ORDER BY loginTime DESC");
	}

	/**
	 * 新账号体系（accountVersion 为当前版本）下登录过的用户，最近登录的在前
	 */
	public static List<User> findNewAccountLoginUserList() {
		return new User().select("accountVersion = ? ORDER BY loginTime DESC", User.CURRENT_VERSION);
	}
}
