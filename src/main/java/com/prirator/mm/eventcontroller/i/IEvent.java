/*
 * Contract for event objects: each is set up with a Context, then given or stripped of Handlers.
 */
package com.prirator.mm.eventcontroller.i;

import android.content.Context;
import android.os.Handler;

/**
 * 事件对象：初始化，并向登记的 Handler 发送状态消息
 */
public interface IEvent {

	public void init(Context context);

	public void addHandler(Handler obj);

	public void removeHandler(Handler obj);
}
