package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), which no registry serves.
 * The outcome for one permission name.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * True when the system would show a rationale, that is the user denied without "don't ask again".
     */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
