package pages;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Common_Webview_Activity;

/** The plans page asked for another page: it loads in the same view. */
public final class ChangePageRunnable implements Runnable {
    public final Employer_Common_Webview_Activity activity;
    public final String url;
    public final int id;

    public ChangePageRunnable(Employer_Common_Webview_Activity activity, String url, int id) {
        this.activity = activity;
        this.url = url;
        this.id = id;
    }

    @Override
    public void run() {
        activity.setCurrentUrl(url);
        activity.binding.getWebView().loadUrl(url);
    }
}
