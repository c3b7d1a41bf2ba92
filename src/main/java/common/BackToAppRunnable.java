package common;

import android.content.Intent;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;

/**
 * The plans page is done: it closes and the employer's home (the screen and page kept from the
 * employer splash) opens afresh.
 */
public final class BackToAppRunnable implements Runnable {
    public final Employer_Common_Webview_Activity activity;
    public final int id;

    public BackToAppRunnable(Employer_Common_Webview_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        PreferenceStore prefs = new PreferenceStore();
        activity.finish();
        try {
            Intent intent = new Intent(activity, Class.forName(prefs.getString(activity, "employer_activity")));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", prefs.getString(activity, "employer_url"));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
