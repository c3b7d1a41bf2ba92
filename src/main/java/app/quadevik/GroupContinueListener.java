/*
 * On continue, finishes the group screen after storing in preferences a load flag and tab position
 * 0; with no network it only shows a toast and the screen stays open.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.GroupActivity;

import brinoria.tamilcalender.R;

public final class GroupContinueListener implements View.OnClickListener {
    public final GroupActivity activity;

    @Override
    public final void onClick(View v) {
        GroupActivity activity = this.activity;
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
            return;
        }
        // Both values are written before finish(), so they are already stored when the activity
        // closes.
        activity.prefs.putString3(activity, "but_click_load", "onload");
        activity.prefs.putInt3(activity, "tabs_pos_but_click", 0);
        activity.finish();
    }

    public GroupContinueListener(GroupActivity activity) {
        this.activity = activity;
    }
}
