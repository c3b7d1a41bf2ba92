package bw;

import android.view.View;

import app.quadevik.QuadeVikUtils;

import brinoria.pdf.store.library.GroupActivity;
import brinoria.tamilcalender.R;

/** "All PDF" on the PDF store copy's account screen: offline a toast; else the store reloads on its first tab (0). */
public final class CloseClickListener implements View.OnClickListener {
    private final GroupActivity activity;

    public CloseClickListener(GroupActivity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
            return;
        }
        activity.prefs.putString3(activity, "but_click_load", "onload");
        activity.prefs.putInt3(activity, "tabs_pos_but_click", 0);
        activity.finish();
    }
}
