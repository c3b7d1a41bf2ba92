package ew;

import android.view.View;

import app.quadevik.QuadeVikUtils;

import brinoria.pdf.store.library.GroupActivity;
import brinoria.tamilcalender.R;

/** "Purchased PDF" on the PDF store copy's account screen: offline a toast; else the store reloads on its purchased tab (1). */
public final class ToolbarNavListener implements View.OnClickListener {
    private final GroupActivity activity;

    public ToolbarNavListener(GroupActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
            return;
        }
        activity.prefs.putString3(activity, "but_click_load", "onload");
        activity.prefs.putInt3(activity, "tabs_pos_but_click", 1);
        activity.finish();
    }
}
