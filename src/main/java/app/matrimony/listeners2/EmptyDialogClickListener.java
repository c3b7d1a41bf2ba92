/*
 * A dialog button handler that does nothing. The shared INSTANCE lets callers attach a no-op
 * button without creating a new listener each time.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();
    
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Intentionally does nothing
    }
}
