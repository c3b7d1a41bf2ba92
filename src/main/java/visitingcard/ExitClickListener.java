/*
 * Dismisses the dialog, then finishes the activity given at construction, so the editor closes
 * without saving anything.
 */
package visitingcard;

import android.app.Activity;
import android.content.DialogInterface;

/** YES on "exit without saving": leaves the editor. */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ExitClickListener(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
