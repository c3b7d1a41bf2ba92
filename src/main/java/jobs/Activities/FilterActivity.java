package jobs.Activities;

import android.widget.LinearLayout;

/**
 * The jobs filter screen that z.filter imports. So far it holds only the helper moved here out
 * of app.util.StringUtils (it takes a FilterActivity); the screen itself is written from its
 * callers by the jobs part.
 */
public class FilterActivity {
    public static void setLayoutColorFromResource(FilterActivity activity, int colorRes, LinearLayout layout) {
        layout.setBackgroundColor(layout.getResources().getColor(colorRes));
    }
}
