/*
 * Wraps a list of Seal entries; the getter returns the stored list itself, which is null until
 * set.
 */
package com.dorvador.ofdview.document.models;

import java.util.List;

public class SealResult {
    private List<Seal> SealList;

    public List<Seal> getSealList() {
        return SealList;
    }

    public void setSealList(List<Seal> sealList) {
        SealList = sealList;
    }
}
