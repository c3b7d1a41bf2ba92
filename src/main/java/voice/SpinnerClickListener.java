/*
 * Starts the system speech recognizer with the free-form language model, for open-ended queries
 * rather than fixed commands. It shows a centred toast when no app on the device can handle
 * recognition.
 */
package voice;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;
import utils.AppUtils;

/**
 * The microphone: speech recognition starts (request 3366, whose first result fills the box).
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final Job_lib_Job_Search_Activity activity;

    public SpinnerClickListener(Job_lib_Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            activity.startActivityForResult(intent, 3366);
        } catch (ActivityNotFoundException e) {
            AppUtils.MY_TOAST_CENTER(activity, "Voice search is not available", 1);
        }
    }
}
