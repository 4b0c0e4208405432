/*
 * Tracks the signed-in user. The UserinfoDao table is the source of truth, and a static User
 * mirrors it, reloaded by recallActiveUser at the start of most calls. Login marks every stored
 * user inactive, then writes the new user as active. It also copies the user to chat info and, for
 * role type "1", to doctor info. Logout clears WebView cookies, deactivates the user, and clears
 * the memory cache and a stored auth status. A static count of stored accounts loads on first use
 * and refreshes after login and deletion. ImpLogicEvent uses this count to choose a login screen.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Application;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.db.dao.DoctorUserInfoDao;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;

/**
 * 用户登录相关模块
 */
public class ImpLoginEvent extends BaseEvent implements ILoginEvent {
	
	/**
	 * Static, so every instance, including the one ImpLogicEvent builds, shares one cached user.
	 */
	private static User user = null;
	/**
	 * -1 means the count has not been loaded yet. getCurrentUserList loads it on first use.
	 */
	private static int currentUserListSize = -1;
	
	public ImpLoginEvent(Application application){
		super();
	}	
	
	/**
	 * 判断用户是否登陆 
	 */
	@Override
	public boolean isLogin() {
		recallActiveUser();
		return user != null && user.getWhetherActive().equalsIgnoreCase("1");
	}
	
	/**
	 * 用户登陆之后相应数据操作
	 */
	@Override
	public void login(User user) {
		recallActiveUser();
		if (user != null) {
			// All rows are cleared to inactive before the insert, which leaves exactly one active
			// row. recallActiveUser accepts only that case.
			user.setWhetherActive("1");
			// 将所有用户设置为非激活状态
			UserinfoDao.setAllUserNoActive();
			// 增加或更新用户表
			UserinfoDao.insertOrUpdateUser(user);
			// 复制用户信息到ChatUserInfo
			ChatUserInfoDao.insertChatUserInfo(user);

			// A null role type counts as empty. Only a value equal to "1" after trimming adds
			// doctor info.
			String roleType = user.getRoleType() == null ? "" : user.getRoleType().trim();
			if (!AppUtil.isEmpty(roleType) && roleType.equals("1")) {
				// 插入医生信息
				DoctorUserInfoDao.insertDoctorUserInfo(user);
			}

			ImpLoginEvent.user = user;
		}
	}

	/**
	 * 用户登陆之后相应数据操作
	 */
	@Override
	public void upgrade(User user) {
		recallActiveUser();
		if (user != null) {
			// Same steps as login, but with no chat or doctor info copy.
			user.setWhetherActive("1");
			// 将所有用户设置为非激活状态
			UserinfoDao.setAllUserNoActive();
			// 增加或更新用户表
			UserinfoDao.insertOrUpdateUser(user);

			ImpLoginEvent.user = user;
		}
	}

	/**
	 * 获取当前用户信息
	 */
	@Override
	public User getCurrentUser() {
		recallActiveUser();
		// Never returns null. With no active user it returns a new empty User, so callers such as
		// upDateBaiDuPushId can call getters without a null check.
		return user == null ? new User() : user;
	}
	
	@Override
	public User getUser() {
		return getCurrentUser();
	}

	/**
	 * 重新从数据库获取当前成功登陆用户信息
	 */
	@Override
	public void recallActiveUser(){
		List<User> users = UserinfoDao.findActiveUser();
		if (users != null) {
			// Exactly one active row is accepted. With zero or two or more, every row is reset to
			// inactive and the cache is cleared. For example, two active rows log everyone out.
			if (users.size() == 1)
				user = users.get(0);
			else {
				UserinfoDao.setAllUserNoActive();
				user = null;
			}
		}
		else
			user = null;
	}
	
