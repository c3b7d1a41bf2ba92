/*
 * Click listener that passes the text given at construction, together with the activity, to
 * CalendarUtils.openCustomTab on every click.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

public class TextActionClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String text;

    public TextActionClickListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        CalendarUtils.openCustomTab(activity, text);
    }
}
