/*
 * Lets the user edit their partner-search filter, which is kept as one row per user in the local
 * profileFilterTable table. onCreate wires one summary TextView per filter field, and onClick
 * sends each tap to loadFilterOptions. That method fetches the choices through the ApiService
 * client and fills the parallel lists items, itemIds, displayIds and itemKeys. It then opens the
 * end drawer on one of three panels: a single-choice list for annual income, a pair of from/to
 * spinners for height, weight and age, or a searchable multi-choice list for the rest. The spinner
 * listeners here write range ends back to the row, and showSavedFilters redraws the summaries from
 * it. loadFilterOptions must run before any panel listener acts, because it sets fieldKey and the
 * column names they read.
 */
package brinoria.matrimony_lib.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;

import app.toast.MaterialToast;

import helpers.FirstListClickListener;
import helpers.ColumnHelper;
import helpers.ListHelper;
import helpers.RangeFormatter;
import helpers.ReligionHelper;
import helpers.SqlHelper;
import helpers.TextHelper;

import brinoria.matrimony_lib.Mat_SharedPreference;

import listeners.DoneClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import selection.SecondListClickListener;

import api.ApiService;

import actions.FilterOkClickListener;

import models.Option;

import network.ApiClient;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import cursorutil.CursorGetter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import text.TextBuilder;

/**
 * Several click handlers receive this activity in their constructors, which is why most fields are
 * public and shared between them.
 */
