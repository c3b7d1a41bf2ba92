/*
 * Lists the days in a chosen year that match a chosen viratham type, marking days that already
 * have a reminder note and, for the சுபமுகூர்த்தம் type, a waning_moon flag. onCreate opens the
 * local notes database and creates the notes table if needed. It fills the year spinner from
 * distinct main_table years and the days spinner from a fixed list, then attaches listeners. Any
 * spinner selection calls loadCalendar, which rebuilds the shared items list in place, notifies
 * CalendarAdapter and scrolls. onResume reloads once whenever the REMIND_VIRATHA preference reads
 * 1. Back and the toolbar home item either finish or restart SplashScreen, depending on
 * Main_Daily_Click.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import kotlin.jvm.internal.Intrinsics;
import listeners.ViraReminderClickListener;

public final class MainSearch extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public CalendarAdapter adapter;
    public CalendarDbHelper dbHelper;
    /**
     * The same list object is handed to CalendarAdapter. loadCalendar clears and refills it in
     * place, so replacing this reference after the adapter is built would leave the adapter
     * showing the old list.
     */
    public ArrayList<HashMap<String, Object>> items;
    public RecyclerView recyclerView;
    /**
     * Scroll target loadCalendar uses when type is not 0. With its default of 0, such a reload
     * scrolls to the first row.
     */
    public int savedPosition;
    public PreferenceStore prefs;

    /**
     * Local notes database opened in onCreate. loadCalendar runs one reminder lookup against it
     * for every listed day.
     */
    public SQLiteDatabase database;
    public AppCompatSpinner yearSpinner;
    public AppCompatSpinner daysSpinner;


    /**
     * Visible only while the days spinner shows சுபமுகூர்த்தம; the days listener toggles it.
     */
    public LinearLayout waningMoonLay;
    public Toolbar toolbar;
    /**
     * Entries of the days spinner. An index here is the position restored from the viratha_poss
     * preference. The selected text is passed to loadCalendar as days and matched against the cate
     * column of notes.
     */
    public final String[] monthNames = {"அமாவாசை", "பௌர்ணமி", "சுபமுகூர்த்தம்", "அஷ்டமி", "நவமி", "தசமி", "கரிநாள்", "ஏகாதசி", "பிரதோஷம்", "சிவராத்திரி", "சஷ்டி", "கிருத்திகை", "திருவோணம்", "சதுர்த்தி", "சங்கடஹர சதுர்த்தி"};
    /**
     * Enabled at construction. When Main_Daily_Click is 0 it only finishes; otherwise it finishes
     * and starts SplashScreen. onOptionsItemSelected repeats this choice for its menu item.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (prefs.getInt(MainSearch.this, "Main_Daily_Click") == 0) {
                finish();
            } else {
                Intent i = new Intent(MainSearch.this, SplashScreen.class);
                finish();
                startActivity(i);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        SQLiteDatabase db = this.openOrCreateDatabase("myDB1", 0, null);
        Intrinsics.checkNotNullExpressionValue(db, "openOrCreateDatabase(\"myDB1\", 0, null)");
        this.database = db;
        // IF NOT EXISTS keeps earlier notes across launches. loadCalendar relies on the
        // remaind_type, cate and date columns defined here.
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");

        prefs = new PreferenceStore();
        // Reset on create so a 1 left from before does not make onResume reload on top of the
        // spinner-driven first load.
        prefs.putInt(this, "REMIND_VIRATHA", 0);
        dbHelper = new CalendarDbHelper(this);
        this.analytics = FirebaseAnalytics.getInstance(this);

        View appBarView = findViewById(R.id.app_bar);
        Intrinsics.checkNotNullExpressionValue(appBarView, "findViewById(R.id.app_bar)");
        toolbar = (Toolbar) appBarView;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar homeActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(homeActionBar);
        homeActionBar.setHomeButtonEnabled(true);

        Toolbar titleToolbar = this.toolbar;
        if (titleToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The fess_title preference is prefixed with an opening bold tag and rendered by
        // HtmlCompat. The same bold title is set on both the toolbar and the action bar.
        titleToolbar.setTitle(HtmlCompat.fromHtml("<b>".concat(prefs.getString(this, "fess_title")), HtmlCompat.FROM_HTML_MODE_LEGACY));
        ActionBar titleActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(titleActionBar);
        titleActionBar.setTitle(HtmlCompat.fromHtml("<b>".concat(prefs.getString(this, "fess_title")), HtmlCompat.FROM_HTML_MODE_LEGACY));


        View listView = findViewById(R.id.listt);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.listt)");
        this.recyclerView = (RecyclerView) listView;
        View waningMoonView = findViewById(R.id.waning_moon_lay);
        Intrinsics.checkNotNullExpressionValue(waningMoonView, "findViewById(R.id.waning_moon_lay)");
        LinearLayout cardView = (LinearLayout) waningMoonView;
        this.waningMoonLay = cardView;
        // Hidden until the days listener sees சுபமுகூர்த்தம் selected.
        cardView.setVisibility(View.GONE);
        View yearSpinnerView = findViewById(R.id.spin_year);
        Intrinsics.checkNotNullExpressionValue(yearSpinnerView, "findViewById(R.id.spin_year)");
        this.yearSpinner = (AppCompatSpinner) yearSpinnerView;
        View daysSpinnerView = findViewById(R.id.spin_days);
        Intrinsics.checkNotNullExpressionValue(daysSpinnerView, "findViewById(R.id.spin_days)");
        this.daysSpinner = (AppCompatSpinner) daysSpinnerView;


        Intrinsics.checkNotNull(this.dbHelper);
        // Years appear in the order the query returns them. That order is both the spinner
        // position and the index the year-matching loop below compares against.
        Cursor yearCursor = this.dbHelper.query("select distinct year from main_table");
        final String[] years = new String[yearCursor.getCount()];
        int count = yearCursor.getCount();
        for (int i = 0; i < count; i++) {
            yearCursor.moveToPosition(i);
            years[i] = yearCursor.getString(0);
        }
        yearCursor.close();
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, years);
        getYearSpinner().setAdapter(yearAdapter);

        ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, monthNames);
        getDaysSpinner().setAdapter(daysAdapter);
        // Restores the last viratham type by index into monthNames. The listeners are not attached
        // yet, so this call alone does not run loadCalendar.
        getDaysSpinner().setSelection(prefs.getInt(this, "viratha_poss"));



        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNull(this.dbHelper);
        Cursor allYearsCursor = this.dbHelper.query("select distinct year from main_table");
        final String[] allYears = new String[allYearsCursor.getCount()];
        int allYearsCount = allYearsCursor.getCount();
        for (int i = 0; i < allYearsCount; i++) {
            allYearsCursor.moveToPosition(i);
            allYears[i] = allYearsCursor.getString(0);
        }
        allYearsCursor.close();
        int length = allYears.length;
        // Select the current year in the year spinner
        for (int i = 0; i < length; i++) {
            Intrinsics.checkNotNull(this.dbHelper);
            Cursor checkCursor = this.dbHelper.query("select distinct year from main_table");
            final String[] checkYears = new String[checkCursor.getCount()];
            int checkCount = checkCursor.getCount();
            for (int j = 0; j < checkCount; j++) {
                checkCursor.moveToPosition(j);
                checkYears[j] = checkCursor.getString(0);
            }
            checkCursor.close();
            // The match is plain text equality. For example, years "2023","2024","2025" with a
            // calendar year of 2024 select position 1. If nothing matches, the spinner keeps
            // position 0.
            if (Intrinsics.areEqual(checkYears[i], "" + calendar.get(1))) {
                getYearSpinner().setSelection(i);
                break;
            }
        }
        this.items = new ArrayList<>();
        ArrayList<HashMap<String, Object>> list = this.items;
        // The adapter receives the same list that loadCalendar refills.
        this.adapter = new CalendarAdapter(this, list);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listt");
            throw null;
        }
        // A span count of 1 makes the grid a single column of rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listt");
            throw null;
        }
        recycler.setAdapter(this.adapter);

        getYearSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(view, "view");
                MainSearch mainSearch = MainSearch.this;
                // A year change reloads with type 0, so the list scrolls by the month rule in
                // loadCalendar rather than to savedPosition.
                mainSearch.loadCalendar(0, mainSearch.getYearSpinner().getSelectedItem().toString(), MainSearch.this.getDaysSpinner().getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        getDaysSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The comparison uses the displayed text, so the layout is shown only for that
                // exact string.
                if (Intrinsics.areEqual(MainSearch.this.getDaysSpinner().getSelectedItem().toString(), "சுபமுகூர்த்தம்")) {
                    MainSearch.this.waningMoonLay.setVisibility(View.VISIBLE);
                } else {
                    MainSearch.this.waningMoonLay.setVisibility(View.GONE);
                }
                MainSearch mainSearch = MainSearch.this;
                mainSearch.loadCalendar(0, mainSearch.getYearSpinner().getSelectedItem().toString(), MainSearch.this.getDaysSpinner().getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        View adsView = findViewById(R.id.ads_lay);
        Intrinsics.checkNotNullExpressionValue(adsView, "findViewById(R.id.ads_lay)");
        // Looked up and cast, which fails here if R.id.ads_lay is not a LinearLayout in this
        // layout.
        LinearLayout adsLayout = (LinearLayout) adsView;


        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Main_SEARCH");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainSearch");
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        Intrinsics.checkNotNull(firebaseAnalytics);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    // Fills the list with the selected viratham days of the year; type 0 scrolls to the current month, otherwise to the saved position
    public final void loadCalendar(int type, String year, String days) {
        Intrinsics.checkNotNullParameter(year, "year");

        ArrayList<HashMap<String, Object>> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        // Cleared in place because the adapter holds this same list. Rows are re-added below, and
        // notifyDataSetChanged runs only after all are added.
        arrayList.clear();

        Intrinsics.checkNotNull(this.dbHelper);
        Intrinsics.checkNotNull(days);
        // Joins main_table and virathaday on date, limited to the given year, plus a condition
        // that TamilCalendarLabels builds from days. Each result row becomes one HashMap keyed by
        // column name, which the adapter reads back.
        Cursor cursor = this.dbHelper.query("select  a.date,a.weekday,a.month,a.tam_day,a.tam_month,b.viratham from main_table a, virathaday b where a.date = b.date AND a.year= '" + year + "' AND " + TamilCalendarLabels.getViraThamSqlFilter(days));
        Calendar c = Calendar.getInstance();
        int cm = c.get(2) + 1;
        int cy = c.get(1);
        // Stays 0 unless the loaded year equals cy. For rows with months 1,1,2,3,3 and cm of 3,
        // pos ends at 4, because each matching row overwrites it and the last one wins.
        int pos = 0;
        if (cursor.getCount() != 0) {
            int rowCount = cursor.getCount();
            for (int i = 0; i < rowCount; i++) {
                cursor.moveToPosition(i);
                HashMap<String, Object> hm = new HashMap<>();
                String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));

                Intrinsics.checkNotNullExpressionValue(date, "c1.getString(c1.getColumnIndexOrThrow(\"date\"))");
                hm.put("date", date);
                String weekday = cursor.getString(cursor.getColumnIndexOrThrow("weekday"));
                Intrinsics.checkNotNullExpressionValue(weekday, "c1.getString(c1.getColumnIndexOrThrow(\"weekday\"))");
                hm.put("weekday", weekday);
                String month = cursor.getString(cursor.getColumnIndexOrThrow("month"));
                Intrinsics.checkNotNullExpressionValue(month, "c1.getString(c1.getColumnIndexOrThrow(\"month\"))");
                hm.put("month", month);
                String tamDay = cursor.getString(cursor.getColumnIndexOrThrow("tam_day"));
                Intrinsics.checkNotNullExpressionValue(tamDay, "c1.getString(c1.getColumnIndexOrThrow(\"tam_day\"))");
                hm.put("tam_day", tamDay);
                String tamMonth = cursor.getString(cursor.getColumnIndexOrThrow("tam_month"));
                Intrinsics.checkNotNullExpressionValue(tamMonth, "c1.getString(c1.getColum…ndexOrThrow(\"tam_month\"))");
                hm.put("tam_month", tamMonth);
                hm.put("viratham", TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndexOrThrow("viratham"))));
                if (Intrinsics.areEqual(year, String.valueOf(cy))) {
                    if (Intrinsics.areEqual(cursor.getString(cursor.getColumnIndexOrThrow("month")), String.valueOf(cm))) {
                        pos = i;
                    }
                }


                String dateValue = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                Intrinsics.checkNotNullExpressionValue(dateValue, "c1.getString(c1.getColumnIndexOrThrow(\"date\"))");
                // For example, "05-03-2024" becomes "5/3/2024". A part that is not a number throws
                // NumberFormatException, and fewer than three parts throw an index error.
                String[] split = TextUtils.split(dateValue, "-");
                // Reminder notes store the date as d/m/y without leading zeros
                String dates = Integer.parseInt(split[0]) + "/" + Integer.parseInt(split[1]) + "/" + Integer.parseInt(split[2]);
                SQLiteDatabase notesDb = this.database;
                if (notesDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myDB");
                    throw null;
                }
                // Matches notes of remaind_type viratha whose cate is the days spinner's current
                // item, not the days argument, and whose date is the reformatted date. Any match
                // sets the flag to "1"; otherwise it is "0". Both values are bound as arguments.
                Cursor reminderCursor = notesDb.rawQuery("select id from notes where remaind_type = 'viratha' AND cate = ? AND date = ?", new String[]{String.valueOf(getDaysSpinner().getSelectedItem()), dates});
                if (reminderCursor.getCount() != 0) {
                    hm.put("waning_reminder_icon", "1");
                } else {
                    hm.put("waning_reminder_icon", "0");
                }
                reminderCursor.close();
                // Only சுபமுகூர்த்தம் rows consult moogurtham_table, and only the first matching
                // row's valrpirai is kept. Every other case stores "0", which the adapter treats
                // as hiding the icon, so a stored valrpirai of "0" hides it too.
                if (Intrinsics.areEqual(TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndexOrThrow("viratham"))), "சுபமுகூர்த்தம்")) {
                    CalendarDbHelper helper = this.dbHelper;
                    StringBuilder sql = new StringBuilder("select  valrpirai from moogurtham_table where date = '");
                    sql.append(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                    sql.append('\'');
                    Cursor moonCursor = helper.query(sql.toString());
                    if (moonCursor.getCount() != 0) {
                        moonCursor.moveToFirst();
                        String waningMoon = moonCursor.getString(moonCursor.getColumnIndexOrThrow("valrpirai"));
                        Intrinsics.checkNotNullExpressionValue(waningMoon, "c.getString(c.getColumnIndexOrThrow(\"valrpirai\"))");
                        hm.put("waning_moon", waningMoon);
                    } else {
                        hm.put("waning_moon", "0");
                    }
                    moonCursor.close();
                } else {
                    hm.put("waning_moon", "0");
                }

                ArrayList<HashMap<String, Object>> list = this.items;
                Intrinsics.checkNotNull(list);
                list.add(hm);
            }
        }
        cursor.close();
        CalendarAdapter calendarAdapter = this.adapter;
        Intrinsics.checkNotNull(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        // Type 0 scrolls to pos from the month rule above; any other type scrolls to
        // savedPosition.
        if (type == 0) {

            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listt");
                throw null;
            }
            recyclerView.smoothScrollToPosition(pos);
        } else {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listt");
                throw null;
            }
            recyclerView.smoothScrollToPosition(this.savedPosition);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Uses the same finish-or-restart choice as backPressedCallback, then still returns the
        // super result for every item.
        if (menuItem.getItemId() == 16908332) {
            if (prefs.getInt(this, "Main_Daily_Click") == 0) {
                finish();
            } else {
                Intent i = new Intent(this, SplashScreen.class);
                finish();
                startActivity(i);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is reset before reloading, so each time it is set to 1 causes exactly one
        // reload. Type 1 makes that reload scroll to savedPosition.
        if (prefs.getInt(this, "REMIND_VIRATHA") == 1) {
            prefs.putInt(this, "REMIND_VIRATHA", 0);
            loadCalendar(1, getYearSpinner().getSelectedItem().toString(), getDaysSpinner().getSelectedItem().toString());
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns the spinner;
     * getDaysSpinner below behaves the same.
     */
    public final AppCompatSpinner getYearSpinner() {
        AppCompatSpinner spinner = this.yearSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spinYear");
        throw null;
    }

    public final AppCompatSpinner getDaysSpinner() {
        AppCompatSpinner spinner = this.daysSpinner;
        if (spinner != null) {
            return spinner;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spinDays");
        throw null;
    }


    /**
     * Binds rows from the shared items list using the keys loadCalendar writes: date, weekday,
     * month, tam_day, tam_month, viratham, waning_moon and waning_reminder_icon.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final ArrayList<HashMap<String, Object>> items;

        public CalendarAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.items = list;

        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so RecyclerView creates holders per position
            // instead of reusing one row's holder for another.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_list, parent, false);
            return new DateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
            Intrinsics.checkNotNullParameter(vh, "holder");
            final DateViewHolder dateViewHolder = (DateViewHolder) vh;
            dateViewHolder.dateText.setText("" + items.get(i).get("date"));
            TextView dayView = dateViewHolder.dayText;
            StringBuilder dayBuilder = new StringBuilder();
            // The stored month, weekday and tam_month codes are turned into display names by
            // TamilCalendarLabels. tam_day is shown as stored.
            dayBuilder.append(TamilCalendarLabels.getGregorianMonthName(String.valueOf(items.get(i).get("month"))));
            dayBuilder.append(" - ");
            dayBuilder.append(TamilCalendarLabels.getWeekdayName(String.valueOf(items.get(i).get("weekday"))));
            dayView.setText(dayBuilder.toString());
            TextView tamDayView = dateViewHolder.tamDayText;
            StringBuilder tamDayBuilder = new StringBuilder();
            tamDayBuilder.append(TamilCalendarLabels.getTamilMonthName(String.valueOf(items.get(i).get("tam_month"))));
            tamDayBuilder.append(" - ");
            tamDayBuilder.append((Object) String.valueOf(items.get(i).get("tam_day")));
            tamDayView.setText(tamDayBuilder.toString());
            TextView virathamView = dateViewHolder.virathamText;
            virathamView.setText("" + items.get(i).get("viratham"));
            // The string "0" from loadCalendar hides the icon; any other stored valrpirai shows
            // it.
            if (Intrinsics.areEqual(items.get(i).get("waning_moon"), "0")) {
                dateViewHolder.waningMoonIcon.setVisibility(View.GONE);
            } else {
                dateViewHolder.waningMoonIcon.setVisibility(View.VISIBLE);
            }
            // "0" shows the add drawable and "1" shows the finish drawable, reflecting whether a
            // matching reminder note was found.
            if (Intrinsics.areEqual(items.get(i).get("waning_reminder_icon"), "0")) {
                dateViewHolder.remindIcon.setImageDrawable(ContextCompat.getDrawable(MainSearch.this, R.drawable.reminder_icon_add));
            } else {
                dateViewHolder.remindIcon.setImageDrawable(ContextCompat.getDrawable(MainSearch.this, R.drawable.reminder_icon_finish));
            }
            // A new listener is built on every bind, carrying the current position, this adapter
            // and the activity.
            dateViewHolder.remindIcon.setOnClickListener(new ViraReminderClickListener(i, this, MainSearch.this));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Finds each row view once per holder, so onBindViewHolder only sets content. The casts
         * fail if activity_search_list uses other view types for these ids.
         */
        public final class DateViewHolder extends RecyclerView.ViewHolder {
            public final TextView dateText;
            public final TextView dayText;
            public final TextView tamDayText;
            public final TextView virathamText;
            public final ImageView waningMoonIcon;

            public final ImageView remindIcon;

            public DateViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNull(itemView);
                View dateView = itemView.findViewById(R.id.date);
                Intrinsics.checkNotNullExpressionValue(dateView, "itemView.findViewById(R.id.date)");
                this.dateText = (TextView) dateView;
                View dayView = itemView.findViewById(R.id.day);
                Intrinsics.checkNotNullExpressionValue(dayView, "itemView.findViewById(R.id.day)");
                this.dayText = (TextView) dayView;
                View tamDayView = itemView.findViewById(R.id.tam_day);
                Intrinsics.checkNotNullExpressionValue(tamDayView, "itemView.findViewById(R.id.tam_day)");
                this.tamDayText = (TextView) tamDayView;
                View virathamView = itemView.findViewById(R.id.viratham);
                Intrinsics.checkNotNullExpressionValue(virathamView, "itemView.findViewById(R.id.viratham)");
                this.virathamText = (TextView) virathamView;
                View waningMoonView = itemView.findViewById(R.id.waning_moon);
                Intrinsics.checkNotNullExpressionValue(waningMoonView, "itemView.findViewById(R.id.waning_moon)");
                this.waningMoonIcon = (ImageView) waningMoonView;

                View remindView = itemView.findViewById(R.id.remaind_icon);
                Intrinsics.checkNotNullExpressionValue(remindView, "itemView.findViewById(R.id.remaind_icon)");
                this.remindIcon = (ImageView) remindView;
            }
        }
    }

}
