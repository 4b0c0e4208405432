/*
 * Holds one service item in a service package with its remaining count. toMap turns it into a
 * string map for SimpleAdapter rows.
 */
package com.prirator.jtys.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务包中的服务项目及剩余次数
 */
public class Combo {

    private String comboItemName;
    /**
     * The count is a string and is shown as received.
     */
    private String count;

    public String getComboItemName() {
        return comboItemName;
    }

    public void setComboItemName(String comboItemName) {
        this.comboItemName = comboItemName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 供首页服务包列表（SimpleAdapter）使用
     */
    public Map<String, String> toMap() {
        // The keys "comboItemName" and "count" must match the from-keys of the SimpleAdapter that
        // shows them. A fresh map is built on each call.
        Map<String, String> map = new HashMap<>();
        map.put("comboItemName", comboItemName);
        map.put("count", count);
        return map;
    }
}
