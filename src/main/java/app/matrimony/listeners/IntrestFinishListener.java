/*
 * View click listener that closes the Mat_Intrest_Activity it was built with by calling finish(),
 * whichever view was clicked.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class IntrestFinishListener implements View.OnClickListener {

    public final Mat_Intrest_Activity activity;

    public IntrestFinishListener(Mat_Intrest_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
