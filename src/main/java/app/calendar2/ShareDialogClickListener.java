/*
 * Handles the choice in the date share dialog: it shows a loading toast, saves the chosen item's
 * index under "share_flag", and then opens the date share activity.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final DateDetailFragment fragment;

    public ShareDialogClickListener(DateDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CalendarUtils.showCenteredToast(fragment.getActivity(),
                "ஏற்றுகிறது. காத்திருக்கவும் .... ");
        // The index is stored as a string, for example "1" for the second item, and it is saved
        // before the activity starts.
        fragment.preferences.putString2(fragment.getActivity(), "share_flag", "" + which);
        Intent intent = new Intent(fragment.getActivity(), Date_Sahre_Activity.class);
        fragment.startActivity(intent);
    }
}
