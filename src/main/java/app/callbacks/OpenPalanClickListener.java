/*
 * Counts the click toward the ad counter, then opens the festival and holiday list for the current
 * year.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Main_palan;

// Opens the festival / holiday list
public class OpenPalanClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public OpenPalanClickListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The counter stops rising once it equals 10, and FullScreenAdCallback resets the same key
        // to 0 when an ad is closed; 9 becomes 10, then stays.
        if (Main_open_new.prefs.getInt2(activity, "NEW_OTHERS_ads_shown") != 10) {
            Main_open_new.prefs.putInt2(activity, "NEW_OTHERS_ads_shown",
                    Main_open_new.prefs.getInt2(activity, "NEW_OTHERS_ads_shown") + 1);
            System.out.println("NEW_OTHERS_ads_shown : " +
                    Main_open_new.prefs.getInt2(activity, "NEW_OTHERS_ads_shown"));
        }


        Main_open_new.prefs.putString2(activity, "fess_title", "பண்டிகை / விடுமுறை நாட்கள்");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // The title and year go to preferences, and the title is also sent as an intent extra.
        Main_open_new.prefs.putString2(activity, "fess_year", "" + year);
        Intent i = new Intent(activity, Main_palan.class);
        i.putExtra("fess_title", "பண்டிகை / விடுமுறை நாட்கள்");
        activity.startActivity(i);
    }
}
