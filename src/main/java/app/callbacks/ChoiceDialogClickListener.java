/*
 * Handles the confirm click of a topic-choice dialog. With a network connection, it takes the
 * label of the first checked radio button as a fixed topic string, opens the activity's feedback
 * dialog with it, and closes the choice dialog. Without a connection, it only shows a centred
 * toast and leaves the dialog open.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import brinoria.tamilcalender.Main_open_new;

public class ChoiceDialogClickListener implements View.OnClickListener {
    /**
     * Radio Button 1 for app question selection
     */
    public final RadioButton radioGeneral;
    /**
     * Radio Button 2 for spiritual question selection
     */
    public final RadioButton radioSpiritual;
    /**
     * Radio Button 3 for Jothida question selection
     */
    public final RadioButton radioAstrology;
    /**
     * Radio Button 4 for dream question selection
     */
    public final RadioButton radioDream;
    /**
     * Radio Button 5 for other question selection
     */
    public final RadioButton radioOther;
    /**
     * Reference to the dialog for choosing the question topic
     */
    public final Dialog dialog;
    /**
     * Calendar activity
     */
    public final Main_open_new activity;

    public ChoiceDialogClickListener(Main_open_new main_open, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, Dialog dialog) {
        this.activity = main_open;
        this.radioGeneral = radioButton1;
        this.radioSpiritual = radioButton2;
        this.radioAstrology = radioButton3;
        this.radioDream = radioButton4;
        this.radioOther = radioButton5;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CalendarUtils.isNetworkConnected(activity)) {
            // The buttons are tested in order and the first checked one wins. If none is checked,
            // the label stays empty and the feedback dialog still opens.
            String suggestion = "";
            if (radioGeneral.isChecked()) {
                suggestion = "செயலி சந்தேகங்கள்";
            } else if (radioSpiritual.isChecked()) {
                suggestion = "ஆன்மீக சந்தேகங்கள்";
            } else if (radioAstrology.isChecked()) {
                suggestion = "ஜோதிட சந்தேகங்கள்";
            } else if (radioDream.isChecked()) {
                suggestion = "கனவு சந்தேகங்கள்";
            } else if (radioOther.isChecked()) {
                suggestion = "மற்ற சந்தேகங்கள்";
            }
            // showFeedbackDialog receives the label text itself, not an index, so editing a
            // literal above changes what the feedback dialog gets.
            activity.showFeedbackDialog(suggestion);
            dialog.dismiss();
        } else {
            // The dialog is not dismissed on this path, so the user can confirm again once
            // connected.
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
