/*
 * Keeps a local SQLite copy of categories, markets, daily item prices and a row of five rates,
 * refreshes it from a JSON web service, and shows it on a screen of tiles. onCreate opens the
 * database, creates any missing tables, loads the newest stored cdate into latestDate and, if the
 * network is up, starts DailyMarketTask; with no network it shows dashes. The task posts
 * latestDate, rewrites tables from the response on a background thread, then on the UI thread
 * recounts the markets through checkMarketCount and shows the rates and a formatted last-updated
 * time. The tile click handlers read the cursor that checkMarketCount leaves open, and they store
 * a title under fess_title before opening the next screen.
 */
package market.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the database handle, the market-count cursor and the downloaded rate strings,
 * all shared by onCreate, DailyMarketTask and the click handlers.
 */
public class Main_market extends AppCompatActivity {

    public SharedPreferences pref;
    /**
     * Open query over market_table kept by checkMarketCount; the click handlers read its count to
     * tell whether any markets have been stored yet.
     */
    public Cursor cursor;
    public SQLiteDatabase db;
    /**
     * Static, so one formatted timestamp is shared by every instance of this activity; it is set
     * both in onCreate and after a download.
     */
    public static String lastUpdated;
    public ProgressDialog progressDialog;
    /**
     * Newest cdate already stored, posted as the date field; it stays empty when no daily rows
     * exist, and that marks a first fetch.
     */
    public String latestDate = "";
    /**
     * Parallel to quantity_name: index i of each list comes from the same market_table row, so the
     * two lists always hold the same number of entries.
     */
    public ArrayList<String> market_name = new ArrayList<>();
    public ArrayList<String> quantity_name = new ArrayList<>();
    public String goldRate, silverRate, petrolRate, dieselRate, ironRate;
    public TextView goldRate_unit, silverRate_unit, ironRate_unit, petrolRate_unit, dieselRate_unit;
    public PreferenceStore appSettings = new PreferenceStore();

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so it can serve as an SQL
     * column name even with spaces or quotes. Example: ab"c becomes "ab""c". A null name becomes
     * "null" in quotes, because String.valueOf turns null into that text.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Replaces the shared cursor with a fresh count of market_table rows. The old cursor is closed
     * first so it is not leaked, and the new one is left open on purpose because the click
     * handlers read it later.
     */
    public final void checkMarketCount() {
        if (cursor != null) {
            cursor.close();
        }
        cursor = db.rawQuery("select * from market_table", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            System.out.println("market_cursor 1:" + cursor.getCount());
        }

        System.out.println("market_cursor 2:" + cursor.getCount());

    }

