/*
 * Dialog button handler that finishes the Mat_Registration_New activity whichever button was
 * pressed, since the which argument is not checked.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Registration_New;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Mat_Registration_New registration;
    public FinishOnClickListener(Mat_Registration_New registration) { this.registration = registration; }

    @Override public void onClick(DialogInterface dialog, int which) { registration.finish(); }
}
