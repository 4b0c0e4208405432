/*
 * Event object for EventBus carrying a fixed tag and a mutable parameter map that senders fill
 * after construction, as EventBusOutUtils does.
 */
package com.garneren.lib.base.event;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus事件：标签加参数
 */
public class BaseEvent {
    private final String tag;
    private final Map<String, Object> params = new HashMap<>();

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
