/*
 * Finishes the mobile-number screen when a dialog button is pressed; the button index is ignored,
 * so any button this listener is set on has the same effect.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class FinishClickListener
implements DialogInterface.OnClickListener {
    public final Mat_Mobile_Number activity;

    public FinishClickListener(Mat_Mobile_Number mat_Mobile_Number) {
        this.activity = mat_Mobile_Number;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.finish();
    }
}
