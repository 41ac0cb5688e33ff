// Stand-in for XXPermissions 5.x com.hjq.permissions.OnPermission: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all were granted; isAll when every requested permission was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick when a denial is permanent (Android will not ask again). */
    void noPermission(List<String> denied, boolean quick);
}
