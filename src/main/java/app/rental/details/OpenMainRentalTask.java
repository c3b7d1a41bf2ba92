/*
 * Shows a fixed Tamil toast centred on the preview activity, then opens the Main_Rental screen and
 * closes the preview activity.
 */
package app.rental.details;

import android.content.Intent;

import app.callbacks.CalendarUtils;

import rental.Main_Rental;
import rental.Preview_activity_link;

public class OpenMainRentalTask implements Runnable {
    public final Preview_activity_link activity;

    public OpenMainRentalTask(Preview_activity_link activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(this.activity, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
        Intent intent = new Intent(this.activity, Main_Rental.class);
        // With CLEAR_TOP, an existing Main_Rental instance in the task has the activities above it
        // removed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // Finishing after startActivity drops the preview from the back stack.
        this.activity.finish();
    }
}
