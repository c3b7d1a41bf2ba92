package app.matrimony.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Mobile_Number;

/** Only reads the static progress dialog of Mat_Mobile_Number; does nothing else. */
public final class ProgressDismissClickListener implements DialogInterface.OnClickListener {
    public static final ProgressDismissClickListener INSTANCE = new ProgressDismissClickListener();
    /**
     * The button index is ignored and the value read is discarded, so the dialog is left
     * unchanged.
     */
    @Override public void onClick(DialogInterface dialog, int which) { ProgressDialog mProgress1 = Mat_Mobile_Number.mProgress; }
}
