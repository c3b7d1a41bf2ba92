/*
 * Handles a click on the fasting days tile. It first advances the NEW_OTHERS_ads_shown counter,
 * then stores a title and the current year in preferences, then starts Main_viratha. The counter
 * is shared with the other tiles and screens that read or reset NEW_OTHERS_ads_shown.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.io.PrintStream;
import java.util.Calendar;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Main_viratha;
import app.util.StringUtils;
import brinoria.tamilcalender.Main_open_new;

/**
 * Click listener of the fasting days tile: counts the click for ads and opens
 * the fasting days screen for the current year.
 */
public class OpenVirathaClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public OpenVirathaClickListener(Main_open_new activity) { this.activity = activity; }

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

        // The title is stored under the same fess_title key that the auspicious days tile uses, so
        // the last tile clicked decides its value.
        Main_open_new.prefs.putString2(activity, "fess_title",
                "\u0bb5\u0bbf\u0bb0\u0ba4\u00a0\u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd");
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is Calendar.YEAR, so the current year is appended to an empty builder
        // and stored as text.
        Main_open_new.prefs.putString2(activity, "fess_year", StringUtils.appendCalendarField(calendar, 1,
                StringUtils.newBuilderFrom("")));
        Intent intent = new Intent(activity, Main_viratha.class);
        activity.startActivity(intent);
    }
}
