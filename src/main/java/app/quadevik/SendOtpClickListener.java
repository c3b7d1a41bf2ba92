/*
 * Asks the server to check the entered mobile number and send an OTP. Offline it only shows a
 * toast and leaves the dialog open. Otherwise it closes the dialog, shows a loading dialog and
 * enqueues a "check" request whose reply OtpCheckCallback handles.
 */
package app.quadevik;

import android.app.Dialog;
import android.view.View;

import com.brinoria.mirelia.MainActivity;

import java.util.HashMap;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public final class SendOtpClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public SendOtpClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Dialog dialog = this.dialog;

        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
        } else {
            dialog.dismiss();
            // Shown before the request; OtpCheckCallback dismisses QuadeVikUtils.progressDialog on
            // every outcome.
            QuadeVikUtils.createProgressDialog(activity, activity.getResources().getString(R.string.loading_page_pdf), false).show();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "check");
            StringUtils.putAppendedMap(new StringBuilder(""), activity.enteredMobile, params, "mobile");
            params.put("send_otp", "1");
            // enqueue returns at once and the reply arrives later in OtpCheckCallback, so nothing
            // after this call may depend on it.
            activity.api.fetchRecords(params).enqueue(new OtpCheckCallback(activity));
        }
    }
}
