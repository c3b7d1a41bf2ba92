/*
 * Click listener for a card's item map: it reads a class name from activity2 and opens that class
 * with url2 put under the url extra.
 */
package cardclicks;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** A button card's third button: the screen it names ("activity2", with "url2") opens. */
public final class DialogClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;
    public final HashMap<String, String> item;
    public DialogClickListener(Employer_Dynamic_Job_View activity, HashMap<String, String> item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> map = item;
        String screen = map.get("activity2");
        // A missing or empty name means the tap is ignored.
        if (screen == null || screen.isEmpty()) {
            return;
        }
        try {
            // Class.forName needs the full class name; if it is not found, the error is printed
            // and nothing opens. A missing url2 becomes the text null.
            activity.startActivity(new Intent(activity, Class.forName(screen)).putExtra("url", String.valueOf(map.get("url2"))));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
