/*
 * Handles a home tile by the which value fixed at construction. 0 starts App_search_Activity1. 1
 * opens the courier tracking page in a custom tab when a network is connected, and otherwise shows
 * a toast. Any other value does nothing.
 */
package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** 0 app search, 1 courier tracking. */
public class TrackerPctClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public TrackerPctClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.App_search_Activity1.class));
                break;
            case 1:
                // The connection is checked first so the page is never opened offline; the toast
                // text is the same as on the other tracking tiles.
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(activity, "http://www.tpcindia.com/Default.aspx");
                }
                break;
        }
    }
}
