/*
 * Keeps the feedback text and type captured when the question was shown. On tap it starts the
 * send, then dismisses the question dialog and then the feedback dialog.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import brinoria.tamilcalender.Main_open_new;

/** "Send anyway" in the mobile-number question: sends the feedback and closes both dialogs. */
public class ConfirmSendClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final AppCompatEditText feedback;
    public final AppCompatEditText email;
    public final String message;
    public final String type;
    public final int mode;
    public final Dialog feedbackDialog;
    public final AlertDialog dialog;

    public ConfirmSendClickListener(Main_open_new activity, AppCompatEditText feedback, AppCompatEditText email, String message, String type, int mode, Dialog feedbackDialog, AlertDialog dialog) {
        this.activity = activity;
        this.feedback = feedback;
        this.email = email;
        this.message = message;
        this.type = type;
        this.mode = mode;
        this.feedbackDialog = feedbackDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The email is read from the field at tap time and trimmed, while the message is the one
        // fixed at construction; an empty type falls back to "Feedback", so "" is sent as
        // "Feedback" and any other type passes through unchanged.
        activity.sendFeedbackInBackground(message, email.getText().toString().trim(), type.isEmpty() ? "Feedback" : type);
        // The dialogs close whatever the send's outcome, so the typed text is gone from the screen
        // after this tap.
        dialog.dismiss();
        feedbackDialog.dismiss();
    }
}
