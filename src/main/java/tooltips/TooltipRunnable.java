/*
 * When run, shows the title and description as two lines of one long toast.
 */
package tooltips;

import android.view.View;
import android.widget.Toast;

import brinoria.tamilcalender.Main_open_new;

/** Shows a guide note about a home section by its bottom-bar item. */
public class TooltipRunnable implements Runnable {
    public final Main_open_new activity;
    public final String title;
    public final String description;
    public final View target;

    public TooltipRunnable(Main_open_new activity, String title, String description, View target) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.target = target;
    }

    @Override
    public void run() {
        // Nothing shows if the activity is finishing or no target was given; the target is only
        // checked for null and never used to place the toast.
        if (activity.isFinishing() || target == null) {
            return;
        }
        Toast.makeText(activity, title + "\n" + description, Toast.LENGTH_LONG).show();
    }
}
