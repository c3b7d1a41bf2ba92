/*
 * When run, passes the string resource jobs_lib_info_text and the binding's infoText view to
 * AppUtils.webview. It reads getBinding at run time, so it must run after the activity's binding
 * exists.
 */
package startup;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * Fills the agreement panel: the library's information text in the WebView.
 */
public final class StartupRunnable implements Runnable {
    public final MainActivity activity;
    public final int id;

    public StartupRunnable(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        AppUtils.webview(activity, activity.getString(R.string.jobs_lib_info_text), activity.getBinding().infoText);
    }
}
