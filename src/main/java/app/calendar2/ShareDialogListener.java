/*
 * Handles a pick from a dialog list: it shows a centered toast, saves the picked item's position
 * as the "share_flag" preference through the fragment's prefs, and then starts Date_Sahre_Activity
 * from the fragment.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class ShareDialogListener implements DialogInterface.OnClickListener {

    public final DateFragment dateFragment;

    public ShareDialogListener(DateFragment dateFragment) {
        this.dateFragment = dateFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int itemIndex) {
        CalendarUtils.showCenteredToast(dateFragment.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
        // The int index is turned into text by joining it to an empty string, so item 2 is stored
        // as "2". It is saved before the activity is started.
        dateFragment.prefs.putString2(dateFragment.getActivity(), "share_flag", itemIndex  + "");
        Intent i_share = new Intent(dateFragment.getActivity(), Date_Sahre_Activity.class);
        dateFragment.startActivity(i_share);
    }
}
