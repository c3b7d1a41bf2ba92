/*
 * Dialog button listener for DayFragment4. It shows a Tamil loading toast, stores the clicked
 * button's which value under "share_flag" through the fragment's sp store, and opens
 * Date_Sahre_Activity.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class SharePromptClickListener implements DialogInterface.OnClickListener {
    public final DayFragment4 fragment;

    public SharePromptClickListener(DayFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CalendarUtils.showCenteredToast(fragment.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
        // which + "" stores the number as text; for example, a positive button's -1 becomes "-1",
        // while list items give their index.
        fragment.sp.putString2(fragment.getActivity(), "share_flag", which + "");
        Intent intent = new Intent(fragment.getActivity(), Date_Sahre_Activity.class);
        fragment.startActivity(intent);
    }
}
