/*
 * Builds the app's event registry. The constructor registers the five common events, each an Imp
 * class created with the Application, then hands over to initSpecificEvents, where a subclass
 * registers its own events.
 */
package com.prirator.mm.eventdispatch;

import android.app.Application;

import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpAppFuncEvent;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

/**
 * 注册通用事件（网络、登录、数据库、跳转、应用功能），再由子类注册业务事件
 */
public abstract class EventBuilder extends BaseEventBuilder {

	protected EventBuilder(Application context) {
		registerEvent(IHttpEvent.class, new ImpHttpEvent(context));
		registerEvent(ILoginEvent.class, new ImpLoginEvent(context));
		registerEvent(IDbEvent.class, new ImpDbEvent(context));
		registerEvent(IIntentEvent.class, new ImpIntentEvent(context));
		registerEvent(IAppFuncEvent.class, new ImpAppFuncEvent(context));
		// Runs inside the constructor, after the common events, so a subclass can replace any of
		// them by registering the same interface; the subclass's own field initializers have not
		// run yet at this point.
		initSpecificEvents(context);
	}

	/**
	 * 注册业务相关事件
	 */
	public abstract void initSpecificEvents(Application context);
}
