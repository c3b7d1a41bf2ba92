/*
 * Each constructor sets exactly one of the two screens and leaves the other null. onClick picks
 * its action by which one is set.
 */
package ln;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Sub_Activity_Rental_Lib;

/** Opens the feedback options; on the rental library's category screen, the house list (type 1). */
public class GoHomeListener implements View.OnClickListener {
    public final Main_open_new activity;

    public final Sub_Activity_Rental_Lib rentalSub;

    public GoHomeListener(Main_open_new activity) {
        this.activity = activity;
        this.rentalSub = null;
    }

    public GoHomeListener(Sub_Activity_Rental_Lib rentalSub) {
        this.activity = null;
        this.rentalSub = rentalSub;
    }

    @Override
    public void onClick(View v) {
        // The rental screen is checked first. Otherwise activity is non-null, since the other
        // constructor set it.
        if (rentalSub != null) {
            rentalSub.openCommonList("வீடு / அடுக்குமாடி குடியிருப்பு", rentalSub.getType(), "1");
            return;
        }
        activity.showFeedbackOptionsDialog();
    }
}
