// Stand-in for com.hjq.permissions (XXPermissions) OnPermissionCallback, written from this
// project's callers. Java, so Kotlin callers may override with List or MutableList.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some of the asked permissions are granted; {@code all} when every one of them is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were denied; {@code never} when one of them can no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
