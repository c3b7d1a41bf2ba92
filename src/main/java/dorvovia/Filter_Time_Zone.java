/*
 * Shows every time zone id the JVM knows, with a short zone name, as a searchable checklist, and
 * stores the ticked ids as rows of the time_zoness table in the private myDB database. onCreate
 * wires up the views, then posts a task that builds one map per zone (keys zoon_id, zoon_gmt,
 * zoon_chk) and shares each map among three lists. ZoneAdapter draws the filtered list, and each
 * tick or untick immediately inserts or deletes a row, updates selectedZoneIds, and swaps in a new
 * map in both the filtered and full lists. At most 10 zones may be selected.
 */
package dorvovia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import brinoria.tamilcalender.R;

public class Filter_Time_Zone extends AppCompatActivity {
    public ZoneAdapter adapter;
    /**
     * Holds the rows now shown; it is the same list object as adapter.zones, so the search filter
     * edits it in place.
     */
    public ArrayList<HashMap<String, Object>> visibleZones;
    /**
     * Holds every zone row and is the source the search filter copies from; entries are only
     * replaced in place, so its order never changes after loading.
     */
    public ArrayList<HashMap<String, Object>> allZones;
    /**
     * Filled in the same order as allZones and never changed afterwards, so an index found here is
     * valid in allZones.
     */
    public ArrayList<HashMap<String, Object>> zoneRecords;
    public ListView listView;
    public TextView emptyText;
    public SQLiteDatabase database;
    /**
     * Mirrors the ids stored in time_zoness; its size is what the 10-zone cap is checked against.
     */
    public List<String> selectedZoneIds = new ArrayList<>();

