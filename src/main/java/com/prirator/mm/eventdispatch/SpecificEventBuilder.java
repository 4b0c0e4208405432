/*
 * Creates one shared builder for the Application. When initSpecificEvents is called, it registers
 * one logic event and one location event implementation, each keyed by its interface class through
 * the inherited registerEvent. getInstance builds the instance on the first call only; later calls
 * return the same instance and ignore the Application passed in.
 */
package com.prirator.mm.eventdispatch;

import android.app.Application;
import android.util.Log;

import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLocationEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;

public class SpecificEventBuilder extends EventBuilder {
	
	private static final String TAG = SpecificEventBuilder.class.getSimpleName();
	
	private static SpecificEventBuilder eInstance;
	
	public static SpecificEventBuilder getInstance(Application context){
		if(eInstance == null){
			eInstance = new SpecificEventBuilder(context);
		}
		
		return eInstance;
	}
	
	private SpecificEventBuilder(Application context) {
		super(context);
	}

	@Override
	public void initSpecificEvents(Application context) {
		registAllSpecificEvents(context);
	}
	
	/**
	 * 注册业务及地理位置相关事件
	 */
	private void registAllSpecificEvents(Application context){
		Log.d(TAG, "registAllSpecificEvents");
		ImpLogicEvent imlogicEvent = new ImpLogicEvent(context);
		ImpLocationEvent imlocEvent = new ImpLocationEvent(context);
		registerEvent(ILogicEvent.class, imlogicEvent);
		registerEvent(ILocationEvent.class, imlocEvent);
	}
	
}
