package handlers;

import android.view.View;

import brinoria.tamilcalender.solrevia.activity.AppFeedback;

import my.Constants;

/** The feedback screen's send button: typed feedback goes out with the email and the form's title as its type. */
public final class SubmitClickListener implements View.OnClickListener {
    public final AppFeedback activity;
    public final int id;

    public SubmitClickListener(AppFeedback activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        String feedback = activity.binding.feedbackInput.getText().toString().trim();
        if (feedback.isEmpty()) {
            Constants.showToast(activity, "உங்கள் கருத்தை பதிவிடவும்");
            return;
        }
        activity.sendFeedback(feedback, activity.binding.emailInput.getText().toString().trim(),
                activity.binding.feedbackTitle.getText().toString());
    }
}
