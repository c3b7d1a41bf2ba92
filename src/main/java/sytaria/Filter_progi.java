/*
 * Shows a filter form for a listing: district and city pickers, gender, education and experience
 * choices, plus a list of category checkboxes shown only for two of the saved type values. On
 * open, the form is filled from the first map in sytaria_main.items. Applying builds one new map
 * from the widgets, makes it the only entry in that list, sets sytaria_main.mode to 1 and closes
 * the screen. Districts, their cities and categories come from a JSON POST service through two
 * AsyncTasks, whose results are cached in the activity's lists. pickerType records which picker
 * asked for the district download, so the loader opens the matching dialog once data arrives.
 */
package sytaria;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.flexbox.FlexboxLayout;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import app.fenteto.ItemInfo;

import brinoria.tamilcalender.R;

import app.listeners2.FilterCheckBoxListener;
import app.listeners2.FilterRadioListener;
import app.listeners2.FilterRadioListenerAlt;
import app.listeners2.PopulateCategoriesRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data2.TitleItem;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

/**
 * Filter screen. It reads the saved filter from the first map in sytaria_main.items. Apply or
 * reset replaces that saved state and sets sytaria_main.mode to 1.
 */
public class Filter_progi extends AppCompatActivity {

    /**
     * Read for the saved "sytaria_type" value, which decides the education label, the category
     * heading and whether categories are fetched at all.
     */
    public PreferenceStore prefs;
    public Toolbar toolbar;
    public FlexboxLayout cateLayout;
    public AppCompatRadioButton genderMale, genderFemale, educationOne, educationTwo, expOne, expTwo, expThree, expFour;

    public Menu menu;
    public TextView cateText;
    public LinearLayout categoryLayout;
    public AppCompatEditText district, taluk;
    /**
     * One entry per category checkbox, in the same order as the views: title is the category name
     * and count holds the numeric category_id. The apply handler reads the visible flag of each
     * entry to build the saved "cate" list.
     */
    public ArrayList<ItemInfo> categories = new ArrayList<>();
    public int pickerType = 0;  // 0 - district picker, 1 - city picker
    /**
     * districts holds one TitleItem per district, keyed by district_id, with the raw JSON of its
     * cities in subtitle. cities is rebuilt from that JSON each time city_list runs.
     */
    public ArrayList<TitleItem> districts = new ArrayList<>(), cities = new ArrayList<>();
    /**
     * Raw category response from the last CategoryLoader run. It is kept so the reset action can
     * rebuild the checkboxes without a new request.
     */
    public String categoryJson = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        this.menu = menu;
        MenuItem dash = menu.findItem(R.id.action_dash);
        dash.setIcon(R.drawable.filter_remove);
        if (sytaria_main.items.size() != 0){
            dash.setVisible(true);
        }else {
            dash.setVisible(false);
        }
        return super.onCreateOptionsMenu(this.menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() ==  android.R.id.home)
        {
            finish();
        }

