/*
 * Checks the feedback box, closes the dialog, then hands the trimmed feedback and email to the
 * activity's sendFeedback on a new thread with the label Feedback.
 */
package feedback;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import brinoria.tamilcalender.Dorvovia;

/**
 * Sends the smart tools' feedback form: the text is required; it is posted off the UI thread.
 */
public class DialogHelper implements View.OnClickListener {
    public final Dorvovia activity;
    public final EditText feedback;
    public final EditText email;
    public final Dialog dialog;

    public DialogHelper(Dorvovia activity, EditText feedback, EditText email, Dialog dialog) {
        this.activity = activity;
        this.feedback = feedback;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = feedback.getText().toString().trim();
        // Blank or whitespace-only text stops here with an error on the box, and the dialog stays
        // open.
        if (text.isEmpty()) {
            feedback.setError("Enter your feedback");
            return;
        }
        // The email is optional; an empty one is passed on as is.
        String mail = email.getText().toString().trim();
        dialog.dismiss();
        new Thread(() -> activity.sendFeedback(text, mail, "Feedback")).start();
    }
}