	/**
	 * 获取最后登入的用户信息（供登入页使用）
	 */
	@Override
	public User getLastLoginUser(){
		return UserinfoDao.findLastLoginUser();
	}
	
	
	@Override
	public void logout()
	{
		//清除Cookie
		CookieSyncManager.createInstance(MmApplication.getInstance()); 
		CookieSyncManager.getInstance().startSync(); 
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().stopSync();
		
		recallActiveUser();
		if(user != null && user.getWhetherActive().equalsIgnoreCase("1")){
			user.setWhetherActive("0");
			UserinfoDao.insertOrUpdateUser(user);
			
			UserinfoDao.setAllUserNoActive();
			user = null;
		}
		DataCacheUtil.getInstance().clearMemoryCache();
		
		//删除支付宝认证状态
		SharePrefereceHelper.getInstance().setAlipayAuthStatus("", false);
		
	}
	
	
	/**
	 * 修改数据库表中当前用户电话
	 */
	@Override
	public void editActiveUserPhoneNum(String phone) {
		// Uses the cached user with no reload, so it acts on whatever the last login or recall
		// left in place.
		if(user != null && user.getWhetherActive().equalsIgnoreCase("1"))
		{
			user.setPhoneNumber(phone);
			UserinfoDao.setPhone(user);
		}
	}
	
	
	
	/**
	 * 获取上次保存在本地的百度推送信息
	 * @return	包含uid与channelid的Map
	 */
	@Override
	public HashMap<String, String> getBaiDuPushInfo() {
		return SharePrefereceHelper.getInstance().getBaiDuPushInfo();
	}
	
	/**
	 * 更新用户的百度推送信息
	 */
	@Override
	public void upDateBaiDuPushId(IHttpEvent httpEvent, final String idNo) {
		
		HashMap<String, String> strngMap = getBaiDuPushInfo();
		
		String uid = strngMap.get("BAIDU_USER_ID");
		String cid = strngMap.get("BAIDU_CHANNEL_ID");
		
		Log.d("my", "upDateBaiDuPushId: uid:" + uid + ";cid:" + cid);
		
		// The update is sent and its result is not acted on; both callbacks are empty.
		httpEvent.impDecodePosReq(
				new ReqParamHelper().getUserBaiduPushId(
						idNo,
						uid,
						cid,
						getCurrentUser().getSessionId()),
				NullResult.class,
				new OnBaseResponseListener() {
					@Override
					public void onSuccess(ImpHttpEvent http, Object data, int code, String msg) {
					}

					@Override
					public void onFailure(HttpException err, String msg) {
					}
				});
		
		
	}
	
	/**
	 * 简化流程，登录页通过此处方法进行登录后的数据操作
	 * @param loginTime 	登录返回的时间戳
	 * @param httpEvent 	网络请求Event
	 * @param targetUser  	返回的User对象
	 * @param pwd		  	密码
	 */
	@Override
	public void doLoginSuccess(String loginTime,IHttpEvent httpEvent, User targetUser, String pwd){
		targetUser.setPassword(pwd);
		targetUser.setLoginTime(loginTime);
		// The account version is "1.0" only when an account number is present.
		targetUser.setAccountVersion(AppUtil.isEmpty(targetUser.getAccountNo()) ? "" : "1.0");
		// login must run before the push update, because that update reads the session id through
		// getCurrentUser. The count refresh follows so that it includes the new account.
		login(targetUser);
		upDateBaiDuPushId(httpEvent, targetUser.getIdNo());
		updateCurrentUserList();
		AbToastUtil.showToast(MmApplication.getInstance(), "登录成功");
	}
	
	/**
	 * 获取当前登录用户列表
	 * @return
	 */
	@Override
	public List<User> getCurrentlyLoginUserList() {
		return UserinfoDao.findNewAccountLoginUserList();
	}
	
	/**
	 * 获取当前登录用户列表长度
	 * @return
	 */
	@Override
	public int getCurrentUserList()
	{
		if (-1 == currentUserListSize)
		{
			updateCurrentUserList();
		}
		return currentUserListSize;
	}
	
	private void updateCurrentUserList()
	{
		// A null list counts as 0.
		currentUserListSize = getCurrentlyLoginUserList() == null ? 0 : getCurrentlyLoginUserList().size();
	}

	/**
	 * 删除某一用户记录
	 */
	@Override
	public void deleteUser(User targetUser) {
		UserinfoDao.deleteUser(targetUser);
		updateCurrentUserList();
	}
}
