/*
 * Runs the launch screen: it opens the myDB and myDB1 databases, creates any missing tables in
 * them, picks a splash layout and delay, then posts SplashDelayRunnable to run after that delay.
 * The first launch of each app version code shows an intro image for 4000 ms, and later launches
 * show three layouts on white for 2000 ms. openMatrimony fixes the matrimony language preference
 * before it starts Mat_Matrimony with the notification details as extras. getTodayDateString
 * builds today's date as day-month-year with two-digit day and month.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import base.BaseActivity;

import splash.SplashDelayRunnable;

import java.util.Calendar;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.MatrimonyUtils;

public final class Splash_Screen extends BaseActivity {

    public int pendingState = UNSET;
    /**
     * Both branches in onCreate overwrite this, so 5000 only holds before onCreate runs.
     */
    public int splashDelay = 5000;

    public PreferenceStore prefs;

    public SQLiteDatabase mainDatabase;
    public SQLiteDatabase calendarDatabase;

    public final String smartToolsShortcutAction = "brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA";
    public final String shortcutAction = "brinoria.tamilcalender.OPEN_SHORTCUTS";
    public final String monthShortcutAction = "brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH";

    public static final int UNSET = 0;

    /**
     * A mat_lang of "ta" selects Tamil and "en" passes an empty language. Any other value,
     * including none stored, is saved as "ta" and used. commit writes synchronously, so the value
     * is stored before Mat_Matrimony starts. close_act is always "1" and v_code is the version
     * code as a string.
     */
    public final void openMatrimony(String goTo, String userId, String action, String notificationId) {
        if ("ta".equals(getSharedPreferences("matrimony", MODE_PRIVATE).getString("mat_lang", ""))) {
            MatrimonyUtils.setLanguage(this, "ta");
        } else if ("en".equals(getSharedPreferences("matrimony", MODE_PRIVATE).getString("mat_lang", ""))) {
            MatrimonyUtils.setLanguage(this, "");
        } else {
            // no language chosen yet: default to Tamil
            SharedPreferences.Editor editor = getSharedPreferences("matrimony", MODE_PRIVATE).edit();
            editor.putString("mat_lang", "ta");
            editor.commit();
            MatrimonyUtils.setLanguage(this, "ta");
        }
        Intent intent = new Intent(this, Mat_Matrimony.class);
        intent.putExtra("go_to", goTo);
        intent.putExtra("user_id", userId);
        intent.putExtra("action", action);
        intent.putExtra("close_act", "1");
        intent.putExtra("noti_id", notificationId);
        intent.putExtra("v_code", "" + CalendarUtils.getVersionCode(this));
        intent.putExtra("fcm_token", getPrefs().getString(this, "token"));
        finish();
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.open_lay);

        prefs = new PreferenceStore();
        // Both handles stay open for the activity's life and are read through getMainDatabase and
        // getCalendarDatabase, so those getters return null before this point.
        mainDatabase = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        calendarDatabase = this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        // IF NOT EXISTS makes these statements harmless on every launch, but a table that already
        // exists is never altered, so schema changes here do not reach databases already on a
        // device.
        getMainDatabase().execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        getMainDatabase().execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        getMainDatabase().execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getMainDatabase().execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // notify_saved is also created in the calendar database with the same columns as in the
        // main one.
        getCalendarDatabase().execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getCalendarDatabase().execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getCalendarDatabase().execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getCalendarDatabase().execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");

        getCalendarDatabase().execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");


        RelativeLayout layy = findViewById(R.id.layy);
        LinearLayout layy1 = findViewById(R.id.layy1);
        LinearLayout layy2 = findViewById(R.id.layy2);
        LinearLayout layy3 = findViewById(R.id.layy3);
        TextView txt = findViewById(R.id.txt);
        RelativeLayout layout_intro = findViewById(R.id.layout_intro);

        // Sets "new" only when the stored value is empty, so a value chosen elsewhere is kept.
        if (getPrefs().getString(this, "open_screen_type").equals(""))
            getPrefs().putString(this, "open_screen_type", "new");
        // The key includes the version code, so with code 42 it is open42. Storing 1 right away
        // means the intro is shown once per version code, not once per install.
        if (getPrefs().getInt(this, "open"+ CalendarUtils.getVersionCode(this)) == 0) {
            splashDelay = 4000;
            getPrefs().putInt(this, "open"+ CalendarUtils.getVersionCode(this), 1);
            layy1.setVisibility(View.GONE);
            layy2.setVisibility(View.GONE);
            layy3.setVisibility(View.GONE);
            layout_intro.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            // open_or_eixt values 0 to 3 each pick an intro background; any other value leaves the
            // layout's own background.
            if (getPrefs().getInt(this, "open_or_eixt") == 0)
                layout_intro.setBackgroundResource(R.drawable.calendar_hindu_intro_screen);
            else if (getPrefs().getInt(this, "open_or_eixt") == 1)
                layout_intro.setBackgroundResource(R.drawable.calendar_christ_intro_screen);
            else if (getPrefs().getInt(this, "open_or_eixt") == 2)
                layout_intro.setBackgroundResource(R.drawable.calendar_muslim_intro_screen);
            else if (getPrefs().getInt(this, "open_or_eixt") == 3)
                layout_intro.setBackgroundResource(R.drawable.calendar_all_screen);
        } else {
            splashDelay = 2000;
            layy1.setVisibility(View.VISIBLE);
            layy2.setVisibility(View.VISIBLE);
            layy3.setVisibility(View.VISIBLE);
            layout_intro.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            layy.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Looper.myLooper is the main looper here in onCreate, so the runnable later runs on the
        // UI thread.
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper);
        handler.postDelayed(new SplashDelayRunnable(this), splashDelay);
    }

    /**
     * 获取指定格式的今天日期字符串
     *
     * @return 形如 "dd-MM-yyyy" 的日期字符串
     */
    public final String getTodayDateString() {
        // Uses the device's default time zone and locale; day 7 of month index 8 gives "07-09-"
        // followed by the four-digit year.
        Calendar calendar = Calendar.getInstance();
        // 获取当前月份（Calendar.MONTH为零索引，所以要加1）
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取当前年份（Calendar.YEAR为四位数）
        int year = calendar.get(Calendar.YEAR);

        // 格式化月份和日期为两位数
        String formattedMonth = CalendarUtils.padTwoDigits(String.valueOf(month));

        // 构造最终字符串
        return CalendarUtils.padTwoDigits("" + calendar.get(Calendar.DATE)) + "-" + formattedMonth + "-" + year;
    }

    public final PreferenceStore getPrefs() {
        return prefs;
    }

    public final SQLiteDatabase getMainDatabase() {
        return mainDatabase;
    }
    public final SQLiteDatabase getCalendarDatabase() {
        return calendarDatabase;
    }

}
