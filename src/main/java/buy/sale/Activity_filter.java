/*
 * Lets the user pick filter values for state, district, taluk and category. It reads and writes
 * static lists held on Activity_Vanga_New and Main_Event, and the preference activity_value
 * chooses between them: 1 selects the Activity_Vanga_New lists and any other value selects the
 * Main_Event lists. onCreate starts an AsyncTask that loads the location lists from a JSON web
 * service. Each tap on a field stores a filters_value code in preferences and opens Fliter_list,
 * while a category tap first fetches the category data. onResume rebuilds each field's text from
 * the items whose visible flag is set, and the send button sets the applied flags and finishes.
 */
package buy.sale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.fenteto.ItemInfo;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import today.event.Main_Event;

/**
 * Its only instance state is the views and the preference store. Every selection lives in static
 * lists owned by other activities, so the selections outlive this screen.
 */
public class Activity_filter extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView districtView,talukView,categoryView,stateView;
    /**
     * Assigned in onCreate. Every selected* method and every handler reads it, so none of them can
     * run before onCreate.
     */
    public PreferenceStore prefs;

    // Entry 0 of each list is the "All" item and is skipped.
    public String selectedDistricts(){

        // Builds a comma-joined list of the titles of items whose visible flag is set, starting at
        // index 1. For example, visible items at indexes 1 and 3 titled A and C give "A,C". With
        // no visible item the result is the empty string, which callers test with trim().length().
        String selectedList= "";
        // activity_value is read again on every call, so the source list follows the current
        // preference rather than the value seen in onCreate.
        if (prefs.getInt2(Activity_filter.this,"activity_value") == 1) {

            for (int i = 0; i < Activity_Vanga_New.districtFilters.size(); i++) {

                if (i != 0 && Activity_Vanga_New.districtFilters.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Activity_Vanga_New.districtFilters.get(i).title);
                    }else{
                        selectedList = selectedList + "," + Activity_Vanga_New.districtFilters.get(i).title;
                    }
                }
            }
        }else{

            for (int i = 0; i < Main_Event.districtList.size(); i++) {

                if (i != 0 && Main_Event.districtList.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Main_Event.districtList.get(i).title);
                    }else{
                        selectedList = selectedList + "," + Main_Event.districtList.get(i).title;
                    }
                }
            }
        }

        return selectedList;
    }

    public String selectedCategories(){

        // Uses the same joining rule as selectedDistricts. It reads productFilters when
        // activity_value is 1 and Main_Event.typeList otherwise, and index 0 is skipped either
        // way.
        String selectedList= "";
        if( prefs.getInt2(Activity_filter.this,"activity_value") == 1) {

            for (int i = 0; i < Activity_Vanga_New.productFilters.size(); i++) {

                if (i != 0 && Activity_Vanga_New.productFilters.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Activity_Vanga_New.productFilters.get(i).title);
                    } else {
                        selectedList = selectedList + "," + Activity_Vanga_New.productFilters.get(i).title;
                    }
                }
            }

        }else{

            for (int i = 0; i < Main_Event.typeList.size(); i++) {

                if (i != 0 && Main_Event.typeList.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Main_Event.typeList.get(i).title);
                    }else{
                        selectedList = selectedList + "," + Main_Event.typeList.get(i).title;
                    }
                }
            }
        }
        return selectedList;
    }

    public String selectedStates(){

        // Always reads Main_Event.stateList, whatever activity_value holds. Its callers use it in
        // onResume and in the district tap guard.
        String selectedList= "";

        for (int i = 0; i < Main_Event.stateList.size(); i++) {

            if (i != 0 && Main_Event.stateList.get(i).visible) {

                if (selectedList.equals("")) {

                    selectedList = String.valueOf(Main_Event.stateList.get(i).title);
                }else{
                    selectedList = selectedList + "," + Main_Event.stateList.get(i).title;
                }
            }
        }
        return selectedList;
    }

    public String selectedTaluks(){

        // Reads talukFilters or Main_Event.talukList by the same preference test. onResume is its
        // only caller.
        String selectedList= "";
        if( prefs.getInt2(Activity_filter.this,"activity_value") == 1) {

            for (int i = 0; i < Activity_Vanga_New.talukFilters.size(); i++) {

                if (i != 0 && Activity_Vanga_New.talukFilters.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Activity_Vanga_New.talukFilters.get(i).title);
                    }else{
                        selectedList = selectedList + "," + Activity_Vanga_New.talukFilters.get(i).title;
                    }
                }
            }
        }else{

            for (int i = 0; i < Main_Event.talukList.size(); i++) {

                if (i != 0 && Main_Event.talukList.get(i).visible) {

                    if (selectedList.equals("")) {

                        selectedList = String.valueOf(Main_Event.talukList.get(i).title);
                    }else{
                        selectedList = selectedList + "," + Main_Event.talukList.get(i).title;
                    }
                }
            }
        }

        return selectedList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar and the four fields and fills their default prompts. It then starts
        // the location loader that matches activity_value and wires the click handlers.
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.filtter_layout);

        // Must run before any handler or selected* call, since each of them reads prefs.
        prefs = new PreferenceStore();

       toolbar = (Toolbar) findViewById(R.id.app_bar);

       setSupportActionBar(toolbar);

       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       getSupportActionBar().setDisplayShowHomeEnabled(true);
       toolbar.setTitle("விருப்ப தேடல்");
       getSupportActionBar().setTitle("விருப்ப தேடல்");

       LinearLayout ads = findViewById(R.id.ads_lay);

       toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Activity_filter.this));

        districtView = findViewById(R.id.dist_txt);

        talukView = findViewById(R.id.taluk_txt);

        categoryView = findViewById(R.id.cat_txt);

        stateView = findViewById(R.id.state_txt);

        districtView.setText("மாவட்டத்தை தேர்வு செய்க");
        // The taluk prompt text depends on activity_value, and onResume repeats the same choice
        // when no taluk is selected.
        if( prefs.getInt2(this,"activity_value") == 1) {
            talukView.setText("வட்டத்தை தேர்வு செய்க");
        }else{
            talukView.setText("நகரத்தை தேர்வு செய்க");
        }

        stateView.setText("மாநிலத்தை தேர்வு செய்க");
        if( prefs.getInt2(this,"activity_value") == 1) {
            // Calling equals on the result throws a NullPointerException if getString2 returns
            // null for vanga_item.
            if(prefs.getString2(Activity_filter.this,"vanga_item").equals("madu")){
                categoryView.setText("கால்நடை / பொருளை தேர்வு செய்க");
            }else{
                categoryView.setText("பொருளை தேர்வு செய்க");
            }
            // Loads districts and taluks into the Activity_Vanga_New lists in the background. The
            // category data is fetched only when the category field is tapped.
            new VangaLocationLoader().execute();

        }else{

            // The state field is made visible only on this path. Otherwise it keeps the visibility
            // set by the layout.
            stateView.setVisibility(View.VISIBLE);
            categoryView.setText("நிகழ்ச்சி வகையை தேர்வு செய்க");
            // Loads states, districts and taluks for the Main_Event lists in the background.
            new TodayEventLoader().execute();
        }

        AppCompatButton send = findViewById(R.id.btnSend);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CalendarUtils.isNetworkConnected(Activity_filter.this)) {

                    // filterApplied is set before the emptiness check below, so it stays 1 even
                    // when that check shows a toast and returns.
                    Activity_Vanga_New.filterApplied = 1;

                    if (prefs.getInt2(Activity_filter.this, "activity_value") == 1) {
                        // This tests list sizes, not selections. Once a loader has filled a list,
                        // its index-0 item alone makes the size non-zero, so the toast appears
                        // only when all three lists are empty.
                        if (Activity_Vanga_New.productFilters.size() == 0 && Activity_Vanga_New.districtFilters.size() == 0 && Activity_Vanga_New.talukFilters.size() == 0) {

                            CalendarUtils.showCenteredToast(Activity_filter.this, "ஏதேனும் ஒன்றை தேர்வு செய்க ");
                            return;
                        }
                        ArrayList<ItemInfo> districts = Activity_Vanga_New.districtFilters;
                    } else {

                        if (Main_Event.typeList.size() == 0 && Main_Event.stateList.size() == 0 && Main_Event.districtList.size() == 0 && Main_Event.talukList.size() == 0) {
                            CalendarUtils.showCenteredToast(Activity_filter.this, "ஏதேனும் ஒன்றை தேர்வு செய்க ");
                            return;
                        }

                        // filterChanged is set only on this path, after the emptiness check
                        // passes.
                        Main_Event.filterChanged = 1;
                    }

                    // action_filter is stored as true on both paths just before the screen closes.
                    prefs.putBoolean2(Activity_filter.this, "action_filter", true);


                    finish();

                }else{

                    CalendarUtils.showCenteredToast(Activity_filter.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                }
            }
        });

        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 3 marks the state list before Fliter_list opens.
                prefs.putInt2(Activity_filter.this, "filters_value", 3);

                Intent intent = new Intent(Activity_filter.this, Fliter_list.class);
                startActivity(intent);
            }
        });

        districtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap is refused only when activity_value is exactly 2 and no state is
                // selected. Any other value opens the district list straight away.
                if (prefs.getInt2(Activity_filter.this, "activity_value") == 2 && selectedStates().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Activity_filter.this, "மாநிலத்தை தேர்வு செய்க");
                } else {
                    // Code 0 marks the district list.
                    prefs.putInt2(Activity_filter.this, "filters_value", 0);

                    Intent intent = new Intent(Activity_filter.this, Fliter_list.class);
                    startActivity(intent);
                }
            }
        });

        talukView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A taluk pick requires at least one selected district in the list chosen by
                // activity_value.
                if(selectedDistricts().trim().length() > 0) {

                    // Code 1 marks the taluk list.
                    prefs.putInt2(Activity_filter.this,"filters_value",1);

                    Intent intent = new Intent(Activity_filter.this, Fliter_list.class);
                    startActivity(intent);
                }else{
                    CalendarUtils.showCenteredToast(Activity_filter.this,"மாவட்டத்தை தேர்வு செய்க");
                }
            }
        });

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category data is fetched again on every tap. The loader itself opens
                // Fliter_list after parsing, so nothing is launched here.
                if(CalendarUtils.isNetworkConnected(Activity_filter.this)) {

                    if( prefs.getInt2(Activity_filter.this,"activity_value") == 1) {
                        new Activity_filter.VangaCategoryLoader().execute();
                    }else{
                        new Activity_filter.EventTypesLoader().execute();
                    }
                }else{

                    CalendarUtils.showCenteredToast(Activity_filter.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        // Runs again each time Fliter_list returns, so the field texts reflect the picks made
        // there.
        super.onResume();

        // When activity_value is 1, the state field text is left as it is.
        if(prefs.getInt2(Activity_filter.this,"activity_value") == 1) {

        }else{

            // With no state picked, the Main_Event district and taluk lists are emptied. The
            // district and taluk checks below then find nothing and fall back to their prompts.
            if(selectedStates().trim().length() > 0) {
                stateView.setText(selectedStates());
            }else{
                stateView.setText("மாநிலத்தை தேர்வு செய்க");

                if(prefs.getInt2(Activity_filter.this,"activity_value") == 1) {
                    Activity_Vanga_New.districtFilters.clear();;
                    Activity_Vanga_New.talukFilters.clear();;
                }else{
                    Main_Event.districtList.clear();
                    Main_Event.talukList.clear();
                }
            }
        }

        // The order of these checks matters. States are handled first, then districts, then
        // taluks, so a list cleared by an earlier step is already empty for the later checks. An
        // empty district pick also empties the taluk list.
        if(selectedDistricts().trim().length() > 0) {
            districtView.setText(selectedDistricts());
        }else{
            districtView.setText("மாவட்டத்தை தேர்வு செய்க");

            if(prefs.getInt2(Activity_filter.this,"activity_value") == 1) {
                    Activity_Vanga_New.talukFilters.clear();;
            }else{
                Main_Event.talukList.clear();
            }
        }

        if(selectedTaluks().trim().length() > 0) {
            talukView.setText(selectedTaluks());
        }else{
            if(prefs.getInt2(Activity_filter.this,"activity_value") == 1) {
                talukView.setText("வட்டத்தை தேர்வு செய்க");
            }else{
                talukView.setText("நகரத்தை தேர்வு செய்க");
            }
          }


       // Shows the joined category picks, or the prompt that matches activity_value and
       // vanga_item.
       if(selectedCategories().trim().length() > 0) {
            categoryView.setText(selectedCategories());
        }else{
            if( prefs.getInt2(Activity_filter.this,"activity_value") == 1) {
                if(prefs.getString2(Activity_filter.this,"vanga_item").equals("madu")){
                    categoryView.setText("கால்நடை / பொருளை தேர்வு செய்க");
                }else{
                    categoryView.setText("பொருளை தேர்வு செய்க");
                }
            }else{
                categoryView.setText("நிகழ்ச்சி வகையை தேர்வு செய்க");
            }
        }

    }

    /**
     * Fetches the event types and rebuilds Main_Event.typeList with an index-0 item, then opens
     * Fliter_list with code 2. Fliter_list is opened only after a successful parse.
     */
    public class EventTypesLoader extends AsyncTask<String, String, Object> {

        String url = "https://service.example/apps/tc_apps/api/today_event.php";


        public EventTypesLoader() {
        }


        @Override
        public Object doInBackground(String[] urls) {
            // The request body is {"action":"get_events_types"}. put with a literal key and a
            // String value does not throw, so the catch only satisfies the checked exception.
            JSONObject obj = new JSONObject();

            try {
                obj.put("action", "get_events_types");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressDialog dialog = CalendarUtils.progressDialog;

            // Prefixing "" turns a null result into the text "null". Parsing that in onPostExecute
            // throws a JSONException and lands in the catch.
            String getLogin = "" + new JsonHttpClient().postJson(url, obj);

            return getLogin;

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request. onPostExecute dismisses it through
            // CalendarUtils.progressDialog in every outcome.
            CalendarUtils.showProgressDialog(Activity_filter.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }

        @Override
        public void onPostExecute(Object calendar) {
            super.onPostExecute((String)calendar);
            try {

                // The list is cleared before parsing, so a bad response leaves typeList empty
                // rather than holding the old entries.
                Main_Event.typeList.clear();

                JSONArray typeArray = new JSONArray((String)calendar);

                // This index-0 item is added even when the response holds no types.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "அனைத்தும்";
                itemInfo.count = 0;
                itemInfo.visible = false;

                Main_Event.typeList.add(itemInfo);

                // A first element whose status is NoData means an empty result, so only the
                // index-0 item is kept.
                if(typeArray.length() > 0 && !typeArray.getJSONObject(0).optString("status").equals("NoData") ) {
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject cObj = typeArray.getJSONObject(i);

                        ItemInfo item = new ItemInfo();
                        item.title = cObj.getString("name");
                        // count holds the numeric id, parsed from a string field.
                        item.count = Integer.parseInt(cObj.getString("id"));
                        item.visible = false;
                        Main_Event.typeList.add(item);
                    }
                }

                // Code 2 marks the category list, and the list opens only when the whole parse
                // succeeded.
                prefs.putInt2(Activity_filter.this,"filters_value",2);

                Intent intent = new Intent(Activity_filter.this, Fliter_list.class);
                startActivity(intent);

            } catch (
                    final JSONException e) {
                e.printStackTrace();
                CalendarUtils.showCenteredToast(Activity_filter.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

            // The dismiss call sits in its own try, so a missing or already dismissed dialog
            // cannot throw out of onPostExecute.
            try {
                CalendarUtils.progressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches one object with State, District and Taluk arrays. States go into
     * Main_Event.stateList, districts into filterList and taluks into sortList, and the same
     * index-0 instance heads all three lists.
     */
    public class TodayEventLoader extends AsyncTask<String, String, Object> {

        String url = "https://service.example/apps/tc_apps/api/today_event.php";


        public TodayEventLoader() {
        }


        @Override
        public Object doInBackground(String[] urls) {
            JSONObject obj = new JSONObject();

            try {
                // The request body is {"action":"get_districts"}.
                obj.put("action", "get_districts");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressDialog dialog = CalendarUtils.progressDialog;

            String getLogin = "" + new JsonHttpClient().postJson(url, obj);

            return getLogin;

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Activity_filter.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }

        @Override
        public void onPostExecute(Object calendar) {
            super.onPostExecute((String)calendar);
            try {

                JSONObject jsonObject = new JSONObject((String)calendar);

                // stateList is cleared only after the outer object parses. A response that is not
                // an object therefore leaves all three lists untouched.
                Main_Event.stateList.clear();

                // getString returns the array's JSON text, which is parsed again into a JSONArray.
                JSONArray array = new JSONArray(jsonObject.getString("State"));

                // The same ItemInfo instance heads all three lists, so changing its visible flag
                // through one list changes it in the others.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "அனைத்தும்";
                itemInfo.label = "All";
                itemInfo.count = 0;
                itemInfo.visible = false;

                Main_Event.stateList.add(itemInfo);

                for(int i =0;i<array.length();i++) {
                    JSONObject object = array.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    item.title = object.getString("tamil");
                    item.label = object.getString("english");
                    item.count = Integer.parseInt(object.getString("id"));
                    item.visible = false;

                    Main_Event.stateList.add(item);
                }



                array = new JSONArray(jsonObject.getString("District"));

                Main_Event.filterList.clear();

                Main_Event.filterList.add(itemInfo);

                for(int i =0;i<array.length();i++){
                    JSONObject cObj = array.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    item.title = cObj.getString("tamil");
                    item.label = cObj.getString("english");
                    item.count = Integer.parseInt(cObj.getString("id"));
                    // For a district, position holds the id of its parent state.
                    item.position = Integer.parseInt(cObj.getString("state"));
                    item.visible = false;

                    Main_Event.filterList.add(item);
                }



                array = new JSONArray(jsonObject.getString("Taluk"));

                Main_Event.sortList.clear();

                Main_Event.sortList.add(itemInfo);

                for(int i =0;i<array.length();i++){
                    JSONObject cObj = array.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    item.title = cObj.getString("tamil");
                    item.label = cObj.getString("english");
                    item.count = Integer.parseInt(cObj.getString("id"));
                    // For a taluk, position holds the id of its parent district.
                    item.position = Integer.parseInt(cObj.getString("district"));
                    item.visible = false;

                    Main_Event.sortList.add(item);
                }

            } catch (
                    final JSONException e) {
                // Failures are only logged, with no toast. A missing Taluk key, for example,
                // leaves stateList and filterList already refilled and sortList as it was.
                e.printStackTrace();
                System.out.println("Update===" + e);
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the categories and products for the Activity_Vanga_New lists. It fills priceFilters
     * with categories and qualityFilters with products, then opens Fliter_list with code 2.
     */
    public class VangaCategoryLoader extends AsyncTask<String, String, Object> {

        String url = "https://service.example/vivasayam/";


        public VangaCategoryLoader() {
        }


        @Override
        public Object doInBackground(String[] urls) {
            JSONObject obj = new JSONObject();

            try {
                // The request body is {"mode":"category","action":"search"}.
                obj.put("mode", "category");
                obj.put("action", "search");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The endpoint suffix depends on vanga_item. AsyncTask allows one execute per
            // instance, so the suffix is appended to the url field only once.
            if(prefs.getString2(Activity_filter.this,"vanga_item").equals("madu")){
                url = url+"cow_post/cow_seller_buyer.php";
            }else{
                url = url+"post_area/seller_buyer_all.php";
            }

            String getLogin = "" + new JsonHttpClient().postJson(url, obj);

            return getLogin;

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Activity_filter.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }

        @Override
        public void onPostExecute(Object calendar) {
            super.onPostExecute((String)calendar);
            try {

                // Both lists are cleared before the response is parsed. A failed parse therefore
                // leaves them empty, or holding only what was added before the failure.
                Activity_Vanga_New.qualityFilters.clear();
                Activity_Vanga_New.priceFilters.clear();

                JSONArray jsonArray = new JSONArray((String)calendar);

                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "அனைத்தும்";
                itemInfo.count = 0;
                itemInfo.visible = false;

                // The same index-0 instance heads both lists.
                Activity_Vanga_New.qualityFilters.add(itemInfo);
                Activity_Vanga_New.priceFilters.add(itemInfo);

                // The first element holds the categories, the second the products.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject cObj = jsonArray.getJSONObject(i);

                    // Elements after index 1 are still read as objects but their content is
                    // ignored.
                    if(i == 0){

                        JSONArray cItemArray = cObj.getJSONArray("category");

                        if(cItemArray.length() > 0) {
                            for (int j = 0; j < cItemArray.length(); j++) {

                                JSONObject o = cItemArray.getJSONObject(j);

                                ItemInfo item = new ItemInfo();
                                item.title = o.getString("cname");
                                item.count = Integer.parseInt(o.getString("id"));
                                item.visible = false;

                                // Categories go into priceFilters, and count holds their id.
                                Activity_Vanga_New.priceFilters.add(item);

                            }
                        }
                    }else if(i == 1) {

                        JSONArray cItemArray = cObj.getJSONArray("product");

                        if(cItemArray.length() > 0) {
                            for (int j = 0; j < cItemArray.length(); j++) {

                                JSONObject o = cItemArray.getJSONObject(j);

                                ItemInfo item = new ItemInfo();
                                item.title = o.getString("pname");
                                item.count = Integer.parseInt(o.getString("id"));
                                // For a product, position holds the id of its category (cid), and
                                // the product goes into qualityFilters.
                                item.position = Integer.parseInt(o.getString("cid"));
                                item.visible = false;

                                Activity_Vanga_New.qualityFilters.add(item);

                            }
                        }

                    }


                }

                // Code 2 marks the category list, as in EventTypesLoader.
                prefs.putInt2(Activity_filter.this,"filters_value",2);

                Intent intent = new Intent(Activity_filter.this, Fliter_list.class);
                startActivity(intent);

            } catch (
                    final JSONException e) {
                e.printStackTrace();
                CalendarUtils.showCenteredToast(Activity_filter.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Started once from onCreate when activity_value is 1. It always posts to this one endpoint,
     * whatever vanga_item holds.
     */
    public class VangaLocationLoader extends AsyncTask<String, String, Object> {

        String url = "https://service.example/vivasayam/cow_post/cow_seller_buyer.php";


        public VangaLocationLoader() {
        }


        @Override
        public Object doInBackground(String[] urls) {
            JSONObject obj = new JSONObject();

            try {
                // The request body is {"action":"get_districts"}.
                obj.put("action", "get_districts");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String getLogin = "" + new JsonHttpClient().postJson(url, obj);

            return getLogin;

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Activity_filter.this,"ஏற்றுகிறது. காத்திருக்கவும் ",false).show();
        }

        @Override
        public void onPostExecute(Object calendar) {
            super.onPostExecute((String)calendar);
            try {

                JSONObject jsonObject = new JSONObject((String)calendar);

                // The District array is read before any list is cleared. A response without it
                // leaves both lists as they were.
                JSONArray array = new JSONArray(jsonObject.getString("District"));

                // The lists are cleared before being refilled. The shared placeholder
                // heads both districtFilters and locationFilters.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "அனைத்தும்";
                itemInfo.count = 0;
                itemInfo.visible = false;

                Activity_Vanga_New.districtFilters.clear();
                Activity_Vanga_New.districtFilters.add(itemInfo);


                for(int i =0;i<array.length();i++){
                    JSONObject cObj = array.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    // The district title comes from the district field, and count holds the id.
                    item.title = cObj.getString("district");
                    item.count = Integer.parseInt(cObj.getString("id"));
                    item.visible = false;

                    Activity_Vanga_New.districtFilters.add(item);
                }


                 array = new JSONArray(jsonObject.getString("Taluk"));
                Activity_Vanga_New.locationFilters.clear();
                Activity_Vanga_New.locationFilters.add(itemInfo);

                for(int i =0;i<array.length();i++){
                    JSONObject cObj = array.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    item.title = cObj.getString("taluk");
                    item.count = Integer.parseInt(cObj.getString("id"));
                    // For a taluk, position holds its parent district id (did).
                    item.position = Integer.parseInt(cObj.getString("did"));
                    item.visible = false;

                    Activity_Vanga_New.locationFilters.add(item);
                }

            } catch (
                    final JSONException e) {
                // Errors are only logged, with no toast, but the dialog below is still dismissed.
                e.printStackTrace();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }


}
