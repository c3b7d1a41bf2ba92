package app.callbacks;

import app.util.StringUtils;
import brinoria.tamilcalender.Temp_date_2;

/**
 * Stores the Calendar_Button_Change_Days value, clears the cache, then rebuilds scroll_banner from
 * the "Tamil Calendar/Banner" node.
 */
public class RemoteConfigListener implements p.h.b.d.o.d_2<Boolean> {

    public final Temp_date_2 calendarActivity;
    public final p.h.g.a0.h_2 config;

    @Override
    public void a(p.h.b.d.o.i_2<Boolean> task) {
        // When o() is false, nothing is stored and the old banner rows stay.
        if (!task.o()) {
            return;
        }

        task.k().booleanValue();
        System.out.println(StringUtils.newBuilderFrom("Config params updated: ").append(config.d("Calendar_Button_Change_Days")).toString());

        // Store calendar config days: config_check = value of "Calendar_Button_Change_Days"
        CalendarUtils.storeFutureDate(calendarActivity,
                "config_check",
                Integer.parseInt(StringUtils.newBuilderFrom("").append(config.d("Calendar_Button_Change_Days")).toString()));

        CalendarUtils.clearCache(calendarActivity);

        // Clear scroll_banner rows and reload them from Firebase
        Temp_date_2 act = calendarActivity;
        // ScrollBannerListener inserts without checking for existing rows, so this delete keeps
        // reloads from duplicating them.
        act.database.execSQL("delete from scroll_banner ");
        (act.bannerReference = act.databaseReference.b("Tamil Calendar").b("Banner")).a(new ScrollBannerListener(act));
    }

    public RemoteConfigListener(Temp_date_2 calendarActivity, p.h.g.a0.h_2 config) {
        this.calendarActivity = calendarActivity;
        this.config = config;
    }
}
