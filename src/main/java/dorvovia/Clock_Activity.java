/*
 * Shows a world clock: a header with the local day, date, zone abbreviation and zone ID, and below
 * it a list of saved time zones, each with its own day, date, 12-hour time, abbreviation and
 * offset from local time. Zone IDs live in the time_zoness table of the private myDB database;
 * LoadZonesTask reads them off the main thread, turns each into a map of display strings, and
 * swaps them into zoneList, which TimeZoneAdapter draws. Deleting a row removes it from both the
 * table and that shared list. The static ref_flag ties this screen to Filter_Time_Zone: it is
 * cleared before that screen opens, and onResume reloads the list only when it finds it nonzero.
 */
package dorvovia;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import brinoria.tamilcalender.R;

/**
 * Holds the database handle, the shared zone list and the adapter; the inner task and adapter are
 * non-static, so they reach these fields directly.
 */
public class Clock_Activity extends AppCompatActivity {


    /**
     * Opened in onCreate and used both from the main thread (onResume, delete) and from the task's
     * background thread.
     */
    public SQLiteDatabase db;
    public Toolbar toolbar;
    public AppBarLayout appBar;

    /**
     * Backing list for the adapter, which keeps this same reference, so its removals and the
     * task's refills act on one list. Each map holds the string keys zoon_id, zoon_date,
     * zoon_time, zoon_time_diff and zoon_gmt.
     */
    public ArrayList<HashMap<String, Object>> zoneList;
    public LayoutInflater inflater;
    public ListView listView;
    public PreferenceStore stringProvider;
    public FirebaseAnalytics analytics;
    public RelativeLayout empty_lay;
    /**
     * Static, so it outlives this instance; onResume treats any nonzero value as a reload request
     * and resets it to 0, so one request gives one reload.
     */
    public static int ref_flag;
    public TimeZoneAdapter adapter;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_clock);

        // The database must be open and the table created before LoadZonesTask starts below, since
        // the task queries it at once.
        db = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        stringProvider = new PreferenceStore();
        analytics = FirebaseAnalytics.getInstance(this);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // uid grows with each insert, so the "order by uid desc" queries list the most recently
        // added zone first; zoon_id holds a TimeZone ID string.
        db.execSQL("CREATE TABLE IF NOT EXISTS time_zoness (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,zoon_id VARCHAR);");


        toolbar = findViewById(R.id.app_bar);
        appBar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Title text comes from the preference store under the key fess_title and is set on both
        // the toolbar and the action bar.
        toolbar.setTitle("" + stringProvider.getString2(Clock_Activity.this, "fess_title"));
        getSupportActionBar().setTitle("" + stringProvider.getString2(Clock_Activity.this, "fess_title"));


        Calendar calendar = Calendar.getInstance();


        listView = findViewById(R.id.list);
        empty_lay = findViewById(R.id.empty_lay);
        ImageView add_imgg = findViewById(R.id.add_imgg);
        final TextView date_txt = findViewById(R.id.date_txt);
        final TextView zone_id_txt = findViewById(R.id.zone_id_txt);
        final TextView zone_txt = findViewById(R.id.zone_txt);
        final TextClock digitalClock1 = findViewById(R.id.digitalClock1);


        zoneList = new ArrayList<HashMap<String, Object>>();

        // The adapter is bound to the still-empty list; rows appear only after the task fills it
        // and calls notifyDataSetChanged.
        adapter = new TimeZoneAdapter(Clock_Activity.this, zoneList);
        listView.setAdapter(adapter);

        // The header uses the device's default zone, formatting one instant as the full day name
        // and as dd-MMM-yyyy, joined as "day | date".
        Calendar calendar1 = Calendar.getInstance();//get the current date
        Date date = calendar1.getTime();
        TimeZone time_zon = calendar1.getTimeZone();//get your local time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        sdf.setTimeZone(time_zon);//set time zon

        SimpleDateFormat out = new SimpleDateFormat("EEEE");
        out.setTimeZone(time_zon);
        System.out.println("World_Clock" + " : " + "day" + "." + out.format(date));


        date_txt.setText(out.format(date) + " | " + sdf.format(date));



        // Pattern z gives the zone's short name, such as IST, while getID gives the full ID, such
        // as Asia/Kolkata.
        SimpleDateFormat out1 = new SimpleDateFormat("z");
        out1.setTimeZone(time_zon);
        System.out.println("World_Clock" + " : " + "ooo" + "." + out1.format(date));
        zone_txt.setText("" + out1.format(date));
        zone_id_txt.setText("" + time_zon.getID());


        // The first load happens here rather than in onResume, because onResume skips loading
        // while ref_flag is 0.
        new LoadZonesTask().execute();

        add_imgg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag before the picker opens means onResume reloads on return only
                // if the flag has been set to a nonzero value in the meantime.
                ref_flag = 0;
                Intent intent = new Intent(Clock_Activity.this, Filter_Time_Zone.class);
                startActivity(intent);

            }
        });

        // The theme colour is applied to both the toolbar and its AppBarLayout so the whole bar
        // matches.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Clock_Activity.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Clock_Activity.this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back key finishes the activity and returns true so the default handling does not also
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The up arrow finishes; action_dash opens the same picker as the add icon, also clearing
     * ref_flag first. Both cases still reach the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.action_dash) {
            ref_flag = 0;
            startActivity(new Intent(Clock_Activity.this, Filter_Time_Zone.class));


        }
        return super.onOptionsItemSelected(item);


    }

    /**
     * Logs a screen_view analytics event on every resume, then reloads only when ref_flag was set.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Notes");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);

        if (ref_flag != 0) {
            ref_flag = 0;
            String qu = "select * from time_zoness order by uid desc ";
            Cursor c = db.rawQuery(qu, null);
            // The count only chooses the branch; with no rows the empty layout is shown without
            // starting the task, and zoneList and the adapter keep whatever rows they held.
            if (c.getCount() == 0) {

                listView.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);


            } else {

                // A non-empty table is reloaded in full; every row's strings are rebuilt from
                // scratch.
                new LoadZonesTask().execute();
            }
        }


    }

    /**
     * Runs the database read and all per-zone formatting off the main thread; onPreExecute shows a
     * progress dialog, and onPostExecute, back on the main thread, publishes the rows and closes
     * it. Results travel through the rows field; the returned String is always empty.
     */
    public class LoadZonesTask extends AsyncTask<String, Void, String> {

        /** The rows read, handed to zoneList on the main thread in onPostExecute. */
        public final ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

        /**
         * Shown before the query starts; onPostExecute closes it through
         * CalendarUtils.progressDialog.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Clock_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        /**
         * Each row's strings are computed for the moment that row is processed, so the times shown
         * reflect when the load ran, not when the list is later looked at.
         */
        @Override
        public String doInBackground(String... params) {

            String Query = "select * from time_zoness order by uid desc  ";
            Cursor c = db.rawQuery(Query, null);
            // zoneList is refilled only when rows exist. An empty table leaves the list as it was,
            // and onResume hides the list itself in that case.
            if (c.getCount() != 0) {
                // The cursor is walked by absolute position from 0 to count minus 1.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);


                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("zoon_id", "" + c.getString(c.getColumnIndex("zoon_id")));


                    final Calendar calendar = Calendar.getInstance();//get the current date
                    Date date = calendar.getTime();
                    // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an
                    // unknown stored ID shows as GMT instead of failing.
                    TimeZone time_zon = TimeZone.getTimeZone("" + c.getString(c.getColumnIndex("zoon_id")));

                    SimpleDateFormat out = new SimpleDateFormat("EEEE");
                    out.setTimeZone(time_zon);
                    System.out.println("World_Clock" + " : " + "day" + "." + out.format(date));

                    SimpleDateFormat out1 = new SimpleDateFormat("dd-MMM-yyyy");
                    out1.setTimeZone(time_zon);
                    System.out.println("World_Clock" + " : " + "date" + "." + out1.format(date));
                    map.put("zoon_date", out.format(date) + " | "+out1.format(date));
                    // 12-hour clock with an AM/PM marker, for example "03:45 PM".
                    SimpleDateFormat out4 = new SimpleDateFormat("hh:mm a");
                    out4.setTimeZone(time_zon);
                    System.out.println("World_Clock" + " : " + "date" + "." + out4.format(date));
                    map.put("zoon_time", "" + out4.format(date));

                    StringBuilder time_diff = new StringBuilder()
                            .append("");
                    String as = "";
                    as = "" + c.getString(c.getColumnIndex("zoon_id"));


                    String dateStart;
                    String dateStop;


                    final Calendar calendar1 = Calendar.getInstance();//get the current date
                    Date date1 = calendar1.getTime();
                    TimeZone time_zon1 = TimeZone.getTimeZone("" + as);

                    // The offset is found by writing one instant as wall-clock text in the stored
                    // zone and again in the local zone, then parsing both texts back in the local
                    // zone; the gap between the parsed dates equals local offset minus zone
                    // offset.
                    SimpleDateFormat sd = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
                    sd.setTimeZone(time_zon1);
                    dateStart = sd.format(date1);

                    // The formatter is switched to the local zone here and stays there, so both
                    // parse calls below read their text as local time.
                    TimeZone time_zon2 = calendar1.getTimeZone();
                    sd.setTimeZone(time_zon2);
                    dateStop = sd.format(date1);


                    System.out.println("World_Clock" + " : " + "dateStart" + ": " + dateStart);
                    System.out.println("World_Clock" + " : " + "dateStop" + ": " + dateStop);


                    Date d1 = null;
                    Date d2 = null;


                    // Both strings came from this same formatter and pattern, so it can read them
                    // back.
                    try {
                        d1 = sd.parse(dateStart);
                        d2 = sd.parse(dateStop);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Get msec from each, and subtract.
                    long diff = d2.getTime() - d1.getTime();
                    // diff is local minus zone. Example: local UTC+5:30 and zone UTC+9:00 give
                    // diff of minus 12,600,000 ms; diffHours is -3, since division truncates
                    // toward zero, and diffMinutes is -210 % 60 = -30.
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000);
                    System.out.println("World_Clock" + " : Time in minutes: " + diffMinutes + " minutes.");
                    System.out.println("World_Clock" + " : Time in hours: " + diffHours + " hours.");

                    // That example builds "-3 hr -30 mins", and stripping every minus gives "3 hr
                    // 30 mins ahead". A zone 30 minutes ahead gives "0 hr -30 mins", still caught
                    // by the minus test because the minutes keep the sign. Equal offsets give "0
                    // hr 0 mins behind".
                    String zone_up = "";
                    zone_up = diffHours + " hr " + diffMinutes + " mins";


                    // a negative difference means the zone's clock is ahead of the local one
                    if (zone_up.contains("-")) {
                        zone_up = zone_up.replaceAll("-", "") + " ahead";

                    } else {

                        zone_up = zone_up + " behind";
                    }

                    // The StringBuilder starts empty, so time_diff ends up equal to zone_up.
                    time_diff.append("" + zone_up);


                    map.put("zoon_time_diff", "" + time_diff);
                    // The abbreviation uses time_zon from the start of this iteration, the same
                    // zone as the other columns.
                    SimpleDateFormat out12 = new SimpleDateFormat("z");
                    out12.setTimeZone(time_zon);
                    System.out.println("World_Clock" + " : " + "ooo" + "." + out12.format(date));
                    map.put("zoon_gmt", "" + out12.format(date));

                    // Rows are collected in the task's own list, so zoneList is not touched off
                    // the main thread.
                    rows.add(map);

                }
            }


            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Visibility is decided from zoneList after the swap, so an empty result still shows
            // any rows left from an earlier load.
            if (rows.size() != 0) {
                zoneList.clear();
                zoneList.addAll(rows);
            }
            if (zoneList.size() == 0) {
                listView.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
            }
            // onPostExecute already runs on the main thread, so runOnUiThread runs the notify at
            // once.
            Clock_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            });

            // Errors while closing the dialog are caught and printed, so they do not end the
            // activity.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws zoneList rows with the time_zone_item layout and lets the user delete each row after a
     * confirmation dialog.
     */
    public class TimeZoneAdapter extends BaseAdapter {

        public ArrayList<HashMap<String, Object>> contactList;
        public Context context;

        public TimeZoneAdapter(Context context, ArrayList<HashMap<String, Object>> contactList) {

            this.context = context;
            // Keeps the caller's list reference rather than a copy, so contactList is zoneList
            // itself.
            this.contactList = contactList;

        }

        @Override
        public int getCount() {
            return contactList.size();
        }

        @Override
        public Object getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Reuses the activity's inflater field, fetching one from the context only while it is
            // still null.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled views are reused as they are; every text and the delete listener are set
            // again below, so no earlier row's data remains.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.time_zone_item, null);

            TextView zone_id_txt = convertView.findViewById(R.id.zone_id_txt);
            TextView gmt_txt = convertView.findViewById(R.id.gmt_txt);
            TextView datee_txt = convertView.findViewById(R.id.datee_txt);
            TextView time_diff_txt = convertView.findViewById(R.id.time_diff_txt);
            TextView time_txt = convertView.findViewById(R.id.time_txt);
            ImageView del_imgg = convertView.findViewById(R.id.del_imgg);

            // Every row map must hold all five keys; a missing key would throw on toString.
            zone_id_txt.setText("" + contactList.get(position).get("zoon_id").toString());
            gmt_txt.setText("" + contactList.get(position).get("zoon_gmt").toString());
            datee_txt.setText("" + contactList.get(position).get("zoon_date").toString());
            time_diff_txt.setText("" + contactList.get(position).get("zoon_time_diff").toString());
            time_txt.setText("" + contactList.get(position).get("zoon_time").toString());

            // position is captured when the view is bound; after a removal, notifyDataSetChanged
            // rebinds the visible rows so their listeners get current positions.
            del_imgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(Clock_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.nodate_dia);

                    Button btnok, btnSet;
                    TextView textHead, textEdit;

                    // Fullscreen translucent dialog stretched to fill both axes, reusing the
                    // nodate_dia layout with its heading hidden.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    btnSet = (Button) dialog.findViewById(R.id.btnSet);
                    btnok = (Button) dialog.findViewById(R.id.btnok);
                    textHead = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
                    textEdit = (AppCompatTextView) dialog.findViewById(R.id.editText1);

                    // btnSet is the confirm button and btnok the cancel button; both get Tamil
                    // labels and the theme colour.
                    btnSet.setText("ஆம்");
                    btnok.setText("இல்லை");

                    textHead.setVisibility(View.GONE);
                    textEdit.setText("இந்த பதிவை  நீக்க வேண்டுமா?");

                    btnSet.setBackgroundColor(CalendarUtils.getThemeColor(Clock_Activity.this));
                    btnok.setBackgroundColor(CalendarUtils.getThemeColor(Clock_Activity.this));


                    btnSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete matches on zoon_id, bound as a parameter, so every stored
                            // row with that ID is removed, while the list drops only the entry at
                            // position.
                            String Query = "delete  from time_zoness where  zoon_id = ?";
                            db.execSQL(Query, new Object[]{contactList.get(position).get("zoon_id").toString()});
                            Toast.makeText(Clock_Activity.this, "நீக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                            // Removing from contactList removes the same entry from zoneList,
                            // keeping the list and adapter in step without a reload.
                            contactList.remove(position);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseAdapter) adapter).notifyDataSetChanged();
                                }
                            });
                            dialog.dismiss();
                        }
                    });

                    // Cancel only closes the dialog and leaves the table and the list unchanged.
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                }
            });
            return convertView;
        }
    }


}
