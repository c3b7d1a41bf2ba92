/*
 * The share text is read from the activity's binding map at click time, so a value the page sets
 * after this listener is made is still used.
 */
package api;

import android.content.Intent;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page's share icon: the page's share text ("shareContent") goes to the share sheet. */
public final class ShareClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;

    public ShareClickListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing entry into the text "null" instead of throwing.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(activity.binding.getMap().get("shareContent")));
        activity.startActivity(Intent.createChooser(send, "Share"));
    }
}
