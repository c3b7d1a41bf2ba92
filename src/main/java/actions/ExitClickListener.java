/*
 * Closes the feedback screen without sending it: first the keyboard opened for the feedback input
 * is hidden, then the activity finishes.
 */
package actions;

import android.view.View;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.solrevia.activity.AppFeedback;

import databinding.FeedbackBinding;

/** The feedback screen's close button: the keyboard goes and the screen closes unsent. */
public final class ExitClickListener implements View.OnClickListener {
    public final FeedbackBinding binding;
    public final AppFeedback activity;
    public final int id;

    public ExitClickListener(FeedbackBinding binding, AppFeedback activity, int id) {
        this.binding = binding;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Done before finish, while the input view is still attached to the window.
        CalendarUtils.hideKeyboard(activity, binding.feedbackInput);
        activity.finish();
    }
}
