/*
 * Opens the Main_Ads_num info dialog only when Utils reports a network connection. Otherwise it
 * shows a centered toast with a fixed message.
 */
package ads.listeners;

import android.view.View;

import brinoria.localads_lib.Main_Ads_num;
import brinoria.localads_lib.Utils;

public final class InfoDialogClick implements View.OnClickListener {

    public final Main_Ads_num activity;

    public InfoDialogClick(Main_Ads_num activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Utils.isNetworkAvailable_l(activity)) {
            // info_dia is never reached offline, and the user sees only the toast.
            activity.info_dia();
        } else {
            Utils.toast_center_l(activity, "\u0B87\u0BA3\u0BC8\u0BAF \u0B87\u0BA3\u0BC8\u0BAA\u0BCD\u0BAA\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD");
        }
    }
}
