/*
 * Shows temple festivals as swipeable cards, and chooses what to load from a title string held in
 * PreferenceStore. Three title values load at once, one waits until both a start and an end date
 * are picked, and one first loads a state, district and taluk hierarchy into three linked
 * spinners. FestivalLoadTask builds the request from shared fields (dateRange, mode, modeKey,
 * modeValue), posts it to apiUrl off the main thread and turns the JSON reply into CardFragment
 * pages. The spinner listeners can only resolve a choice after StateDistrictCityTask has filled
 * stateNames, states and districts.
 */
package melratro;

import android.app.DatePickerDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melratro.item.Dist_items;
import melratro.item.State_item;
import melratro.item.kovil_items;
import melratro.view_page.CardFragment;
import melratro.view_page.CardFragmentPagerAdapter;
import melratro.view_page.CardPageTransformer;

/**
 * The activity owns all lookup lists and filter fields, and its inner tasks read and write them
 * directly; all of them run on the main thread apart from the two doInBackground bodies.
 */
public class Kovil_view extends AppCompatActivity {

    /**
     * Both background tasks post to this one endpoint and differ only in the "action" value they
     * send.
     */
    public String apiUrl = "https://festival-api.example/apps/tc_apps/kovilkal/data.php";

    public ViewPager viewPager;
    public RelativeLayout emptyLayout;
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    public PreferenceStore settings;
    public CardPageTransformer pageTransformer;
    public CardFragmentPagerAdapter pagerAdapter;
    /**
     * Rebuilt from scratch on every successful festival load and handed to a new pager adapter.
     */
    public List<CardFragment> fragments = new ArrayList<>();
    /**
     * Filled by fetchFestivals and sent to the server only when the title selects the date-wise
     * mode.
     */
    public String dateRange = "";
    /**
     * Every district from the hierarchy response, each keeping its raw taluk array; the district
     * spinner looks up the selected name here.
     */
    public List<Dist_items> districts = new ArrayList<>();
    /**
     * Rebuilt from the selected state's district array each time a real state is chosen.
     */
    public List<Dist_items> filteredDistricts = new ArrayList<>();
    public List<State_item> states = new ArrayList<>();
    /**
     * Taluks of the selected district, in the same order as cityNames minus the hint, so list
     * index equals spinner position minus one.
     */
    public List<Dist_items> cities = new ArrayList<>();
    // Place-wise filter sent to the server: mode name, id key and id value
    public String mode = "";
    public String modeKey = "";
    public String modeValue = "";
    public AppCompatSpinner stateSpinner, districtSpinner, citySpinner;
    /**
     * Start date parts; 0 means not yet picked, and the month is 0-based as DatePicker delivers
     * it.
     */
    public int fromYear, fromDay, fromMonth;
    public int toYear, toDay, toMonth;
    /**
     * Each array holds a hint string at index 0, so list element k appears at array index k + 1.
     */
    public String[] stateNames, districtNames, cityNames;


