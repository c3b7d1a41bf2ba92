/*
 * Handles a choice in a DateFragment's share dialog: shows a waiting toast, stores the chosen item
 * index under "share_flag" as a string, then starts the share activity.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class ShareDialogClick implements DialogInterface.OnClickListener {
    public final DateFragment fragment;

    public ShareDialogClick(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CalendarUtils.showCenteredToast(fragment.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
        // Saved before the activity starts, so the value is already stored when the new activity
        // opens.
        fragment.prefs.putString2(fragment.getActivity(), "share_flag", "" + which);
        Intent intent = new Intent(fragment.getActivity(), Date_Sahre_Activity.class);
        fragment.startActivity(intent);
    }
}
