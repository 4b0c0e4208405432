/*
 * Read-only seal entry with an id and a name, offering getters only.
 */
package com.dorvador.ofdview.document.models;

import java.io.Serializable;

/**
 * 电子印章列表中的一项，由GetSealList的json解析得到
 */
public class Seal implements Serializable {
    private String SealId;
    private String SealName;

    public String getSealId() {
        return SealId;
    }

    public String getSealName() {
        return SealName;
    }
}
