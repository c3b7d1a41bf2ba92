/*
 * Click handler for GroupActivity. With a network connection it stores "onload" under
 * "but_click_load" and 1 under "tabs_pos_but_click" through the activity's prefs, then finishes
 * the activity. Without a connection it only shows the no-network toast.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.GroupActivity;

import brinoria.tamilcalender.R;

public final class GroupActivityClickListener implements View.OnClickListener {
    public final GroupActivity activity;

    public GroupActivityClickListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GroupActivity activity = this.activity;
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
        } else {
            activity.prefs.putString3(activity, "but_click_load", "onload");
            activity.prefs.putInt3(activity, "tabs_pos_but_click", 1);
            activity.finish();
        }
    }
}
