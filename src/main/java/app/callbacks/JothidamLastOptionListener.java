/*
 * Same flow as the first-option listener, but for the sixth radio button. On becoming checked it
 * clears options one to five, checks the sixth, and stores the Tamil title under fess_title. With
 * a network it dismisses the dialog and starts Jothidam_Activity; without one it shows a centered
 * Tamil toast and keeps the dialog open. An uncheck event is ignored.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import jothidamQa.Jothidam_Activity;

import brinoria.tamilcalender.Main_open_new;

public class JothidamLastOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_open_new activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final RadioButton fifthOption;
    public final RadioButton sixthOption;
    public final Dialog dialog;

    public JothidamLastOptionListener(Main_open_new activity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, RadioButton fourthOption, RadioButton fifthOption, RadioButton sixthOption, Dialog dialog) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Forcing all six states here leaves the sixth as the only checked button, whatever
            // their previous states were.
            firstOption.setChecked(false);
            secondOption.setChecked(false);
            thirdOption.setChecked(false);
            fourthOption.setChecked(false);
            fifthOption.setChecked(false);
            sixthOption.setChecked(true);

            // Saved before the connectivity check, so the preference changes even when the
            // activity is not started.
            Main_open_new.prefs.putString(activity, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(activity)) {
                // The dialog closes only when the activity is about to start.
                dialog.dismiss();
                Intent intent = new Intent(activity, Jothidam_Activity.class);
                activity.startActivity(intent);
            } else {
                CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
    }
}
