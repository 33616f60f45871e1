// Stand-in for XXPermissions' OnPermission (com.hjq.permissions, not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Some or all permissions are granted; {@code all} when every one asked for is.
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * Some permissions are refused; {@code never} when one of them was refused for good.
     */
    void noPermission(List<String> denied, boolean never);
}