        // Reset clears the saved filter and every widget, then rebuilds the category checkboxes
        // unchecked. It does not close the screen.
        if (item.getItemId() == R.id.action_dash) {
            MenuItem dash = menu.findItem(R.id.action_dash);
            dash.setIcon(R.drawable.filter_remove);
            dash.setVisible(false);
            sytaria_main.items.clear();
            district.setText(""); district.setTag("");
            taluk.setText(""); taluk.setTag("");

            expOne.setChecked(false);  expTwo.setChecked(false); expThree.setChecked(false); expFour.setChecked(false);
            genderMale.setChecked(false);  genderFemale.setChecked(false);  educationOne.setChecked(false); educationTwo.setChecked(false);

            // Any response of five characters or fewer counts as having no categories. For example
            // "" or "[]" (length 2) leads to a new request instead of a rebuild.
            if (categoryJson.length()>5) {
                String updateResults = categoryJson;
                cateLayout.removeAllViews();
                categories.clear();
                try {
                    JSONArray arr = new JSONArray(updateResults);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject category = arr.getJSONObject(i);
                        AppCompatCheckBox cb = new AppCompatCheckBox(this, null);
                        // The category_id becomes the view id and is also stored in the ItemInfo
                        // below. A non-numeric id would throw NumberFormatException, which the
                        // JSONException catch does not handle.
                        cb.setId(Integer.parseInt(category.getString("category_id")));
                        // The tag holds the checkbox's position, which matches its index in
                        // categories.
                        cb.setTag("" + i);  /* counter */
                        cb.setText("" + category.getString("category"));
                        ItemInfo itemInfo = new ItemInfo();
                        itemInfo.title = "" + category.getString("category");
                        itemInfo.label = "";
                        itemInfo.count = Integer.parseInt(category.getString("category_id"));
                        categories.add(itemInfo);
                        cb.setOnCheckedChangeListener(new FilterCheckBoxListener(this, cb) );
                        cateLayout.addView(cb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("JSONException === // " + e.getMessage());
                }

            }else {
                // Same visibility rule and fetch as at the end of onCreate: only the two type
                // values listed here show and load categories.
                if (prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஜோதிடர்")||prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஐயர்")){
                    categoryLayout.setVisibility(View.VISIBLE);
                    new CategoryLoader().execute("" + prefs.getString2(Filter_progi.this, "sytaria_type"));
                }else {
                    categoryLayout.setVisibility(View.GONE);
                }
            }
            // Signals a changed filter through the shared mode flag, just as applying does, even
            // though the list is now empty.
            sytaria_main.mode = 1;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.progi_filtter_layout);
        prefs = new PreferenceStore();
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle("வடிகட்டல்");
        getSupportActionBar().setTitle("வடிகட்டல்");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Filter_progi.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Filter_progi.this));

        cateLayout = findViewById(R.id.cate_lay);
        genderMale = findViewById(R.id.gendar1);
        genderFemale = findViewById(R.id.gendar2);
        educationOne = findViewById(R.id.yes_no1);
        educationTwo = findViewById(R.id.yes_no2);
        expOne = findViewById(R.id.exp1);
        expTwo = findViewById(R.id.exp2);
        expThree = findViewById(R.id.exp3);
        expFour = findViewById(R.id.exp4);
        categoryLayout = findViewById(R.id.cat_layy);
        district = findViewById(R.id.district_spinner);
        taluk = findViewById(R.id.taluk_spinner);
        cateText = findViewById(R.id.cate_txt);
        Button set = findViewById(R.id.set_btn);
        TextView edu_txt = findViewById(R.id.edu_txt);
        // Chooses the education heading from the saved type. Four known values get fixed labels;
        // any other type uses the saved "fess_title" value followed by a fixed suffix.
        edu_txt.setText(prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஐயர்") ? "புரோகிதர் கல்வி" :
                (prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஜோதிடர்") ? "ஜோதிட கல்வி" :
                        (prefs.getString2(Filter_progi.this, "sytaria_type").equals("வாஸ்து நிபுணர்") ? "வாஸ்து நிபுணர் கல்வி" :
                                (prefs.getString2(Filter_progi.this, "sytaria_type").equals("எண்கணிதம்") ? "எண் கணித நிபுணர் கல்வி" :
                                            prefs.getString2(Filter_progi.this, "fess_title") +" கல்வி"))));

        // Restoring relies on the first map holding every key the apply handler writes
        // (district_txt, city_txt, gender, education, exp_minValue). A missing key would make
        // get(...) return null, and toString() would then throw. District and city are restored
        // only when their display text is not empty, and the id is put back into the tag.
        if (sytaria_main.items.size() != 0){
                if (sytaria_main.items.get(0).get("district_txt").toString().length() != 0){
                    district.setText("" + sytaria_main.items.get(0).get("district_txt").toString());
                    district.setTag("" +sytaria_main.items.get(0).get("district").toString());
                }
                if (sytaria_main.items.get(0).get("city_txt").toString().length() != 0){
                    taluk.setText("" + sytaria_main.items.get(0).get("city_txt").toString());
                    taluk.setTag("" +sytaria_main.items.get(0).get("city").toString());
                }

                // Any gender value other than the two fixed strings leaves both buttons unchecked.
                if (sytaria_main.items.get(0).get("gender").toString().equals("ஆண்")){
                    genderMale.setChecked(true);
                    genderFemale.setChecked(false);
                }else if (sytaria_main.items.get(0).get("gender").toString().equals("பெண்")){
                    genderMale.setChecked(false);
                    genderFemale.setChecked(true);
                }else {
                    genderMale.setChecked(false);
                    genderFemale.setChecked(false);
                }

                if (sytaria_main.items.get(0).get("education").toString().equals("1")){
                    educationOne.setChecked(true);
                    educationTwo.setChecked(false);
                }else if (sytaria_main.items.get(0).get("education").toString().equals("2")){
                    educationOne.setChecked(false);
                    educationTwo.setChecked(true);
                }else {
                    educationOne.setChecked(false);
                    educationTwo.setChecked(false);
                }

                // Maps the stored range string back to one button: "equal-1" checks expOne, "2-3"
                // expTwo, "3-5" expThree and "above-5" expFour. An empty or unknown value checks
                // none.
                if (sytaria_main.items.get(0).get("exp_minValue").toString().length() != 0){
                    if (sytaria_main.items.get(0).get("exp_minValue").toString().equals("equal-1")){
                        expOne.setChecked(true);  expTwo.setChecked(false); expThree.setChecked(false); expFour.setChecked(false);
                    }else if (sytaria_main.items.get(0).get("exp_minValue").toString().equals("2-3")){
                        expOne.setChecked(false);  expTwo.setChecked(true); expThree.setChecked(false); expFour.setChecked(false);
                    }else if (sytaria_main.items.get(0).get("exp_minValue").toString().equals("3-5")){
                        expOne.setChecked(false);  expTwo.setChecked(false); expThree.setChecked(true); expFour.setChecked(false);
                    }else if (sytaria_main.items.get(0).get("exp_minValue").toString().equals("above-5")){
                        expOne.setChecked(false);  expTwo.setChecked(false); expThree.setChecked(false); expFour.setChecked(true);
                    }else {
                        expOne.setChecked(false);  expTwo.setChecked(false); expThree.setChecked(false); expFour.setChecked(false);
                    }
                }else {
                    expOne.setChecked(false);  expTwo.setChecked(false); expThree.setChecked(false); expFour.setChecked(false);
                }

        }

        // These buttons act as a radio group only through these listeners. Checking one unchecks
        // the other. The nested setChecked(false) call fires the other listener with b false,
        // which does nothing, so the calls do not loop.
        genderMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    genderMale.setChecked(true);
                    genderFemale.setChecked(false);
                }
            }
        });
        genderFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    genderFemale.setChecked(true);
                    genderMale.setChecked(false);
                }
            }
        });

        // Same mutual exclusion across the four experience buttons. Setting the clicked button to
        // true again has no effect because it is already checked.
        expOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    expOne.setChecked(true);
                    expTwo.setChecked(false);
                    expThree.setChecked(false);
                    expFour.setChecked(false);
                }
            }
        });

        expTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    expOne.setChecked(false);
                    expTwo.setChecked(true);
                    expThree.setChecked(false);
                    expFour.setChecked(false);
                }
            }
        });

        expThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    expOne.setChecked(false);
                    expTwo.setChecked(false);
                    expThree.setChecked(true);
                    expFour.setChecked(false);
                }
            }
        });

        expFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    expOne.setChecked(false);
                    expTwo.setChecked(false);
                    expThree.setChecked(false);
                    expFour.setChecked(true);
                }
            }
        });

        // The two education buttons get their listeners from separate classes instead of inline
        // ones like gender and experience.
        educationOne.setOnCheckedChangeListener(new FilterRadioListenerAlt(Filter_progi.this));
        educationTwo.setOnCheckedChangeListener(new FilterRadioListener(Filter_progi.this));

        if (prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஐயர்")){
            cateText.setText("பூஜை வகைகள்");
        }

        // pickerType must be set before the load starts, because DistrictLoader.onPostExecute
        // reads it to decide which dialog to open.
        district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = 0;
                if (CalendarUtils.isNetworkConnected(Filter_progi.this)) {
                    // The cached district list is reused only if cities is also non-empty, and
                    // cities fills only after city_list has run. Before that, every district tap
                    // downloads again.
                    if (districts.size()!=0 && cities.size()!=0){
                        dist_list();
                    }else{
                        new DistrictLoader().execute();
                    }
                }else {
                    CalendarUtils.showCenteredToast(Filter_progi.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // A city can be picked only after a district, since city_list finds the cities through the
        // district's tag.
        taluk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = 1;
                if (CalendarUtils.isNetworkConnected(Filter_progi.this)) {
                    if (district.getText().toString().length() !=0){
                        if (districts.size()!=0){
                            city_list();
                        }else{
                            new DistrictLoader().execute();
                        }
                    }else {
                        CalendarUtils.showCenteredToast(Filter_progi.this, "மாவட்டத்தை தேர்வு செய்க");
                    }
                }else {
                    CalendarUtils.showCenteredToast(Filter_progi.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Apply is blocked without a network connection, even though it only writes the in-memory
        // filter. The filter list is cleared and given exactly one new map, so index 0 always
        // holds the current filter.
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Filter_progi.this)) {
                    sytaria_main.items.clear();
                    HashMap<String, Object> item = new HashMap<>();
                    if (district.getText().toString().trim().length() != 0) {
                        item.put("district_txt", new StringBuilder("").append(district.getText().toString()).toString());
                        item.put("district", "" + district.getTag().toString());
                        System.out.println(new StringBuilder("filter_val : district_txt - ").append(district.getText().toString()).toString());
                        System.out.println(new StringBuilder("filter_val : district - ").append(district.getTag().toString()).toString());
                    } else {
                        item.put("district", "");
                        item.put("district_txt", "");
                        System.out.println(new StringBuilder("filter_val : district_txt - ").toString());
                        System.out.println(new StringBuilder("filter_val : district - ").toString());
                    }
                    if (taluk.getText().toString().trim().length() != 0) {
                        item.put("city_txt", new StringBuilder("").append(taluk.getText().toString()).toString());
                        item.put("city", "" + taluk.getTag().toString());
                        System.out.println(new StringBuilder("filter_val : taluk_txt - ").append(taluk.getText().toString()).toString());
                        System.out.println(new StringBuilder("filter_val : taluk - ").append(taluk.getTag().toString()).toString());
                    } else {
                        item.put("city", "");
                        item.put("city_txt", "");
                        System.out.println(new StringBuilder("filter_val : taluk_txt - ").toString());
                        System.out.println(new StringBuilder("filter_val : taluk - ").toString());
                    }

                    // Joins the ids of categories whose visible flag is set into a comma list. For
                    // example, entries with counts 3, 7 and 9 where only the first and third are
                    // visible give "3,9". With none selected, the result is "".
                    String cateResult = "";
                    for (int q=0; q<categories.size(); q++) {
                        if (categories.get(q).visible) {
                            cateResult = (cateResult.length() > 0 ? new StringBuilder(cateResult).append(",") : new StringBuilder(""))
                                            .append(categories.get(q).count).toString();
                        }
                    }
                    item.put("cate", "" + cateResult);

                    if (genderMale.isChecked()){
                        item.put("gender", "ஆண்");
                    }else if (genderFemale.isChecked()){
                        item.put("gender", "பெண்");
                    }else {
                        item.put("gender", "");
                    }

                    if (educationOne.isChecked()){
                        item.put("education","1");
                    }else if (educationTwo.isChecked()){
                        item.put("education","2");
                    }else {
                        item.put("education", "");
                    }

                    if (expOne.isChecked()){
                        item.put("exp_minValue","equal-1");
                    }else if (expTwo.isChecked()){
                        item.put("exp_minValue","2-3");
                    }else if (expThree.isChecked()){
                        item.put("exp_minValue","3-5");
                    }else if (expFour.isChecked()){
                        item.put("exp_minValue","above-5");
                    }else {
                        item.put("exp_minValue", "");
                    }

                    // Any screen that reads the filter later sees it in sytaria_main.items
                    // together with mode 1.
                    sytaria_main.items.add(item);
                    sytaria_main.mode = 1;
                    finish();


                }else {
                    CalendarUtils.showCenteredToast(Filter_progi.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

        // Only these two type values show the category section. For all others it is hidden and no
        // request is made.
        if (prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஜோதிடர்")||prefs.getString2(Filter_progi.this, "sytaria_type").equals("ஐயர்")){
            categoryLayout.setVisibility(View.VISIBLE);
            new CategoryLoader().execute("" + prefs.getString2(Filter_progi.this, "sytaria_type"));
        }else{
            categoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the categories for one type value, passed as params[0], with a POST whose action is
     * get_category. A progress dialog is shown from start until the result is handled.
     */
    public class CategoryLoader extends AsyncTask<String, String, String> {
        /**
         * Exposes the enclosing activity to code that is handed this loader instance.
         */
        public final Filter_progi outer = Filter_progi.this;
        @Override
        public String doInBackground(String... params) {
            JsonHttpClient jsonParser = new JsonHttpClient();
            ArrayList<HashMap<String, String>> requestData = new ArrayList<>();
            HashMap<String, String> request = new HashMap<>();
            request.put("action", "get_category");
            request.put("type", params[0]);
            requestData.add(request);
            ProgressDialog progressDialog = CalendarUtils.progressDialog;
            String url = "https://www.app-services.example/calendar/services/api/data_1.php";
            String response = jsonParser.post(url, requestData);
            System.out.println(params[0] + "" + "response : " + response);
            return response;
        }

        @Override
        public void onPostExecute(final String updateResults) {
            super.onPostExecute(updateResults);
            // Stores the response before the runnable below runs, and stores "" for null so the
            // length check in reset never meets null.
            categoryJson = updateResults != null ? updateResults : "";
            if(updateResults != null) {
                System.out.println(new StringBuilder("Update===").append(categoryJson).toString());
                // The UI work is done by a runnable that gets this loader. A null response skips
                // it, so existing checkboxes stay as they are.
                runOnUiThread(new PopulateCategoriesRunnable(this));
            }

            // Any exception from dismissing the shared progress dialog is only logged, so it
            // cannot end this callback.
            try{
                CalendarUtils.progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Filter_progi.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }

    /**
     * Finds the district whose key equals the district field's tag and parses its subtitle JSON
     * into cities, using city_id as the key and city_name as both title and subtitle. If no
     * district matches or the JSON is bad, cities stays empty and no dialog opens.
     */
    public void city_list(){
       cities.clear();
       for (int i=0;i<districts.size();i++){
           if (districts.get(i).key.equals(new StringBuilder("").append(district.getTag().toString()).toString())){
               try {
                   cities.clear();
                   // subtitle holds the "city" field of the district response, expected here to be
                   // a JSON array of city objects.
                   JSONArray obj = new JSONArray(districts.get(i).subtitle);

                   for (int j = 0; j < obj.length(); j++) {
                       JSONObject jsonObject1 = obj.getJSONObject(j);
                       TitleItem titleItemCity = new TitleItem(jsonObject1.getString("city_id"),
                               jsonObject1.getString("city_name"),
                               jsonObject1.getString("city_name"));
                       cities.add(titleItemCity);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       }
        if (!cities.isEmpty()){
            // The chosen city's name goes in the field text and its city_id in the tag. The apply
            // handler saves both.
            final SimpleSearchDialogCompat<TitleItem> cityPickerDialog = new SimpleSearchDialogCompat<TitleItem>(Filter_progi.this, new StringBuilder("நகரத்தை தேர்வு செய்க ").toString(), new StringBuilder("நகரத்தை தேட").toString() , null, cities, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object obj, int purpose) {
                    TitleItem purposeData = (TitleItem) obj;
                    taluk.setText("" + purposeData.title);
                    taluk.setTag(new StringBuilder("").append(purposeData.key).toString());
                    dialog.dismiss();
                    CalendarUtils.hideKeyboard(Filter_progi.this, taluk);
                }
            });
            cityPickerDialog.show();
        }
    }

    /**
     * Opens a searchable picker over the cached districts and does nothing if the list is empty.
     */
    public void dist_list(){
        if (!districts.isEmpty()){
            final SimpleSearchDialogCompat<TitleItem> updaterDialog = new SimpleSearchDialogCompat<TitleItem>(Filter_progi.this, new StringBuilder("மாவட்டத்தை தேர்வு செய்க ").toString(), new StringBuilder("மாவட்டத்தை தேட").toString() , null, districts, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object obj, int purpose) {
                    TitleItem purposeData = (TitleItem) obj;
                    district.setText("" + purposeData.title);
                    district.setTag("" + purposeData.key);
                    // A new district makes any earlier city invalid, so the city text and tag are
                    // cleared.
                    taluk.setText(""); taluk.setTag("");
                    dialog.dismiss();
                    CalendarUtils.hideKeyboard(Filter_progi.this, district);
                }
            });
            updaterDialog.show();
        }
    }

    /**
     * Downloads all districts, with their nested cities, through a get_district POST. It then
     * opens the picker that pickerType asks for.
     */
    public class DistrictLoader extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            JsonHttpClient jsonParser = new JsonHttpClient();
            ArrayList<HashMap<String, String>> requestData = new ArrayList<>();
            HashMap<String, String> request = new HashMap<>();
            request.put("action", "get_district");
            requestData.add(request);
            ProgressDialog progressDialog = CalendarUtils.progressDialog;
            String url = "https://www.app-services.example/calendar/services/api/data_1.php";
            String response = jsonParser.post(url, requestData);
            // Appending turns a null response into the text "null". Parsing that in onPostExecute
            // throws JSONException, leaves districts empty and ends with the error toast.
            return new StringBuilder("").append(response).toString();
        }

        @Override
        public void onPostExecute(String updateResults) {
            super.onPostExecute(updateResults);
            try {
                districts.clear();
                // districts is cleared before parsing, so a failed parse leaves it empty rather
                // than stale. An object missing one of the three fields stops parsing at that
                // point and keeps the districts read so far.
                JSONArray obj = new JSONArray(updateResults);
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject jsonObject1 = obj.getJSONObject(i);
                    TitleItem titleItem = new TitleItem(jsonObject1.getString("district_id"),
                            jsonObject1.getString("district_name"),
                            jsonObject1.getString("city"));
                    districts.add(titleItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With pickerType 0 the district dialog opens; with any other value the city dialog
            // opens for the district already chosen. An empty list shows the error toast in both
            // cases.
            if (pickerType==0){
                if (districts.size()!=0){
                    dist_list();
                }else{
                    CalendarUtils.showCenteredToast(Filter_progi.this, "Something went wrong. Please try after some time");
                }
            }else{
                if (districts.size()!=0){
                    city_list();
                }else{
                    CalendarUtils.showCenteredToast(Filter_progi.this, "Something went wrong. Please try after some time");
                }
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Filter_progi.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }

    /**
     * Tells whether a category id appears in the saved "cate" list by exact string match. For
     * example, with "3,9", "9" gives true but "19" gives false. It requires sytaria_main.items to
     * hold at least one map with a "cate" key.
     */
    public boolean available_for(String cate){
        boolean result = false;
        // Splitting "" gives one empty element, so with no saved categories only an empty cate
        // argument matches.
        String[] av = sytaria_main.items.get(0).get("cate").toString().split("\\,");
        for (int i=0;i<av.length;i++){
            if (av[i].equals("" +cate)){
                result= true;
                break;
            }
        }
        return result;
    }

}
