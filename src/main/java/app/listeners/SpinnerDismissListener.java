/*
 * When a dialog closes, moves the cursor in the activity's district field to the offset from
 * StringUtils.editTextCharCount and gives that field focus again.
 */
package app.listeners;

import android.content.DialogInterface;

import app.util.StringUtils;

import maraige_service.ActivityMarriageServiceAdd;

public class SpinnerDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityMarriageServiceAdd activity;

    public SpinnerDismissListener(ActivityMarriageServiceAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int chars = StringUtils.editTextCharCount(activity.districtEditText);
        activity.districtEditText.setSelection(chars);
        // Focus is requested after the selection is set, so the field resumes with its cursor at
        // that offset.
        activity.districtEditText.requestFocus();
    }
}
