/*
 * Handles the jothidam choice in a six-option dialog on Main_open_new. When the chosen button
 * becomes checked, it clears the other five and saves the Tamil title under "fess_title". With a
 * network connection it closes the dialog and opens Jothidam_Activity. Without one, it shows a
 * centred Tamil toast and keeps the dialog open.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import jothidamQa.Jothidam_Activity;

import brinoria.tamilcalender.Main_open_new;

public class JothidamSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_open_new activity;
    public final Dialog dialog;
    public final RadioButton jothidamRadio;
    public final RadioButton radio2;
    public final RadioButton radio3;
    public final RadioButton radio4;
    public final RadioButton radio5;
    public final RadioButton radio6;

    public JothidamSelectListener(Main_open_new activity, RadioButton jothidamRadio, RadioButton radio2, RadioButton radio3, RadioButton radio4, RadioButton radio5, RadioButton radio6, Dialog dialog) {
        this.activity = activity;
        this.jothidamRadio = jothidamRadio;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radio4 = radio4;
        this.radio5 = radio5;
        this.radio6 = radio6;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An unchecked event returns at once, so the five setChecked(false) calls below do nothing
        // here even if they reach this listener.
        if (isChecked) {
            this.jothidamRadio.setChecked(true);
            this.radio2.setChecked(false);
            this.radio3.setChecked(false);
            this.radio4.setChecked(false);
            this.radio5.setChecked(false);
            this.radio6.setChecked(false);
            // This write happens whether or not the network is available.
            Main_open_new.prefs.putString2(this.activity, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(this.activity)) {
                // Closing the dialog first and returning afterward means a connected device never
                // sees the offline toast.
                this.dialog.dismiss();
                Intent all = new Intent(this.activity, Jothidam_Activity.class);
                this.activity.startActivity(all);
                return;
            }
            CalendarUtils.showCenteredToast(this.activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
