/*
 * Carries the single isAccountExist flag, which is false until set.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class UserVerify implements Serializable {
    private boolean isAccountExist;

    /**
     * The get-prefixed boolean getter names the bean property isAccountExist, the same as the
     * field.
     */
    public boolean getIsAccountExist() {
        return isAccountExist;
    }

    public void setIsAccountExist(boolean isAccountExist) {
        this.isAccountExist = isAccountExist;
    }
}
