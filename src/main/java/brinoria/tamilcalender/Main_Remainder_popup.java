/*
 * Shows a full-screen alarm for one reminder, which may appear over the lock screen. The
 * reminder's id comes from the launching intent's extras and is used to read the matching "notes"
 * row from the local SQLite database. That row supplies the time with an AM/PM split, the title
 * and description, and one of three headings chosen by remaind_type. The default alarm sound loops
 * and the device vibrates repeatedly until the activity pauses or is destroyed. A broadcast with
 * the action "finish" closes the popup from outside.
 */
package brinoria.tamilcalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fh.CursorValues;
import fh.CursorViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.CalendarUtils;

import jo.BackClickListener;
import jo.GoLandListener;
import jo.GoRegisterListener;

public class Main_Remainder_popup extends AppCompatActivity {
    public MediaPlayer player;
    public String mFormattedTime, time1;
    public Vibrator v_main;
    public int alarm_id;

    public static final int DEFAULT_ID = 0;
    public SQLiteDatabase db;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remain_popup);
        db = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Creates the table on first run so the lookup below never hits a missing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR," + "adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");


        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras alarm_id stays 0. AUTOINCREMENT ids start at 1, so the lookup finds
            // no row and the views are blanked.
            alarm_id = b.getInt("alarm_id");
        }
        System.out.println("Reaminderr popup  " + alarm_id);
        // MediaPlayer.create returns null when creation fails. The try block below and the null
        // checks in onPause and onDestroy cover that case.
        player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));


        v_main = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        LinearLayout comp = (LinearLayout) findViewById(R.id.lay_comp);
        LinearLayout snooze = (LinearLayout) findViewById(R.id.lay_snooze);
        ImageView close_but = (ImageView) findViewById(R.id.close_but);
        final TextView rem_time = (TextView) findViewById(R.id.time_txt);
        final TextView txt_time = (TextView) findViewById(R.id.txt_ampm);
        final TextView txt_title_rem = (TextView) findViewById(R.id.tit_txt);
        final TextView des_rem = (TextView) findViewById(R.id.desc_txt);
        TextView time_name = (TextView) findViewById(R.id.title_txt);


        // The id is compared with a quoted value. SQLite applies the column's integer affinity, so
        // '7' still matches row 7.
        Cursor c = db.rawQuery("select * from notes where id = " + "'" + alarm_id + "'", null);

        if (c.getCount() != 0) {
            c.moveToFirst();
            alarm_id = c.getInt(c.getColumnIndex("id"));

            String str = c.getString(c.getColumnIndex("time"));

            // The stored time is expected as "hours:minutes", for example "14:05". A value without
            // a colon or with non-numeric parts throws here.
            String s[] = (str.split(":"));

            mFormattedTime = CalendarUtils.formatTime12h(Integer.parseInt(s[0]), Integer.parseInt(s[1]));

            time1 = (CalendarUtils.formatTime12h(Integer.parseInt(s[0]), Integer.parseInt(s[1])));
            // The AM/PM suffix is split off into its own view. A result such as "02:05 PM" leaves
            // "02:05" in time1 and "PM" in txt_time.
            if (time1.contains("PM")) {
                txt_time.setText("PM");
                time1 = time1.replaceAll(" PM", "");
            } else {
                txt_time.setText("AM");
                time1 = time1.replaceAll(" AM", "");
            }
            System.out.println("Reaminderr popup  "+ time1);
            // Strips any spaces left inside the time text before display.
            rem_time.setText(time1.replaceAll(" ",""));

            // A title of "-" marks an untitled reminder. Its description is promoted to the title
            // line and the description view is hidden.
            if (c.getString(c.getColumnIndex("title")).equals("-")) {
                des_rem.setVisibility(View.GONE);
                txt_title_rem.setText(c.getString(c.getColumnIndex("des")));
            } else {
                des_rem.setVisibility(View.VISIBLE);
                txt_title_rem.setText(c.getString(c.getColumnIndex("title")));
                CursorViews.showColumn(c, "des", des_rem);
            }

            // remaind_type "other" and "viratha" get their own headings. Any other value,
            // including an unknown one, gets the general heading.
            if (CursorValues.columnEquals(c, "remaind_type", "other")) {
                time_name.setText("பிறந்த / திருமண நாள் நினைவூட்டல்");
            } else if (CursorValues.columnEquals(c, "remaind_type", "viratha")) {
                time_name.setText("விரத தினம் நினைவூட்டல்");
            } else {
                time_name.setText("பொதுவான நினைவூட்டல்");
            }
        } else {
            // When no row is found only the texts are cleared. Sound and vibration below still
            // start.
            txt_time.setText("");
            rem_time.setText("");
            txt_title_rem.setText("");
            des_rem.setText("");
            time_name.setText("");
        }


        close_but.setOnClickListener(new GoLandListener(this));
        comp.setOnClickListener(new BackClickListener(this));
        snooze.setOnClickListener(new GoRegisterListener(this));


        final ImageView n1 = (ImageView) findViewById(R.id.ic_notifications);
        final ImageView n2 = (ImageView) findViewById(R.id.ic_notifications1);

        n1.setImageResource(R.drawable.ic_notifications);
        n2.setImageResource(R.drawable.ic_notifications1);

        Animation an = AnimationUtils.loadAnimation(this, R.anim.shake);
        Animation an1 = AnimationUtils.loadAnimation(this, R.anim.shake);

        n1.startAnimation(an);
        // Posts work for the second bell 50 ms later, so the two icons do not start together.
        n2.postDelayed(new r3.OrdersResponseHandler(n2, an1), 50);

        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only "finish", so every delivered broadcast closes the popup.
                if (intent.getAction().equals("finish")) {
                    Main_Remainder_popup.this.finish();
                }
            }
        };

        // Exported as the Kotlin copy registers it (Android 14 refuses a receiver with neither flag).
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("finish"), ContextCompat.RECEIVER_EXPORTED);


        try {
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            // playback failures are ignored
        }

        // The pattern waits 0 ms, vibrates 100 ms, then pauses 1000 ms. Repeat index 0 loops the
        // whole pattern until cancel() is called.
        long[] pattern = {0, 100, 1000};
        v_main.vibrate(pattern, 0);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only here is the player released. onPause merely stops it, so the sound ends whenever
        // the popup leaves the foreground.
        if (player != null) {
            player.stop();
            player.release();
        }
        v_main.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
        }
        v_main.cancel();
    }
}