public class Mat_Filter extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public SQLiteDatabase database;
    /**
     * Summary views, one per filter field; onClick tells them apart by comparing the clicked view
     * with findViewById results.
     */
    public TextView motherTongueText, maritalStatusText, heightText, ageText, weightText, bodyTypeText, complexionText, disabilityText, rasiText, starText, doshamText, countryText, stateText, districtText, eatingHabitText, drinkingHabitText, smokingHabitText, educationText, occupationText, employedText, annualIncomeText, familyStatusText, familyTypeText, familyValueText;
    public TextView okFilterText;
    public TextView doneText;
    /**
     * Display texts of the options for the open field, index-aligned with itemIds; the search
     * listeners filter this list.
     */
    public ArrayList<String> items;
    /**
     * Ids of the options as strings, with "0" for the catch-all entry; only its size is read here,
     * to tell when every real option is selected.
     */
    public ArrayList<String> itemKeys;
    /**
     * Ids of the rows currently shown in a panel list, so position j of the visible adapter maps
     * to displayIds.get(j); each search rebuilds it.
     */
    public ArrayList<Integer> displayIds = new ArrayList<>();
    /**
     * The summary view last tapped; loadFilterOptions disables and re-enables it, and the search
     * listeners use it to spot the education field.
     */
    public View clickedView;
    /**
     * Action name of the open field, such as "age" or "height"; the spinner listeners branch on
     * it.
     */
    public String fieldKey;
    public DrawerLayout drawerLayout;
    /**
     * Drawer panels: first is the single-choice list, second the multi-choice list, third the
     * from/to spinners; exactly one is made visible per load.
     */
    public RelativeLayout firstLayout, secondLayout, thirdLayout;
    public ArrayAdapter<String> listAdapter;
    public ListView listView, secondListView;
    public EditText searchBar, searchBarSecond;
    public LinearLayout noMatchLayout, noMatchLayoutSecond, extraLayout, extraLayoutSecond;
    public TextView navTitle, navTitleOne, navTitleTwo;
    /**
     * Ids the user has ticked in the multi-choice list; loaded from the saved id list and used to
     * restore check marks after searches.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Action re-sent to the API when a spinner listener rebuilds the opposite spinner; onClick
     * sets it only for height and weight.
     */
    public String actionName;
    public LinearLayout zodiacLayout, starLayout, doshamLayout, districtLayout, stateLayout;
    public Spinner fromSpinner, toSpinner;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Ids of all loaded options in the order of items; the search listeners copy matching entries
     * from here into displayIds.
     */
    public ArrayList<Integer> itemIds = new ArrayList<>();
    public Mat_SharedPreference prefs;
    /**
     * Names of the text and id columns for the open range field, set in loadFilterOptions and used
     * by both spinner listeners in their UPDATE statements.
     */
    public String fromColumn, toColumn, fromIdColumn, toIdColumn;
    /**
     * Gender id from the profile row; "1" makes age lists start at 18, any other value at 21.
     */
    public String genderId;
    /**
     * age_from read from the filter row when the age options load.
     */
    public int savedAgeFrom;
    public String tempValue;
    /**
     * Id of the catch-all option ("Any" or "Doesn`t Matter") in every list field; stored as "[0]"
     * in the id-list columns.
     */
    public static final int NO_SELECTION = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        MatrimonyUtils.setup(this);

        setContentView(R.layout.mat_filter);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.filter_one));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Private database named "matrimony" holding profile, profileFilterTable and education;
        // every query in this class goes through this handle.
        database = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        prefs = new Mat_SharedPreference();

        zodiacLayout = findViewById(R.id.line_zodic);
        starLayout = findViewById(R.id.line_star);
        doshamLayout = findViewById(R.id.line_dhosam);
        districtLayout = findViewById(R.id.line_district);
        stateLayout = findViewById(R.id.line_state);

        doneText = findViewById(R.id.txt_done);
        okFilterText = findViewById(R.id.ok_filter);

        items = new ArrayList<>();
        itemKeys = new ArrayList<>();

        drawerLayout = findViewById(R.id.drawer_layout);

        // Locked closed so a swipe cannot open the drawer; it is shown only by the openDrawer call
        // at the end of a successful loadFilterOptions.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        firstLayout = findViewById(R.id.first);
        secondLayout = findViewById(R.id.second);
        navTitle = findViewById(R.id.nav_titile);
        navTitleOne = findViewById(R.id.nav_titile_one);
        navTitleTwo = findViewById(R.id.nav_titile_two);
        thirdLayout = findViewById(R.id.third);
        listView = findViewById(R.id.list);
        secondListView = findViewById(R.id.list1);
        searchBar = findViewById(R.id.search_bar);
        searchBarSecond = findViewById(R.id.search_bar1);
        fromSpinner = findViewById(R.id.from_spinner);
        toSpinner = findViewById(R.id.to_spinner);
        motherTongueText = findViewById(R.id.mother_tougue_txt);
        maritalStatusText = findViewById(R.id.maritial_status_txt);
        heightText = findViewById(R.id.height_txt);
        weightText = findViewById(R.id.weight_txt);
        bodyTypeText = findViewById(R.id.body_type_txt);
        complexionText = findViewById(R.id.complexion_txt);
        disabilityText = findViewById(R.id.disability_txt);
        rasiText = findViewById(R.id.rasi_txt);
        starText = findViewById(R.id.natchathiram_txt);
        doshamText = findViewById(R.id.dosam_txt);
        countryText = findViewById(R.id.country_txt);
        stateText = findViewById(R.id.state_txt);
        districtText = findViewById(R.id.district_txt);
        eatingHabitText = findViewById(R.id.eating_habit_txt);
        drinkingHabitText = findViewById(R.id.drinking_habit_txt);
        smokingHabitText = findViewById(R.id.smoking_habit_txt);
        educationText = findViewById(R.id.education_txt);
        occupationText = findViewById(R.id.occupation_txt);
        employedText = findViewById(R.id.employed_txt);
        annualIncomeText = findViewById(R.id.annual_income_txt);
        familyStatusText = findViewById(R.id.family_status_txt);
        familyTypeText = findViewById(R.id.family_type_txt);
        familyValueText = findViewById(R.id.family_value_txt);
        ageText = findViewById(R.id.age_txt);

        noMatchLayout = findViewById(R.id.no_match);
        noMatchLayoutSecond = findViewById(R.id.no_match1);
        extraLayout = findViewById(R.id.line_extra);
        extraLayoutSecond = findViewById(R.id.line_extra1);

        // Each summary view routes to onClick, which picks the action, list type and id column for
        // loadFilterOptions.
        motherTongueText.setOnClickListener(this);
        maritalStatusText.setOnClickListener(this);
        bodyTypeText.setOnClickListener(this);
        complexionText.setOnClickListener(this);
        disabilityText.setOnClickListener(this);
        rasiText.setOnClickListener(this);
        starText.setOnClickListener(this);
        countryText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        districtText.setOnClickListener(this);
        eatingHabitText.setOnClickListener(this);
        drinkingHabitText.setOnClickListener(this);
        smokingHabitText.setOnClickListener(this);
        educationText.setOnClickListener(this);
        occupationText.setOnClickListener(this);
        employedText.setOnClickListener(this);
        familyStatusText.setOnClickListener(this);
        familyTypeText.setOnClickListener(this);
        familyValueText.setOnClickListener(this);
        annualIncomeText.setOnClickListener(this);
        heightText.setOnClickListener(this);
        weightText.setOnClickListener(this);
        doshamText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        // The OK and done handlers get the activity so they can read the selections held in its
        // fields.
        okFilterText.setOnClickListener(new FilterOkClickListener(this));
        doneText.setOnClickListener(new DoneClickListener(this));

        // Fills every summary from the saved row before any spinner or list listener is attached.
        showSavedFilters();

        // Keeps the "to" end of the range from falling below the chosen "from" value
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The Spinner raises this when it gets an adapter and on each pick. fieldKey is
            // assigned in loadFilterOptions before the spinners get their adapter, so it is set by
            // the time this runs. Position i is the picked "from" entry. If the saved "to" id is
            // below the id that i stands for, the "to" spinner is moved down to the same position
            // and written.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Current filter row, read to compare the chosen "from" with the saved "to" id.
                Cursor data = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                data.moveToFirst();
                System.out.println("aaaa from " + i);

                if (fieldKey.equals("age")) {
                    System.out.println("uuuuuuutttttt");

                    // Gender is read again on each pick; if the profile table has no row for the
                    // user, genderId keeps whatever value it had before.
                    Cursor profileData = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);
                    if (profileData.getCount() != 0) {
                        profileData.moveToFirst();
                        genderId = TextBuilder.start("").append(profileData.getString(profileData.getColumnIndex("gender_id"))).toString();
                    }
                    profileData.close();

                    System.out.println(TextBuilder.start("gen---- ").append(genderId).toString());

                    // Age lists built for gender "1" start at 18, so position i stands for age i +
                    // 18; other genders start at 21, giving i + 21.
                    if (genderId.equals("1")) {
                        // Example: the saved age_id_to is 25 and position 10 (age 28) is picked;
                        // 25 < 28, so the else branch pulls "to" up to 28.
                        if (Integer.parseInt(data.getString(data.getColumnIndex(toIdColumn))) >= (i + 18)) {
                            System.out.println("ok----");

                        } else {
                            ArrayList<String> age = new ArrayList<>();
                            ArrayList<Integer> ageIds = new ArrayList<>();
                            age.clear();
                            ageIds.clear();

                            // Ages 18 to 60 inclusive, 43 entries, the same list loadFilterOptions
                            // builds for this gender, so positions line up.
                            for (int j = 18; j < 61; j++) {
                                age.add(j + "");
                                ageIds.add(j);
                            }

                            spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, age);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            toSpinner.setAdapter(spinnerAdapter);
                            // Puts "to" at the same position as "from", so the range becomes a
                            // single age.
                            toSpinner.setSelection(i);

                            System.out.println(age.get(i) + "uuuuuff" + ageIds.get(i));

                            // Writes the new "to" age; text and id are the same number for ages.
                            database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(toColumn).append("='").append(age.get(i)).append("', ").append(toIdColumn).append("='").append(ageIds.get(i)).append("' where ID='"), "'"));
                        }
                    } else {
                        if (Integer.parseInt(data.getString(data.getColumnIndex(toIdColumn))) >= (i + 21)) {
                            System.out.println("ok----");

                        } else {
                            ArrayList<String> age = new ArrayList<>();
                            ArrayList<Integer> ageIds = new ArrayList<>();
                            age.clear();
                            ageIds.clear();

                            for (int j = 21; j < 61; j++) {
                                age.add(j + "");
                                ageIds.add(j);
                            }

                            spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, age);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            toSpinner.setAdapter(spinnerAdapter);
                            toSpinner.setSelection(i);

                            System.out.println(age.get(i) + "uuuuuff" + ageIds.get(i));

                            database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(toColumn).append("='").append(age.get(i)).append("', ").append(toIdColumn).append("='").append(ageIds.get(i)).append("' where ID='"), "'"));
                        }
                    }

                    // Both the from text and the from id get the picked item, because an age's
                    // display text is its id.
                    database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(fromColumn).append("='").append(fromSpinner.getItemAtPosition(i)).append("', ").append(fromIdColumn).append("='").append(fromSpinner.getItemAtPosition(i)).append("' where ID='"), "'"));
                } else {
                    // Height and weight ids are treated as starting at 1, so position i stands for
                    // id i + 1. Example: the saved height_id_to is 10 and position 12 (id 13) is
                    // picked; 10 < 13, so "to" is refetched and moved to position 12.
                    if (Integer.parseInt(data.getString(data.getColumnIndex(toIdColumn))) >= (i + 1)) {
                        System.out.println("ok");
                    } else {
                        // Filled inside the callback, so they are final to be captured by it.
                        final ArrayList<String> mother = new ArrayList<>();
                        final ArrayList<Integer> motherIds = new ArrayList<>();
                        mother.clear();
                        motherIds.clear();

                        // The option list for actionName is fetched again to build a fresh adapter
                        // for the "to" spinner; onClick has set actionName by then, because the
                        // spinners only get adapters once loadFilterOptions' response arrives.
                        ApiService client = ApiClient.getAuthClient().create(ApiService.class);
                        HashMap<String, String> param = new HashMap<>();
                        param.put("action", TextBuilder.start("").append(actionName).toString());
                        client.fetch(MatrimonyUtils.baseUrl, param).enqueue(new Callback<List<Option>>() {
                            @Override
                            public void onResponse(Call<List<Option>> call, Response<List<Option>> response) {
                                Log.e("Response", new Gson().toJson(response.body()));

                                // Only the first element's status is checked before every element
                                // is copied; an empty list leaves mother empty.
                                if (response.body() != null && response.body().get(0).getStatus().equals("success")) {
                                    // This loop's i shadows the captured position only inside the
                                    // loop; after it, i is again the picked "from" position.
                                    for (int i = 0; i < response.body().size(); i++) {
                                        mother.add(response.body().get(i).getDisplay());
                                        motherIds.add(response.body().get(i).getId());
                                    }
                                }
                                // Stops when the fetched list has no entry at the picked position,
                                // leaving the "to" spinner and column unchanged.
                                if (mother.size() <= i) {
                                    return;
                                }

                                spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, mother);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                toSpinner.setAdapter(spinnerAdapter);
                                toSpinner.setSelection(i);

                                System.out.println(mother.get(i) + "uuuuuff" + motherIds.get(i));

                                // Text and id of the option at the same position, passed as bound
                                // arguments instead of being joined into the SQL.
                                database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(toColumn).append("=?, ").append(toIdColumn).append("=? where ID='"), "'"),
                                        new Object[]{String.valueOf(mother.get(i)), String.valueOf(motherIds.get(i))});

                                System.out.println(toColumn + " ***************f " + mother.get(i));
                            }

                            @Override
                            public void onFailure(Call<List<Option>> call, Throwable t) {
                                Toast.makeText(Mat_Filter.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Runs right after the request is queued, so the "from" end is stored before
                    // the callback's "to" write. The id comes from displayIds at the same
                    // position; loadFilterOptions filled it in the order of the spinner items.
                    database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(fromColumn).append("=?, ").append(fromIdColumn).append("=? where ID='"), "'"),
                            new Object[]{String.valueOf(fromSpinner.getItemAtPosition(i)), String.valueOf(displayIds.get(i))});

                    System.out.println(fromColumn + " ***************f " + fromSpinner.getItemAtPosition(i));
                }

                data.close();

                // Reads the row again so the three range summaries show what was just written;
                // height uses a line break between its ends.
                Cursor cursor = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                cursor.moveToFirst();
                heightText.setText(RangeFormatter.format(cursor, "height_from", new StringBuilder(), " to\n", "height_to"));
                weightText.setText(RangeFormatter.format(cursor, "weight_from", new StringBuilder(), " to ", "weight_to"));
                ageText.setText(RangeFormatter.format(cursor, "age_from", new StringBuilder(), " to ", "age_to"));

                cursor.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Keeps the "from" end of the range from rising above the chosen "to" value
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Mirror of the "from" listener. If the saved "from" id is above the id that the
            // picked "to" position stands for, the "from" spinner is moved to the same position,
            // so from never exceeds to. Position-to-id mapping is the same: i + 18 or i + 21 for
            // ages, i + 1 for height and weight.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor data = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                data.moveToFirst();
                System.out.println("aaaa to " + i);

                if (fieldKey.equals("age")) {
                    System.out.println("uuuuuuuvvvvv");

                    Cursor profileData = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);
                    if (profileData.getCount() != 0) {
                        profileData.moveToFirst();
                        genderId = TextBuilder.start("").append(profileData.getString(profileData.getColumnIndex("gender_id"))).toString();
                    }
                    profileData.close();

                    if (genderId.equals("1")) {
                        // Example: gender "1", the saved age_id_from is 30 and position 5 (age 23)
                        // is picked for "to"; 30 > 23, so "from" is lowered to 23.
                        if (Integer.parseInt(data.getString(data.getColumnIndex(fromIdColumn))) <= (i + 18)) {
                            System.out.println("ok");
                        } else {
                            ArrayList<String> age = new ArrayList<>();
                            ArrayList<Integer> ageIds = new ArrayList<>();
                            age.clear();
                            ageIds.clear();

                            for (int j = 18; j < 61; j++) {
                                age.add(j + "");
                                ageIds.add(j);
                            }
                            spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, age);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            fromSpinner.setAdapter(spinnerAdapter);
                            fromSpinner.setSelection(i);

                            System.out.println(age.get(i) + "uuuuutt" + ageIds.get(i));

                            // Writes the lowered "from" age; text and id are equal for ages.
                            database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(fromColumn).append("='").append(age.get(i)).append("', ").append(fromIdColumn).append("='").append(ageIds.get(i)).append("' where ID='"), "'"));
                        }
                    } else {
                        Cursor profile = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);

                        if (profile.getCount() != 0) {
                            profile.moveToFirst();
                        }
                        if (Integer.parseInt(data.getString(data.getColumnIndex(fromIdColumn))) <= (i + 21)) {
                            System.out.println("ok");
                            profile.close();
                        } else {
                            profile.close();
                            ArrayList<String> age = new ArrayList<>();
                            ArrayList<Integer> ageIds = new ArrayList<>();
                            age.clear();
                            ageIds.clear();

                            for (int j = 21; j < 61; j++) {
                                age.add(j + "");
                                ageIds.add(j);
                            }

                            spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, age);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            fromSpinner.setAdapter(spinnerAdapter);
                            fromSpinner.setSelection(i);

                            System.out.println(age.get(i) + "uuuuutt" + ageIds.get(i));

                            database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(fromColumn).append("='").append(age.get(i)).append("', ").append(fromIdColumn).append("='").append(ageIds.get(i)).append("' where ID='"), "'"));
                        }
                    }

                    // The "to" id is read from fromSpinner at the same position; both spinners
                    // hold the same age list at that point, so the text and the id agree.
                    database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(toColumn).append("='").append(toSpinner.getItemAtPosition(i)).append("', ").append(toIdColumn).append("='").append(fromSpinner.getItemAtPosition(i)).append("' where ID='"), "'"));
                } else {
                    // Height and weight ids are taken as position + 1, the same rule the "from"
                    // listener uses.
                    if (Integer.parseInt(data.getString(data.getColumnIndex(fromIdColumn))) <= (i + 1)) {
                        System.out.println("ok");
                    } else {
                        final ArrayList<String> mother = new ArrayList<>();
                        final ArrayList<Integer> motherIds = new ArrayList<>();
                        mother.clear();
                        motherIds.clear();

                        ApiService client = ApiClient.getAuthClient().create(ApiService.class);
                        HashMap<String, String> param = new HashMap<>();
                        param.put("action", TextBuilder.start("").append(actionName).toString());
                        client.fetch(MatrimonyUtils.baseUrl, param).enqueue(new Callback<List<Option>>() {
                            @Override
                            public void onResponse(Call<List<Option>> call, Response<List<Option>> response) {
                                Log.e("Response", new Gson().toJson(response.body()));

                                if (response.body() != null && response.body().get(0).getStatus().equals("success")) {
                                    for (int i = 0; i < response.body().size(); i++) {
                                        mother.add(response.body().get(i).getDisplay());
                                        motherIds.add(response.body().get(i).getId());
                                    }
                                }
                                // No entry at that position in the fetched list means the "from"
                                // end is left as stored.
                                if (mother.size() <= i) {
                                    return;
                                }

                                spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, mother);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                fromSpinner.setAdapter(spinnerAdapter);
                                fromSpinner.setSelection(i);

                                // Stores the option at the same position as the new "from" end,
                                // using bound arguments.
                                database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(fromColumn).append("=?, ").append(fromIdColumn).append("=? where ID='"), "'"),
                                        new Object[]{String.valueOf(mother.get(i)), String.valueOf(motherIds.get(i))});

                                System.out.println(fromColumn + " ***************t " + mother.get(i));
                            }

                            @Override
                            public void onFailure(Call<List<Option>> call, Throwable t) {
                                Toast.makeText(Mat_Filter.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Stored immediately, before any "from" correction from the queued request
                    // comes back.
                    database.execSQL(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("Update profileFilterTable set ").append(toColumn).append("=?, ").append(toIdColumn).append("=? where ID='"), "'"),
                            new Object[]{String.valueOf(toSpinner.getItemAtPosition(i)), String.valueOf(displayIds.get(i))});

                    System.out.println(toColumn + " ***************t " + toSpinner.getItemAtPosition(i));
                }


                data.close();

                // Refreshes the three range summaries from the row as it stands after the writes
                // above.
                Cursor cursor = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                cursor.moveToFirst();
                heightText.setText(RangeFormatter.format(cursor, "height_from", new StringBuilder(), " to\n", "height_to"));
                weightText.setText(RangeFormatter.format(cursor, "weight_from", new StringBuilder(), " to ", "weight_to"));
                ageText.setText(RangeFormatter.format(cursor, "age_from", new StringBuilder(), " to ", "age_to"));

                cursor.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Taps in the single-choice list go to FirstListClickListener, which gets the activity and
        // can read displayIds to map a row to its id.
        listView.setOnItemClickListener(new FirstListClickListener(this));

        // Filters the single-choice panel as the user types. For the education field the local
        // education table is searched; for any other field the in-memory items are. displayIds is
        // rebuilt alongside, so row positions keep mapping to ids.
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ArrayList<String> searchItem = new ArrayList<>();

                if (clickedView == findViewById(R.id.education_txt)) {
                    System.out.println("ok ok ok");

                    String text = "" + charSequence;
                    // Keeps only letters and digits before the text goes into the LIKE pattern;
                    // "B.Tech" becomes "BTech".
                    text = text.replaceAll("[^a-zA-Z0-9]", "");
                    // Substring match on education_key; the ids here come from the "id" column,
                    // not from ed_id.
                    Cursor eduData = database.rawQuery("select * from education where education_key like '%" + text + "%' ", null);
                    if (eduData.getCount() != 0) {
                        searchItem.clear();
                        displayIds.clear();
                        eduData.moveToFirst();
                        do {
                            searchItem.add(eduData.getString(eduData.getColumnIndex("education")));
                            displayIds.add(eduData.getInt(eduData.getColumnIndex("id")));
                            eduData.moveToNext();
                            System.out.println("ok vee");
                        } while (!eduData.isAfterLast());
                    }
                    eduData.close();

                } else {
                    // Cleared together so searchItem and displayIds stay index-aligned.
                    searchItem.clear();
                    displayIds.clear();
                    for (int j = 0; j < items.size(); j++) {
                        // Case-insensitive substring test; empty text matches every item, which
                        // brings back the full list.
                        if (items.get(j).toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            searchItem.add(items.get(j));
                            displayIds.add(itemIds.get(j));
                            System.out.println("iiiiikkk " + itemIds.get(j));
                        }
                    }
                }

                // With no match the list is hidden and the no-match layout shown instead.
                if (searchItem.size() != 0) {

                    listAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_dropdown_item, searchItem);
                    listView.setAdapter(listAdapter);
                    listView.setVisibility(View.VISIBLE);
                    noMatchLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noMatchLayout.setVisibility(View.VISIBLE);
                }

                extraLayout.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same filtering for the multi-choice panel, which also restores the ticks from
        // selectedIds after each search, since a new adapter starts with every row unchecked.
        searchBarSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ArrayList<String> searchItem = new ArrayList<>();
                if (clickedView == findViewById(R.id.education_txt)) {
                    // For education, an empty box falls back to the in-memory list rather than the
                    // table, so clearing the search brings back the full option list.
                    if (charSequence.length() != 0) {
                        System.out.println("ok ok ok");

                        String text = "" + charSequence;
                        text = text.replaceAll("[^a-zA-Z0-9]", "");
                        text = text.replaceAll(" ", "");
                        // Ordered by ed_id, and displayIds take ed_id, the option id
                        // loadFilterOptions stored from the API, so they compare directly with
                        // selectedIds.
                        Cursor eduData = database.rawQuery("select * from education where education_key like '%" + text + "%' order by ed_id asc", null);
                        if (eduData.getCount() != 0) {
                            searchItem.clear();
                            displayIds.clear();
                            eduData.moveToFirst();
                            do {
                                searchItem.add(eduData.getString(eduData.getColumnIndex("education")));
                                displayIds.add(eduData.getInt(eduData.getColumnIndex("ed_id")));
                                System.out.println("iiiiiggg " + eduData.getInt(eduData.getColumnIndex("id")));
                                eduData.moveToNext();
                                System.out.println("ok vee");
                            } while (!eduData.isAfterLast());
                        }

                        eduData.close();
                    } else {
                        searchItem.clear();
                        displayIds.clear();
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(j).toUpperCase().contains(charSequence.toString().toUpperCase())) {
                                searchItem.add(items.get(j));
                                displayIds.add(itemIds.get(j));
                                System.out.println("iiiiikkk dd jjj " + itemIds.get(j));
                            }
                        }
                    }
                } else {
                    searchItem.clear();
                    displayIds.clear();
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            searchItem.add(items.get(j));
                            displayIds.add(itemIds.get(j));
                            System.out.println("iiiiikkk dd  " + itemIds.get(j));
                        }
                    }
                }

                if (searchItem.size() != 0) {
                    // A new adapter resets every check state; the loop below ticks the rows again.
                    listAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_list_item_multiple_choice, searchItem);
                    secondListView.setAdapter(listAdapter);
                    secondListView.setVisibility(View.VISIBLE);
                    noMatchLayoutSecond.setVisibility(View.GONE);
                } else {
                    secondListView.setVisibility(View.GONE);
                    noMatchLayoutSecond.setVisibility(View.VISIBLE);
                }

                extraLayoutSecond.setVisibility(View.GONE);

                System.out.println("iiiii " + selectedIds);
                System.out.println("iiiiikkk ff " + displayIds);

                // Re-ticks each visible row whose id the user had already selected; position j is
                // valid because displayIds was rebuilt with the adapter.
                for (int j = 0; j < displayIds.size(); j++) {
                    if (selectedIds.contains(displayIds.get(j))) {
                        secondListView.setItemChecked(j, true);
                    }
                }

                // Everything except the catch-all entry is selected, so tick the catch-all too
                if ((itemKeys.size() - 1) == selectedIds.size() && (ListHelper.hasItem(secondListView, 0, "Any") || ListHelper.hasItem(secondListView, 0, "Doesn`t Matter"))) {
                    secondListView.setItemChecked(0, true);
                    selectedIds.add(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Set in onCreate so the multi-choice mode is in place before any load ticks rows with
        // setItemChecked.
        secondListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        secondListView.setOnItemClickListener(new SecondListClickListener(this));
    }

    /**
     * Home closes the screen. The edit action resets this user's filter row to defaults taken from
     * their profile; the method still returns through super in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_edit) {
            // Gender, caste, caste id and birth year from the profile; with no row they all stay
            // empty strings.
            Cursor countCursor = database.rawQuery(SqlHelper.appendUserId(prefs, this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);
            String gender = "", caste = "", year = "", caste_id = "";
            if (countCursor.getCount() != 0) {
                countCursor.moveToFirst();
                gender = CursorGetter.getString(countCursor, "gender_id");
                caste = countCursor.getString(countCursor.getColumnIndex("caste"));
                caste_id = countCursor.getString(countCursor.getColumnIndex("caste_id"));
                year = countCursor.getString(countCursor.getColumnIndex("year"));
            }
            countCursor.close();
            // The reset runs only when profileFilterTable has at least one row of any user; an
            // empty table leaves nothing to update.
            try (Cursor cursor = database.rawQuery("select * from profileFilterTable", null)) {
                if (cursor.getCount() != 0) {
                    System.out.println("-----filter");

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ID", prefs.getString(Mat_Filter.this, "user_id"));

                    // Gender "1" defaults to ages 18 up to the user's own age, other genders to
                    // their own age up to 60. Example: a profile year 30 below the current year
                    // gives 18 to 30, or 30 to 60.
                    if (gender.equals("1")) {
                        contentValues.put("age_from", "18");
                        // Age is the current calendar year minus the profile year, ignoring month
                        // and day; an empty year makes Integer.parseInt throw
                        // NumberFormatException.
                        contentValues.put("age_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                        contentValues.put("age_id_from", "18");
                        contentValues.put("age_id_to", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                        System.out.println("from --- " + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                    } else {
                        System.out.println("from -- " + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));

                        contentValues.put("age_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                        contentValues.put("age_to", "60");
                        contentValues.put("age_id_from", (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)));
                        contentValues.put("age_id_to", "60");
                    }

                    // List fields store their display text plus a bracketed id list; "[0]" marks
                    // the catch-all, which showSavedFilters turns back into "Any" or "Doesn`t
                    // Matter".
                    contentValues.put("mother_tongue", "Any");
                    contentValues.put("mother_tongue_id", "[" + NO_SELECTION + "]");
                    contentValues.put("caste", caste);
                    // Caste defaults to the user's own caste, kept as a one-id list.
                    contentValues.put("caste_id", "[" + caste_id + "]");
                    contentValues.put("marital_status", "Doesn`t Matter");
                    contentValues.put("marital_status_id", "[" + NO_SELECTION + "]");
                    // Height and weight default to their full id ranges, 1 to 32 and 1 to 110.
                    contentValues.put("height_from", "4ft 6in / 137 cms");
                    contentValues.put("height_to", "7ft 2in / 213 cms");
                    contentValues.put("height_id_from", "1");
                    contentValues.put("height_id_to", "32");
                    contentValues.put("weight_from", "41 Kg");
                    contentValues.put("weight_to", "150 Kg");
                    contentValues.put("weight_id_from", "1");
                    contentValues.put("weight_id_to", "110");
                    contentValues.put("body_type", "Doesn`t Matter");
                    contentValues.put("body_type_id", "[" + NO_SELECTION + "]");
                    contentValues.put("complexion", "Doesn`t Matter");
                    contentValues.put("complexion_id", "[" + NO_SELECTION + "]");
                    contentValues.put("disability", "Doesn`t Matter");
                    contentValues.put("disability_id", "[" + NO_SELECTION + "]");
                    contentValues.put("rasi", "Any");
                    contentValues.put("rasi_id", "[" + NO_SELECTION + "]");
                    contentValues.put("star", "Any");
                    contentValues.put("star_id", "[" + NO_SELECTION + "]");
                    contentValues.put("having_dosham", "Doesn`t Matter");
                    contentValues.put("having_dosham_id", "[" + NO_SELECTION + "]");
                    contentValues.put("country", "Any");
                    contentValues.put("country_id", "[" + NO_SELECTION + "]");
                    contentValues.put("state", "Any");
                    contentValues.put("state_id", "[" + NO_SELECTION + "]");
                    contentValues.put("city", "Any");
                    contentValues.put("city_id", "[" + NO_SELECTION + "]");
                    contentValues.put("eating_habits", "Doesn`t Matter");
                    contentValues.put("eating_habits_id", "[" + NO_SELECTION + "]");
                    contentValues.put("drinking_habits", "Doesn`t Matter");
                    contentValues.put("drinking_habits_id", "[" + NO_SELECTION + "]");
                    contentValues.put("smoking_habits", "Doesn`t Matter");
                    contentValues.put("smoking_habits_id", "[" + NO_SELECTION + "]");
                    contentValues.put("qualification_grouping", "Any");
                    contentValues.put("qualification_grouping_id", "[" + NO_SELECTION + "]");
                    contentValues.put("occupation", "Any");
                    contentValues.put("occupation_id", "[" + NO_SELECTION + "]");
                    contentValues.put("employed_in", "Any");
                    contentValues.put("employed_in_id", "[" + NO_SELECTION + "]");
                    contentValues.put("annual_income", "Doesn`t Matter");
                    // Annual income is single-choice, so its id is a plain "0" with no brackets.
                    contentValues.put("annual_income_id", "" + NO_SELECTION);
                    contentValues.put("family_status", "Doesn`t Matter");
                    contentValues.put("family_status_id", "[" + NO_SELECTION + "]");
                    contentValues.put("family_type", "Doesn`t Matter");
                    contentValues.put("family_type_id", "[" + NO_SELECTION + "]");
                    contentValues.put("family_value", "Doesn`t Matter");
                    contentValues.put("family_value_id", "[" + NO_SELECTION + "]");

                    // Only the row whose ID equals the stored user id is updated; the id is joined
                    // into the where clause unquoted.
                    database.update("profileFilterTable", contentValues, "ID =" + prefs.getString(Mat_Filter.this, "user_id"), null);

                    // Redraws the summaries, then records in preferences that a filter has been
                    // saved.
                    showSavedFilters();

                    MaterialToast.makeColoredToast(this, getResources().getString(R.string.filter_success), Toast.LENGTH_SHORT, null, false).show();

                    prefs.putString(Mat_Filter.this, "filter", "yes");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the choices for one filter field and opens the drawer on the right panel. action is
     * the API action and becomes fieldKey. type picks the catch-all entry put first: 0 adds "Any",
     * 1 adds "Doesn`t Matter", 2 adds none. columnId names the saved id-list column used to
     * pre-tick the multi-choice list. clickedView must already be set, which onClick does first.
     */
    public void loadFilterOptions(final String action, int type, final String columnId) {
        // Without a network connection only a toast is shown and nothing is cleared or fetched.
        if (MatrimonyUtils.isNetworkAvailable(this)) {
            final ProgressDialog dialog = new ProgressDialog(Mat_Filter.this);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();

            // Disabled until the response or failure callback re-enables it, so repeated taps
            // cannot queue overlapping requests.
            clickedView.setClickable(false);

            fieldKey = action;

            // Cleared together because the panels and listeners rely on these lists staying
            // index-aligned.
            items.clear();
            itemKeys.clear();
            displayIds.clear();
            itemIds.clear();
            selectedIds.clear();

            switch (type) {
                case 0:
                    // The education table is emptied for every type-0 field. It is refilled only
                    // when the action is "qualification" or "qualification_grouping".
                    database.execSQL("delete from education");

                    if (action.equals("qualification") || action.equals("qualification_grouping")) {
                        // Seeds the table with the catch-all as ed_id 0, so education searches can
                        // find "Any".
                        database.execSQL("INSERT INTO education(ed_id,education,education_key) values ('0','Any','Any');");
                    }

                    items.add("Any");
                    displayIds.add(0);
                    itemIds.add(0);

                    itemKeys.add("0");
                    break;

                case 1:
                    items.add("Doesn`t Matter");
                    displayIds.add(0);
                    itemIds.add(0);

                    itemKeys.add("0");
                    break;

                case 2:
                    break;
            }
            ApiService client = ApiClient.getAuthClient().create(ApiService.class);
            HashMap<String, String> param = new HashMap<>();
            param.put("action", TextBuilder.start("").append(action).toString());
            param.put("user_id", TextBuilder.start("").append(prefs.getString(Mat_Filter.this, "user_id")).toString());
            // The star request always sends rassid as 0.
            if (action.equals("star")) {
                param.put("rassid", "" + NO_SELECTION);
            }

            // The saved row supplies parents for dependent lists: state requests send country_id
            // as stored, district requests send state_id with its brackets stripped, so "[12]" is
            // sent as "12".
            Cursor filterData = database.rawQuery(SqlHelper.appendUserId(prefs, this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
            filterData.moveToFirst();

            if (action.equals("state")) {
                param.put("countryid", TextBuilder.start("").append(filterData.getString(filterData.getColumnIndex("country_id"))).toString());
            }
            if (action.equals("district")) {
                System.out.println(TextBuilder.start("--------- State id").append(stripBrackets(filterData.getString(filterData.getColumnIndex("state_id")))).toString());
                param.put("stateid", "" + stripBrackets(filterData.getString(filterData.getColumnIndex("state_id"))));
            }

            filterData.close();

            client.fetch(MatrimonyUtils.baseUrl, param).enqueue(new Callback<List<Option>>() {
                @Override
                public void onResponse(Call<List<Option>> call, Response<List<Option>> response) {
                    Log.e("Response", new Gson().toJson(response.body()));

                    // For age the response body is not read; the list is built locally from the
                    // profile's gender, 18 to 60 for "1" and 21 to 60 otherwise, with id equal to
                    // the age.
                    if (action.equals("age")) {
                        Cursor profileData = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);
                        if (profileData.getCount() != 0) {
                            profileData.moveToFirst();
                            genderId = TextBuilder.start("").append(profileData.getString(profileData.getColumnIndex("gender_id"))).toString();
                        }
                        profileData.close();

                        Cursor filterData = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                        if (filterData.getCount() != 0) {
                            filterData.moveToFirst();
                            savedAgeFrom = filterData.getInt(filterData.getColumnIndex("age_from"));
                        }
                        filterData.close();

                        if (genderId.equals("1")) {
                            for (int j = 18; j < 61; j++) {
                                items.add(j + "");
                                itemIds.add(j);
                                displayIds.add(j);
                            }
                        } else {
                            System.out.println("hhh " + savedAgeFrom);
                            for (int j = 21; j < 61; j++) {
                                items.add(j + "");
                                itemIds.add(j);
                                displayIds.add(j);
                            }
                        }
                    } else if (response.body() != null && response.body().get(0).getStatus().equals("success")) {

                        for (int i = 0; i < response.body().size(); i++) {
                            items.add(response.body().get(i).getDisplay());
                            itemIds.add(response.body().get(i).getId());
                            displayIds.add(response.body().get(i).getId());
                            // Each option id is appended to all three id lists and as a string
                            // key, keeping them index-aligned after the catch-all added above.
                            itemKeys.add(TextBuilder.start("").append(response.body().get(i).getId()).toString());

                            // Education options are mirrored into the local table with getResult
                            // as education_key, which is the column the search listeners match
                            // against.
                            if (action.equals("qualification") || action.equals("qualification_grouping")) {
                                database.execSQL("INSERT INTO education(ed_id,education,education_key) values (?,?,?);",
                                        new Object[]{String.valueOf(response.body().get(i).getId()), String.valueOf(response.body().get(i).getDisplay()), String.valueOf(response.body().get(i).getResult())});
                            }
                        }
                    }

                    dialog.cancel();

                    // Annual income uses the single-choice panel and an empty search box.
                    if (action.equals("annual_income")) {
                        secondLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.VISIBLE);

                        listAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_dropdown_item, items);
                        listView.setAdapter(listAdapter);
                        listView.setVisibility(View.VISIBLE);
                        noMatchLayout.setVisibility(View.GONE);

                        extraLayout.setVisibility(View.GONE);
                        searchBar.setText("");
                    } else if (action.equals("height") || action.equals("weight") || action.equals("age")) {
                        if (action.equals("height")) {
                            toColumn = "height_to";
                            fromColumn = "height_from";

                            fromIdColumn = "height_id_from";
                            toIdColumn = "height_id_to";
                        } else if (action.equals("weight")) {
                            toColumn = "weight_to";
                            fromColumn = "weight_from";
                            fromIdColumn = "weight_id_from";
                            toIdColumn = "weight_id_to";

                        } else if (action.equals("age")) {
                            toColumn = "age_to";
                            fromColumn = "age_from";
                            fromIdColumn = "age_id_from";
                            toIdColumn = "age_id_to";
                        }

                        secondLayout.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.VISIBLE);

                        // Both spinners share one adapter over the same items, so a position means
                        // the same value in each.
                        spinnerAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_spinner_item, items);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fromSpinner.setAdapter(spinnerAdapter);
                        toSpinner.setAdapter(spinnerAdapter);
                        Cursor cursor = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                        }

                        System.out.println("************* to " + spinnerAdapter.getPosition(cursor.getString(cursor.getColumnIndex(toColumn))));
                        System.out.println("************* from " + spinnerAdapter.getPosition(cursor.getString(cursor.getColumnIndex(fromColumn))));

                        // Each spinner is placed on the saved text; ArrayAdapter.getPosition
                        // returns -1 when the text is not in the list. The spinner selection
                        // listeners then run with these positions.
                        fromSpinner.setSelection(spinnerAdapter.getPosition(cursor.getString(cursor.getColumnIndex(fromColumn))));
                        toSpinner.setSelection(spinnerAdapter.getPosition(cursor.getString(cursor.getColumnIndex(toColumn))));

                        cursor.close();
                    } else {
                        // Every other field uses the multi-choice panel, starting with an empty
                        // search box.
                        firstLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.VISIBLE);

                        listAdapter = new ArrayAdapter<>(Mat_Filter.this, android.R.layout.simple_list_item_multiple_choice, items);
                        secondListView.setAdapter(listAdapter);
                        secondListView.setVisibility(View.VISIBLE);
                        noMatchLayoutSecond.setVisibility(View.GONE);

                        extraLayoutSecond.setVisibility(View.GONE);
                        searchBarSecond.setText("");

                        Cursor filterData = database.rawQuery(SqlHelper.appendUserId(prefs, Mat_Filter.this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);

                        if (filterData.getCount() != 0) {
                            filterData.moveToFirst();
                            // Stored ids look like "[1, 2, 3]"
                            String temp = filterData.getString(filterData.getColumnIndex(columnId)).substring(1, filterData.getString(filterData.getColumnIndex(columnId)).length() - 1).replace(" ", "");
                            System.out.println(" iiiiilll mm" + temp);

                            // "0" or nothing means no restriction, so every row is ticked and all
                            // ids selected, including the catch-all.
                            if (temp.equals("0") || temp.equals("")) {
                                for (int j = 0; j < displayIds.size(); j++) {
                                    secondListView.setItemChecked(j, true);
                                    selectedIds.add(displayIds.get(j));
                                }
                            } else {
                                // Otherwise the saved ids are parsed; a part that is not a whole
                                // number makes Integer.parseInt throw.
                                String[] ids = temp.split(",");
                                for (String value : ids) {
                                    selectedIds.add(Integer.parseInt(value));
                                }

                                if (selectedIds.size() != 0) {
                                    for (int j = 0; j < displayIds.size(); j++) {
                                        // Unticks each row, then ticks it again only when its id
                                        // was saved, so ticks left from an earlier field are
                                        // cleared.
                                        secondListView.setItemChecked(j, false);
                                        if (selectedIds.contains(displayIds.get(j))) {
                                            secondListView.setItemChecked(j, true);
                                        }
                                    }
                                }
                            }
                        }
                        filterData.close();
                    }

                    // Toggles the drawer: the first successful load opens it, and a load while it
                    // is open closes it.
                    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        drawerLayout.closeDrawer(GravityCompat.END);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.END);
                    }

                    clickedView.setClickable(true);
                }

                @Override
                public void onFailure(Call<List<Option>> call, Throwable t) {
                    dialog.dismiss();
                    clickedView.setClickable(true);
                    Toast.makeText(Mat_Filter.this, R.string.some_think, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            MaterialToast.makeColoredToast(this, getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
        }
    }

    /**
     * Removes the first and last characters and every space, so "[4, 7]" becomes "4,7"; input
     * shorter than two characters makes substring throw.
     */
    public static String stripBrackets(String input) {
        return input.substring(1, input.length() - 1).replace(" ", "");
    }

    /**
     * Stores the tapped view first, because loadFilterOptions disables it and the search listeners
     * compare against it. Each field gets its action, catch-all type and id column; district reads
     * city_id, and annual income passes an empty column since the single-choice panel does not
     * pre-tick rows.
     */
    @Override
    public void onClick(View v) {
        clickedView = v;
        if (v == findViewById(R.id.mother_tougue_txt)) {
            loadFilterOptions("mother_tongue", 0, "mother_tongue_id");
            navTitleOne.setText(R.string.mother_tougue);
        } else if (v == findViewById(R.id.maritial_status_txt)) {
            loadFilterOptions("marital_status", 1, "marital_status_id");
            navTitleOne.setText(R.string.maritial_status);
        } else if (v == findViewById(R.id.body_type_txt)) {
            loadFilterOptions("body_type", 1, "body_type_id");
            navTitleOne.setText(R.string.body_type);
        } else if (v == findViewById(R.id.complexion_txt)) {
            loadFilterOptions("complexion", 1, "complexion_id");
            navTitleOne.setText(R.string.complexion);
        } else if (v == findViewById(R.id.disability_txt)) {
            loadFilterOptions("disability", 1, "disability_id");
            navTitleOne.setText(R.string.disability);
        } else if (v == findViewById(R.id.rasi_txt)) {
            loadFilterOptions("rasi", 0, "rasi_id");
            navTitleOne.setText(R.string.zodic);
        } else if (v == findViewById(R.id.natchathiram_txt)) {
            loadFilterOptions("star", 0, "star_id");
            navTitleOne.setText(R.string.star);
        } else if (v == findViewById(R.id.country_txt)) {
            loadFilterOptions("country", 0, "country_id");
            navTitleOne.setText(R.string.country);
        } else if (v == findViewById(R.id.state_txt)) {
            loadFilterOptions("state", 0, "state_id");
            navTitleOne.setText(R.string.state);
        } else if (v == findViewById(R.id.district_txt)) {
            loadFilterOptions("district", 0, "city_id");
            navTitleOne.setText(R.string.district);
        } else if (v == findViewById(R.id.eating_habit_txt)) {
            loadFilterOptions("eating_habits", 1, "eating_habits_id");
            navTitleOne.setText(R.string.eating_habit);
        } else if (v == findViewById(R.id.drinking_habit_txt)) {
            loadFilterOptions("drinking_habits", 1, "drinking_habits_id");
            navTitleOne.setText(R.string.drinking_habit);
        } else if (v == findViewById(R.id.smoking_habit_txt)) {
            loadFilterOptions("smoking_habits", 1, "smoking_habits_id");
            navTitleOne.setText(R.string.smoking_habit);
        } else if (v == findViewById(R.id.education_txt)) {
            loadFilterOptions("qualification_grouping", 0, "qualification_grouping_id");
            navTitleOne.setText(R.string.education);
        } else if (v == findViewById(R.id.occupation_txt)) {
            loadFilterOptions("occupation", 0, "occupation_id");
            navTitleOne.setText(R.string.occupation);
        } else if (v == findViewById(R.id.employed_txt)) {
            loadFilterOptions("employed_in", 0, "employed_in_id");
            navTitleOne.setText(R.string.employed);
        } else if (v == findViewById(R.id.family_status_txt)) {
            loadFilterOptions("family_status", 1, "family_status_id");
            navTitleOne.setText(R.string.family_status);
        } else if (v == findViewById(R.id.family_type_txt)) {
            loadFilterOptions("family_type", 1, "family_type_id");
            navTitleOne.setText(R.string.family_type);
        } else if (v == findViewById(R.id.family_value_txt)) {
            loadFilterOptions("family_value", 1, "family_value_id");
            navTitleOne.setText(R.string.family_value);
        } else if (v == findViewById(R.id.annual_income_txt)) {
            loadFilterOptions("annual_income", 1, "");
            navTitle.setText(R.string.annual_income);
        } else if (v == findViewById(R.id.dosam_txt)) {
            loadFilterOptions("having_dosham", 1, "having_dosham_id");
            navTitleOne.setText(R.string.dhosam);
        } else if (v == findViewById(R.id.height_txt)) {
            // Height and weight also set actionName, which the spinner listeners send when they
            // refetch options; age never reaches that path, so it leaves actionName alone.
            loadFilterOptions("height", 2, "");
            navTitleTwo.setText(R.string.height);
            actionName = "height";
        } else if (v == findViewById(R.id.weight_txt)) {
            loadFilterOptions("weight", 2, "");
            navTitleTwo.setText(R.string.weight);
            actionName = "weight";
        } else if (v == findViewById(R.id.age_txt)) {
            loadFilterOptions("age", 2, "");
            navTitleTwo.setText(R.string.age);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mat_filter, menu);
        return true;
    }

    /**
     * Back first clears a non-empty search box, then closes the open drawer, and only then
     * finishes the activity; each press does one step and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (searchBar.length() != 0) {
                    searchBar.setText("");
                } else if (searchBarSecond.length() != 0) {
                    searchBarSecond.setText("");
                } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    finish();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when any comma-separated id, with brackets removed and spaces trimmed, is exactly "0".
     * Example: "[3, 0]" gives true, "[10]" gives false.
     */
    private static boolean hasZeroId(String ids) {
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            if (id.trim().equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws every summary from this user's filter row, turning stored catch-all values into the
     * localized "Any" or "Does not matter" text. The catch-all is detected per field by the
     * display text containing or equalling "Any", by the id column equalling "0", or by hasZeroId
     * on a bracketed id list. It also shows or hides the state, district, zodiac, star and dosham
     * rows.
     */
    public final void showSavedFilters() {
        Cursor cursor = database.rawQuery(SqlHelper.appendUserId(prefs, this, "user_id", TextBuilder.start("select * from profileFilterTable where ID='"), "'"), null);
        if (cursor.getCount() != 0) {

            cursor.moveToFirst();
            // A display text that merely contains "Any" anywhere is treated as the catch-all.
            if (cursor.getString(cursor.getColumnIndex("mother_tongue")).contains("Any")) {
                motherTongueText.setText(getResources().getString(R.string.any));

            } else {
                TextHelper.bindColumn(cursor, "mother_tongue", motherTongueText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "marital_status_id", "0")) {
                maritalStatusText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                maritalStatusText.setText(cursor.getString(cursor.getColumnIndex("marital_status")));
            }

            // hasZeroId finds the catch-all anywhere in the list, so "[0, 5]" also shows "Does not
            // matter".
            if (hasZeroId(cursor.getString(cursor.getColumnIndex("body_type_id")))) {
                bodyTypeText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                bodyTypeText.setText(cursor.getString(cursor.getColumnIndex("body_type")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("complexion_id")))) {
                complexionText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                complexionText.setText(cursor.getString(cursor.getColumnIndex("complexion")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("disability_id")))) {
                disabilityText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                disabilityText.setText(cursor.getString(cursor.getColumnIndex("disability")));
            }

            if (cursor.getString(cursor.getColumnIndex("rasi")).contains("Any")) {
                rasiText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "rasi", rasiText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "star", "Any")) {
                starText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "star", starText);
            }

            // With no country restriction the state and district rows are shown; with a country
            // chosen they are shown only when the stored text contains "India".
            if (ColumnHelper.isColumnEqual(cursor, "country", "Any")) {
                countryText.setText(getResources().getString(R.string.any));
                districtLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
            } else {
                countryText.setText(cursor.getString(cursor.getColumnIndex("country")));

                if (cursor.getString(cursor.getColumnIndex("country")).contains("India") || ColumnHelper.isColumnEqual(cursor, "country", " India")) {
                    districtLayout.setVisibility(View.VISIBLE);
                    stateLayout.setVisibility(View.VISIBLE);
                } else {
                    districtLayout.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.GONE);
                }
            }

            if (ColumnHelper.isColumnEqual(cursor, "state", "Any")) {
                stateText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "state", stateText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "city", "Any")) {
                districtText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "city", districtText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "eating_habits_id", "0")) {
                eatingHabitText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                eatingHabitText.setText(cursor.getString(cursor.getColumnIndex("eating_habits")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("drinking_habits_id")))) {
                drinkingHabitText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                drinkingHabitText.setText(cursor.getString(cursor.getColumnIndex("drinking_habits")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("smoking_habits_id")))) {
                smokingHabitText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                smokingHabitText.setText(cursor.getString(cursor.getColumnIndex("smoking_habits")));
            }

            if (cursor.getString(cursor.getColumnIndex("qualification_grouping")).contains("Any")) {
                educationText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "qualification_grouping", educationText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "occupation", "Any")) {
                occupationText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "occupation", occupationText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "employed_in", "Any")) {
                employedText.setText(getResources().getString(R.string.any));
            } else {
                TextHelper.bindColumn(cursor, "employed_in", employedText);
            }

            if (ColumnHelper.isColumnEqual(cursor, "family_type_id", "0")) {
                familyTypeText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                familyTypeText.setText(cursor.getString(cursor.getColumnIndex("family_type")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("family_status_id")))) {
                familyStatusText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                familyStatusText.setText(cursor.getString(cursor.getColumnIndex("family_status")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("family_value_id")))) {
                familyValueText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                familyValueText.setText(cursor.getString(cursor.getColumnIndex("family_value")));
            }

            if (hasZeroId(cursor.getString(cursor.getColumnIndex("having_dosham_id")))) {
                doshamText.setText(getResources().getString(R.string.does_not_matter));
            } else {
                doshamText.setText(cursor.getString(cursor.getColumnIndex("having_dosham")));
            }

            // Annual income has no catch-all check and is bound as stored.
            TextHelper.bindColumn(cursor, "annual_income", annualIncomeText);
            // Range summaries are built from the from and to columns, with a line break between
            // the height ends and " to " for weight and age.
            heightText.setText(RangeFormatter.format(cursor, "height_from", new StringBuilder(), " to\n", "height_to"));
            weightText.setText(RangeFormatter.format(cursor, "weight_from", new StringBuilder(), " to ", "weight_to"));
            ageText.setText(RangeFormatter.format(cursor, "age_from", new StringBuilder(), " to ", "age_to"));
        }
        cursor.close();

        Cursor countCursor = database.rawQuery(SqlHelper.appendUserId(prefs, this, "user_id", TextBuilder.start("select * from profile where userid='"), "'"), null);
        if (countCursor.getCount() != 0) {
            // The zodiac, star and dosham rows are shown only when ReligionHelper finds
            // religion_id "1" in the profile; with no profile row their visibility is left as it
            // was.
            if (!ReligionHelper.hasValue(countCursor, "religion_id", "1")) {
                zodiacLayout.setVisibility(View.GONE);
                starLayout.setVisibility(View.GONE);
                doshamLayout.setVisibility(View.GONE);
            } else {
                zodiacLayout.setVisibility(View.VISIBLE);
                starLayout.setVisibility(View.VISIBLE);
                doshamLayout.setVisibility(View.VISIBLE);
            }
        }
        countCursor.close();
    }
}
