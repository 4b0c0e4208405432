package com.prirator.mm.eventdispatch.dispatcher;

import com.prirator.mm.eventcontroller.imp.BaseEvent;

/**
 * 事件分发：向登记的 Handler 发送状态消息（见 BaseEvent）
 */
public class EventDispatcher extends BaseEvent {
}
