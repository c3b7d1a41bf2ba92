/*
 * Handles a click on the auspicious days tile. It first advances the NEW_OTHERS_ads_shown counter,
 * then stores a title and the current year in preferences, then starts Main_moogurtham. The
 * counter is shared with the other tiles and screens that read or reset NEW_OTHERS_ads_shown.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.io.PrintStream;
import java.util.Calendar;

import brinoria.tamilcalender.Main_moogurtham;
import brinoria.tamilcalender.Main_open_new;
import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;

/**
 * Click listener of the auspicious days tile: counts the click for ads and
 * opens the auspicious days screen for the current year.
 */
public class OpenMoogurthamClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public OpenMoogurthamClickListener(Main_open_new activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Counts the click only while the counter is not exactly 10. putSumInfo is given a step of
        // 1, so 9 becomes 10 and later clicks leave it at 10.
        if (Main_open_new.prefs.getInt2(activity, "NEW_OTHERS_ads_shown") != 10) {
            Main_open_new.putSumInfo(Main_open_new.prefs, activity, "NEW_OTHERS_ads_shown", 1, activity, "NEW_OTHERS_ads_shown");
            PrintStream out = System.out;
            StringBuilder builder = StringUtils.newBuilderFrom("NEW_OTHERS_ads_shown : ");
            // Prints the label followed by the stored counter to standard output.
            Main_open_new.printAppendedValue(Main_open_new.prefs, activity, "NEW_OTHERS_ads_shown", builder, out);
        }

        // The title and year are written before startActivity, so they are stored by the time the
        // next screen is launched.
        Main_open_new.prefs.putString2(activity, "fess_title", "சுபமுகூர்த்த தினங்கள்");
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is Calendar.YEAR, so the current year is appended to an empty builder
        // and stored as text.
        Main_open_new.prefs.putString2(activity, "fess_year", StringUtils.appendCalendarField(calendar, 1,
                StringUtils.newBuilderFrom("")));
        Intent intent = new Intent(activity, Main_moogurtham.class);
        activity.startActivity(intent);
    }
}