    /**
     * Loads only after both dates have been picked, because day and year stay 0 until then and
     * DatePicker never gives 0 for them. Month is not checked because 0 is a valid month index.
     * The month has 1 added, so a picked month index of 2 is sent as 3.
     */
    public void fetchFestivals() {
        if (fromDay > 0 && fromYear > 0 && toDay > 0 && toYear > 0) {
            // Range in the form 'yyyy-MM-dd' AND 'yyyy-MM-dd'
            dateRange = "'" + fromYear + "-" + CalendarUtils.padTwoDigits("" + (fromMonth + 1)) + "-" + CalendarUtils.padTwoDigits("" + fromDay) + "' AND '" + toYear + "-" + CalendarUtils.padTwoDigits("" + (toMonth + 1)) + "-" + CalendarUtils.padTwoDigits("" + toDay) + "'";
            // Hides the old cards while the new request runs; onPostExecute shows the pager again
            // or shows the empty layout.
            viewPager.setVisibility(View.GONE);
            // Every call starts a new task, so picking dates again sends another request.
            new FestivalLoadTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kovil_view);

        settings = new PreferenceStore();
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("" + settings.getString2(Kovil_view.this, "fess_title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("" + settings.getString2(Kovil_view.this, "fess_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Toolbar colour comes from CalendarUtils.getThemeColor instead of the layout.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Kovil_view.this));


        emptyLayout = findViewById(R.id.empty_lay);
        loadingImage = findViewById(R.id.img_loading);
        viewPager = findViewById(R.id.viewPager);
        // Loader and pager stay hidden until FestivalLoadTask's callbacks switch them on.
        loadingImage.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        LinearLayout spinnerLout = findViewById(R.id.spinner_lay);
        stateSpinner = findViewById(R.id.state_spin);
        districtSpinner = findViewById(R.id.dist_spin);
        citySpinner = findViewById(R.id.city_spin);
        LinearLayout pickerLout = findViewById(R.id.picker_lay);
        TextView fromDate = findViewById(R.id.from_date);
        TextView toDate = findViewById(R.id.to_date);

        // Only exact matches of the five title strings act here; any other value starts no task
        // and shows no picker or spinner layout.
        if (settings.getString2(Kovil_view.this, "fess_title").equals("இன்றைய திருவிழா")) {
            new FestivalLoadTask().execute();
        } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இந்த வார  திருவிழா")) {
            new FestivalLoadTask().execute();
        } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இந்த மாத திருவிழா")) {
            new FestivalLoadTask().execute();
        } else if (settings.getString2(Kovil_view.this, "fess_title").equals("நாள் வாரியாக திருவிழா")) {
            // The date-wise mode loads nothing yet; the two date listeners call fetchFestivals
            // once both dates are set.
            pickerLout.setVisibility(View.VISIBLE);
        } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இடம் வாரியாக திருவிழா")) {
            spinnerLout.setVisibility(View.VISIBLE);
            // The place-wise mode must first fetch the hierarchy, because the state spinner has no
            // adapter until parseStates runs.
            new StateDistrictCityTask().execute();
        }

        // Opens a date dialog preset to today. On confirm it stores the start date, shows it as
        // day-month-year with a 1-based month, and asks fetchFestivals to load, which happens only
        // if an end date already exists.
        fromDate.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(
                    Kovil_view.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            fromDay = day;
                            fromMonth = month;
                            fromYear = year;
                            fromDate.setText(CalendarUtils.padTwoDigits("" + (day)) + "-" + CalendarUtils.padTwoDigits("" + (month + 1)) + "-" + year);
                            fetchFestivals();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dialog.show();

        });

        // Same handling for the end date. Dates can be picked in either order, and after both are
        // set every new pick reloads.
        toDate.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(
                    Kovil_view.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            toDay = day;
                            toMonth = month;
                            toYear = year;
                            toDate.setText(CalendarUtils.padTwoDigits("" + (day)) + "-" + CalendarUtils.padTwoDigits("" + (month + 1)) + "-" + year);
                            fetchFestivals();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            dialog.show();
        });

        // A spinner reports position 0 when it gets an adapter, which selects the hint entry and
        // clears the lower spinners. A real state is matched by name against states, and the first
        // match wins. Its district array fills the district spinner, the filter is set to that
        // state's id and festivals are reloaded.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!stateNames[position].equals("மாநிலத்தை தேர்வு செய்க")) {
                    for (int i = 0; i < states.size(); i++) {
                        State_item state = states.get(i);
                        if (state.getName().equals(stateNames[position])) {
                            String statecode = state.getDist_array();

                            filteredDistricts.clear();
                            try {
                                // The state's district_array string is parsed again on each
                                // selection; if that fails, the district spinner keeps its
                                // previous adapter, but the state filter and the load below still
                                // run.
                                JSONArray jsonArray = new JSONArray(statecode);

                                districtNames = new String[jsonArray.length() + 1];
                                districtNames[0] = "மாவட்டத்தை தேர்வு செய்க";

                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    Dist_items district = new Dist_items(jsonObject.getString("district_id"),
                                            jsonObject.getString("district"), "");
                                    districtNames[k + 1] = jsonObject.getString("district");


                                    filteredDistricts.add(district);
                                }
                                System.out.println("dist_filter :" + states.size());
                                ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(Kovil_view.this, R.layout.spinitem1, districtNames);
                                districtSpinner.setAdapter(districtAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println("dist_filter Errror main :" + statecode);
                            }

                            // The mode, the key name and the id are set together because
                            // doInBackground sends modeKey as a JSON key with modeValue as its
                            // value.
                            mode = "state";
                            modeKey = "state_id";
                            modeValue = "" + states.get(i).getId();

                            // Taluks belong to a district, so any city list from the previous
                            // state is removed.
                            citySpinner.setAdapter(null);
                            viewPager.setVisibility(View.GONE);
                            new FestivalLoadTask().execute();
                            // Stops the loop after the first state whose name matches, so only one
                            // request starts per selection.
                            return;
                        }
                    }
                } else {
                    districtSpinner.setAdapter(null);
                    citySpinner.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Resolves the selected name against the full districts list from parseDistricts, fills
        // the city spinner from that district's taluk array, sets a district filter and reloads. A
        // new district adapter set by the state listener reports position 0 first, which only
        // clears the city spinner.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!districtNames[position].equals("மாவட்டத்தை தேர்வு செய்க")) {
                    for (int i = 0; i < districts.size(); i++) {
                        Dist_items district = districts.get(i);
                        if (district.getName().equals(districtNames[position])) {
                            // The taluk array is stored as a raw JSON string on each district and
                            // is parsed only when that district is chosen.
                            String citycode = district.getTaluk_array();

                            cities.clear();
                            try {
                                JSONArray jsonArray = new JSONArray(citycode);
                                cityNames = new String[jsonArray.length() + 1];
                                cityNames[0] = "தாலுக்காவை தேர்வு செய்க";

                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    Dist_items city = new Dist_items(jsonObject.getString("taluk_id"),
                                            jsonObject.getString("taluk"), "");
                                    cityNames[k + 1] = jsonObject.getString("taluk");

                                    cities.add(city);
                                }
                                System.out.println("state_set :" + cities.size());
                                ArrayAdapter<String> citiesAdapter = new ArrayAdapter<>(Kovil_view.this, R.layout.spinitem1, cityNames);
                                citySpinner.setAdapter(citiesAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                System.out.println("state_set Errror main :" + citycode);
                            }

                            // This replaces the state filter, so a district choice sends a
                            // district_id in place of the state_id.
                            mode = "district";
                            modeKey = "district_id";
                            modeValue = "" + districts.get(i).getId();

                            viewPager.setVisibility(View.GONE);
                            new FestivalLoadTask().execute();
                            return;
                        }
                    }
                } else {
                    citySpinner.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unlike the other two spinners, this one resolves the taluk by position instead of by
        // name; for example, position 3 maps to cities index 2.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!cityNames[position].equals("தாலுக்காவை தேர்வு செய்க")) {
                    mode = "city";
                    modeKey = "city_id";
                    // Position 0 is the hint entry
                    modeValue = "" + cities.get(position - 1).getId();

                    viewPager.setVisibility(View.GONE);
                    new FestivalLoadTask().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * One festival query: shows an animated loader, posts the parameters chosen by the stored
     * title, and fills the pager with one card per returned object.
     */
    public class FestivalLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The cast requires the loading image's drawable to be an AnimationDrawable;
            // onPostExecute stops the same instance.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
        }

        @Override
        public String doInBackground(String... urls) {
            JsonHttpClient client = new JsonHttpClient();
            Log.e("modee ", mode + "--" + modeKey + "----" + modeValue);
            JSONObject params = new JSONObject();
            try {
                System.out.println("modee " + mode + "--" + modeKey + "----" + modeValue);
                // Builds the request body from the title. Today sends only an action. Week and
                // month send a mode word. Date-wise sends the quoted dateRange. Place-wise sends
                // the mode plus a dynamic key, for example
                // {"action":"festival_place_wise","mode":"district","district_id":id}.
                if (settings.getString2(Kovil_view.this, "fess_title").equals("இன்றைய திருவிழா")) {
                    params.put("action", "festival_default");
                } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இந்த வார  திருவிழா")) {
                    params.put("action", "festival_date_wise");
                    params.put("mode", "week");
                } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இந்த மாத திருவிழா")) {
                    params.put("action", "festival_date_wise");
                    params.put("mode", "month");
                } else if (settings.getString2(Kovil_view.this, "fess_title").equals("நாள் வாரியாக திருவிழா")) {
                    params.put("action", "festival_date_wise");
                    params.put("date_range", "" + dateRange);
                } else if (settings.getString2(Kovil_view.this, "fess_title").equals("இடம் வாரியாக திருவிழா")) {
                    params.put("action", "festival_place_wise");
                    params.put("mode", mode);
                    // The key is whatever the last spinner listener set; with both empty, an
                    // empty-named key is sent.
                    params.put(modeKey, modeValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply string goes straight to onPostExecute, which handles a null value.
            String response = client.postJson(apiUrl, params);
            System.out.println("response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            loadingAnimation.stop();

            // A null reply, or one containing the server's no-data text, goes to the empty layout
            // instead of the pager.
            if (resultString != null && !resultString.contains("No data Found")) {
                emptyLayout.setVisibility(View.GONE);
                loadingImage.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

                // Cleared first so cards from an earlier query do not build up across reloads.
                fragments.clear();

                try {
                    JSONArray jsonArray = new JSONArray(resultString);

                    // getString throws if any of these thirteen keys is missing, and the catch
                    // then hides the pager and shows the empty layout even when earlier items had
                    // parsed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        kovil_items item = new kovil_items();
                        item.setTemple_name(jsonObject.getString("temple_name"));
                        item.setFestival_name(jsonObject.getString("festival_name"));
                        item.setFestival_desc(jsonObject.getString("festival_desc"));
                        item.setFest_from(jsonObject.getString("fest_from"));
                        item.setFest_to(jsonObject.getString("fest_to"));
                        item.setTamil(jsonObject.getString("tamil"));
                        item.setEvent_date(jsonObject.getString("event_date"));
                        item.setEvent_time(jsonObject.getString("event_time"));
                        item.setEvent_details(jsonObject.getString("event_details"));
                        item.setTam_day(jsonObject.getString("tam_day"));
                        item.setTam_year(jsonObject.getString("tam_year"));
                        item.setTam_month(jsonObject.getString("tam_month"));
                        item.setDay_of(jsonObject.getString("day_of"));


                        CardFragment fragment = new CardFragment();
                        Bundle args = new Bundle();
                        // The item travels to the fragment through its arguments Bundle, so
                        // kovil_items has to be Serializable.
                        args.putSerializable("ITEM", item);
                        fragment.setArguments(args);
                        fragments.add(fragment);
                    }

                    // A new adapter is built on each load; its second argument is 2dp converted to
                    // pixels, for example 6.0 on a screen of density 3.0.
                    pagerAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), 2 * getResources().getDisplayMetrics().density, fragments);
                    System.out.println("Errror main :222" + fragments.size());
                    // The transformer gets both the pager and the new adapter, so it is also
                    // rebuilt on every load instead of reused.
                    pageTransformer = new CardPageTransformer(viewPager, pagerAdapter);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setPageTransformer(false, pageTransformer);
                    pageTransformer.setEffectEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Errror main :" + resultString);
                    viewPager.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                loadingImage.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Fetches the state, district and taluk hierarchy once for the place-wise mode, fills states,
     * stateNames and districts, and closes the activity if the reply cannot be used.
     */
    public class StateDistrictCityTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancellable, so the user waits until onPostExecute dismisses it
            // through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Kovil_view.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
        }

        @Override
        public String doInBackground(String... urls) {
            JsonHttpClient client = new JsonHttpClient();
            JSONObject params = new JSONObject();
            try {
                params.put("action", "state_district_city");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = client.postJson(apiUrl, params);
            System.out.println("response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // The dialog is closed before the reply is checked, so it also goes away on the error
            // paths that finish the activity.
            if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
                CalendarUtils.progressDialog.dismiss();
            }
            if (resultString != null) {
                try {
                    JSONArray jsonArray = new JSONArray(resultString);

                    // Only the first array element is read: its "district" field is parsed as the
                    // state list and its "taluks" field as the district list.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String stateField = jsonObject.getString("district");
                    String districtField = jsonObject.getString("taluks");


                    // parseStates sets the state spinner adapter, which starts the cascading
                    // selection; districts are filled right after, in the same main-thread
                    // callback.
                    parseStates(stateField);
                    parseDistricts(districtField);


                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("Errror main :5454 :" + resultString);
                    CalendarUtils.showCenteredToast(Kovil_view.this, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்");
                    finish();

                }
            } else {
                CalendarUtils.showCenteredToast(Kovil_view.this, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும்");
                finish();
            }
        }
    }

    /**
     * Replaces districts with every entry in the given JSON array and keeps each entry's
     * taluk_array string for the district listener. The parameter holds district data despite its
     * name; on a parse error the list stays cleared or partly filled.
     */
    public void parseDistricts(String stateField) {
        districts.clear();
        try {
            JSONArray jsonArray = new JSONArray(stateField);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Dist_items district = new Dist_items(jsonObject.getString("district_id"), jsonObject.getString("district"),
                        jsonObject.getString("taluk_array"));


                districts.add(district);
            }
            System.out.println("dist_set :" + districts.size());
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("dist_set Errror main :" + stateField);
        }
    }

    /**
     * Rebuilds states and stateNames with the hint at index 0 and sets the state spinner adapter.
     * Each state keeps its raw district_array for the state listener; on a parse error the adapter
     * is not replaced.
     */
    public void parseStates(String stateField) {
        states.clear();
        try {
            JSONArray jsonArray = new JSONArray(stateField);

            stateNames = new String[jsonArray.length() + 1];
            stateNames[0] = "மாநிலத்தை தேர்வு செய்க";

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                State_item state = new State_item(jsonObject.getString("state_id"), jsonObject.getString("state_name"),
                        jsonObject.getString("district_array"));
                stateNames[i + 1] = jsonObject.getString("state_name");

                states.add(state);
            }
            System.out.println("state_set :" + states.size());
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(Kovil_view.this, R.layout.spinitem1, stateNames);
            stateSpinner.setAdapter(stateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("state_set Errror main :" + stateField);
        }
    }


    /**
     * The back key closes this activity at once; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        } else {
            finish();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the activity in the same way as back, and the event is still
        // passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
