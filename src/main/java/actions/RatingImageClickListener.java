/*
 * Takes the user from the rate prompt to the app's store listing. The dialog is dismissed, then a
 * VIEW intent is started for a market: URI built from the package name.
 */
package actions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The stars of the rate-us prompt: it closes and the app's store page opens.
 */
public final class RatingImageClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final Dialog dialog;
    public final int id;

    public RatingImageClickListener(Dynamic_Home_Activity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            // Built from getPackageName, so each app using this listener opens its own listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
