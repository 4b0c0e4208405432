/*
 * Wraps a collect flag string from a response and reads it as a boolean.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

public class CollectFlag implements Serializable{

    private String collectFlag = "";

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public boolean isCollect() {
        try {
            // Only "true", in any letter case, gives true; "1", "yes" or "" give false.
            return Boolean.valueOf(collectFlag);
        }catch (Exception e){
            return false;
        }
    }
}
