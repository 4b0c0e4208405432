/*
 * Registry of event objects keyed by interface class. Screens look one up by its interface, and
 * can attach or detach one Handler on all of them at once.
 */
package com.prirator.mm.eventcontroller.imp;

import android.os.Handler;

import com.prirator.mm.eventcontroller.i.IEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件构造器：按接口类登记 Event 对象，供界面按接口查找
 */
public class BaseEventBuilder {

	/**
	 * LinkedHashMap keeps registration order, so handlers are added in that order; registering a
	 * class again replaces its event but keeps the original position.
	 */
	private final Map<Class<?>, IEvent> mEventMap = new LinkedHashMap<Class<?>, IEvent>();

	/**
	 * 按接口类登记 Event 对象
	 */
	public void registerEvent(Class<?> interFace, IEvent event) {
		mEventMap.put(interFace, event);
	}

	/**
	 * 根据接口类查找 Event 对象，没有登记时返回 null
	 */
	public IEvent getEventByInterface(Class<?> interFace) {
		return mEventMap.get(interFace);
	}

	/**
	 * Only events registered before this call get the handler; later registrations do not.
	 */
	public void addHandlerToAllEvent(Handler handler) {
		for (IEvent event : mEventMap.values()) {
			event.addHandler(handler);
		}
	}

	public void removeHandlerFromAllEvent(Handler handler) {
		for (IEvent event : mEventMap.values()) {
			event.removeHandler(handler);
		}
	}
}
