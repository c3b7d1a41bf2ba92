/*
 * Rate-button handler. It stores ratecheckval = 1 in the activity's prefs, tries to open this
 * package's store page through a market: URI, and then dismisses the dialog.
 */
package handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Opens the app's store page to rate it. */
public class RateClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog dialog;

    public RateClickListener(Main_open_new activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt(activity, "ratecheckval", 1);
        // Launch errors, such as no app handling market: links, are printed and swallowed, so the
        // flag stays saved and the dismiss below still runs.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
