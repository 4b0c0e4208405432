/*
 * Reads the current user through its own ImpLoginEvent made from the application, for code that
 * has no screen or event registry.
 */
package com.prirator.mm.eventdispatch.impl;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

/**
 * 读取当前登录用户（不依附于界面）
 */
public class UserInfoLoader {

	private final ILoginEvent mLoginEvent;

	public UserInfoLoader(MmApplication application) {
		mLoginEvent = new ImpLoginEvent(application);
	}

	/**
	 * 当前登录用户，未登录时为空的 User
	 */
	public User getCurrentUser() {
		return mLoginEvent.getCurrentUser();
	}
}
