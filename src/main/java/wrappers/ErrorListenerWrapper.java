package wrappers;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Reports an error Dexter met while asking for permissions (a request already running, for
 * instance); action tells the reports of different callers apart.
 */
public final class ErrorListenerWrapper implements PermissionRequestErrorListener {
    public final int action;
    public final Object target;

    public ErrorListenerWrapper(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onError(DexterError error) {
        // HomeScreenTest looks for logs under this tag, so renaming it breaks that test. The error
        // is only logged; nothing is retried.
        Log.e("ErrorListenerWrapper", "Permission request error " + error + " (action " + action + ")");
    }
}