    // Replaces the entry of the full list that has the given zone id
    public void replaceZone(String zoneId, HashMap<String, Object> zone) {
        // Searches zoneRecords for the index, then replaces at that same index in allZones,
        // relying on both lists keeping the same order.
        for (int i = 0; i < zoneRecords.size(); i++) {
            if (zoneRecords.get(i).get("zoon_id").equals(zoneId)) {
                allZones.remove(i);
                allZones.add(i, zone);
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.filter_lay);
        this.setFinishOnTouchOutside(false);
        // The connection stays open for the activity's lifetime and is closed in onDestroy; the
        // posted loader checks isOpen before using it.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

        visibleZones = new ArrayList<>();
        allZones = new ArrayList<>();
        zoneRecords = new ArrayList<>();
        listView = findViewById(R.id.listt);
        emptyText = findViewById(R.id.empty_txt);
        adapter = new ZoneAdapter(visibleZones);
        listView.setAdapter(adapter);
        AppCompatEditText searchField = findViewById(R.id.txt_search);

        LinearLayout searchLayout = findViewById(R.id.search_lay);
        LinearLayout titleLayout = findViewById(R.id.tit_lay);

        TextView titleText = findViewById(R.id.tit_txt);

        titleText.setText("Select Time Zone");


        searchLayout.setVisibility(View.VISIBLE);
        searchField.requestFocus();

        searchField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show only the zones whose id contains the search text
                String query = searchField.getText().toString().toLowerCase(Locale.getDefault());
                // Clearing and refilling adapter.zones also rebuilds visibleZones. An empty query
                // keeps every zone, because every string contains "". For example, "kol" matches
                // "Asia/Kolkata" once both are lowercased.
                adapter.zones.clear();
                for (HashMap<String, Object> zone : allZones) {
                    if (((String) zone.get("zoon_id")).toLowerCase(Locale.getDefault()).contains(query)) {
                        adapter.zones.add(zone);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        titleLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        final Button cancelButton = findViewById(R.id.cncl_but);
        final Button saveButton = findViewById(R.id.save_but);

        cancelButton.setTextColor(CalendarUtils.getThemeColor(this));
        saveButton.setTextColor(CalendarUtils.getThemeColor(this));

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save writes nothing itself, because each toggle has already updated the table;
                // it only checks the count.
                if (selectedZoneIds.size() == 0) {
                    CalendarUtils.showCenteredToast(Filter_Time_Zone.this, " Time Zone - ஐ தேர்வு செய்யவும்");
                } else {
                    // Toggles never pass 10, but the loader adds one id per matching table row, so
                    // a table holding more than 10 ids can exceed the limit here.
                    if (selectedZoneIds.size() > 10) {
                        CalendarUtils.showCenteredToast(Filter_Time_Zone.this, "நீங்கள் 10 Time Zone - ஐ மட்டுமே தேர்வு செய்ய முடியும்");

                    } else {
                        // Sets the static flag to 1 before closing; the row and checkbox listeners
                        // set the same flag.
                        Clock_Activity.ref_flag =1;
                        finish();
                    }

                }

            }
        });

        // Closes without rolling anything back, so toggles made before Cancel stay stored.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The lists are still empty here because loading is posted below, so the first layout
        // always shows the empty text until the load task runs.
        if (visibleZones.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

        // Load all time zones and mark the ones already saved in the database
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onDestroy has already closed the database, the load is skipped rather than
                // querying a closed connection.
                if (!database.isOpen()) {
                    return;
                }
                String[] zoneIds = TimeZone.getAvailableIDs();
                for (int i = 0; i < zoneIds.length; i++) {
                    HashMap<String, Object> zoneData = new HashMap<String, Object>();
                    TimeZone timeZone = TimeZone
                            .getTimeZone(zoneIds[i]);
                    zoneData.put("zoon_id", "" + zoneIds[i] + "");
                    final Date currentTime = Calendar.getInstance().getTime();
                    // Pattern "z" formats the current instant in that zone, so the name shown
                    // reflects whether daylight time applies right now.
                    SimpleDateFormat sdf = new SimpleDateFormat("z");
                    sdf.setTimeZone(timeZone);
                    final String localTime = sdf.format(currentTime);
                    zoneData.put("zoon_gmt", "" + localTime + "");
                    zoneData.put("zoon_chk", "0");
                    Cursor cursor = null;
                    try {
                        // A zone counts as selected when at least one table row has its id; the
                        // cursor is closed in finally even if the query throws.
                        cursor = database.rawQuery("select * from time_zoness where zoon_id = '" + zoneIds[i] + "'", null);
                        if (cursor.getCount() == 0) {
                            zoneData.put("zoon_chk", "0");
                        } else {
                            zoneData.put("zoon_chk", "1");
                            selectedZoneIds.add(zoneIds[i]);

                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The same map object goes into all three lists, so until a toggle replaces
                    // it, the filtered and full lists share entries.
                    visibleZones.add(zoneData);
                    allZones.add(zoneData);
                    zoneRecords.add(zoneData);
                }
                // Repeats the empty check now that the lists are filled, which normally swaps the
                // empty text for the list.
                if (visibleZones.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        }, 10);
    }

    /**
     * Closes the database before the activity is torn down, which is why the posted loader must
     * check isOpen.
     */
    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Renders one checkbox row per entry of zones, reading the zoon_id, zoon_gmt and zoon_chk
     * keys.
     */
    public class ZoneAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> zones;

        public ZoneAdapter(ArrayList<HashMap<String, Object>> zones) {
            this.zones = zones;
        }


        public int getCount() {
            return zones.size();

        }

        /**
         * Returns the position itself rather than the row map; the code shown never calls this
         * method.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so each row's listeners
         * capture only its own position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.filter_item1, null);
            CheckBox checkBox = convertView.findViewById(R.id.checkk);
            TextView firstTextView = convertView.findViewById(R.id.name_txt);
            TextView secondTextView = convertView.findViewById(R.id.zone_txt);

            firstTextView.setText("" + zones.get(position).get("zoon_id"));
            secondTextView.setText("" + zones.get(position).get("zoon_gmt"));

            // Any zoon_chk value other than "0" shows as ticked.
            checkBox.setChecked(!zones.get(position).get("zoon_chk").equals("0"));

            // By the time onClick runs, the checkbox has already toggled itself, so isChecked
            // gives the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CalendarUtils.hideKeyboard(Filter_Time_Zone.this, v);
                    Clock_Activity.ref_flag =1;
                    HashMap<String, Object> zoneData;
                    if (((CheckBox) v).isChecked()) {
                        // With 10 ids already selected, size 10 is not below 10, so the toast is
                        // shown, the box is unticked, and the method returns before the database
                        // or lists change.
                        if (selectedZoneIds.size() < 10) {


                            zoneData = new HashMap<String, Object>();
                            zoneData.put("zoon_id", zones.get(position).get("zoon_id"));
                            zoneData.put("zoon_gmt", zones.get(position).get("zoon_gmt"));
                            zoneData.put("zoon_chk", "1");

                            database.execSQL("INSERT INTO time_zoness(zoon_id) values ('" + zones.get(position).get("zoon_id").toString() + "');");
                            selectedZoneIds.add(zones.get(position).get("zoon_id").toString());

                        } else {
                            CalendarUtils.showCenteredToast(Filter_Time_Zone.this, "நீங்கள் 10 Time Zone - ஐ மட்டுமே தேர்வு செய்ய முடியும்");
                            ((CheckBox) v).setChecked(false);

                            return;
                        }
                    } else {

                        zoneData = new HashMap<String, Object>();
                        zoneData.put("zoon_id", zones.get(position).get("zoon_id"));
                        zoneData.put("zoon_gmt", zones.get(position).get("zoon_gmt"));
                        zoneData.put("zoon_chk", "0");

                        database .execSQL("delete from time_zoness where zoon_id = '" + zones.get(position).get("zoon_id").toString() + "'");
                        // Removes the first equal id from the list, which matches the single row
                        // just deleted.
                        selectedZoneIds.remove(zones.get(position).get("zoon_id").toString());

                    }
                    // A new map replaces the old one rather than editing it, so the shared map
                    // objects in zoneRecords keep their original values.
                    zones.remove(position);
                    zones.add(position, zoneData);
                    // After the add, zones.get(position) is the new map, so the id passed here is
                    // the toggled zone's id.
                    replaceZone(zones.get(position).get("zoon_id").toString(), zoneData);
                }
            });
            // A tap on the row body toggles the checkbox by hand and otherwise follows the same
            // rules as a tap on the box.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CalendarUtils.hideKeyboard(Filter_Time_Zone.this, v);
                    Clock_Activity.ref_flag =1;
                    HashMap<String, Object> zoneData;
                    CheckBox checkBox = v.findViewById(R.id.checkk);
                    // This listener reads the state before toggling, so unchecked means the user
                    // is selecting, which is the reverse of the checkbox listener's test.
                    if (!checkBox.isChecked()) {
                        if (selectedZoneIds.size() < 10) {
                            checkBox.setChecked(true);

                            zoneData = new HashMap<String, Object>();
                            zoneData.put("zoon_id", zones.get(position).get("zoon_id"));
                            zoneData.put("zoon_gmt", zones.get(position).get("zoon_gmt"));
                            zoneData.put("zoon_chk", "1");

                            database.execSQL("INSERT INTO time_zoness(zoon_id) values ('" + zones.get(position).get("zoon_id").toString() + "');");
                            selectedZoneIds.add(zones.get(position).get("zoon_id").toString());

                        } else {
                            CalendarUtils.showCenteredToast(Filter_Time_Zone.this, "நீங்கள் 10 Time Zone - ஐ மட்டுமே தேர்வு செய்ய முடியும்");
                            checkBox.setChecked(false);

                            return;
                        }
                    } else {

                        checkBox.setChecked(false);

                        zoneData = new HashMap<String, Object>();
                        zoneData.put("zoon_id", zones.get(position).get("zoon_id"));
                        zoneData.put("zoon_gmt", zones.get(position).get("zoon_gmt"));
                        zoneData.put("zoon_chk", "0");
                        database.execSQL("delete from time_zoness where zoon_id = '" + zones.get(position).get("zoon_id").toString() + "'");
                        selectedZoneIds.remove(zones.get(position).get("zoon_id").toString());

                    }
                    zones.remove(position);
                    zones.add(position, zoneData);
                    replaceZone(zones.get(position).get("zoon_id").toString(), zoneData);
                }
            });
            // The returned row holds both listeners; redrawing is left to later getView calls,
            // because neither listener calls notifyDataSetChanged.
            return convertView;

        }

    }
}
