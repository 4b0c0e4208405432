/*
 * Read-only list of plugin names; the getter returns null when the field was never filled.
 */
package com.dorvador.ofdview.document.models;

import java.io.Serializable;
import java.util.List;

/**
 * 已加载的OES插件名称列表，由GetOESPlugins的json解析得到
 */
public class OESPlugins implements Serializable {
    private List<String> OesName;

    public List<String> getOesName() {
        return OesName;
    }
}
