/*
 * Click handler that starts the platform speech recognizer with the free form language model for
 * the search screen, under request code 3366.
 */
package zv;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * The microphone: speech recognition starts (request 3366, whose first result fills the box).
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Job_Search_Activity activity;
    public final int id;

    public SearchClickListener(Job_Search_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        android.content.Intent intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // The result returns to the activity's onActivityResult under 3366, so the code
            // checked there must match.
            activity.startActivityForResult(intent, 3366);
        } catch (android.content.ActivityNotFoundException e) {
            // With no app to handle speech recognition, startActivityForResult throws
            // ActivityNotFoundException. It is caught here, and a centred toast tells the user
            // instead.
            brinoria.jobs.career.jobslibrary.helper.AppUtils.toast_center(activity, "Voice search is not available", 3);
        }
    }
}
