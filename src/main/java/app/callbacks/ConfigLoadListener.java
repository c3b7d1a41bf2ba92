package app.callbacks;

import brinoria.tamilcalender.Temp_month_1;

import p.h.b.d.o.d_2;
import p.h.b.d.o.i_2;
import p.h.g.a0.h_2;

public class ConfigLoadListener implements d_2<Boolean> {
    public final h_2 config;
    public final Temp_month_1 activity;

    public ConfigLoadListener(Temp_month_1 activity, h_2 config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void a(i_2<Boolean> task) {
        // Nothing is refreshed unless the task succeeded.
        if (task.o()) {
            boolean updated = task.k();
            System.out.println("Config params updated: " + config.d("Calendar_Button_Change_Days"));
            // parseInt throws NumberFormatException if the config value is not plain integer text.
            CalendarUtils.storeFutureDate(activity, "config_check", Integer.parseInt(config.d("Calendar_Button_Change_Days") + ""));
            CalendarUtils.clearCache(activity);
            // Old banners are deleted before the listener is attached, so its inserts replace them
            // rather than add to them.
            activity.database.execSQL("delete from scroll_banner ");
            (activity.bannerReference = activity.configHelper.b("Tamil Calendar").b("Banner")).a(new BannerDataListener(activity));
        }
    }
}
