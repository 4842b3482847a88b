/*
 * Stand-in for com.nabinbhandari.android:permissions, which no registry serves: the one callback
 * the app uses.
 */
package com.nabinbhandari.android.permissions;

/**
 * Told by Permissions.check when every asked permission is granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();
}
