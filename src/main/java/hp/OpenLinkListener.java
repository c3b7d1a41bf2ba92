package hp;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_panchang;

/** The panchang screen's leave prompt, "yes": shows the ready interstitial, whose close ends the screen, or leaves at once. */
public class OpenLinkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Main_panchang activity;

    public OpenLinkListener(Dialog dialog, Main_panchang activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.interstitial != null && activity.interstitial.isReady()) {
            activity.interstitial.show();
        } else if (activity.adLoader != null) {
            activity.adLoader.show(activity);
        } else {
            activity.finish();
        }
    }
}
