package ew;

import android.view.View;

import app.quadevik.QuadeVikUtils;

import brinoria.pdf.store.library.PayementStatus;
import brinoria.tamilcalender.R;

/**
 * The button of the PDF store's payment status screen: offline it only shows a toast; else after
 * a completed purchase ("Done") it asks the store to reload on its second tab, and closes the screen.
 */
public final class StatusClickListener implements View.OnClickListener {
    private final PayementStatus activity;

    public StatusClickListener(PayementStatus activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
            return;
        }
        if (activity.strr_val.equals("Done")) {
            activity.prefs.putString3(activity, "but_click_load", "onload");
            activity.prefs.putInt3(activity, "tabs_pos_but_click", 1);
        }
        activity.finish();
    }
}
