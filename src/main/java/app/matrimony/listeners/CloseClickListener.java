/*
 * Click handler that closes the Mat_Mobile_Number screen it was built with, by calling finish on
 * it each time the bound view is tapped.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_Mobile_Number;

public final class CloseClickListener implements View.OnClickListener
{
    public final Mat_Mobile_Number activity;

    public CloseClickListener(Mat_Mobile_Number activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Mat_Mobile_Number activity = this.activity;
        activity.finish();
    }
}
