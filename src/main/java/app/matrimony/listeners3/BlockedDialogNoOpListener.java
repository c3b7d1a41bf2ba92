/*
 * Dialog button listener shared through INSTANCE. Its onClick reads the static
 * Mat_Blocked_Adapter.sp into a local and changes no state of its own.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;

public final class BlockedDialogNoOpListener implements DialogInterface.OnClickListener {
    public static final BlockedDialogNoOpListener INSTANCE = new BlockedDialogNoOpListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_SharedPreference mat_SharedPreference = Mat_Blocked_Adapter.sp;
    }
}
