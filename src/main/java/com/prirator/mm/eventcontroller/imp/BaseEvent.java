/*
 * Keeps a list of Handlers and broadcasts a message code, with an optional payload, to every
 * registered Handler. Callers register with addHandler, drop with removeHandler, then call
 * sendEmptyMessage or sendMessage, which lock the Vector while looping.
 */
package com.prirator.mm.eventcontroller.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirator.mm.eventcontroller.i.IEvent;

import java.util.List;
import java.util.Vector;

public class BaseEvent implements IEvent {
	
	private static final String TAG = BaseEvent.class.getSimpleName();
	
	protected List<Handler> mHandlerList = new Vector<Handler>();
	
	@Override
	public void init(Context context) {
		
	}

	@Override
	public void addHandler(Handler obj) {
		mHandlerList.add(obj);
	}

	@Override
	public void removeHandler(Handler obj) {
		mHandlerList.remove(obj);
	}
	
	public void sendEmptyMessage(int what) {
		synchronized (mHandlerList) {
			for(Handler hn : mHandlerList){
				hn.sendEmptyMessage(what);
			}
		}
	}
	
	public void sendMessage(int what,Object obj){
		if (obj== null) {
			sendEmptyMessage(what);
		}else{
			synchronized (mHandlerList) {
				for(Handler hn : mHandlerList){
					// Each Handler needs its own Message, because one Message object cannot be
					// queued twice.
					Message msg = new Message();
					msg.what =what;
					msg.obj = obj;
					hn.sendMessage(msg);
				}
			}
		}
	}
	
}
