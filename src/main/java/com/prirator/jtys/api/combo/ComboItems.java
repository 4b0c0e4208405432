/*
 * Request holding one rId value, which the constructor sets and callers read through the public
 * field.
 */
package com.prirator.jtys.api.combo;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.combo.ComboItems.java
 * 摘       要：获取套餐项目
 */
public class ComboItems  extends BaseHttp{
    public String rId;
    public ComboItems(String rId) {
        this.rId = rId;
    }
}
