/*
 * Registers a back-invoked callback at overlay priority, so the dispatcher sends back events to it
 * before callbacks registered at default priority.
 */
package compat;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedCompat {

    public static void registerCallback(OnBackInvokedDispatcher dispatcher,
                                        OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback);
    }
}
