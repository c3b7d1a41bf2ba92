/*
 * When an option is picked in the share dialog, shows a waiting toast and saves the chosen index
 * as text under share_flag in the owner's preferences. It then starts Date_Sahre_Activity, so the
 * flag is already stored when that activity starts.
 */
package app.calendar2;

import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.Date_Sahre_Activity;

public class ShareDialogListener2 implements DialogInterface.OnClickListener {
   public final DayFragment4 owner;


    public ShareDialogListener2(DayFragment4 s) {
    this.owner=s;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    CalendarUtils.showCenteredToast(this.owner.getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
    DayFragment4 owner=this.owner;
    owner.sp.putString2(this.owner.getActivity(), "share_flag", "" + which);
    Intent in = new Intent(this.owner.getActivity(), Date_Sahre_Activity.class);
    this.owner.startActivity(in);
}
}
