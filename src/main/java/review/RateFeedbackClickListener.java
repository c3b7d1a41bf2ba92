package review;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Rating question answered with a complaint: opens the feedback form. */
public class RateFeedbackClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final Dialog current;
    public final Dialog next;

    public RateFeedbackClickListener(Main_open_new activity, Dialog current, Dialog next) {
        this.activity = activity;
        this.current = current;
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.putInt(activity, "ratecheckval", 1);
        // the dialog that hands over must not close the app on its way out
        current.setOnDismissListener(null);
        current.dismiss();
        next.show();
    }
}