    /**
     * Downloads the price data and rewrites the local tables. onPreExecute and onPostExecute run
     * on the UI thread; doInBackground runs on a worker thread and touches only the database and
     * the two market lists.
     */
    public class DailyMarketTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(Main_market.this);
            progressDialog.setMessage("விலைப்பட்டியல் பதிவிறக்கம் செய்யப்படுகிறது...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Indexes into the response array: element 0 holds the NoData flag, and elements 1 to
            // 4 hold the category, market, daily and rate sections in that order.
            int CATEGORY_DATA = 1, MARKET_DATA = 2, DAILY_DATA = 3, GOLDSILVER_DATA = 4;
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                // Sends the newest stored date; on a first fetch it is the empty string.
                jsonObject.put("date", latestDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = jsonHttpClient.postJson("https://app.example/vivasayam/post_area/view_dailymarket.php", jsonObject);
            String TAG = "Main_market";
            Log.e(TAG, "Response from url: " + jsonStr);
            System.out.println("JsonStr : " + jsonStr);
            // A null response only logs and leaves every table as it was.
            if (jsonStr != null) {
                try {
                    JSONArray mainArray = new JSONArray(jsonStr);
                    JSONObject nodata_object = mainArray.getJSONObject(0);
                    // getString throws if element 0 has no NoData key; the catch below then logs
                    // it and the tables stay unchanged.
                    String nodata = nodata_object.getString("NoData");

                    if (nodata.equals("NoData")) {

                        // Returns before touching any table, so the stored data and the shared
                        // market lists keep their values.
                        return null;
                    } else {
                        if (mainArray.length() > 0) {

                            // Starts at 1 because element 0 is only the flag. MARKET_DATA (2) is
                            // handled before DAILY_DATA (3), so market_table already holds the new
                            // markets when the daily table's columns are built from it.
                            for (int i = 1; i < mainArray.length(); i++) {
                                JSONObject object = mainArray.getJSONObject(i);

                                if (i == CATEGORY_DATA) {
                                    JSONArray category = object.getJSONArray("category");

                                    // Each section replaces its table only when its array is
                                    // non-empty; an empty array keeps the old rows rather than
                                    // wiping them.
                                    if (category.length() > 0) {
                                        db.execSQL("DELETE from category_table");
                                        for (int j = 0; j < category.length(); j++) {
                                            JSONObject getValues = category.getJSONObject(j);
                                            System.out.println("getValues : " + getValues);
                                            ContentValues cv = new ContentValues();
                                            cv.put("id", getValues.getString("id"));
                                            cv.put("cname", getValues.getString("cname"));
                                            db.insert("category_table", null, cv);
                                        }

                                    }

                                }//category table
                                if (i == MARKET_DATA) {
                                    JSONArray market = object.getJSONArray("market");

                                    if (market.length() > 0) {
                                        db.execSQL("DELETE from market_table");
                                        for (int j = 0; j < market.length(); j++) {
                                            JSONObject getValues1 = market.getJSONObject(j);
                                            System.out.println("getValues1 : " + getValues1);
                                            ContentValues cv = new ContentValues();
                                            cv.put("id", getValues1.getString("id"));
                                            cv.put("mname", getValues1.getString("mname"));
                                            cv.put("m_qnt", getValues1.getString("m_qnt"));
                                            db.insert("market_table", null, cv);
                                        }

                                    }

                                }//market table
                                if (i == DAILY_DATA) {
                                    JSONArray dailay_detail_array = object.getJSONArray("dailymarket");
                                    if (dailay_detail_array.length() > 0) {

                                        // The daily table is dropped rather than cleared because
                                        // its columns depend on the current market list, which may
                                        // have changed.
                                        db.execSQL("DROP TABLE IF EXISTS daily_detail_table");

                                        market_name.clear();
                                        quantity_name.clear();
                                        // Rebuilds the market lists from the rows just inserted
                                        // above, in cursor order, so the new columns match the
                                        // current markets.
                                        Cursor marketCursor = db.rawQuery("Select * from market_table", null);
                                        if (marketCursor.getCount() > 0) {
                                            for (int pos = 0; pos < marketCursor.getCount(); pos++) {
                                                marketCursor.moveToPosition(pos);
                                                market_name.add(marketCursor.getString(marketCursor.getColumnIndex("mname")));
                                                quantity_name.add(marketCursor.getString(marketCursor.getColumnIndex("m_qnt")));
                                                System.out.println("market : " + market_name.get(pos));
                                                System.out.println("market : " + quantity_name.get(pos));
                                            }
                                        }
                                        marketCursor.close();

                                        // one name column and one quantity column per market
                                        StringBuilder Qstring = new StringBuilder();
                                        // Five fixed columns, then two per market. Example: with
                                        // markets A and B whose quantity names are qa and qb, the
                                        // table gets id, cid, item_name, cdate, imgurl, "A", "qa",
                                        // "B", "qb", which makes nine columns.
                                        Qstring.append("CREATE TABLE IF NOT EXISTS daily_detail_table (id integer,cid VARCHAR,item_name VARCHAR,cdate VARCHAR,imgurl VARCHAR");
                                        for (int i1 = 0; i1 < market_name.size(); i1++) {
                                            Qstring.append(", ").append(quoteIdentifier(market_name.get(i1))).append(" VARCHAR,").append(quoteIdentifier(quantity_name.get(i1))).append(" VARCHAR");
                                        }

                                        Qstring.append(");");
                                        db.execSQL(Qstring.toString());

                                        // Each daily object must carry a key for every market name
                                        // and quantity name; a missing key throws, the catch logs
                                        // it, and the rest of the response is skipped.
                                        for (int j = 0; j < dailay_detail_array.length(); j++) {
                                            JSONObject dailay_detail_object = dailay_detail_array.getJSONObject(j);
                                            System.out.println("dailay_detail_object : " + dailay_detail_object);
                                            ContentValues cv = new ContentValues();
                                            cv.put("id", dailay_detail_object.getString("id"));
                                            cv.put("cid", dailay_detail_object.getString("cid"));
                                            cv.put("item_name", dailay_detail_object.getString("itemname"));
                                            cv.put("cdate", dailay_detail_object.getString("cdate"));
                                            cv.put("imgurl", dailay_detail_object.getString("imageurl"));
                                            for (int i1 = 0; i1 < market_name.size(); i1++) {
                                                // The JSON is read by the plain name, but the
                                                // ContentValues key is quoted with the same helper
                                                // used in CREATE TABLE, so it names the same column.
                                                cv.put(quoteIdentifier(market_name.get(i1)), dailay_detail_object.getString(market_name.get(i1)));
                                                cv.put(quoteIdentifier(quantity_name.get(i1)), dailay_detail_object.getString(quantity_name.get(i1)));
                                            }
                                            db.insert("daily_detail_table", null, cv);
                                        }
                                    }
                                }//dailay market table
                                if (i == GOLDSILVER_DATA) {
                                    // The rate columns have fixed names matching the gold_table
                                    // definition in onCreate; each object must have all five keys
                                    // or parsing stops.
                                    JSONArray gold_array = object.getJSONArray("goldsilver");
                                    System.out.println("goldArray:" + gold_array);
                                    if (gold_array.length() > 0) {
                                        db.execSQL("DELETE from gold_table");
                                        System.out.println("goldArray:" + gold_array);
                                        for (int iTemp = 0; iTemp < gold_array.length(); iTemp++) {
                                            System.out.println("Gold ::" + iTemp);
                                            JSONObject getValues = gold_array.getJSONObject(iTemp);
                                            ContentValues cv = new ContentValues();
                                            cv.put("id", getValues.getString("id"));
                                            cv.put("date", getValues.getString("date"));
                                            cv.put("தங்கம்", getValues.getString("தங்கம்"));
                                            cv.put("வெள்ளி", getValues.getString("வெள்ளி"));
                                            cv.put("பெட்ரோல்", getValues.getString("பெட்ரோல்"));
                                            cv.put("டீசல்", getValues.getString("டீசல்"));
                                            cv.put("இரும்பு", getValues.getString("இரும்பு"));

                                            db.insert("gold_table", null, cv);

                                        }
                                    }
                                }// Gold table
                                
                            }
                        }

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs after the background writes finish, so the shared cursor now counts the markets
            // that were just downloaded.
            checkMarketCount();

            // Every lookup below is inside one catch-all, so an empty table or a cdate in an
            // unexpected form only prints a trace and the dialog is still dismissed.
            try {

                Cursor goldCursor = db.rawQuery("select * from gold_table", null);
                if (goldCursor.getCount() > 0) {
                    goldCursor.moveToFirst();
                    // Reads the first stored rate row by position: columns 2 to 6 follow the
                    // gold_table order after id and date. Html.fromHtml followed by String.valueOf
                    // gives plain text, so the tags are dropped and only their text stays.
                    goldRate = String.valueOf(Html.fromHtml(goldCursor.getString(2) + "<font color=#000000>/g"));

                    silverRate = String.valueOf(Html.fromHtml(goldCursor.getString(3) + "<font color=#000000>/g"));

                    petrolRate = String.valueOf(Html.fromHtml(goldCursor.getString(4) + "<font color=#000000/l>"));

                    dieselRate = String.valueOf(Html.fromHtml(goldCursor.getString(5) + "<font color=#000000/l>"));

                    ironRate = String.valueOf(Html.fromHtml(goldCursor.getString(6) + "<font color=#000000/kg>"));

                    goldRate_unit.setText(goldRate + "");
                    silverRate_unit.setText(silverRate + "");
                    // Units are appended here for iron, petrol and diesel; gold and silver get
                    // theirs from the text kept above.
                    ironRate_unit.setText(ironRate + "/kg");
                    petrolRate_unit.setText(petrolRate + "/l");
                    dieselRate_unit.setText(dieselRate + "/l");
                }
                goldCursor.close();


                String changeTime;
                Cursor dateCursor = db.rawQuery("SELECT cdate FROM daily_detail_table ORDER BY cdate DESC LIMIT 1", null);
                // If daily_detail_table is empty, moveToFirst fails and getString throws, which
                // the catch-all absorbs, so no timestamp is shown.
                dateCursor.moveToFirst();
                System.out.println("TTT : " + dateCursor.getCount());

                String DATE_1 = dateCursor.getString(0);
                dateCursor.close();
                System.out.println("DATE_1 : " + DATE_1);
                // cdate is expected as a date, a space, then a time; the date part goes to
                // parts[0] and the time part to parts[1].
                String[] parts = DATE_1.split(" ");
                System.out.println("time change : " + DATE_1);
                changeTime = parts[0];
                System.out.println("time change 1 : " + changeTime);

                // Reorders the server date from year-month-day to day-month-year. If parsing
                // fails, ChnageDate stays null and format throws into the catch-all.
                SimpleDateFormat serverFormate = new SimpleDateFormat("yyyy-MM-dd");
                Date ChnageDate = null;
                try {
                    ChnageDate = serverFormate.parse(changeTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat localFormate = new SimpleDateFormat("dd-MM-yyyy");

                String localServerTime = localFormate.format(ChnageDate);
                System.out.println("time change 2 : " + localServerTime);

                // Converts 24-hour time to 12-hour time. 14:05 becomes "02:05 pm" and 12:40
                // becomes "12:40 pm". Hours below 12 are not padded, so 09:30 becomes "9:30 am"
                // and 00:15 becomes "12:15 am".
                String time = parts[1];
                String s_hour = time.substring(0, 2);
                String sTime = time.substring(3, 5);
                int hour = Integer.parseInt(s_hour);
                String aa = "am";
                String displayHour = String.valueOf(hour == 0 ? 12 : hour);
                if (hour >= 12) {
                    aa = "pm";
                }
                if (hour > 12) {
                    if ((hour - 12) < 10) {
                        displayHour = "0" + (hour - 12);
                    } else {
                        displayHour = "" + (hour - 12);
                    }

                }
                lastUpdated = localServerTime + " " + displayHour + ":" + sTime + " " + aa;

                // The label is shown only after a timestamp has been formatted without error.
                changeDate.setVisibility(View.VISIBLE);
                changeDate.setText("* விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + lastUpdated);

            } catch (Exception e)

            {
                e.printStackTrace();
            }
            try {
                // Skips the dismiss while the activity is finishing, since its window may already
                // be gone; any other dismiss error is caught and printed.
                if (!isFinishing()) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the last-updated text; onCreate hides it when offline and the download path shows it
     * again.
     */
    public TextView changeDate;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ArrayList<String> Description = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any branch below writes to the rate fields or to changeDate.
        setContentView(R.layout.activity_market);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        RelativeLayout Veg = (RelativeLayout) findViewById(R.id.veg);
        RelativeLayout flower = (RelativeLayout) findViewById(R.id.flowers);
        RelativeLayout first = (RelativeLayout) findViewById(R.id.first);
        RelativeLayout fruit = (RelativeLayout) findViewById(R.id.fruits);
        RelativeLayout thaniyam = (RelativeLayout) findViewById(R.id.thaniyam);
        RelativeLayout oil = (RelativeLayout) findViewById(R.id.oil);
        TextView Market_maeterial = (TextView) findViewById(R.id.market_and_material);
        changeDate = (TextView) findViewById(R.id.changeDate);
        goldRate_unit = (TextView) findViewById(R.id.goldRate1);
        silverRate_unit = (TextView) findViewById(R.id.silverRate1);
        ironRate_unit = (TextView) findViewById(R.id.ironRate1);
        petrolRate_unit = (TextView) findViewById(R.id.petrolRate1);
        dieselRate_unit = (TextView) findViewById(R.id.dieselRate1);

        ScrollView market_layout = findViewById(R.id.scrollView);

        // Private database shared with the other market screens by name; the tables are created
        // only if missing, so stored data survives restarts.
        db = openOrCreateDatabase("mydb", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS gold_table(id integer,date VARCHAR,தங்கம் VARCHAR,வெள்ளி VARCHAR,பெட்ரோல் VARCHAR,டீசல் VARCHAR,இரும்பு VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS category_table(id integer,cname VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS market_table(id integer,mname VARCHAR,m_qnt VARCHAR)");
        // Only the fixed columns are made here; DailyMarketTask drops and recreates this table
        // with one pair of columns per market.
        db.execSQL("CREATE TABLE IF NOT EXISTS daily_detail_table(id integer,cid VARCHAR,item_name VARCHAR,cdate VARCHAR,imgurl VARCHAR)");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        pref.edit();

        Description.add("Acme விவசாயம், மாடித்தோட்டம்");
        Description.add("Acme மாடித்தோட்டம், வீட்டுத்தோட்டம்");
        Description.add("விவசாய தகவல்கள் வரலாறு-முதல் இன்றைய விலை வரை");
        Description.add("வேளாண்மை - A to Z தகவல்கள்");

        // Each tile follows the same steps: check the network, require at least one stored market,
        // save a title under fess_title, then open Market1 with its own Position value from 1 to
        // 6.
        Veg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {

                    // cursor is the market_table query left by checkMarketCount; a count of zero
                    // means no market list has been downloaded yet.
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {

                            // The title is saved before starting the next screen so that screen
                            // can read it from the store.
                            appSettings.putString2(Main_market.this,"fess_title", "காய்கறிகள்");


                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 1);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        }
                    }


                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }
            }
        });

        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this,"fess_title", "பூக்கள்");
                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 2);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }

            }
        });

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this,"fess_title", "முதன்மை உற்பத்தி");
                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 3);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }

            }
        });

        fruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this,"fess_title", "பழங்கள்");
                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 4);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }

            }
        });

        thaniyam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this, "fess_title", "தானியங்கள்");
                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 5);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }

            }
        });

        oil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this,"fess_title", "எண்ணெய் வகைகள்");
                            Intent i = new Intent(Main_market.this, Market1.class);
                            i.putExtra("Position", 6);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                }


            }
        });

        // Same checks as the tiles, but it opens Market_Material and passes no Position. When the
        // count is zero it also shows the raw count as a short toast.
        Market_maeterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(Main_market.this)) {
                    if (cursor.getCount() == 0) {
                        Toast.makeText(Main_market.this, "" + cursor.getCount(), Toast.LENGTH_SHORT).show();
                        CalendarUtils.showCenteredToast(Main_market.this, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
                    } else {
                        if (cursor.getCount() != 0) {
                            appSettings.putString2(Main_market.this,"fess_title", "தமிழ்நாடு சந்தைகள் மற்றும் பொருட்கள் வாரியாக விலைநிலவரம்");
                            Intent i = new Intent(Main_market.this, Market_Material.class);
                            startActivity(i);

                            Main_market.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }

                } else {
                    CalendarUtils.showCenteredToast(Main_market.this, "இணையதள சேவையை சரிபார்க்கவும்..!");

                }

            }
        });

        try {
            // Restores the newest stored timestamp so it can be shown right away and sent as
            // latestDate on the next request.
            Cursor dateCursor = db.rawQuery("SELECT cdate FROM daily_detail_table ORDER by cdate DESC LIMIT 1", null);
            if (dateCursor.getCount() > 0) {
                dateCursor.moveToFirst();
                String stringExtra = dateCursor.getString(dateCursor.getColumnIndex("cdate"));
                latestDate = stringExtra;
                // As in onPostExecute, the value must be a date, a space, then a time starting
                // with two-digit hours and a colon; otherwise the indexing and parsing below
                // throw. Only SQLException is caught around this block.
                String[] parts = stringExtra.split(" ");
                String changeTime = parts[0];
                System.out.println("time change : " + stringExtra);
                System.out.println("time change 1 : " + changeTime);

                SimpleDateFormat serverFormate = new SimpleDateFormat("yyyy-MM-dd");
                Date ChnageDate = null;
                try {
                    ChnageDate = serverFormate.parse(changeTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat localFormate = new SimpleDateFormat("dd-MM-yyyy");

                String localServerTime = localFormate.format(ChnageDate);
                System.out.println("time change 2 : " + localServerTime);

                String time = parts[1];
                String s_hour = time.substring(0, 2);
                String sTime = time.substring(3, 5);
                // Same 12-hour conversion as in onPostExecute. Example: 18:07 gives hour 18, which
                // is pm, and 18 - 12 = 6 is below 10, so the result is 06:07 pm.
                int hour = Integer.parseInt(s_hour);
                String aa = "am";
                String displayHour = String.valueOf(hour == 0 ? 12 : hour);
                if (hour >= 12) {
                    aa = "pm";
                }
                if (hour > 12) {
                    if ((hour - 12) < 10) {
                        displayHour = "0" + (hour - 12);
                    } else {
                        displayHour = "" + (hour - 12);
                    }

                }
                lastUpdated = localServerTime + " " + displayHour + ":" + sTime + " " + aa;

                changeDate.setVisibility(View.VISIBLE);
                System.out.println("*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி : " + lastUpdated);
                changeDate.setText("*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி : " + lastUpdated);
            }
            dateCursor.close();

        } catch (SQLException e) {
            latestDate = "";
        }
        // Non-empty means stored data exists, so this is a refresh rather than a first download.
        if (!latestDate.equals("")) {
            //check network connectivity
            if (CalendarUtils.isNetworkConnected(this)) {
                //fetch new data
                new DailyMarketTask().execute();
                // Runs right after the task starts, while the download continues in the
                // background, so it counts only the markets already stored; onPostExecute counts
                // again once the refresh ends.
                checkMarketCount();

                // Loads the stored rates into the fields only; the text views are filled when
                // onPostExecute runs.
                Cursor goldCursor = db.rawQuery("select * from gold_table", null);
                if (goldCursor.getCount() > 0) {
                    goldCursor.moveToFirst();
                    goldRate = String.valueOf(Html.fromHtml(goldCursor.getString(2) + "<font color=#000000>/g"));

                    silverRate = String.valueOf(Html.fromHtml(goldCursor.getString(3) + "<font color=#000000>/g"));

                    petrolRate = String.valueOf(Html.fromHtml(goldCursor.getString(4) + "<font color=#000000/l>"));

                    dieselRate = String.valueOf(Html.fromHtml(goldCursor.getString(5) + "<font color=#000000/l>"));

                    ironRate = String.valueOf(Html.fromHtml(goldCursor.getString(6) + "<font color=#000000/kg>"));
                }
                goldCursor.close();


            } else {
                // Offline with stored data: the timestamp is hidden and the views show dashes,
                // while the stored rates are still read into the fields.
                changeDate.setVisibility(View.GONE);
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                goldRate_unit.setText("-");
                silverRate_unit.setText("-");
                ironRate_unit.setText("-");
                petrolRate_unit.setText("-");
                dieselRate_unit.setText("-");


                Cursor goldCursor = db.rawQuery("select * from gold_table", null);
                if (goldCursor.getCount() > 0) {
                    goldCursor.moveToFirst();
                    goldRate = String.valueOf(Html.fromHtml(goldCursor.getString(2) + "<font color=#000000>/g"));

                    silverRate = String.valueOf(Html.fromHtml(goldCursor.getString(3) + "<font color=#000000>/g"));

                    petrolRate = String.valueOf(Html.fromHtml(goldCursor.getString(4) + "<font color=#000000/l>"));

                    dieselRate = String.valueOf(Html.fromHtml(goldCursor.getString(5) + "<font color=#000000/l>"));

                    ironRate = String.valueOf(Html.fromHtml(goldCursor.getString(6) + "<font color=#000000/kg>"));
                }
                goldCursor.close();
            }

        } else {
            // No stored daily rows, so a first full download is started when online.
            if (CalendarUtils.isNetworkConnected(this)) {
                //Fetch data for first time
                new DailyMarketTask().execute();
                checkMarketCount();

            } else {
                // Offline on first use: nothing is downloaded, and the rate views show dashes.
                changeDate.setVisibility(View.GONE);
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும்..!");
                goldRate_unit.setText("-");
                silverRate_unit.setText("-");
                ironRate_unit.setText("-");
                petrolRate_unit.setText("-");
                dieselRate_unit.setText("-");

                Cursor goldCursor = db.rawQuery("select * from gold_table", null);
                if (goldCursor.getCount() > 0) {
                    goldCursor.moveToFirst();
                    goldRate = String.valueOf(Html.fromHtml(goldCursor.getString(2) + "<font color=#000000>/g"));

                    silverRate = String.valueOf(Html.fromHtml(goldCursor.getString(3) + "<font color=#000000>/g"));

                    petrolRate = String.valueOf(Html.fromHtml(goldCursor.getString(4) + "<font color=#000000/l>"));

                    dieselRate = String.valueOf(Html.fromHtml(goldCursor.getString(5) + "<font color=#000000/l>"));

                    ironRate = String.valueOf(Html.fromHtml(goldCursor.getString(6) + "<font color=#000000/kg>"));
                }
                goldCursor.close();
            }

        }

        Toolbar toolbar = findViewById(R.id.app_bar);
        // The title comes from the fess_title value saved in the store, shown as the text "null"
        // if getString2 returns null.
        toolbar.setTitle("" + appSettings.getString2(this,"fess_title"));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("" + appSettings.getString2(this,"fess_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar is coloured from the current theme colour reported by CalendarUtils.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                 // When Main_Daily_Click is 0, back simply closes this screen. Any other value
                 // starts Main_open_new after finishing. Returning true stops the default back
                 // handling.
                 if(appSettings.getInt2(Main_market.this,"Main_Daily_Click")==0){
                     finish();
                 }else{
                     Intent intent=new Intent(this, Main_open_new.class);
                     finish();
                     startActivity(intent);
                 }

                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Mirrors the back-key rule for the toolbar's up button, then still passes the item on
            // to the superclass.
            if(appSettings.getInt2(Main_market.this,"Main_Daily_Click")==0){
                finish();
            }else{
                Intent intent=new Intent(this, Main_open_new.class);
                finish();
                startActivity(intent);
            }

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a screen-view event each time the screen returns to the foreground, not only when
        // it is first created.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_MARKET");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
