/*
 * Opens Temp_date_2 for today. It first resets month_click, OPEN_SHORTCUTS_day and adss_val to 0,
 * stores today's date as click_date1, and stores an empty click_year. All of these writes are made
 * before startActivity is called.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.Temp_date_2;
import app.util.StringUtils;

/**
 * Opens {@code Temp_date_2} for today's date.
 */
public final class OpenCalendarClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    @Override
    public final void onClick(View v) {
        Main_open_new main_open = this.activity;
        Main_open_new.prefs.putInt2(main_open, "month_click", 0);
        Intent intent = new Intent(main_open, Temp_date_2.class);
        Main_open_new.prefs.putInt2(main_open, "OPEN_SHORTCUTS_day", 0);
        Main_open_new.prefs.putInt2(main_open, "adss_val", 0);
        // Appending to an empty builder stores the text form of getTodayDate(), whatever type it
        // returns.
        Main_open_new.prefs.putString2(main_open, "click_date1", StringUtils.newBuilderFrom("").append(main_open.getTodayDate()).toString());
        Main_open_new.prefs.putString2(main_open, "click_year", "");
        main_open.startActivity(intent);
    }

    public OpenCalendarClickListener(Main_open_new main_open) {
        this.activity = main_open;
    }
}
