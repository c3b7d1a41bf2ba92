/*
 * Dialog button listener bound to a Mat_Match_List. Any click finishes that activity itself, not
 * just the dialog, whatever the dialog or button index.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Match_List;

public final class MatchListFinishListener implements DialogInterface.OnClickListener {

    public final Mat_Match_List activity;

    public MatchListFinishListener(Mat_Match_List activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i1) {
        activity.finish();
    }
}
