/*
 * Drawer item that closes the drawer and opens a mail compose screen addressed to the library's
 * team, with the subject Feedback.
 */
package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Feedback" in the drawer: a mail to the library's team opens.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public FeedbackClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:jobs@acme.example"));
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback");
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
