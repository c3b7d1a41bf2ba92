/*
 * Handles "yes" in the register form's confirm dialog. The dialog closes first, then the action
 * picks the path: a draft or a register submit to the matching address, or leaving the form,
 * marking the previous screen to refresh and, when this is the task's only activity, opening the
 * stored employer screen.
 */
package registerform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/**
 * The confirm dialog's "yes": "draft" and "register" send the form's values to the draft or
 * register address; any other action leaves the form (to the employer's screen when the form is
 * the task's only one).
 */
public final class ConfirmOkClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final String action;
    private final HashMap<String, String> values;
    private final Dialog dialog;

    public ConfirmOkClickListener(Employer_Company_Register activity, String action, HashMap<String, String> values, Dialog dialog, int kind) {
        this.activity = activity;
        this.action = action;
        this.values = values;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closed before any branch so it never stays over the next screen.
        dialog.dismiss();
        if ("draft".equals(action)) {
            activity.submitForm(values, activity.getDraftUrl());
        } else if ("register".equals(action)) {
            activity.submitForm(values, activity.getRegisterUrl());
        } else {
            PreferenceStore prefs = new PreferenceStore();
            // The refresh mark is left true when finishing back to an earlier screen, for that
            // screen to read.
            prefs.putBoolean(activity, "ACTIVITY_REFRESH", true);
            // As the task root, finishing alone would leave nothing beneath, so the mark is
            // cleared and the employer screen named in preferences is started instead.
            if (activity.isTaskRoot()) {
                prefs.putBoolean(activity, "ACTIVITY_REFRESH", false);
                activity.finish();
                try {
                    // The class name and its url come from preferences; a name that is no class
                    // ends in ClassNotFoundException, and then no screen is opened.
                    Intent intent = new Intent(activity, Class.forName(prefs.getString(activity, "employer_activity")));
                    intent.putExtra("url", prefs.getString(activity, "employer_url"));
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                activity.finish();
            }
        }
    }
}
