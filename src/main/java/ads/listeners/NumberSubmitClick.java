/*
 * Validates the phone-number form on Main_Ads_num before submitting. The checks run in a fixed
 * order: network, empty number, length not 10, terms, privacy. Only a form that passes all of them
 * reaches numcheck; every failure shows one centered toast.
 */
package ads.listeners;

import android.view.View;

import app.util.StringUtils;
import brinoria.localads_lib.Main_Ads_num;
import brinoria.localads_lib.Utils;

public final class NumberSubmitClick implements View.OnClickListener {

    public final Main_Ads_num activity;

    public NumberSubmitClick(Main_Ads_num activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each failing branch only chooses the message, and the single toast call at the end shows
        // it.
        String toastTxt;
        if (!Utils.isNetworkAvailable_l(activity)) {
            toastTxt = "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD";
        } else if (StringUtils.inputLength(activity.ph_nos) == 0) {
            // Length comes from StringUtils.inputLength, so an empty field stops here before the
            // exact-length check.
            toastTxt = "\u0BA4\u0B99\u0BCD\u0B95\u0BB3\u0BBF\u0BA9\u0BCD \u0B85\u0BB2\u0BC8\u0BAA\u0BC7\u0B9A\u0BBF \u0B8E\u0BA3\u0BCD\u0BA3\u0BC8 \u0B89\u0BB3\u0BCD\u0BB3\u0BBF\u0B9F\u0BB5\u0BC1\u0BAE\u0BCD";
        } else if (StringUtils.inputLength(activity.ph_nos) != 10) {
            // Any length other than 10 fails: 9 digits or 11 digits both land here.
            toastTxt = "\u0B9A\u0BB0\u0BBF\u0BAF\u0BBE\u0BA9 \u0B85\u0BB2\u0BC8\u0BAA\u0BC7\u0B9A\u0BBF \u0B8E\u0BA3\u0BCD\u0BA3\u0BC8 \u0B89\u0BB3\u0BCD\u0BB3\u0BBF\u0B9F\u0BB5\u0BC1\u0BAE\u0BCD";
        } else if (!activity.terms.isChecked()) {
            toastTxt = "Please accept Terms & Conditions";
        } else if (activity.privacy.isChecked()) {
            // With a 10-digit number and both boxes checked, numcheck gets the raw text and the
            // "L_ads_app_name" preference. The early return then skips the toast.
            activity.numcheck(activity.ph_nos.getText().toString(), activity.sharedPreference.getString(activity, "L_ads_app_name"));
            return;
        } else {
            // This branch is reached only when terms is checked but privacy is not.
            toastTxt = "Please accept Privacy Policy";
        }
        Utils.toast_center_l(activity, toastTxt);
    }
}
