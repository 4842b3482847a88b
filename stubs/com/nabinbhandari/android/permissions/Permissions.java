/*
 * Stand-in for com.nabinbhandari.android:permissions, which no registry serves: only the check the
 * app calls. It asks the system about each permission; it shows no rationale and opens no request
 * screen.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permissions {

    /**
     * Calls handler.onGranted() when every permission is already granted; otherwise nothing
     * happens. rationale and options are accepted for the caller's form and not used.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Here a missing permission just ends the check, unlike the library, which would
                // ask the user.
                return;
            }
        }
        handler.onGranted();
    }
}
