/*
 * Closes the given dialog before finishing the given activity, so the dialog is not left attached
 * to a screen that is going away.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** "Exit" in the no-connection dialog: leaves the screen. */
public final class EditClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public EditClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
