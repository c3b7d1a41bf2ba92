/*
 * One listener serves three screens. Each constructor sets exactly one of the three references and
 * leaves the others null. onClick picks its action by which reference is set: it checks the
 * reminder popup first, then the rental list, and otherwise falls back to the calendar's main
 * screen.
 */
package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_Remainder_popup;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;

/** Opens the notification inbox; on the rental library's list, the toolbar's back closes the list; the reminder popup's done button closes the popup. */
public class BackClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public final Common_List_Activity_Rental_Lib rentalList;

    public final Main_Remainder_popup reminderPopup;

    public BackClickListener(Main_open_new activity) {
        this.activity = activity;
        this.rentalList = null;
        this.reminderPopup = null;
    }

    public BackClickListener(Common_List_Activity_Rental_Lib rentalList) {
        this.activity = null;
        this.rentalList = rentalList;
        this.reminderPopup = null;
    }

    public BackClickListener(Main_Remainder_popup reminderPopup) {
        this.activity = null;
        this.rentalList = null;
        this.reminderPopup = reminderPopup;
    }

    @Override
    public void onClick(View v) {
        // The popup and the rental list each close their own screen and return at once. Only the
        // main-screen constructor reaches the last line, where activity is non-null.
        if (reminderPopup != null) {
            reminderPopup.finish();
            return;
        }
        if (rentalList != null) {
            rentalList.finish();
            return;
        }
        activity.startActivity(new Intent(activity, brinoria.tamilcalender.Noti_Fragment.class));
    }
}
