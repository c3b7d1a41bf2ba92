/*
 * A single shared dismiss handler; it only reads the mobile-number screen's static progress dialog
 * field and does nothing more here.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class ProgressDismissListener
implements DialogInterface.OnDismissListener {
    public static final ProgressDismissListener instance = new ProgressDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ProgressDialog mProgress = Mat_Mobile_Number.mProgress;
    }
}
