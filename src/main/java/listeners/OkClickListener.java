/*
 * Retries after a lost connection. Only when the network check passes is the dialog dismissed and
 * the activity recreated, which runs its setup again. Otherwise the dialog stays open and a fixed
 * toast is shown.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import utils.UiHelper;

/** "Try again" in the no-connection dialog: with a connection, the screen starts over. */
public final class OkClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public OkClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UiHelper.isNetworkAvailable(activity)) {
            dialog.dismiss();
            activity.recreate();
        } else {
            Toast.makeText(activity, "இணைய இணைப்பை சரிபார்க்க..", Toast.LENGTH_SHORT).show();
        }
    }
}
