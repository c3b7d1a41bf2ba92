/*
 * Handles the broadcast from its own daily alarm and from device boot, and always cancels and
 * re-arms its repeating 05:30 alarm first. The rest runs only when the action is not
 * BOOT_COMPLETED and the preference read under a key containing the app version code is nonzero.
 * Then it cancels and re-arms the evening receiver's 17:00 alarm, reads today's rows from several
 * tables keyed by the getCurrentDate string, and passes the results to buildCompactView and
 * buildExpandedView. The two RemoteViews are handed to NotificationHelper if the notiD_onoff
 * preference allows it. resolveAlarmDay picks whether the first trigger falls today or tomorrow.
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.StrictMode;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.NotificationHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmManager_morn extends BroadcastReceiver {
    /**
     * Static, and replaced with a new PreferenceStore at the start of every onReceive, before any
     * read below.
     */
    public static PreferenceStore settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        // permitAll lifts StrictMode detection on the receiving thread, so the database queries
        // below run on it without policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        System.out.println("-------On Resume");
        Boolean isOnBoot = false;
        // The action test ignores case, and an intent with no action, such as the alarm's own
        // broadcast from setDailyAlarm, counts as not a boot.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            isOnBoot = true;
        }
        settings = new PreferenceStore();
        try {
            Intent alarmIntent1 = new Intent(context, AlarmManager_morn.class);
            // Same component and request code 102 as in setDailyAlarm, and PendingIntent equality
            // ignores extras and flags, so cancel removes the existing repeating alarm before it
            // is set again.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 102, alarmIntent1, 0);
            android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent2);
            // Because 05:30 or later yields "tomo", a broadcast delivered at 05:30 schedules the
            // next one for tomorrow instead of a time already past. These arguments must agree
            // with the 5 and 30 that setDailyAlarm hard-codes.
            setDailyAlarm(context, resolveAlarmDay("5", "30"));
        } catch (ParseException e) {
            System.out.println("ALARM ERROR");
            e.printStackTrace();
        }

        // After a reboot only the alarm is restored; no notification is shown.
        if (!isOnBoot && settings.getInt2(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context)) != 0) {
            AlarmManager_eve alarmManager = new AlarmManager_eve();
            try {
                // getAlarmDay is evaluated after cancelAlarm, so if it throws, the evening alarm
                // stays cancelled until the next run of this path.
                AlarmManager_eve.cancelAlarm(context);
                alarmManager.setDailyAlarm(context, AlarmManager_eve.getAlarmDay("17", "0"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            NotificationHelper notificationHelper = new NotificationHelper(context);


            CalendarDbHelper db = new CalendarDbHelper(context);
            RemoteViews contentViewCustom = null;
            RemoteViews contentView = null;
            Cursor cursor = null;
            Cursor eventsCursor = null;
            Cursor dayTypeCursor = null;
            try {
                // The date string has no leading zeros, so for the fifth day of the third month it
                // begins "5-3-". The date column must hold that same form for a row to match.
                cursor = db.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e from main_table where date = '" + getCurrentDate() + "'");
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();

                    // Columns are read by position in select order: 0 day, 1 month, 2 year, 3
                    // tam_month, 4 tam_year, 5 weekday, 6 tam_day. buildExpandedView reads this
                    // cursor by the same indexes, so the select list order must not change.
                    int year = Integer.parseInt(cursor.getString(2));
                    String day = CalendarUtils.padTwoDigits(cursor.getString(0));
                    // The padded day string serves only to parse the int day shown in the compact
                    // view.
                    int dayy = Integer.parseInt(day);

                    eventsCursor = db.rawQuery2("select quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes from main_table2 where date = '" + getCurrentDate() + "'");


                    String festiva = "";
                    if (eventsCursor.getCount() != 0) {
                        eventsCursor.moveToFirst();
                        // Every hyphen is stripped, so a stored "-" becomes empty and counts as no
                        // entry. A null column value would throw on replace and end in the catch
                        // below.
                        String hindu = eventsCursor.getString(eventsCursor.getColumnIndex("hindu_fes")).replace("-", "");
                        String muslim = eventsCursor.getString(eventsCursor.getColumnIndex("muslim_fes")).replace("-", "");
                        String chris = eventsCursor.getString(eventsCursor.getColumnIndex("chirs_fes")).replace("-", "");

                        // Non-empty values are joined with ", " in the order Hindu, Muslim,
                        // Christian, then importantday. For example, hindu "A", muslim "-" and
                        // chirs "C" give "A, C".
                        if (!hindu.equals("")) {
                            festiva = festiva + hindu;
                        }

                        if (!muslim.equals("")) {
                            if (!festiva.equals("")) {
                                festiva = festiva + ", ";
                            }

                            festiva = festiva + muslim;
                        }

                        if (!chris.equals("")) {
                            if (!festiva.equals("")) {
                                festiva = festiva + ", ";
                            }

                            festiva = festiva + chris;
                        }

                        String important = eventsCursor.getString(eventsCursor.getColumnIndex("importantday")).replace("-", "");
                        if (!important.equals("")) {
                            if (!festiva.equals("")) {
                                festiva = festiva + ", ";
                            }

                            festiva = festiva + important;
                        }
                    }

                    // Each virathaday row adds its mapped name, with the time in parentheses
                    // unless the time column is "-". Rows (x, "-") and (y, "6.00") give "X,
                    // Y(6.00)". buildExpandedView splits this on ", " to choose icons.
                    Cursor virathamCursor = db.rawQuery2("Select viratham,time from virathaday where date = '" + getCurrentDate() + "'");
                    String vahirdaham = "";
                    if (virathamCursor.getCount() != 0) {
                        for (int i = 0; i < virathamCursor.getCount(); i++) {
                            virathamCursor.moveToPosition(i);
                            if (vahirdaham.equals("")) {
                                if (virathamCursor.getString(1).equals("-")) {
                                    vahirdaham = TamilCalendarLabels.getViraThamName(virathamCursor.getString(0));
                                } else {
                                    vahirdaham = TamilCalendarLabels.getViraThamName(virathamCursor.getString(0)) + "("
                                            + virathamCursor.getString(1) + ")";
                                }
                            } else {
                                if (!virathamCursor.getString(1).equals("-")) {
                                    vahirdaham = vahirdaham + ", " + TamilCalendarLabels.getViraThamName(virathamCursor.getString(0)) + "("
                                            + virathamCursor.getString(1) + ")";
                                } else {
                                    vahirdaham = vahirdaham + ", " + TamilCalendarLabels.getViraThamName(virathamCursor.getString(0));
                                }
                            }
                        }
                    }
                    virathamCursor.close();


                    // moveToFirst is not checked. With no row for today, getString(0) throws and
                    // the catch below leaves contentView null, while contentViewCustom is already
                    // built. An empty eventsCursor ends the same way through getString(2).
                    dayTypeCursor = db.rawQuery2("Select day_type from main_table1 where date = '" + getCurrentDate() + "'");
                    dayTypeCursor.moveToFirst();
                    contentViewCustom = buildCompactView(context, dayy, cursor.getString(1),
                            year, "மாதிரி தமிழ் நாட்காட்டி | இன்றைய தினம்", festiva);
                    // eventsCursor column 2 is leave_flag.
                    contentView = buildExpandedView(context, cursor, eventsCursor.getString(2),
                            vahirdaham, festiva, dayTypeCursor.getString(0));
                    // eventsCursor is closed only after its leave_flag has been read.
                    eventsCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, closing every cursor that was opened and the
                // database.
                if (cursor != null)
                    cursor.close();
                if (eventsCursor != null)
                    eventsCursor.close();
                if (dayTypeCursor != null)
                    dayTypeCursor.close();
                db.close();
            }

            // The notification is shown unless notiD_onoff was stored as false. Its tag argument
            // is the same unpadded date string used in the queries.
            if (settings.getBooleanDefaultTrue(context, "notiD_onoff")) {
                notificationHelper.showCustomViews(contentViewCustom, contentView, "" + getCurrentDate(),
                        settings.getInt2(context, "sund_chk1"), Main_Daily.class);
            }
        }
    }

    /**
     * Schedules an RTC_WAKEUP repeating alarm every INTERVAL_DAY at 05:30:00 local time,
     * regardless of the current time. Only "tomo" shifts the first trigger to tomorrow, and any
     * other value keeps today. FLAG_UPDATE_CURRENT with request code 102 reuses the PendingIntent
     * that onReceive cancels.
     */
    public void setDailyAlarm(Context context, String date) {
        android.app.AlarmManager am = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManager_morn.class);
        i.putExtra("onetime", Boolean.FALSE);

        PendingIntent pi = PendingIntent.getBroadcast(context, 102, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.HOUR_OF_DAY, 5);
        updateTime.set(Calendar.MINUTE, 30);
        updateTime.set(Calendar.SECOND, 0);
        // If "today" were passed after 05:30, the start time would already be past and the
        // platform delivers such an alarm right away. resolveAlarmDay avoids this by returning
        // "tomo".
        if (date.equals("tomo")) {
            updateTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        am.setRepeating(android.app.AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                android.app.AlarmManager.INTERVAL_DAY, pi);
        System.out.println("SetAlarm" + updateTime.getTimeInMillis());
    }

    /**
     * Fills the collapsed layout. month is the numeric month string mapped to a name, and the
     * theme color from CalendarUtils tints both backgrounds and text.
     */
    public static RemoteViews buildCompactView(Context context, int day, String month, int year, String title, String message) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.daily_noti_lay);
        remoteView.setTextViewText(R.id.month_txt, "" + TamilCalendarLabels.getGregorianMonthName(month));
        remoteView.setTextViewText(R.id.day_txt, "" + day);
        remoteView.setTextViewText(R.id.year_txt, "" + year);
        remoteView.setTextViewText(R.id.tit, "" + title);
        remoteView.setTextViewText(R.id.msgg, "" + message);
        remoteView.setInt(R.id.month_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        remoteView.setInt(R.id.year_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        remoteView.setTextColor(R.id.day_txt, CalendarUtils.getThemeColor(context));
        remoteView.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context));
        remoteView.setInt(R.id.view1, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        remoteView.setInt(R.id.view2, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        return remoteView;
    }

    /**
     * cursor must already sit on a row of the main_table query in onReceive, since columns 0 to 6
     * are read by position. leave_flag "1" shows the leave text, and any other value hides it.
     */
    public static RemoteViews buildExpandedView(Context context, Cursor cursor, String leaave_flag, String virathaday,
                                                String fes, String day_tyeps) {
        RemoteViews expView = new RemoteViews(context.getPackageName(), R.layout.daily_noti_expant);
        // Joins the padded day and month with the year, separated by hyphens.
        expView.setTextViewText(R.id.eng_date, "" + CalendarUtils.padTwoDigits(cursor.getString(0)) + "-" + CalendarUtils.padTwoDigits(cursor.getString(1)) + "-" + cursor.getString(2));
        expView.setTextViewText(R.id.week_day, "" + TamilCalendarLabels.getGregorianMonthName(cursor.getString(1)) + " - " + TamilCalendarLabels.getWeekdayName(cursor.getString(5)));
        // Shows tam_year, the mapped Tamil month name and tam_day, separated by " - ".
        expView.setTextViewText(R.id.tam_month, "" + cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " - " + cursor.getString(6));

        if (leaave_flag.equals("1")) {
            expView.setViewVisibility(R.id.leave_txt, View.VISIBLE);
        } else {
            expView.setViewVisibility(R.id.leave_txt, View.GONE);
        }

        if (!virathaday.equals("")) {
            expView.setViewVisibility(R.id.virathaday_txt, View.VISIBLE);
            expView.setTextViewText(R.id.virathaday_txt, "" + virathaday);
        } else {
            expView.setViewVisibility(R.id.virathaday_txt, View.GONE);
        }
        if (!fes.equals("")) {
            expView.setViewVisibility(R.id.fes_txt, View.VISIBLE);
            expView.setTextViewText(R.id.fes_txt, "" + fes);
        } else {
            expView.setViewVisibility(R.id.fes_txt, View.GONE);
        }

        expView.setInt(R.id.virathaday_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        expView.setTextColor(R.id.eng_date, CalendarUtils.getThemeColor(context));
        expView.setTextColor(R.id.week_day, CalendarUtils.getThemeColor(context));
        expView.setTextColor(R.id.tam_month, CalendarUtils.getThemeColor(context));
        expView.setTextColor(R.id.fes_txt, CalendarUtils.getThemeColor(context));


        // All three day-type icons are hidden first, then exactly one is shown. icon_img is the
        // fallback for any day_type other than "1" or "2", including an empty string.
        expView.setViewVisibility(R.id.icon_img, View.GONE);
        expView.setViewVisibility(R.id.icon1, View.GONE);
        expView.setViewVisibility(R.id.icon2, View.GONE);

        if (day_tyeps.equals("1")) {
            expView.setViewVisibility(R.id.icon1, View.VISIBLE);
        } else if (day_tyeps.equals("2")) {
            expView.setViewVisibility(R.id.icon2, View.VISIBLE);
        } else {
            expView.setViewVisibility(R.id.icon_img, View.VISIBLE);
        }


        // Every marker image is hidden first, so only markers matched by this call's entries end
        // up visible.
        expView.setViewVisibility(R.id.moogurtha_img, View.GONE);
        expView.setViewVisibility(R.id.blackmoon_img, View.GONE);
        expView.setViewVisibility(R.id.fullmoon_img, View.GONE);
        expView.setViewVisibility(R.id.karthigai_img, View.GONE);
        expView.setViewVisibility(R.id.ekadasi_img, View.GONE);
        expView.setViewVisibility(R.id.shasti_img, View.GONE);
        expView.setViewVisibility(R.id.sankataharachaturti_img, View.GONE);
        expView.setViewVisibility(R.id.shivaratri_img, View.GONE);
        expView.setViewVisibility(R.id.pirathoosam_img, View.GONE);
        expView.setViewVisibility(R.id.chaturthi_img, View.GONE);
        expView.setViewVisibility(R.id.thiruvona, View.GONE);
        if (!virathaday.equals("")) {
            // The escaped comma in the pattern splits on plain ", ", matching how onReceive joined
            // the entries. The else-if chain lights at most one marker per entry, with the first
            // match winning. Tests using contains also match an entry with a "(time)" suffix, but
            // the tests using equals match only an entry without one.
            String[] vai = virathaday.split("\\, ");

            for (int i = 0; i < vai.length; i++) {
                if (vai[i].contains("அமாவாசை")) {
                    expView.setViewVisibility(R.id.blackmoon_img, View.VISIBLE);
                } else if (vai[i].contains("பௌர்ணமி")) {
                    expView.setViewVisibility(R.id.fullmoon_img, View.VISIBLE);
                } else if (vai[i].contains("கிருத்திகை") || vai[i].equals("கார்த்திகை")) {
                    expView.setViewVisibility(R.id.karthigai_img, View.VISIBLE);
                } else if (vai[i].contains("ஏகாதசி")) {
                    expView.setViewVisibility(R.id.ekadasi_img, View.VISIBLE);
                } else if (vai[i].contains("சஷ்டி")) {
                    expView.setViewVisibility(R.id.shasti_img, View.VISIBLE);
                } else if (vai[i].equals("சங்கடஹர சதுர்த்தி")) {
                    expView.setViewVisibility(R.id.sankataharachaturti_img, View.VISIBLE);
                } else if (vai[i].contains("சிவராத்திரி")) {
                    expView.setViewVisibility(R.id.shivaratri_img, View.VISIBLE);
                } else if (vai[i].contains("பிரதோஷம்")) {
                    expView.setViewVisibility(R.id.pirathoosam_img, View.VISIBLE);
                } else if (vai[i].equals("சதுர்த்தி")) {
                    expView.setViewVisibility(R.id.chaturthi_img, View.VISIBLE);
                } else if (vai[i].contains("திருவோணம்")) {
                    expView.setViewVisibility(R.id.thiruvona, View.VISIBLE);
                } else if (vai[i].contains("சுபமுகூர்த்தம்")) {
                    expView.setViewVisibility(R.id.moogurtha_img, View.VISIBLE);
                }
            }
        }

        return expView;
    }

    // Returns "tomo" when the given time has already passed today, otherwise "today".
    public static String resolveAlarmDay(String hr, String min) throws ParseException {
        String namasthe_date;
        // Both times are parsed with "HH:mm" onto the same base day, so compareTo compares time of
        // day only. At 7:05, "7:5" parses as 07:05, which is not before 05:30, so the result is
        // "tomo". Exactly 05:30 also gives "tomo".
        Time time = new Time();
        time.setToNow();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date1 = sdf.parse(time.hour + ":" + time.minute);
        Date date2 = sdf.parse(hr + ":" + min);

        System.out.println("curTime 1 : " + time.hour + ":" + time.minute);
        System.out.println("newTime : " + hr + ":" + min);
        if (date1.compareTo(date2) >= 0) {
            namasthe_date = "tomo";
        } else {
            namasthe_date = "today";
        }

        System.out.println("----------" + namasthe_date);
        return namasthe_date;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, so month 0 and day 9
     * give "9-1-" followed by the year.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        String s = "";
        s = "" + mDay + "-" + (mMonth + 1) + "-" + mYear;
        return s;
    }

}
