/*
 * Closes the clicked dialog and opens the system app-details settings screen for a fixed package
 * name, started from the activity reached through the callback's outer field. The which argument
 * is ignored, so every button wired to this listener acts alike.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gartenia.picmaker_pro.MainActivityslsh.CreationPermissionRequest.CreationPermissionCallback;

import java.util.Objects;

/**
 * Same handler as StartDeniedPermissionListener, bound to the creation button's permission
 * callback.
 */
public final class CreationDeniedPermissionListener implements DialogInterface.OnClickListener {
    public final CreationPermissionCallback owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CreationPermissionCallback callback = owner;
        // A null owner throws here, before cancel, leaving the dialog open.
        Objects.requireNonNull(callback);
        dialog.cancel();

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.example.picmaker_pro", null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        callback.outer.activity.startActivity(intent);
    }

    public CreationDeniedPermissionListener(CreationPermissionCallback callback) {
        owner = callback;
    }
}
