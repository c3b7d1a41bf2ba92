/*
 * Opens the phone dialer on the number stored under "mobile0" in the page's binding map.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page's call icon: the dialer opens on the number of the page's first button ("mobile0"). */
public final class CallClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;

    public CallClickListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String mobile = activity.binding.getMap().get("mobile0");
        // A missing or empty number does nothing, with no message shown.
        if (mobile == null || mobile.isEmpty()) {
            return;
        }
        // If no app can handle the dial intent, the exception is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
