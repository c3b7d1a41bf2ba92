/*
 * Moves from the second rating dialog to the feedback dialog on a tap.
 */
package rating;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** From the second rating prompt to the feedback form. */
public class FeedbackOpenClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog feedbackDialog;
    public final Dialog current;

    public FeedbackOpenClickListener(Main_open_new activity, Dialog feedbackDialog, Dialog current) {
        this.activity = activity;
        this.feedbackDialog = feedbackDialog;
        this.current = current;
    }

    @Override
    public void onClick(View v) {
        // Removing the dismiss listener first keeps current's own on-dismiss action from running
        // when it closes only to make way for the feedback dialog.
        current.setOnDismissListener(null);
        current.dismiss();
        feedbackDialog.show();
    }
}
