/*
 * Validates the feedback dialog and then either sends it or defers to the activity's confirm
 * dialog. The mobile number is joined to the text before that check, so the message passed on
 * carries the Mobile : tag even when the number is blank. The five-argument constructor gives an
 * empty source, which sends under the label Feedback.
 */
package feedback;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import brinoria.tamilcalender.Main_open_new;

/**
 * Sends the feedback form: the text is required; without a mobile number the user is asked once
 * whether to add one before it goes.
 */
public class FeedbackSendClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final EditText mobile;
    public final Dialog dialog;
    public final EditText feedback;
    public final EditText email;
    public final String source;

    public FeedbackSendClickListener(Main_open_new activity, EditText mobile, Dialog dialog, EditText feedback, EditText email) {
        this(activity, mobile, dialog, feedback, email, "");
    }

    public FeedbackSendClickListener(Main_open_new activity, EditText mobile, Dialog dialog, EditText feedback, EditText email, String source) {
        this.activity = activity;
        this.mobile = mobile;
        this.dialog = dialog;
        this.feedback = feedback;
        this.email = email;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        String text = feedback.getText().toString().trim();
        if (text.isEmpty()) {
            feedback.setError("Enter your feedback");
            return;
        }
        // For text hi and mobile 98 the message is hi Mobile : 98; with no number it ends in
        // Mobile : followed by a space.
        String message = text + " Mobile : " + mobile.getText().toString().trim();
        if (mobile.getText().toString().trim().isEmpty()) {
            // The dialog stays open and goes to showConfirmDialog; both boxes must be
            // AppCompatEditText, or the casts throw ClassCastException.
            activity.showConfirmDialog(dialog, (AppCompatEditText) feedback, (AppCompatEditText) email, message, source, 0);
            return;
        }
        activity.sendFeedbackInBackground(message, email.getText().toString().trim(), source.isEmpty() ? "Feedback" : source);
        // Dismissed only after the send has been handed to the activity.
        dialog.dismiss();
    }
}
