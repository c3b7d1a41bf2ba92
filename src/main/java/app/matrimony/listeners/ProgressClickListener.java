/*
 * A single shared dialog button handler; a click only reads the mobile-number screen's static
 * progress dialog field and does nothing more here.
 */
package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class ProgressClickListener
implements DialogInterface.OnClickListener {
    public static final ProgressClickListener instance = new ProgressClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        ProgressDialog mProgress = Mat_Mobile_Number.mProgress;
    }
}
