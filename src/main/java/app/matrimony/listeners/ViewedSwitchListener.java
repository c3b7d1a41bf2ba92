/*
 * Stores the checked state of a compound button on Mat_Match_List in the "switch_viewed"
 * preference through sp, with no toast or other feedback.
 */
package app.matrimony.listeners;

import android.widget.CompoundButton;

import brinoria.matrimony_lib.Mat_Match_List;

public final class ViewedSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Mat_Match_List activity;

    public ViewedSwitchListener(Mat_Match_List activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton compoundButton,
            boolean isChecked) {
        Mat_Match_List activity = this.activity;
        // Same encoding as switch_daily: "yes" marks the unchecked state.
        activity.sp.putString(activity, "switch_viewed", isChecked ? "" : "yes");
    }
}
