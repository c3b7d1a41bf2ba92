/*
 * Handles the button on the PayementStatus screen. Without network it shows a toast and keeps the
 * screen open; otherwise it closes the screen, first saving two preference values when the
 * purchase message is "Done".
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.PayementStatus;

import brinoria.tamilcalender.R;

public final /* synthetic */ class PaymentStatusClickListener implements View.OnClickListener {
    public final /* synthetic */ PayementStatus statusActivity;

    @Override
    public final void onClick(View view) {
        PayementStatus statusActivity = this.statusActivity;
        if (!QuadeVikUtils.isNetworkAvailable(statusActivity)) {
            QuadeVikUtils.showToast(statusActivity, statusActivity.getResources().getString(R.string.no_network_pdf));
        } else {
            // equals is called on the message itself, so purchasedpdf_message must not be null
            // here; any other text finishes without writing preferences.
            if (statusActivity.purchasedpdf_message.equals("Done")) {
                statusActivity.prefs.putString3(statusActivity, "but_click_load", "onload");
                statusActivity.prefs.putInt3(statusActivity, "tabs_pos_but_click", 1);
            }
            statusActivity.finish();
        }
    }

    public /* synthetic */ PaymentStatusClickListener(PayementStatus statusActivity) {
        this.statusActivity = statusActivity;
    }
}
