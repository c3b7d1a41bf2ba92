package navigation;

import android.content.Intent;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;

/**
 * The plans page names an app screen to go on with (a class name): it opens on the employer's
 * home page; an unknown name opens nothing.
 */
public final class ShowToastV1Runnable implements Runnable {
    public final Employer_Common_Webview_Activity activity;
    public final String screen;
    public final int id;

    public ShowToastV1Runnable(Employer_Common_Webview_Activity activity, String screen, int id) {
        this.activity = activity;
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, Class.forName(screen));
            intent.putExtra("url", new PreferenceStore().getString(activity, "employer_url"));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
