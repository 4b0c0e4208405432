/*
 * Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): the request callback.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
