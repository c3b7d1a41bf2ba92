/*
 * Opens the activity whose class name the bound page map gives under navactivity, passing navurl
 * as the url extra. A null or empty name does nothing, and an unknown class name is only printed.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page's bottom button: the screen that the page names for it ("navactivity", with "navurl") opens. */
public final class NavClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;

    public NavClickListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> map = activity.binding.getMap();
        String screen = map.get("navactivity");
        if (screen == null || screen.isEmpty()) {
            return;
        }
        try {
            // String.valueOf turns a missing navurl into the text "null" rather than a null extra.
            activity.startActivity(new Intent(activity, Class.forName(screen)).putExtra("url", String.valueOf(map.get("navurl"))));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
