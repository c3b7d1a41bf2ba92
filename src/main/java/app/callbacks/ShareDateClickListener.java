/*
 * Handles a click for a dialog with three radio buttons in Main_open_new. With a network
 * connection, the first two radios store today's date under share_date and set share_flag to 0 or
 * 1, then call openSection(0), while the third shares the activity's shareMessage through
 * CalendarUtils. The dialog then closes. Without a connection, a centered toast is shown and the
 * dialog stays open.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;

public class ShareDateClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final Dialog dialog;

    public ShareDateClickListener(Main_open_new activity, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, Dialog dialog) {
        this.activity = activity;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            if (this.firstRadio.isChecked()) {
                // Appending to an empty builder turns the result of getTodayDate into a String,
                // whatever its type.
                Main_open_new.prefs.putString2(activity, "share_date", StringUtils.newBuilderFrom("").append(activity.getTodayDate()).toString());
                Main_open_new.prefs.putString2(activity, "share_flag", "0");
                activity.openSection(0);
            } else if (this.secondRadio.isChecked()) {
                Main_open_new.prefs.putString2(activity, "share_date", StringUtils.newBuilderFrom("").append(activity.getTodayDate()).toString());
                Main_open_new.prefs.putString2(activity, "share_flag", "1");
                activity.openSection(0);
            } else if (this.thirdRadio.isChecked()) {
                CalendarUtils.shareCalendarLink(activity, this.activity.shareMessage);
            }
            // This line also runs when no radio is checked, so in that case the dialog closes
            // without doing anything.
            this.dialog.dismiss();

        } else {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
