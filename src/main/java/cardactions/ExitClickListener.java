/*
 * Click listener for a card's item map: it reads a class name from activity0 and starts that class
 * with url0 passed as the url extra.
 */
package cardactions;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** A button card's first button: the screen it names ("activity0", with "url0") opens. */
public final class ExitClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;
    public final HashMap<String, String> item;
    public ExitClickListener(Employer_Dynamic_Job_View activity, HashMap<String, String> item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> map = item;
        String screen = map.get("activity0");
        // A missing or empty name makes the button do nothing.
        if (screen == null || screen.isEmpty()) {
            return;
        }
        try {
            // The name must be a fully qualified class; an unknown one is caught and only logged.
            // A missing url0 is sent as the text null by String.valueOf.
            activity.startActivity(new Intent(activity, Class.forName(screen)).putExtra("url", String.valueOf(map.get("url0"))));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
