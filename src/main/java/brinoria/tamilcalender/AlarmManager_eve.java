/*
 * Keeps a daily repeating wake-up alarm aimed at this receiver, and on non-boot broadcasts posts a
 * notification that describes tomorrow's calendar entry. onReceive cancels the pending broadcast
 * with request code 101, uses getAlarmDay to choose today or tomorrow as the start, and then calls
 * setDailyAlarm. It next reads four tables, each matched on the string from getTomorrowDate. From
 * them it builds a comma-separated festival list and a fasting-day list, and passes them with the
 * main row to buildDayRemoteViews (collapsed layout) and buildDailyRemoteViews (expanded layout).
 * The static prefs field is set at the start of onReceive and read twice later in the same call.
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

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.NotificationHelper;
import app.callbacks.TamilCalendarLabels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmManager_eve extends BroadcastReceiver {

    /**
     * Rescheduling happens on every broadcast, including boot. Only the notification part depends
     * on the preference flag and on the action not being boot completion.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Lifts StrictMode checks for this thread, so the database reads below run on the
        // receiver's thread without policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        System.out.println("-------On Resume");
        Boolean isBootCompleted = false;
        String intentAction = intent.getAction();
        // The action is compared case-insensitively. A null action, as on the alarm's own intent,
        // counts as not boot.
        if (intentAction != null && intentAction.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            isBootCompleted = true;
        }
        prefs = new PreferenceStore();
        try {
            // Cancelling before setting, with the same target and request code 101, leaves one
            // schedule instead of stacking several.
            cancelAlarm(context);
            // Yields "tomo" when the current time of day is at or past 16:00, otherwise "today".
            // For example, 15:59 gives "today" and 16:00 gives "tomo".
            String dateStatus = getAlarmDay("16", "0");
            setDailyAlarm(context, dateStatus);
        } catch (ParseException e1) {
            System.out.println("ALARM ERROR");
            e1.printStackTrace();
        }
        if (!isBootCompleted) {
            // The key carries the app's version code as a suffix, so a value stored under another
            // version code is read separately. Zero skips the notification entirely.
            if (prefs.getInt2(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context)) != 0) {
                String SQL = "";
                String leave_msg = "";
                NotificationHelper notificationHelper = new NotificationHelper(context);
                Cursor cure = null, cure2 = null, cure3 = null, cure4 = null;
                CalendarDbHelper new_db_helper = new CalendarDbHelper(context);
                RemoteViews simpleLaymini = null;
                RemoteViews simpleLay = null;
                try {
                    // The later code reads columns by position: 0 day, 1 month, 2 year, 3
                    // tam_month, 4 tam_year, 5 weekday, 6 tam_day. The int named tam_year is taken
                    // from column 2.
                    cure = new_db_helper.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e from main_table where date = '" + getTomorrowDate() + "'");
                    if (cure.getCount() != 0) {
                        cure.moveToFirst();
                        int day;
                        int tam_year = Integer.parseInt(cure.getString(2));
                        // Padding then parsing turns text such as "07" into the int 7 for display.
                        day = Integer.parseInt(CalendarUtils.padTwoDigits(cure.getString(0)));
                        cure2 = new_db_helper.rawQuery2("select quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes from main_table2 where date = '" + getTomorrowDate() + "'");
                        if (cure2.getCount() != 0) {
                            cure2.moveToFirst();
                            String hindu = cure2.getString(cure2.getColumnIndex("hindu_fes")), muslim = cure2.getString(cure2.getColumnIndex("muslim_fes")), chris = cure2.getString(cure2.getColumnIndex("chirs_fes"));
                            // A "-" marks an empty column; removing every hyphen turns it into ""
                            // so the checks below skip it. Example: hindu "A", muslim "-", chris
                            // "B" gives "A, B".
                            hindu = hindu.replace("-", "");
                            muslim = muslim.replace("-", "");
                            chris = chris.replace("-", "");
                            // SQL holds display text, not a query. ", " is added only when text is
                            // already present, so there is never a leading separator.
                            if (!hindu.equals("")) SQL = SQL + hindu;
                            if (!muslim.equals("")) {
                                if (!SQL.equals("")) SQL = SQL + ", ";
                                SQL = SQL + muslim;
                            }
                            if (!chris.equals("")) {
                                if (!SQL.equals("")) SQL = SQL + ", ";
                                SQL = SQL + chris;
                            }
                            // The important-day text is appended after the three festival columns,
                            // with the same separator rule.
                            String impor = cure2.getString(cure2.getColumnIndex("importantday"));
                            impor = impor.replace("-", "");
                            if (!impor.equals("")) {
                                if (!SQL.equals("")) SQL = SQL + ", ";
                                SQL = SQL + impor;
                            }
                        }
                        // Each fasting row becomes its mapped name. When time is not "-", the time
                        // is added in parentheses. Rows (X, "-") and (Y, "6:00") give "nameX,
                        // nameY(6:00)". The ", " separator matters because buildDailyRemoteViews
                        // splits on it.
                        cure3 = new_db_helper.rawQuery2("Select viratham,time from virathaday where date = '" + getTomorrowDate() + "'");
                        if (cure3.getCount() != 0) {
                            for (int ir = 0; ir < cure3.getCount(); ir++) {
                                cure3.moveToPosition(ir);
                                if (leave_msg.equals("")) {
                                    if (cure3.getString(1).equals("-"))
                                        leave_msg = TamilCalendarLabels.getViraThamName((cure3.getString(0)));
                                    else leave_msg = TamilCalendarLabels.getViraThamName((cure3.getString(0))) + "(" + cure3.getString(1) + ")";
                                } else {
                                    if (cure3.getString(1).equals("-")) leave_msg += ", " + TamilCalendarLabels.getViraThamName((cure3.getString(0)));
                                    else
                                        leave_msg += ", " + TamilCalendarLabels.getViraThamName((cure3.getString(0))) + "(" + cure3.getString(1) + ")";
                                }
                            }
                        }
                        cure3.close();
                        // day_type selects which of three icons the expanded view shows.
                        cure4 = new_db_helper.rawQuery2("Select day_type from main_table1 where date = '" + getTomorrowDate() + "'");
                        cure4.moveToFirst();
                        // The collapsed view gets the fixed Tamil title and the festival list as
                        // its message.
                        simpleLaymini = buildDayRemoteViews(context, day, cure.getString(1), tam_year, "சுடர் தமிழ் நாட்காட்டி | நாளைய தினம்", SQL);
                        // Column 2 of cure2 is leave_flag, which controls the leave text in the
                        // expanded view.
                        simpleLay = buildDailyRemoteViews(context, cure, cure2.getString(2), leave_msg, SQL, cure4.getString(0));
                        cure2.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Exception al : " + e);
                } finally {
                    if (cure != null) cure.close();
                    if (cure2 != null) cure2.close();
                    if (cure3 != null) cure3.close();
                    if (cure4 != null) cure4.close();
                    new_db_helper.close();
                }
                // The preference reads as true when unset, so the notification shows unless it has
                // been switched off.
                if (prefs.getBooleanDefaultTrue(context, "notiD_onoff")) {
                    notificationHelper.showCustomViews(simpleLaymini, simpleLay, "" + getTomorrowDate(), prefs.getInt2(context, "sund_chk1"), Main_Daily1.class);
                }
            }
        }

    }

    /**
     * Shared by all receiver instances and replaced on every onReceive.
     */
    public static PreferenceStore prefs;

    /**
     * Builds an intent with the same component and request code 101 as setDailyAlarm. Extras are
     * not part of PendingIntent matching, so this matches the scheduled alarm and cancels it.
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmManager_eve.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 101, intent, 0);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Both times are parsed with "HH:mm", so they fall on the same day and the comparison uses
     * only hour and minute. An equal time counts as already passed.
     */
    public static String getAlarmDay(String hours, String minute) throws ParseException {
        Time t = new Time();
        t.setToNow();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date curTime = format.parse(t.hour + ":" + t.minute);
        Date newTime = format.parse(hours + ":" + minute);

        System.out.println("curTime 1 : " + t.hour + ":" + t.minute);
        System.out.println("newTime : " + hours + ":" + minute);
        String dated;
        if (curTime.compareTo(newTime) >= 0) {
            dated = "tomo";
        } else {
            dated = "today";
        }
        System.out.println("----------" + dated);
        return dated;
    }


    /**
     * c must already be on a main_table row in the column order from onReceive. leave_req "1"
     * shows the leave text, leave is the fasting list, SQL is the festival list and love is
     * day_type.
     */
    public static RemoteViews buildDailyRemoteViews(Context context, Cursor c, String leave_req, String leave, String SQL, String love) {
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.daily_noti_expant);
        // Shows the date as day-month-year, with day and month padded to two digits.
        expandedView.setTextViewText(R.id.eng_date, CalendarUtils.padTwoDigits(c.getString(0)) + "-" + CalendarUtils.padTwoDigits(c.getString(1)) + "-" + c.getString(2));
        expandedView.setTextViewText(R.id.week_day, TamilCalendarLabels.getGregorianMonthName(c.getString(1)) + " - " + TamilCalendarLabels.getWeekdayName(c.getString(5)));

        expandedView.setTextViewText(R.id.tam_month, c.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(c.getString(3)) + " - " + c.getString(6));

        if (leave_req.equals("1")) expandedView.setViewVisibility(R.id.leave_txt, View.VISIBLE);
        else expandedView.setViewVisibility(R.id.leave_txt, View.GONE);

        if (!leave.equals("")) {
            expandedView.setViewVisibility(R.id.virathaday_txt, View.VISIBLE);
            expandedView.setTextViewText(R.id.virathaday_txt, leave);
        } else expandedView.setViewVisibility(R.id.virathaday_txt, View.GONE);

        if (!SQL.equals("")) {
            expandedView.setViewVisibility(R.id.fes_txt, View.VISIBLE);
            expandedView.setTextViewText(R.id.fes_txt, SQL);
        } else expandedView.setViewVisibility(R.id.fes_txt, View.GONE);


        // Applies the theme colour to the date texts, the festival text and the fasting-text
        // background.
        expandedView.setInt(R.id.virathaday_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        expandedView.setTextColor(R.id.eng_date, CalendarUtils.getThemeColor(context));
        expandedView.setTextColor(R.id.week_day, CalendarUtils.getThemeColor(context));
        expandedView.setTextColor(R.id.tam_month, CalendarUtils.getThemeColor(context));
        expandedView.setTextColor(R.id.fes_txt, CalendarUtils.getThemeColor(context));

        // All three icons are hidden first so that exactly one shows: "1" gives icon1, "2" gives
        // icon2, and any other value gives icon_img.
        expandedView.setViewVisibility(R.id.icon_img, View.GONE);
        expandedView.setViewVisibility(R.id.icon1, View.GONE);
        expandedView.setViewVisibility(R.id.icon2, View.GONE);

        if (love.equals("1")) {
            expandedView.setViewVisibility(R.id.icon1, View.VISIBLE);
        } else if (love.equals("2")) {
            expandedView.setViewVisibility(R.id.icon2, View.VISIBLE);
        } else {
            expandedView.setViewVisibility(R.id.icon_img, View.VISIBLE);
        }

        // Every fasting image is hidden before the loop turns matching ones back on. Several
        // entries can show several images.
        expandedView.setViewVisibility(R.id.moogurtha_img, View.GONE);
        expandedView.setViewVisibility(R.id.blackmoon_img, View.GONE);
        expandedView.setViewVisibility(R.id.fullmoon_img, View.GONE);
        expandedView.setViewVisibility(R.id.karthigai_img, View.GONE);

        expandedView.setViewVisibility(R.id.ekadasi_img, View.GONE);
        expandedView.setViewVisibility(R.id.shasti_img, View.GONE);
        expandedView.setViewVisibility(R.id.sankataharachaturti_img, View.GONE);
        expandedView.setViewVisibility(R.id.shivaratri_img, View.GONE);
        expandedView.setViewVisibility(R.id.pirathoosam_img, View.GONE);
        expandedView.setViewVisibility(R.id.chaturthi_img, View.GONE);
        expandedView.setViewVisibility(R.id.thiruvona, View.GONE);

        if (!leave.equals("")) {
            // Splits on ", ", the separator used to build leave_msg. An entry keeps any "(time)"
            // suffix, which contains checks tolerate but the two equals checks do not. Within each
            // entry, the first matching branch wins.
            String viratha[] = leave.split("\\, ");
            for (int i = 0; i < viratha.length; i++) {
                if (viratha[i].contains("அமாவாசை")) {
                    expandedView.setViewVisibility(R.id.blackmoon_img, View.VISIBLE);
                } else if (viratha[i].contains("பௌர்ணமி")) {
                    expandedView.setViewVisibility(R.id.fullmoon_img, View.VISIBLE);
                } else if (viratha[i].contains("கிருத்திகை") || viratha[i].contains("கார்த்திகை")) {
                    expandedView.setViewVisibility(R.id.karthigai_img, View.VISIBLE);
                } else if (viratha[i].contains("ஏகாதசி")) {
                    expandedView.setViewVisibility(R.id.ekadasi_img, View.VISIBLE);
                } else if (viratha[i].contains("சஷ்டி")) {
                    expandedView.setViewVisibility(R.id.shasti_img, View.VISIBLE);
                } else if (viratha[i].equals("சங்கடஹர சதுர்த்தி")) {
                    expandedView.setViewVisibility(R.id.sankataharachaturti_img, View.VISIBLE);
                } else if (viratha[i].contains("சிவராத்திரி")) {
                    expandedView.setViewVisibility(R.id.shivaratri_img, View.VISIBLE);
                } else if (viratha[i].contains("பிரதோஷம்")) {
                    expandedView.setViewVisibility(R.id.pirathoosam_img, View.VISIBLE);
                } else if (viratha[i].equals("சதுர்த்தி")) {
                    expandedView.setViewVisibility(R.id.chaturthi_img, View.VISIBLE);
                } else if (viratha[i].contains("திருவோணம்")) {
                    expandedView.setViewVisibility(R.id.thiruvona, View.VISIBLE);
                } else if (viratha[i].contains("சுபமுகூர்த்தம்")) {
                    expandedView.setViewVisibility(R.id.moogurtha_img, View.VISIBLE);
                }
            }

        }
        return expandedView;
    }

    /**
     * Calendar.add rolls the date across month and year ends. MONTH is zero-based, hence the +1.
     * No padding is added, so day 9 of month index 0 gives "9-1-" followed by the year. The
     * queries compare this string literally against the stored date columns.
     */
    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);

        String curemon = "", currentmon_final = "";
        int monval = month + 1;
        curemon = curemon + day;
        currentmon_final = currentmon_final + curemon + "-" + monval + "-" + year;
        return currentmon_final;
    }

    /**
     * Fills the collapsed layout: d and y as numbers, m mapped to a month name, the title text,
     * and msg as the festival list, with theme colours applied to the texts and backgrounds.
     */
    public static RemoteViews buildDayRemoteViews(Context context, int d, String m, int y, String tit, String msg) {
        RemoteViews simpleLay = new RemoteViews(context.getPackageName(), R.layout.daily_noti_lay);
        simpleLay.setTextViewText(R.id.month_txt, "" + TamilCalendarLabels.getGregorianMonthName(m));
        simpleLay.setTextViewText(R.id.day_txt, "" + d);
        simpleLay.setTextViewText(R.id.year_txt, "" + y);
        simpleLay.setTextViewText(R.id.tit, "" + tit);
        simpleLay.setTextViewText(R.id.msgg, "" + msg);

        simpleLay.setInt(R.id.month_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        simpleLay.setInt(R.id.year_txt, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        simpleLay.setTextColor(R.id.day_txt, CalendarUtils.getThemeColor(context));
        simpleLay.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context));
        simpleLay.setTextColor(R.id.msgg, CalendarUtils.getThemeColor(context));
        simpleLay.setInt(R.id.view1, "setBackgroundColor", CalendarUtils.getThemeColor(context));
        simpleLay.setInt(R.id.view2, "setBackgroundColor", CalendarUtils.getThemeColor(context));


        return simpleLay;
    }

    public void setDailyAlarm(Context context, String dated) {

        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // BroadcastReceiver called when the alarm goes off.
        Intent intent = new Intent(context, AlarmManager_eve.class);
        // Extras do not take part in PendingIntent matching, so cancelAlarm's plain intent still
        // matches this one.
        intent.putExtra("onetime", Boolean.FALSE);
        // Pending for the broadcast receiver for getting the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String toastText;
        // Repeat daily at 17:00, starting tomorrow if that time has already passed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // "tomo" moves the first trigger one day ahead. Otherwise it stays at today's 17:00.
        if (dated.equals("tomo")) {
            calendar.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY repeats the broadcast
        // roughly every 24 hours from the first trigger.
        alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, pendingIntent);
        toastText = "SetAlarm" + calendar.getTimeInMillis();
        System.out.println(toastText);

    }

}
