package webview;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;

/** The plans page asks for its previous page: the same as the back button. */
public final class PreviousPageRunnable implements Runnable {
    public final Employer_Common_Webview_Activity activity;
    public final int id;

    public PreviousPageRunnable(Employer_Common_Webview_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
