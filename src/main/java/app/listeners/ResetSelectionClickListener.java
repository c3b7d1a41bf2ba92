/*
 * Click handler that re-enables the reset and submit buttons, restores the reset button to full
 * opacity, sets selectionState to 1, moves the district field's cursor and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.util.StringUtils;

import maraige_service.ActivityMarriageServiceAdd;

public class ResetSelectionClickListener implements View.OnClickListener {
    public final ActivityMarriageServiceAdd activity;
    public final Dialog dialog;

    public ResetSelectionClickListener(ActivityMarriageServiceAdd activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.resetButton.setAlpha(1f);
        activity.resetButton.setEnabled(true);
        activity.submitButton.setEnabled(true);
        activity.selectionState = 1;
        // The count is used as a collapsed selection index, so it must not exceed the field's text
        // length, or setSelection throws.
        int chars = StringUtils.editTextCharCount(activity.districtEditText);
        activity.districtEditText.setSelection(chars);
        dialog.dismiss();
    }
}
