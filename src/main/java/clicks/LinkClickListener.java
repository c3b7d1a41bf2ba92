/*
 * Reads the "link" entry from the map bound to the activity's layout and opens it in a custom tab
 * when one is present.
 */
package clicks;

import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page's link button: the page it names ("link") opens in the browser tab. */
public final class LinkClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;

    public LinkClickListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> map = activity.binding.getMap();
        // A missing or empty link makes the tap do nothing, and no message is shown.
        if (map.get("link") != null && !map.get("link").isEmpty()) {
            AppUtils.custom_tabs(activity, map.get("link"));
        }
    }
}
