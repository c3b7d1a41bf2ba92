/*
 * Shows the notifications stored in a local SQLite table as a list, opens one for reading, and
 * lets the user select rows to delete them or copy them into a second database of saved items.
 * load() reads the table newest first into items, notifIds and isClosed, which the inner adapter
 * reads by list position, while checked holds each row's tick. The current selection is kept in
 * select_id as a chain of " or id='N'" fragments, which showDeleteDialog turns into a WHERE
 * clause. Menu items are shown or hidden to switch between the normal and selection modes, and
 * every handler reads optionsMenu, so onCreateOptionsMenu must have run before any of them.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.ThemeType;
import app.callbacks.TextIcon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class Noti_Fragment extends AppCompatActivity {
    /**
     * Rows built by load(), one map per notification with string values under keys such as "idd",
     * "bm" and "msgTime"; the adapter shows these same map objects.
     */
    public ArrayList<HashMap<String, Object>> items;
    /**
     * database holds the noti_cal table and savedDatabase holds notify_saved; both are opened in
     * onCreate and closed in onDestroy.
     */
    public SQLiteDatabase database, savedDatabase;
    public ListView listView;
    public NotiAdapter adapter;
    public PreferenceStore prefs;
    /**
     * Both arrays are indexed by list position and rebuilt in load(), so index i always refers to
     * the same row as items.get(i); isClosed is 1 for a row that has been opened.
     */
    public int notifIds[], isClosed[];
    /**
     * Stays null until onCreateOptionsMenu stores the inflated menu; the click and key handlers
     * below call findItem on it.
     */
    public Menu optionsMenu = null;
    public String table_name = "noti_cal";
    /**
     * Built from " or id='N'" fragments, for example ticking ids 7 then 3 gives " or id='7' or
     * id='3'", and substring(4) later turns it into "id='7' or id='3'"; an empty string means
     * nothing is selected.
     */
    public String select_id = "";
    /**
     * One tick per list row, reallocated each time the mode changes; getView indexes it by
     * position, so its length must be at least items.size().
     */
    public boolean[] checked;
    /**
     * selectionMode shows the checkboxes; selectAll and singleSelect drive the loop that refills
     * checked, and singleSelect set by action_all makes delete and save act on the whole table.
     */
    public Boolean selectionMode = false, selectAll = false, singleSelect = false;
    /**
     * noti_exist is 1 when load() found no rows and 0 otherwise; refresh and save only enter
     * selection mode when it is 0.
     */
    public int selectedPosition = 0, noti_exist = 0;
    public RelativeLayout emptyView;
    public FirebaseAnalytics analytics;
    public LayoutInflater inflater;
    public LinearLayout ads_lay;
    /**
     * Supplies the fill colour of each row's numbered icon in getView.
     */
    public ThemeType sizeMode = ThemeType.DEFAULT;

    /**
     * Reloads the list from noti_cal and rebuilds items, notifIds, isClosed, checked and a new
     * adapter; it runs from onCreate and again after a delete.
     */
    public void load() {
        // Ordering by id descending puts the highest id, the newest row, at position 0.
        Cursor notificationCursor = database.rawQuery("select * from " + table_name + " order by id desc ", null);

        // Cleared first so a reload after a delete does not keep stale rows.
        items.clear();
        // With no rows, the empty view replaces the list and the ad area, and the adapter and
        // arrays are left as they were.
        if (notificationCursor.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ads_lay.setVisibility(View.GONE);
            noti_exist = 1;
        } else {
            noti_exist = 0;
            emptyView.setVisibility(View.GONE);
            ads_lay.setVisibility(View.VISIBLE);
            // The ad banner is requested only when the network is up and the "add_remove"
            // preference is false; otherwise the ad area stays hidden.
            if (CalendarUtils.isNetworkConnected(Noti_Fragment.this)
                    && !prefs.getBoolean2(Noti_Fragment.this, "add_remove")) {
                CalendarUtils.loadFacebookAdBanner(Noti_Fragment.this, ads_lay, "YOUR_FB_PLACEMENT_ID");

            } else {
                ads_lay.setVisibility(View.GONE);
            }
            // Sized to the row count so each index lines up with the matching map added to items
            // in the loop below.
            notifIds = new int[notificationCursor.getCount()];
            isClosed = new int[notificationCursor.getCount()];

            for (int i = 0; i < notificationCursor.getCount(); i++) {
                notificationCursor.moveToPosition(i);
                // Copied into plain arrays so select-all and the row tint can read ids and read
                // state without going through the maps.
                notifIds[i] = notificationCursor.getInt(notificationCursor.getColumnIndex("id"));
                isClosed[i] = notificationCursor.getInt(notificationCursor.getColumnIndex("isclose"));

                HashMap<String, Object> hm = new HashMap<String, Object>();
                //used for store hashmap values...
                hm.put("idd", "" + notificationCursor.getInt(notificationCursor.getColumnIndex("id")));
                hm.put("isclose", "" + notificationCursor.getInt(notificationCursor.getColumnIndex("isclose")));
                hm.put("title", "" + notificationCursor.getString(notificationCursor.getColumnIndex("title")));
                hm.put("message", "" + notificationCursor.getString(notificationCursor.getColumnIndex("message")));

                // Stays empty when the stored time cannot be parsed, so the row then shows no
                // time.
                String msgTime = "";
                try {
                    String time = "" + notificationCursor.getString(notificationCursor.getColumnIndex("time"));
                    // The stored time is read as 24-hour "HH:mm" and rewritten as 12-hour with an
                    // AM/PM marker, for example "14:05" becomes "02:05 PM".
                    SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                    // A time that does not match the pattern, including the text "null" produced
                    // when the column is null, throws ParseException and is caught below.
                    Date dt = sdfs.parse(time);
                    System.out.println(dt);

                    String formattedTime = df.format(dt);
                    System.out.println(df.format(dt));
                    msgTime = formattedTime;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                hm.put("msgTime", "" + msgTime);
                hm.put("msgdate", "" + notificationCursor.getString(notificationCursor.getColumnIndex("date")));
                hm.put("bm", "" + notificationCursor.getString(notificationCursor.getColumnIndex("bm")));
                hm.put("msgType", "" + notificationCursor.getString(notificationCursor.getColumnIndex("type")));
                hm.put("ntype", "" + notificationCursor.getString(notificationCursor.getColumnIndex("ntype")));
                // Every row starts with this flag as "0".
                hm.put("ismarkk", "0");
                hm.put("urll", "" + notificationCursor.getString(notificationCursor.getColumnIndex("url")));
                items.add(hm);
            }


            // A fresh array means every row starts unticked after a load.
            checked = new boolean[items.size()];


            // A new adapter is created on each load so the list binds to the rebuilt items and
            // arrays.
            adapter = new NotiAdapter(this, R.layout.notify_item, items);

            listView.setAdapter(adapter);
        }
        notificationCursor.close();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_view);
        analytics = FirebaseAnalytics.getInstance(Noti_Fragment.this);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = new PreferenceStore();
        // The helper instance is not kept.
        new CalendarDbHelper(Noti_Fragment.this);
        // Two separate database files: myDB for incoming notifications and myDB1 for the items the
        // user chose to save.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        savedDatabase = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        // Creating the table when it is missing lets the select in load() run on a first launch;
        // isclose marks a row as opened and isshow defaults to 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + table_name + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // uid is the saved row's own key, while id repeats the noti_cal id so the same
        // notification is not saved twice.
        savedDatabase.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.app_bar);
        toolbar.setTitle("அறிவிப்புகள்");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("அறிவிப்புகள்");

        //set background custom color
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));


        emptyView = (RelativeLayout) findViewById(R.id.txtNoNotification);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);

        listView = (ListView) findViewById(R.id.listView1);

        // Must be allocated before load(), which runs next and fills it.
        items = new ArrayList<HashMap<String, Object>>();
        // loading notifications from db...
        this.load();




    }


    /**
     * Shown after a save; the dialog cannot be cancelled, so it closes only through one of its two
     * buttons.
     */
    public void showInfoDialog() {
        final Dialog dialog_test = new Dialog(Noti_Fragment.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog_test.setContentView(R.layout.info_dia);

        dialog_test.setCancelable(false);

        CardView btnok_card = (CardView) dialog_test.findViewById(R.id.cancel_card);

        Button offline = (AppCompatButton) dialog_test.findViewById(R.id.btnSend);
        Button cancel = (AppCompatButton) dialog_test.findViewById(R.id.btncancel);
        TextView textt = (AppCompatTextView) dialog_test.findViewById(R.id.textt);
        btnok_card.setVisibility(View.VISIBLE);
        CardView cancel_card = (CardView) dialog_test.findViewById(R.id.ok_card);
        TextView titiel_theme = (AppCompatTextView) dialog_test.findViewById(R.id.textView1);


        btnok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));
        titiel_theme.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));

        offline.setText("வெளியேற");
        cancel.setText("தொடர");
        textt.setText("இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");

        // This button closes both the dialog and the whole screen.
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_test.dismiss();
                finish();
            }
        });
        // This button closes the dialog only, leaving the user on the list.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_test.dismiss();
            }
        });

        dialog_test.show();

    }

    /**
     * Binds each map in items to a row, and its listeners change the outer activity's selection
     * state, database rows and menu directly.
     */
    public class NotiAdapter extends ArrayAdapter<HashMap<String, Object>> {

        /**
         * Reassigned on every getView call, so it refers to the row bound most recently rather
         * than to one particular row.
         */
        public ViewHolder holder;

        public NotiAdapter(Context context, int textViewResourceId,
                           ArrayList<HashMap<String, Object>> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A new row is inflated only when there is no recycled view; its child views are
            // looked up once and cached in the tag.
            if (v == null) {
                v = inflater.inflate(R.layout.notify_item, null);
                holder = new ViewHolder();

                holder.titleText = (TextView) v.findViewById(R.id.textView1);
                holder.timeText = (TextView) v.findViewById(R.id.time_txt);
                holder.dateText = (TextView) v.findViewById(R.id.date_txt);
                holder.icon = (ImageView) v.findViewById(R.id.cunt);
                holder.checkBox = (AppCompatCheckBox) v.findViewById(R.id.checkk);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Checkboxes show only while selection mode is on, so this follows mode changes on the
            // next notifyDataSetChanged.
            holder.checkBox.setVisibility(selectionMode == false ? View.GONE : View.VISIBLE);
            int color = sizeMode.getColor();
            TextIcon.ShapeBuilder letterIcon = TextIcon.builder();
            // The icon shows the row's one-based position, so position 0 shows "1", drawn in the
            // sizeMode colour.
            TextIcon icon1 = ((TextIcon.Builder) letterIcon).build("" + (position + 1), color, 15);
            holder.icon.setImageDrawable(icon1);
            // Restores the tick from checked, because a recycled view may still show the tick of
            // the row it held before.
            holder.checkBox.setChecked(checked[position]);
            holder.titleText.setText("" + items.get(position).get("bm"));
            holder.timeText.setText("" + items.get(position).get("msgTime"));
            holder.dateText.setText("" + items.get(position).get("msgdate"));
            // Attached again on every bind so the listener uses this row's position and id.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any manual tick clears singleSelect, so delete and save then work from the
                    // listed ids instead of the whole table.
                    singleSelect = false;

                    MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                    MenuItem refresh = optionsMenu.findItem(R.id.action_refresh);
                    MenuItem search = optionsMenu.findItem(R.id.action_search);
                    MenuItem selectAll = optionsMenu.findItem(R.id.action_all);
                    MenuItem one = optionsMenu.findItem(R.id.action_no);

                    delete.setVisible(true);
                    one.setVisible(false);
                    selectAll.setVisible(true);
                    refresh.setVisible(false);
                    search.setVisible(false);


                    // The box has already toggled when onClick runs, so isChecked gives the new
                    // state.
                    if (((CheckBox) v).isChecked()) {
                        checked[position] = true;
                        // adding item's id to select_id string, it split should (or) key word...
                        select_id = select_id + " or id='" + items.get(position).get("idd") + "'";
                    } else {
                        checked[position] = false;
                        // Unticking removes this row's fragment; the closing quote stops " or
                        // id='1'" from matching inside " or id='12'".
                        select_id = select_id.replace(" or id='" + items.get(position).get("idd") + "'", "");
                    }

                }
            });

            // Opened rows are drawn white and unopened rows tinted, based on isClosed.
            v.setBackgroundColor(Color.parseColor(isClosed[position] == 1 ? "#FFFFFF" : "#B2DFDB"));
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    singleSelect = false;

                    // A visible checkbox means selection mode is on, so a tap toggles the tick
                    // instead of opening the notification.
                    if (holder.checkBox.getVisibility() == View.VISIBLE) {
                        MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                        MenuItem refresh = optionsMenu.findItem(R.id.action_refresh);
                        MenuItem search = optionsMenu.findItem(R.id.action_search);
                        MenuItem selectAll = optionsMenu.findItem(R.id.action_all);
                        MenuItem one = optionsMenu.findItem(R.id.action_no);

                        delete.setVisible(true);
                        one.setVisible(false);
                        selectAll.setVisible(true);
                        refresh.setVisible(false);
                        search.setVisible(false);

                        // Looks up the checkbox inside the tapped row, which the listener's v
                        // parameter refers to here, so the tapped row's own box is toggled.
                        CheckBox checkk = (AppCompatCheckBox) v.findViewById(R.id.checkk);
                        if (!checkk.isChecked()) {
                            checkk.setChecked(true);
                            checked[position] = true;
                            // adding item's id to select_id string, it split should (or) key word...
                            select_id = select_id + " or id='" + items.get(position).get("idd") + "'";
                        } else {
                            checkk.setChecked(false);
                            checked[position] = false;
                            select_id = select_id.replace(" or id='" + items.get(position).get("idd") + "'", "");
                        }

                    } else {
                        // Outside selection mode a tap opens the notification: it is marked as
                        // read in the table and the array, then NotificationRead starts with its
                        // message, bm as title and id.
                        final int idd = Integer.parseInt("" + items.get(position).get("idd"));
                        // Updating the array too lets the next redraw use the read tint without
                        // reloading from the database.
                        isClosed[position] = 1;
                        database.execSQL("update " + table_name + " set isclose='1' where id='" + items.get(position).get("idd") + "'");

                        adapter.notifyDataSetChanged();

                        Intent iv = new Intent(Noti_Fragment.this, NotificationRead.class);
                        iv.putExtra("message", (String) items.get(position).get("message"));
                        iv.putExtra("title", (String) items.get(position).get("bm"));
                        iv.putExtra("idd", idd);
                        iv.putExtra("Noti_add", 0);
                        iv.putExtra("type", "NOTI");
                        startActivity(iv);

                    }

                }
            });

            // A long press enters selection mode with only this row ticked and shows the delete
            // and select-all menu items.
            v.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                    MenuItem refresh = optionsMenu.findItem(R.id.action_refresh);
                    MenuItem search = optionsMenu.findItem(R.id.action_search);
                    MenuItem all = optionsMenu.findItem(R.id.action_all);
                    MenuItem one = optionsMenu.findItem(R.id.action_no);

                    delete.setVisible(true);
                    all.setVisible(true);
                    one.setVisible(false);
                    refresh.setVisible(false);
                    search.setVisible(false);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);

                    // Replaces rather than appends, so any earlier selection is dropped and only
                    // this row's id remains.
                    select_id = " or id='" + items.get(position).get("idd") + "'";

                    System.out.println("noti_del - " + select_id);

                    selectionMode = true;
                    // selectAll set to true here makes the loop below tick only selectedPosition,
                    // for example a long press on row 2 of 5 gives [false, false, true, false,
                    // false].
                    selectAll = true;
                    singleSelect = false;
                    selectedPosition = position;
                    checked[selectedPosition] = true;

                    if (selectionMode) {
                        checked = new boolean[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            if (selectAll)
                                checked[i] = (selectedPosition == i);
                            else
                                checked[i] = singleSelect;
                        }
                    } else {
                        checked = new boolean[items.size()];
                    }
                    // Redraws every visible row so checkboxes appear and the ticks follow the new
                    // array.
                    adapter.notifyDataSetChanged();
                    // Returning true consumes the long press, so no click is delivered when the
                    // finger lifts.
                    return true;
                }
            });


            return v;
        }

        public class ViewHolder {
            public TextView titleText;
            public TextView timeText;
            public TextView dateText;
            public ImageView icon;
            public AppCompatCheckBox checkBox;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so handlers elsewhere can show and hide its items with findItem.
        optionsMenu = menu;
        this.getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back leaves selection mode when it is on; otherwise it closes or hands over to another
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectionMode) {
                MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                MenuItem refresh = optionsMenu.findItem(R.id.action_refresh);
                MenuItem search = optionsMenu.findItem(R.id.action_search);
                MenuItem all = optionsMenu.findItem(R.id.action_all);
                MenuItem one = optionsMenu.findItem(R.id.action_no);

                // Restores the normal menu: refresh and search shown, the selection actions
                // hidden.
                delete.setVisible(false);
                one.setVisible(false);
                all.setVisible(false);
                refresh.setVisible(true);
                search.setVisible(true);

                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);


                // Clears the whole selection before redrawing.
                select_id = "";
                selectionMode = false;
                selectAll = false;
                selectedPosition = 0;
                singleSelect = false;
                // selectionMode was just cleared, so the else branch runs and every tick is
                // cleared.
                if (selectionMode) {
                    checked = new boolean[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        if (selectAll)
                            checked[i] = (selectedPosition == i);
                        else
                            checked[i] = singleSelect;
                    }
                } else {
                    checked = new boolean[items.size()];
                }
                adapter.notifyDataSetChanged();

            } else {
                Intent i;
                //close and go back to previous page on click back link
                if (!prefs.getBoolean2(this, "add_remove")) {

                    // With Main_Daily_Click at 0, back just closes this screen. Otherwise it hands
                    // over to Main_open_new.
                    if (prefs.getInt2(this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {
                        i = new Intent(this, Main_open_new.class);
                        // finish() only schedules the teardown, so startActivity on the next line
                        // still starts Main_open_new from this activity.
                        finish();
                        startActivity(i);
                    }

                } else {

                    // The same Main_Daily_Click check decides between finishing and handing over
                    // to Main_open_new when add_remove is set.
                    if (prefs.getInt2(this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {
                        i = new Intent(this, Main_open_new.class);
                        finish();
                        startActivity(i);
                    }
                }


            }
            // The back key is consumed in every case, so the default handling does not also run.
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // Dispatches on the tapped menu item; each case returns true to mark the tap as handled.
        int id = menu.getItemId();

        switch (id) {

            // The up arrow is only enabled in selection mode, and leaving through it resets the
            // same state as the back key.
            case android.R.id.home:
                    MenuItem del = optionsMenu.findItem(R.id.action_delete);
                    MenuItem refresh1 = optionsMenu.findItem(R.id.action_refresh);
                    MenuItem search1 = optionsMenu.findItem(R.id.action_search);
                    MenuItem selectAll12 = optionsMenu.findItem(R.id.action_all);
                    MenuItem one12 = optionsMenu.findItem(R.id.action_no);

                    del.setVisible(false);
                    selectAll12.setVisible(false);
                    one12.setVisible(false);
                    refresh1.setVisible(true);
                    search1.setVisible(true);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setHomeButtonEnabled(false);


                    select_id = "";
                    selectionMode = false;
                    selectAll = false;
                    selectedPosition = 0;
                    singleSelect = false;
                    if (selectionMode) {
                        checked = new boolean[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            if (selectAll)
                                checked[i] = (selectedPosition == i);
                            else
                                checked[i] = singleSelect;
                        }
                    } else {
                        checked = new boolean[items.size()];
                    }
                    adapter.notifyDataSetChanged();
                return true;
            // Opens the search screen without changing the list state.
            case R.id.action_search:
                Intent i1 = new Intent(Noti_Fragment.this, Noti_Search.class);
                startActivity(i1);
                return true;
            // action with ID action_search was selected


            case R.id.action_refresh:
                // With rows present, refresh enters selection mode with nothing selected and hides
                // itself through the tapped item.
                if (noti_exist == 0) {
                    menu.setVisible(false);
                    MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                    MenuItem all = optionsMenu.findItem(R.id.action_all);
                    MenuItem one = optionsMenu.findItem(R.id.action_no);
                    MenuItem search = optionsMenu.findItem(R.id.action_search);

                    delete.setVisible(true);
                    all.setVisible(true);
                    one.setVisible(false);
                    search.setVisible(false);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);

                    select_id = "";
                    selectionMode = true;
                    selectAll = false;
                    selectedPosition = 0;
                    // selectAll is false here, so each row's tick takes the current singleSelect
                    // value.
                    if (selectionMode) {
                        checked = new boolean[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            if (selectAll)
                                checked[i] = (selectedPosition == i);
                            else
                                checked[i] = singleSelect;
                        }
                    } else {
                        checked = new boolean[items.size()];
                    }
                    adapter.notifyDataSetChanged();
                }


                return true;
            // Selects every row: select_id gets a fragment for each id in notifIds, for example
            // ids 9 and 8 give " or id='9' or id='8'", and singleSelect set to true makes delete
            // and save act on the whole table.
            case R.id.action_all:
                MenuItem delete1 = optionsMenu.findItem(R.id.action_delete);
                MenuItem refresh2 = optionsMenu.findItem(R.id.action_refresh);
                MenuItem search2 = optionsMenu.findItem(R.id.action_search);
                MenuItem selectAll2 = optionsMenu.findItem(R.id.action_all);
                MenuItem one2 = optionsMenu.findItem(R.id.action_no);

                delete1.setVisible(true);
                // Shows the clear-selection item in place of select-all.
                one2.setVisible(true);
                selectAll2.setVisible(false);
                refresh2.setVisible(false);
                search2.setVisible(false);

                select_id = "";
                for (int j = 0; j < notifIds.length; j++) {
                    select_id = select_id + " or id='" + notifIds[j] + "'";
                }
                selectionMode = true;
                selectAll = false;
                singleSelect = true;
                checked = new boolean[items.size()];
                Arrays.fill(checked, true);
                adapter.notifyDataSetChanged();

                return true;
            // Clears every tick and the id string while staying in selection mode, and swaps the
            // menu back to offer select-all.
            case R.id.action_no:
                MenuItem delete3 = optionsMenu.findItem(R.id.action_delete);
                MenuItem refresh3 = optionsMenu.findItem(R.id.action_refresh);
                MenuItem search3 = optionsMenu.findItem(R.id.action_search);
                MenuItem one3 = optionsMenu.findItem(R.id.action_no);
                MenuItem selectAll3 = optionsMenu.findItem(R.id.action_all);

                delete3.setVisible(true);
                selectAll3.setVisible(true);
                one3.setVisible(false);
                search3.setVisible(false);
                refresh3.setVisible(false);

                select_id = "";
                singleSelect = false;
                selectionMode = true;
                selectAll = false;
                checked = new boolean[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    checked[i] = false;
                }
                adapter.notifyDataSetChanged();

                return true;
            // Save works in two steps: from the normal mode it enters selection mode, and a second
            // tap with rows selected asks to save them.
            case R.id.action_save:
                if (noti_exist == 0) {
                    MenuItem delete6 = optionsMenu.findItem(R.id.action_delete);
                    MenuItem selectAll6 = optionsMenu.findItem(R.id.action_all);
                    MenuItem one6 = optionsMenu.findItem(R.id.action_no);
                    MenuItem search6 = optionsMenu.findItem(R.id.action_search);
                    MenuItem refresh6 = optionsMenu.findItem(R.id.action_refresh);

                    // A visible refresh item is used as the sign that selection mode is not yet
                    // on.
                    if (refresh6.isVisible()) {

                        delete6.setVisible(true);
                        selectAll6.setVisible(true);
                        one6.setVisible(false);
                        search6.setVisible(false);
                        refresh6.setVisible(false);

                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeButtonEnabled(true);

                        select_id = "";
                        selectionMode = true;
                        selectAll = false;
                        selectedPosition = 0;
                        if (selectionMode) {
                            checked = new boolean[items.size()];
                            for (int i = 0; i < items.size(); i++) {
                                if (selectAll)
                                    checked[i] = (selectedPosition == i);
                                else
                                    checked[i] = singleSelect;
                            }
                        } else {
                            checked = new boolean[items.size()];
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Nothing happens while no row is selected.
                        if (!select_id.equals("")) {
                            // After select-all the save runs on the whole table (issingle 1);
                            // otherwise only the listed ids are saved (issingle 0); type 1 means
                            // save.
                            if (singleSelect) {
                                System.out.println("noti_del - " + select_id);
                                showDeleteDialog(select_id, 1, 1);
                            } else {
                                showDeleteDialog(select_id, 0, 1);
                            }
                        }
                    }
                }

                return true;
            // Deletes the selection with the same whole-table or listed-id choice as save, passing
            // type 0.
            case R.id.action_delete:
                if (!select_id.equals("")) {
                    if (singleSelect) {
                        System.out.println("noti_del - " + select_id);
                        showDeleteDialog(select_id, 1, 0);
                    } else {
                        showDeleteDialog(select_id, 0, 0);
                    }
                }
                return true;

            // Shows the info dialog layout with its own content; only its send button is wired,
            // and it just dismisses.
            case R.id.action_info:
                final Dialog d = new Dialog(Noti_Fragment.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                d.setContentView(R.layout.info_dia);
                Button dialogButton = (AppCompatButton) d.findViewById(R.id.btnSend);


                CardView btnok_card = (CardView) d.findViewById(R.id.cancel_card);
                CardView ok_card = (CardView) d.findViewById(R.id.ok_card);
                TextView titiel_theme = (AppCompatTextView) d.findViewById(R.id.textView1);


                btnok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));
                ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));
                titiel_theme.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();

                    }
                });

                d.show();
                return true;
        }


        return super.onOptionsItemSelected(menu);
    }


    /**
     * Asks for confirmation and then either deletes rows from noti_cal (type 0) or copies them
     * into notify_saved (type 1); issingle 1 acts on the whole table and 0 on the ids in
     * unreadIds.
     */
    public void showDeleteDialog(final String unreadIds, final int issingle, final int type) {

        final Dialog dialog = new Dialog(Noti_Fragment.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button register = (Button) dialog.findViewById(R.id.btnSet);
        Button go_button = (Button) dialog.findViewById(R.id.btnok);
        TextView head_txt = (AppCompatTextView) dialog.findViewById(R.id.head_txt);
        TextView msg = (AppCompatTextView) dialog.findViewById(R.id.editText1);

        register.setText("ஆம்");
        go_button.setText("இல்லை");
        head_txt.setVisibility(View.GONE);
        // The prompt is chosen first by type and then by issingle, giving one of four texts.
        msg.setText(type == 0 ? issingle == 0 ? "தேர்வு செய்யப்பட்ட பதிவை  நீக்க வேண்டுமா?"
                : "அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?"
                : issingle == 0 ? "தேர்வு செய்யப்பட்ட பதிவை  சேமிக்க வேண்டுமா?"
                : "அனைத்து அறிவிப்புகளையும் சேமிக்க வேண்டுமா?");
        register.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));
        go_button.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Fragment.this));

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The preference key is "imgURL" followed by the whole id string, for example
                // "imgURL or id='5'".
                prefs.remove2(Noti_Fragment.this, "imgURL" + unreadIds);
                if (type == 0) {
                    try {
                        if (issingle == 0) {
                            // substring(4) drops the leading " or ", so unreadIds must start with
                            // that fragment; " or id='5'" becomes "id='5'".
                            System.out.println("noti_del - delete from noti_cal where " + unreadIds.substring(4));
                            database.execSQL("delete from noti_cal where " + unreadIds.substring(4));
                        } else {
                            // The whole-table delete ignores unreadIds.
                            database.execSQL("delete from noti_cal ");
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    Cursor cur = null;
                    try {
                        if (issingle == 0) {
                            cur = database.rawQuery("select * from noti_cal where  " + unreadIds.substring(4), null);
                        } else {
                            cur = database.rawQuery("select * from noti_cal", null);
                        }
                        if (cur.getCount() != 0) {
                            for (int i = 0; i < cur.getCount(); i++) {
                                cur.moveToPosition(i);

                                // Rows already in notify_saved with the same id are skipped, so
                                // saving the same notification twice adds only one copy.
                                Cursor cur1 = savedDatabase.rawQuery("select * from notify_saved where id = ?", new String[]{cur.getString(cur.getColumnIndex("id"))});
                                if (cur1.getCount() == 0) {
                                    // The notification's bm value is stored as the saved title,
                                    // matching what the list shows as the row title.
                                    savedDatabase.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);", new Object[]{cur.getString(cur.getColumnIndex("id")), cur.getString(cur.getColumnIndex("bm")), cur.getString(cur.getColumnIndex("message"))});

                                }
                                cur1.close();

                            }

                        }
                        // The info dialog follows every save that reaches this point, even when
                        // every row was already saved.
                        showInfoDialog();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed in finally so it is released whether or not a query
                        // failed.
                        cur.close();
                    }
                }


                // After either action the screen returns to the normal mode and menu.
                MenuItem delete = optionsMenu.findItem(R.id.action_delete);
                MenuItem refresh = optionsMenu.findItem(R.id.action_refresh);
                MenuItem search = optionsMenu.findItem(R.id.action_search);
                MenuItem all = optionsMenu.findItem(R.id.action_all);
                MenuItem one = optionsMenu.findItem(R.id.action_no);

                delete.setVisible(false);
                one.setVisible(false);
                all.setVisible(false);
                refresh.setVisible(true);
                search.setVisible(true);

                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);


                select_id = "";
                selectionMode = false;
                selectAll = false;
                selectedPosition = 0;
                singleSelect = false;
                // A delete needs a reload because rows have gone; a save leaves the table
                // unchanged, so only a redraw is needed to hide the checkboxes.
                if (type == 0)
                    load();
                else
                    adapter.notifyDataSetChanged();


                dialog.dismiss();
            }
        });
        // The cancel button closes the dialog and keeps the current selection.
        go_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with this screen's name and class each time the activity comes
        // to the foreground.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Noti_list");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    protected void onDestroy() {
        // Closes both databases opened in onCreate before the activity is torn down.
        database.close();
        savedDatabase.close();
        super.onDestroy();
    }

}
