package app.matrimony.listeners2;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Stateless, so this one shared instance serves every dialog.
     */
    public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

    // Does nothing; the dialog closes on its own.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
