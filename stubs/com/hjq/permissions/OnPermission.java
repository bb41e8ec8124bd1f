/*
 * Stand-in for XXPermissions (com.hjq.permissions; not served by Maven Central): the listener of
 * a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all were granted; isAll when every asked permission was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick is false here (the stand-in can't tell a permanent denial). */
    void noPermission(List<String> denied, boolean quick);
}
