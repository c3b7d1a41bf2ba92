/*
 * Handles a share-dialog selection for DayFragment3. It shows a centered wait toast and records
 * the selected index as a string preference named "share_flag". It then opens Date_Sahre_Activity,
 * storing the flag before the activity starts.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class MoonDetailShareClickListener implements DialogInterface.OnClickListener {
    public final DayFragment3 fragment;

    public MoonDetailShareClickListener(DayFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarUtils.showCenteredToast(fragment.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
        fragment.prefs.putString2(fragment.getActivity(), "share_flag", which + "");
        Intent intent = new Intent(fragment.getActivity(), Date_Sahre_Activity.class);
        fragment.startActivity(intent);
    }
}
