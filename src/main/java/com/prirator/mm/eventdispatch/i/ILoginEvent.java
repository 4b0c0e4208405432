/*
 * Contract for login state: who is logged in, logging in and out, the list of logged-in users, and
 * push info tied to a user.
 */
package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.entity.User;

import java.util.HashMap;
import java.util.List;

/**
 * 登录相关事件
 */
public interface ILoginEvent {

	public boolean isLogin();

	public void login(User user);

	public void upgrade(User user);

	public User getCurrentUser();

	/**
	 * 同 getCurrentUser
	 */
	public User getUser();

	public void recallActiveUser();

	public User getLastLoginUser();

	public void logout();

	public void editActiveUserPhoneNum(String phone);

	public HashMap<String, String> getBaiDuPushInfo();

	/**
	 * upDateBaiDuPushId and doLoginSuccess take the IHttpEvent to send with as an argument.
	 */
	public void upDateBaiDuPushId(IHttpEvent httpEvent, String idNo);

	public void doLoginSuccess(String loginTime, IHttpEvent httpEvent, User targetUser, String pwd);

	public List<User> getCurrentlyLoginUserList();

	public int getCurrentUserList();

	public void deleteUser(User targetUser);
}
