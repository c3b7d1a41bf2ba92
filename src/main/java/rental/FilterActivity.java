/*
 * Lets the user build a property-search filter and saves it as one map in the static
 * Rental_list.filters list. onCreate binds the views and starts PropertyLoadTask, whose result
 * feeds refreshWhoesFromJson and buildWhoesCheckboxes. It then picks which filter sections show
 * from the "user_type" and "rentt_types" preferences and copies any saved filter back into the
 * controls. Each mode row works as a tab that highlights itself and shows its own panel. The
 * district and taluk fields open search dialogs fed by DistrictLoadTask, with pickMode choosing
 * the dialog, and the set button validates, encodes every control as strings, replaces the saved
 * filter and finishes.
 */
package rental;

import androidx.appcompat.app.AppCompatActivity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;

import app.util.StringUtils;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;


import java.util.ArrayList;
import java.util.HashMap;

import app.fenteto.ItemInfo;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import app.data2.TitleItem;

/**
 * Only index 0 of Rental_list.filters is read here. Both the set button and the reset action clear
 * the list first, so this screen leaves it with no entry or exactly one.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Clickable tab rows. Each click listener paints its own row with rounded_sqr, paints the
     * other rows white and shows its paired panel from the next line. buildingTypeLayout is not a
     * tab: onCreate shows it only when getUserTypeCode is not 1.
     */
    public LinearLayout distModeLayout,whoesModeLayout, roomsModeLayout, toiletModeLayout, directionModeLayout, cateeModeLayout, rentModeLayout, buildingTypeLayout;
    /**
     * Panels shown one at a time by the tab listeners; onCreate hides all of them at first.
     * availCheckLayout is filled at runtime by buildWhoesCheckboxes, while the other panels hold
     * views bound from the layout.
     */
    public LinearLayout distCheckLayout,availCheckLayout, roomsCheckLayout, toiletCheckLayout, directionCheckLayout, cateeCheckLayout, rentCheckLayout;
    /**
     * Captured in onCreateOptionsMenu and used by the reset action to hide its own item. It stays
     * null until the menu has been created.
     */
    public Menu optionsMenu;
    public Toolbar toolbar;
    /**
     * Created at the start of onCreate, before any preference read. PropertyLoadTask also uses it
     * from its background thread to read "rentt_types".
     */
    public PreferenceStore prefsHelper;
    /**
     * roomsText shows the bedroom count, kept in step with the seek bar. experienceText,
     * rentLowText and rentHighText are relabelled in onCreate according to the user type.
     */
    public TextView roomsText, experienceText, rentLowText, rentHighText;
    /**
     * onCreate sets its range to 0..10. Its progress is saved as the "room" value and restored
     * from it.
     */
    public SeekBar roomsSeekBar;
    /**
     * The five category boxes act like a radio group, and old/new home exclude each other, both
     * enforced by listeners in onCreate. The eight facing boxes are independent and are encoded as
     * codes 1 to 8 in the "facing" value.
     */
    public AppCompatCheckBox toilet1Check, toilet2Check, categoryHutCheck, oldHomeCheck,newHomeCheck,
            categoryCardCheck, categoryKankiritCheck, categoryApartmentCheck, categoryOtherCheck,
            facingNorthCheck, facingNorthSouthCheck, facingEastCheck, facingSouthEastCheck,
            facingSouthCheck, facingSouthWestCheck, facingWestCheck, facingNorthWestCheck;
    public ImageView rentModeImage;
    /**
     * Raw text of the rent or price bounds. The set button compares them as ints and then saves
     * them as the typed text.
     */
    public AppCompatEditText minRentEdit, maxRentEdit ;
    /**
     * One ItemInfo per checkbox built by buildWhoesCheckboxes, in the same order, so a checkbox's
     * tag (its index as text) locates its item. visible mirrors the checked state and count holds
     * the server id.
     */
    public ArrayList<ItemInfo> whoesItems = new ArrayList<>();
    /**
     * districtList is filled by DistrictLoadTask: key is the district id, title the name, and
     * subtitle the text of its "city" array. cityList is rebuilt by city_list from that subtitle
     * for the chosen district.
     */
    public ArrayList<TitleItem> districtList = new ArrayList<TitleItem>(), cityList = new ArrayList<TitleItem>();
    /**
     * Each field shows the chosen name as text and carries the chosen id as a string tag. The set
     * button saves both, and the restore code in onCreate puts both back.
     */
    public AppCompatEditText districtEdit,talukEdit;
    /**
     * Raw response from the last PropertyLoadTask. refreshWhoesFromJson parses it, and the reset
     * action reuses it instead of fetching again when it is longer than 5 chars.
     */
    public String propertyJson="";
    // 0 = picking a district, 1 = picking a taluk
    public int pickMode=0;

    /**
     * Posts {type, action "get_property"} off the UI thread and passes the raw response to
     * refreshWhoesFromJson on the UI thread. The shared progress dialog is shown in onPreExecute
     * and dismissed in onPostExecute. Both onCreate and the reset action start it.
     */
    public class PropertyLoadTask extends AsyncTask {
        public PropertyLoadTask() {
        }

        public Object doInBackground(Object[] objects) {
            JsonHttpClient jh = new JsonHttpClient();
            String json = "";
            int z = Main_Rental.defaultValue;
            JSONObject jsonObject = new JSONObject();
            try {
                // The type sent is the "rentt_types" preference. Concatenating it with "" turns
                // any value, null included, into a String before put.
                jsonObject.put("type", "" + prefsHelper.getString2(FilterActivity.this, "rentt_types"));
                jsonObject.put("action", "get_property");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A blocking network call; it runs here because doInBackground executes on a worker
            // thread, not the UI thread.
            json = jh.postJson("https://www.rental-portal.example/rental/api/data.php", jsonObject);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(prefsHelper.getString2(FilterActivity.this, "rentt_types"));
            stringBuilder.append("response : ");
            stringBuilder.append(json);
            System.out.println(stringBuilder.toString());
            stringBuilder = new StringBuilder();
            stringBuilder.append(prefsHelper.getString2(FilterActivity.this, "rentt_types"));
            stringBuilder.append("response : ");
            stringBuilder.append(json);
            Log.i("EVENT", stringBuilder.toString());
            // Prepending "" makes a null response the 4-char text "null". That text then fails to
            // parse as a JSON array, and the exception is caught and logged in
            // refreshWhoesFromJson.
            json = "" + json;

            return json;
        }

        public void onPostExecute(Object o) {
            String json =(String)o;
            super.onPostExecute(json);
            System.out.println("Update===" + json);
            // Stored before the refresh because refreshWhoesFromJson reads this field rather than
            // taking a parameter. The reset action later checks the same field to decide whether
            // to refetch.
            propertyJson = json;
            refreshWhoesFromJson();
            // Any exception from dismissing the shared dialog is only logged, so the checkboxes
            // built just above are kept.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Creates the dialog through CalendarUtils. onPostExecute dismisses it through the
            // static CalendarUtils.progressDialog field.
            CalendarUtils.showProgressDialog(FilterActivity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();
        }
    }

    /**
     * Rebuilds the availCheckLayout checkboxes from a JSON array of {id, name, postkey} objects.
     * Each box gets the numeric id as view id and its list index as tag. When a saved filter
     * exists, a box starts checked if available_for finds its id in the saved "whoes" list. A
     * JSONException ends the loop, leaving the boxes added so far.
     */
    public void buildWhoesCheckboxes(String jsonStr) {
        try {
            JSONObject jsonObject=null;
            JSONArray arraayObj = new JSONArray(jsonStr);
            // The panel and whoesItems are cleared together, so repeated calls don't duplicate
            // boxes and each tag index still points at the matching item.
            availCheckLayout.removeAllViews();
            whoesItems.clear();
            for (int i = 0; i< arraayObj.length(); i++) {
                jsonObject = arraayObj.getJSONObject(i);
                final AppCompatCheckBox cb = new AppCompatCheckBox(this,null);
                cb.setId(Integer.parseInt(jsonObject.getString("id")));
                // The index is stored as text; the change listener below parses it back to find
                // its ItemInfo.
                cb.setTag(""+i);
                cb.setText(""+jsonObject.getString("name"));
                ItemInfo item = new ItemInfo();
                item.title = ""+jsonObject.getString("name");
                item.label = ""+jsonObject.getString("postkey");
                // count carries the numeric id, which the set button joins into the "whoes" value.
                item.count = Integer.parseInt(jsonObject.getString("id"));
                // With no saved filter, every item starts not visible, matching the unchecked
                // default of a new box. With a filter, the item flag and the box get the same
                // available_for result.
                if(Rental_list.filters.size()!=0){
                    item.visible = available_for(jsonObject.getString("id"));
                    cb.setChecked(available_for(jsonObject.getString("id")));
                }else{
                    item.visible = false;
                }
                whoesItems.add(item);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                      // Keeps the item's visible flag in step with the
                                                      // box, so the set button reads whoesItems instead of
                                                      // the views. For example, toggling the box tagged
                                                      // "2" sets whoesItems.get(2).visible.
                                                      whoesItems.get(Integer.parseInt(cb.getTag().toString())).visible = b;
                                                  }
                                              });
                availCheckLayout.addView(cb);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches districts with their nested city arrays (action "GetDistricttaluk"), rebuilds
     * districtList, dismisses the dialog and opens the district or taluk picker according to
     * pickMode. If the list ends up empty, including after a failed parse, it shows the same toast
     * the district field shows when offline.
     */
    public class DistrictLoadTask extends AsyncTask {
        public DistrictLoadTask() {
        }

        public Object doInBackground(Object[] objects) {
            JsonHttpClient jh = new JsonHttpClient();
            String json = "";
            int z = Main_Rental.defaultValue;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "GetDistricttaluk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = jh.postJson("https://www.rental-portal.example/rental/api/data.php", jsonObject);
            // As in PropertyLoadTask, a null response becomes the text "null". Parsing that text
            // throws a JSONException, which is caught, so districtList stays empty.
            json = "" + json;

            return json;
        }

        public void onPostExecute(Object o) {
            String json =(String)o;
            super.onPostExecute(json);

            try {
                JSONObject jobj;
                int i;
                // Cleared before parsing, so a reload replaces the list instead of appending to
                // it. If parsing fails partway, the entries added before the failure remain.
                districtList.clear();
                JSONArray arraayObj = new JSONArray(json);
                for (i = 0; i < arraayObj.length(); i++) {
                    jobj = arraayObj.getJSONObject(i);
                    // The text getString returns for "city" is kept unparsed in subtitle.
                    // city_list parses it only once a district has been chosen.
                    TitleItem d = new TitleItem(jobj.getString("district_id"), jobj.getString("district_name"),
                            jobj.getString("city"));
                    districtList.add(d);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // pickMode was set by the field whose click started this task: 0 opens the district
            // dialog, and any other value opens the taluk dialog.
            if (pickMode == 0) {
                if (districtList.size() != 0) {
                    dist_list();
                } else {
                    CalendarUtils.showCenteredToast(FilterActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            } else if (districtList.size() != 0) {
                city_list();
            } else {
                CalendarUtils.showCenteredToast(FilterActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(FilterActivity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();
        }
    }

    /**
     * Opens a searchable dialog over districtList. Choosing an entry stores its name as text and
     * its id as tag, and blanks the taluk text and tag, so a taluk picked under another district
     * is not kept.
     */
    public void dist_list() {
        if (!districtList.isEmpty()) {
            new SimpleSearchDialogCompat<>(this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districtList, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object category, int depth) {

                    TitleItem cat = (TitleItem) category;
                    districtEdit.setText(""+cat.title);
                    districtEdit.setTag(""+cat.key);
                    talukEdit.setText("");
                    talukEdit.setTag("");
                    dialog.dismiss();
                }
            }).show();
        }
    }


    /**
     * Looks for the district whose key equals districtEdit's tag and parses that district's
     * subtitle into cityList as {city_id, city_name} items. It then opens a searchable dialog
     * whose choice fills talukEdit's text and tag.
     */
    public void city_list() {
        for (int ii = 0; ii < districtList.size(); ii++) {

            if (districtList.get(ii).key.equals("" + districtEdit.getTag().toString())) {
                try {
                    JSONObject jobj;
                    int i = 0;
                    cityList.clear();
                    JSONArray arraayObj = new JSONArray(districtList.get(ii).subtitle);
                    while (i < arraayObj.length()) {
                        jobj = arraayObj.getJSONObject(i);
                        // The city name is passed as both title and subtitle; only key and title
                        // are read back on selection.
                        TitleItem d = new TitleItem(jobj.getString("city_id"), jobj.getString("city_name"), jobj.getString("city_name"));
                        cityList.add(d);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // No dialog opens while cityList is empty.
        if (!cityList.isEmpty()) {
            new SimpleSearchDialogCompat<>(this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cityList, new SearchResultListener() {

                @Override
                public void onSelected(BaseSearchDialogCompat dialog, Object category, int depth) {
                    TitleItem cat = (TitleItem) category;
                    talukEdit.setText("" + cat.title);
                    talukEdit.setTag("" + cat.key);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Home closes the screen. The action_dash item resets: it hides itself, clears the saved
     * filter, returns every control to its empty state, rebuilds the whoes checkboxes, raises
     * Rental_list.reload_flag and switches back to the district tab. The screen stays open after a
     * reset.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_dash) {
            // After it is hidden here, the item returns only when onCreateOptionsMenu runs again
            // with a non-empty filter.
            MenuItem mi = optionsMenu.findItem(R.id.action_dash);
            mi.setIcon(R.drawable.filter_remove);
            mi.setVisible(false);
            // Cleared before the checkboxes are rebuilt below, so buildWhoesCheckboxes takes its
            // no-filter branch and leaves every box unchecked.
            Rental_list.filters.clear();
            districtEdit.setText("");
            districtEdit.setTag("");
            talukEdit.setText("");
            talukEdit.setTag("");
            facingNorthCheck.setChecked(false);
            facingNorthSouthCheck.setChecked(false);
            facingEastCheck.setChecked(false);
            facingSouthEastCheck.setChecked(false);
            facingSouthCheck.setChecked(false);
            facingSouthWestCheck.setChecked(false);
            facingWestCheck.setChecked(false);
            facingNorthWestCheck.setChecked(false);
            categoryHutCheck.setChecked(false);
            categoryCardCheck.setChecked(false);
            categoryKankiritCheck.setChecked(false);
            categoryApartmentCheck.setChecked(false);
            categoryOtherCheck.setChecked(false);
            toilet1Check.setChecked(false);
            toilet2Check.setChecked(false);
            oldHomeCheck.setChecked(false);
            newHomeCheck.setChecked(false);
            roomsText.setText("படுக்கை அறை : 0");
            roomsSeekBar.setProgress(0);
            minRentEdit.setText("");
            maxRentEdit.setText("");
            // A response longer than 5 chars is reused; anything shorter triggers a fresh
            // PropertyLoadTask. For example, the text "null" that a null response becomes has
            // length 4 and causes a refetch.
            if(propertyJson.length()>5){
                refreshWhoesFromJson();
            }else{
                new PropertyLoadTask().execute(new String[0]);
            }
            // Raised the same way the set button raises it, since the saved filter has just been
            // cleared.
            Rental_list.reload_flag=1;
            // Runs the district tab's listener again, so the highlight and the visible panel
            // return to their starting state.
            distModeLayout.performClick();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order of steps matters here. Views are bound before PropertyLoadTask starts, and the
     * exclusive-check listeners are attached before the saved filter is restored. The tab and
     * seek-bar listeners are attached after the restore.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_filtter_layout);
        // Must exist before the preference reads below and before PropertyLoadTask starts, because
        // that task reads it on its background thread.
        prefsHelper =new PreferenceStore();
        AppBarLayout ap = (AppBarLayout) findViewById(R.id.appbar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitle("விருப்பத்தேர்வு");
        getSupportActionBar().setTitle("விருப்பத்தேர்வு");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar, the app bar and the button card all use the same theme color from
        // CalendarUtils.
        this.toolbar.setBackgroundColor(CalendarUtils.getThemeColor(FilterActivity.this));
        ap.setBackgroundColor(CalendarUtils.getThemeColor(FilterActivity.this));
        districtEdit = findViewById(R.id.district_spinner);
        talukEdit = findViewById(R.id.taluk_spinner);

        distModeLayout = (LinearLayout)findViewById(R.id.dist_mode);
        whoesModeLayout = (LinearLayout)findViewById(R.id.whoes_mode);
        roomsModeLayout = (LinearLayout) findViewById(R.id.rooms_mode);
        toiletModeLayout = (LinearLayout) findViewById(R.id.toilet_mode);
        directionModeLayout = (LinearLayout) findViewById(R.id.direction_mode);
        cateeModeLayout = (LinearLayout) findViewById(R.id.catee_mode);
        rentModeLayout = (LinearLayout) findViewById(R.id.rent_mode);
        distCheckLayout = (LinearLayout) findViewById(R.id.dist_check_lay);
        availCheckLayout = (LinearLayout) findViewById(R.id.avail_check_lay);
        roomsCheckLayout = (LinearLayout) findViewById(R.id.rooms_check_lay);
        toiletCheckLayout = (LinearLayout) findViewById(R.id.toilet_check_lay);
        directionCheckLayout = (LinearLayout) findViewById(R.id.direction_check_lay);
        cateeCheckLayout = (LinearLayout) findViewById(R.id.catee_check_lay);
        rentCheckLayout = (LinearLayout) findViewById(R.id.rent_check_lay);
        buildingTypeLayout = (LinearLayout) findViewById(R.id.building_type_lay);
        toilet1Check = (AppCompatCheckBox) findViewById(R.id.toilet_type1);
        toilet2Check = (AppCompatCheckBox) findViewById(R.id.toilet_type2);
        minRentEdit = (AppCompatEditText) findViewById(R.id.min_txt);
        maxRentEdit = (AppCompatEditText) findViewById(R.id.max_txt);
        experienceText = (TextView) findViewById(R.id.experience_text);
        rentLowText = (TextView) findViewById(R.id.rent_check_lowtxt);
        rentHighText = (TextView) findViewById(R.id.rent_check_hightxt);
        roomsSeekBar = (SeekBar) findViewById(R.id.rseekbar1);
        roomsText = (TextView) findViewById(R.id.max1);
        facingNorthCheck = (AppCompatCheckBox) findViewById(R.id.chk_n);
        facingNorthSouthCheck = (AppCompatCheckBox) findViewById(R.id.chk_ns);
        facingEastCheck = (AppCompatCheckBox) findViewById(R.id.chk_e);
        facingSouthEastCheck = (AppCompatCheckBox) findViewById(R.id.chk_se);
        facingSouthCheck = (AppCompatCheckBox) findViewById(R.id.chk_s);
        facingSouthWestCheck = (AppCompatCheckBox) findViewById(R.id.chk_sw);
        facingWestCheck = (AppCompatCheckBox) findViewById(R.id.chk_w);
        facingNorthWestCheck = (AppCompatCheckBox) findViewById(R.id.chk_nw);
        categoryHutCheck = (AppCompatCheckBox) findViewById(R.id.chk_hut);
        categoryCardCheck = (AppCompatCheckBox) findViewById(R.id.chk_card);
        categoryKankiritCheck = (AppCompatCheckBox) findViewById(R.id.chk_kankirit);
        categoryApartmentCheck = (AppCompatCheckBox) findViewById(R.id.chk_apartment);
        categoryOtherCheck = (AppCompatCheckBox) findViewById(R.id.chk_other);
        rentModeImage = findViewById(R.id.rent_mode_img);
        oldHomeCheck = findViewById(R.id.chk_old_hm);
        newHomeCheck = findViewById(R.id.chk_new_hm);
        CardView buttonCard = (CardView) findViewById(R.id.but_card);
        // Every panel starts hidden; the later performClick on the district tab reveals the first
        // one.
        distCheckLayout.setVisibility(View.GONE);
        availCheckLayout.setVisibility(View.GONE);
        roomsCheckLayout.setVisibility(View.GONE);
        toiletCheckLayout.setVisibility(View.GONE);
        directionCheckLayout.setVisibility(View.GONE);
        cateeCheckLayout.setVisibility(View.GONE);
        rentCheckLayout.setVisibility(View.GONE);
        buttonCard.setCardBackgroundColor(CalendarUtils.getThemeColor(FilterActivity.this));
        // The result is delivered on the UI thread, which is busy until onCreate returns, so every
        // view that onPostExecute touches is bound by then.
        new PropertyLoadTask().execute(new String[0]);

        // The five category boxes act like a radio group: checking one unchecks the other four.
        // Unchecking a box does nothing more, so all five can end up unchecked, and the set button
        // then saves an empty "catee".
        categoryHutCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The box is already checked, so this call does not fire the listener again.
                    // The setChecked(false) calls reach the other listeners only with false, which
                    // they ignore, so the handlers do not loop.
                    categoryHutCheck.setChecked(true);
                    categoryCardCheck.setChecked(false);
                    categoryKankiritCheck.setChecked(false);
                    categoryApartmentCheck.setChecked(false);
                    categoryOtherCheck.setChecked(false);
                }
            }
        });

        // Same exclusive rule as the hut box, keeping the card box checked.
        categoryCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    categoryHutCheck.setChecked(false);
                    categoryCardCheck.setChecked(true);
                    categoryKankiritCheck.setChecked(false);
                    categoryApartmentCheck.setChecked(false);
                    categoryOtherCheck.setChecked(false);
                }
            }
        });

        // Same exclusive rule, keeping the kankirit box checked.
        categoryKankiritCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    categoryHutCheck.setChecked(false);
                    categoryCardCheck.setChecked(false);
                    categoryKankiritCheck.setChecked(true);
                    categoryApartmentCheck.setChecked(false);
                    categoryOtherCheck.setChecked(false);
                }
            }
        });

        // Same exclusive rule, keeping the apartment box checked.
        categoryApartmentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    categoryHutCheck.setChecked(false);
                    categoryCardCheck.setChecked(false);
                    categoryKankiritCheck.setChecked(false);
                    categoryApartmentCheck.setChecked(true);
                    categoryOtherCheck.setChecked(false);
                }
            }
        });

        // Same exclusive rule, keeping the other box checked.
        categoryOtherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    categoryHutCheck.setChecked(false);
                    categoryCardCheck.setChecked(false);
                    categoryKankiritCheck.setChecked(false);
                    categoryApartmentCheck.setChecked(false);
                    categoryOtherCheck.setChecked(true);
                }
            }
        });

        // Old and new home exclude each other but may both be unchecked. The set button saves this
        // choice as property_type "0", "1" or "".
        oldHomeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    newHomeCheck.setChecked(false);
                }
            }
        });

        // Mirror of the old-home listener.
        newHomeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    oldHomeCheck.setChecked(false);
                }
            }
        });

        // getUserTypeCode returns 1 only when user_type is "rental". Those users get the whoes tab
        // and rent labels; all other users get the building-type row and price labels.
        if (getUserTypeCode() == 1) {
            whoesModeLayout.setVisibility(View.VISIBLE);
            buildingTypeLayout.setVisibility(View.GONE);
            experienceText.setText("Rent");
            rentLowText.setText("குறைந்தபட்ச வாடகை");
            rentHighText.setText("அதிகபட்ச வாடகை");
            rentModeImage.setImageResource(R.drawable.f_rent_iconss);
        } else {
            whoesModeLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.VISIBLE);
            experienceText.setText("Price");
            rentLowText.setText("குறைந்தபட்ச விலை");
            rentHighText.setText("அதிகபட்ச விலை");
            rentModeImage.setImageResource(R.drawable.sale);
        }

        // rentt_types narrows the tabs further. "3" leaves only the district and rent tabs. "2"
        // hides rooms and toilet, shows direction and category, and keeps whoes only for rental
        // users. Any other value keeps the visibility already set.
        if (prefsHelper.getString2(FilterActivity.this, "rentt_types").equals("3")) {
            distModeLayout.setVisibility(View.VISIBLE);
            whoesModeLayout.setVisibility(View.GONE);
            roomsModeLayout.setVisibility(View.GONE);
            toiletModeLayout.setVisibility(View.GONE);
            directionModeLayout.setVisibility(View.GONE);
            cateeModeLayout.setVisibility(View.GONE);
            rentModeLayout.setVisibility(View.VISIBLE);
        } else if (prefsHelper.getString2(FilterActivity.this, "rentt_types").equals("2")) {
            distModeLayout.setVisibility(View.VISIBLE);
            if (getUserTypeCode() == 1) {
                whoesModeLayout.setVisibility(View.VISIBLE);
            } else {
                whoesModeLayout.setVisibility(View.GONE);
            }
            roomsModeLayout.setVisibility(View.GONE);
            toiletModeLayout.setVisibility(View.GONE);
            directionModeLayout.setVisibility(View.VISIBLE);
            cateeModeLayout.setVisibility(View.VISIBLE);
            rentModeLayout.setVisibility(View.VISIBLE);
        }
        // Allows 0 to 10 bedrooms. Progress 0 is the unset value that the reset action returns to.
        roomsSeekBar.setMax(10);
        roomsText.setText("படுக்கை அறை : 0");
        // Restore the previously applied filter, if any
        if (Rental_list.filters.size() != 0) {
            // district_txt holds the display name and district holds the id. The id goes back into
            // the tag so that city_list can find the district again.
            if (StringUtils.mapValueLength(Rental_list.filters.get(0), "district_txt") != 0) {
                StringUtils.setEditTextFromMap(Rental_list.filters.get(0),"district_txt", StringUtils.newBuilderFrom(""), districtEdit);
                districtEdit.setTag(StringUtils.newBuilderFrom("").append(Rental_list.filters.get(0).get("district").toString()).toString());
            }
            // Same as for the district: taluk_txt is the name, and taluk is the id written into
            // the tag.
            if (StringUtils.mapValueLength(Rental_list.filters.get(0), "taluk_txt") != 0) {
                StringUtils.setEditTextFromMap(Rental_list.filters.get(0),"taluk_txt", StringUtils.newBuilderFrom(""), talukEdit);
                talukEdit.setTag(StringUtils.newBuilderFrom("").append(Rental_list.filters.get(0).get("taluk").toString()).toString());

            }
            // The set button always writes "room" as the seek bar progress in text form. Here it
            // becomes both the label and, parsed as an int, the bar position.
            StringUtils.setTextFromMapToString(Rental_list.filters.get(0),"room",
                    StringUtils.newBuilderFrom("படுக்கை அறை : "), roomsText);

            // The seek-bar listener is attached further down, so this setProgress updates no
            // label. That is why roomsText is set explicitly just above.
            roomsSeekBar.setProgress(Integer.parseInt(Rental_list.filters.get(0).get("room").toString()));

            if(StringUtils.mapValueLength(Rental_list.filters.get(0), "toilet")!=0){
                // toilet is a comma list of "1" and "2". Both boxes are cleared first, so "2"
                // alone checks only toilet2Check, and "1,2" checks both.
                String[] dd = StringUtils.splitMapValue(Rental_list.filters.get(0),"toilet","\\,");
                toilet1Check.setChecked(false);
                toilet2Check.setChecked(false);
                for(int aw = 0;aw<dd.length;aw++){
                    if(dd[aw].equals("1")){
                        toilet1Check.setChecked(true);
                    }else if(dd[aw].equals("2")){
                        toilet2Check.setChecked(true);
                    }

                }
            }
            if(StringUtils.mapValueLength(Rental_list.filters.get(0), "facing")!=0){
                // Codes map to boxes: 1 facingNorthCheck, 2 facingEastCheck, 3 facingSouthCheck, 4
                // facingWestCheck, 5 facingNorthSouthCheck, 6 facingSouthEastCheck, 7
                // facingSouthWestCheck, 8 facingNorthWestCheck. This is the same mapping the set
                // button writes. For example, "1,6" checks the north and south-east boxes.
                String[] dd = StringUtils.splitMapValue(Rental_list.filters.get(0),"facing","\\,");
                facingNorthCheck.setChecked(false);
                facingNorthSouthCheck.setChecked(false);
                facingEastCheck.setChecked(false);
                facingSouthEastCheck.setChecked(false);
                facingSouthCheck.setChecked(false);
                facingSouthWestCheck.setChecked(false);
                facingWestCheck.setChecked(false);
                facingNorthWestCheck.setChecked(false);
                for(int aw = 0;aw<dd.length;aw++){
                    if(dd[aw].equals("1")){
                        facingNorthCheck.setChecked(true);
                    }else if(dd[aw].equals("2")){
                        facingEastCheck.setChecked(true);
                    } else if(dd[aw].equals("3")){
                        facingSouthCheck.setChecked(true);
                    } else if(dd[aw].equals("4")){
                        facingWestCheck.setChecked(true);
                    }else if (dd[aw].equals("5")) {
                        facingNorthSouthCheck.setChecked(true);
                    } else if (dd[aw].equals("6")) {
                        facingSouthEastCheck.setChecked(true);
                    }else if (dd[aw].equals("7")) {
                        facingSouthWestCheck.setChecked(true);
                    } else if (dd[aw].equals("8")) {
                        facingNorthWestCheck.setChecked(true);
                    }
                }
            }

            // All five are cleared first. The radio listeners ignore false, so afterwards at most
            // one box is checked, chosen by catee codes 1 to 5.
            categoryHutCheck.setChecked(false);
            categoryCardCheck.setChecked(false);
            categoryKankiritCheck.setChecked(false);
            categoryApartmentCheck.setChecked(false);
            categoryOtherCheck.setChecked(false);

            if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "catee","1")){
                categoryHutCheck.setChecked(true);
            }else if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "catee","2")){
                categoryCardCheck.setChecked(true);
            }else if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "catee","3")){
                categoryKankiritCheck.setChecked(true);
            }else if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "catee","4")){
                categoryApartmentCheck.setChecked(true);
            }else if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "catee","5")){
                categoryOtherCheck.setChecked(true);
            }
            // property_type "0" checks old home, "1" checks new home, and any other value leaves
            // both unchecked.
            if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "property_type","0")){
                oldHomeCheck.setChecked(true);
            }
            else if(StringUtils.mapValueEquals(Rental_list.filters.get(0), "property_type","1")){
                newHomeCheck.setChecked(true);
            }
            else{
                oldHomeCheck.setChecked(false);
                newHomeCheck.setChecked(false);
            }
           // The rent bounds go back exactly as they were typed when saved.
           StringUtils.setEditTextFromMap(Rental_list.filters.get(0),"rentt_min", StringUtils.newBuilderFrom(""), minRentEdit);
            StringUtils.setEditTextFromMap(Rental_list.filters.get(0),"rentt_max", StringUtils.newBuilderFrom(""), maxRentEdit);
        }
        // District tab. For rentt_types "3" only the district and rent tabs are visible, so hiding
        // rentCheckLayout is enough there; for any other value every other panel is hidden.
        distModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                distModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (prefsHelper.getString2(FilterActivity.this, "rentt_types").equals("3")) {
                    distCheckLayout.setVisibility(View.VISIBLE);
                } else {
                    distCheckLayout.setVisibility(View.VISIBLE);
                    availCheckLayout.setVisibility(View.GONE);
                    roomsCheckLayout.setVisibility(View.GONE);
                    toiletCheckLayout.setVisibility(View.GONE);
                    directionCheckLayout.setVisibility(View.GONE);
                    cateeCheckLayout.setVisibility(View.GONE);
                }
                rentCheckLayout.setVisibility(View.GONE);
            }
        });

        // The whoes tab shows the checkboxes built by buildWhoesCheckboxes; every other panel is
        // hidden.
        whoesModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                whoesModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distCheckLayout.setVisibility(View.GONE);
                availCheckLayout.setVisibility(View.VISIBLE);
                roomsCheckLayout.setVisibility(View.GONE);
                toiletCheckLayout.setVisibility(View.GONE);
                directionCheckLayout.setVisibility(View.GONE);
                cateeCheckLayout.setVisibility(View.GONE);
                rentCheckLayout.setVisibility(View.GONE);
            }
        });

        // The rooms tab shows the seek-bar panel.
        roomsModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                roomsModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distCheckLayout.setVisibility(View.GONE);
                availCheckLayout.setVisibility(View.GONE);
                roomsCheckLayout.setVisibility(View.VISIBLE);
                toiletCheckLayout.setVisibility(View.GONE);
                directionCheckLayout.setVisibility(View.GONE);
                cateeCheckLayout.setVisibility(View.GONE);
                rentCheckLayout.setVisibility(View.GONE);
            }
        });
        // The toilet tab shows the toilet type boxes.
        toiletModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toiletModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distCheckLayout.setVisibility(View.GONE);
                availCheckLayout.setVisibility(View.GONE);
                roomsCheckLayout.setVisibility(View.GONE);
                toiletCheckLayout.setVisibility(View.VISIBLE);
                directionCheckLayout.setVisibility(View.GONE);
                cateeCheckLayout.setVisibility(View.GONE);
                rentCheckLayout.setVisibility(View.GONE);
            }
        });

        // The direction tab shows the eight facing boxes.
        directionModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                directionModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distCheckLayout.setVisibility(View.GONE);
                availCheckLayout.setVisibility(View.GONE);
                roomsCheckLayout.setVisibility(View.GONE);
                toiletCheckLayout.setVisibility(View.GONE);
                directionCheckLayout.setVisibility(View.VISIBLE);
                cateeCheckLayout.setVisibility(View.GONE);
                rentCheckLayout.setVisibility(View.GONE);
            }

        });

        // The category tab shows the five radio-like category boxes.
        cateeModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cateeModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rentModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distCheckLayout.setVisibility(View.GONE);
                availCheckLayout.setVisibility(View.GONE);
                roomsCheckLayout.setVisibility(View.GONE);
                toiletCheckLayout.setVisibility(View.GONE);
                directionCheckLayout.setVisibility(View.GONE);
                cateeCheckLayout.setVisibility(View.VISIBLE);
                rentCheckLayout.setVisibility(View.GONE);
            }

        });

        // Rent tab, mirroring the district tab: for rentt_types "3" it hides only distCheckLayout,
        // and otherwise it hides every other panel.
        rentModeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rentModeLayout.setBackgroundResource(R.drawable.rounded_sqr);
                toiletModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                roomsModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                whoesModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                distModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                directionModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                cateeModeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (prefsHelper.getString2(FilterActivity.this, "rentt_types").equals("3")) {
                    distCheckLayout.setVisibility(View.GONE);
                } else {
                    distCheckLayout.setVisibility(View.GONE);
                    availCheckLayout.setVisibility(View.GONE);
                    roomsCheckLayout.setVisibility(View.GONE);
                    toiletCheckLayout.setVisibility(View.GONE);
                    directionCheckLayout.setVisibility(View.GONE);
                    cateeCheckLayout.setVisibility(View.GONE);
                }
                rentCheckLayout.setVisibility(View.VISIBLE);
            }

        });
        // Must come after the listener above is registered, because performClick only runs a
        // listener that already exists.
        distModeLayout.performClick();
        roomsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seek) {
            }

            public void onStartTrackingTouch(SeekBar seek) {
            }

            // Keeps the bedroom label in step with the bar, whether the change comes from touch or
            // from a later setProgress call.
            public void onProgressChanged(SeekBar seek, int prog, boolean fromTouch) {
                roomsText.setText("படுக்கை அறை : " + prog);
            }
        });


        // Requires a connection. Cached lists are reused only when both districtList and cityList
        // are non-empty. Otherwise DistrictLoadTask reloads, and because pickMode is 0 it opens
        // the district dialog itself. For example, the first click after start finds both lists
        // empty and loads.
        districtEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickMode = 0;
                if (CalendarUtils.isNetworkConnected(FilterActivity.this)) {
                    if (districtList.size() != 0 && cityList.size() != 0) {
                        dist_list();
                        return;
                    } else {
                        new DistrictLoadTask().execute(new String[0]);
                        return;
                    }
                }
                CalendarUtils.showCenteredToast(FilterActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });


        // Needs a district name in districtEdit first. It reuses districtList if it is loaded;
        // otherwise it loads the list, and DistrictLoadTask then calls city_list because pickMode
        // is 1.
        talukEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickMode = 1;
                if (StringUtils.editTextCharCount(districtEdit) != 0) {
                    if (districtList.size() != 0) {
                        city_list();
                        return;
                    } else {
                        new DistrictLoadTask().execute(new String[0]);
                        return;
                    }
                }
                CalendarUtils.showCenteredToast(FilterActivity.this, "மாவட்டத்தை தேர்வு செய்க");
            }
        });
        ((Button) findViewById(R.id.set_btn)).setOnClickListener(new View.OnClickListener() {
            // Checks run in order: connection, then the rent range, then a literal "0". In the
            // range check an empty field counts as 0, so it fails when min exceeds max or when
            // only max is filled. For example, min 5000 with max 3000 fails, min 3000 with an
            // empty max also fails (3000 > 0), and two empty fields pass.
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(FilterActivity.this)) {
                    CalendarUtils.showCenteredToast(FilterActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                } else if (((StringUtils.editTextCharCount(minRentEdit) != 0 ? StringUtils.parseEditTextInt(minRentEdit) : 0)
                        > (StringUtils.editTextCharCount(maxRentEdit) != 0 ? StringUtils.parseEditTextInt(maxRentEdit) : 0))
                        || (StringUtils.editTextCharCount(maxRentEdit) != 0
                        && StringUtils.editTextCharCount(minRentEdit) == 0)) {
                    if (getUserTypeCode() == 1)
                        CalendarUtils.showCenteredToast(FilterActivity.this, "வாடகை தொகையை சரியாக உள்ளிடவும்");
                    else
                        CalendarUtils.showCenteredToast(FilterActivity.this, "விற்பனை தொகையை சரியாக உள்ளிடவும்");
                } else {
                    // A lone "0" passes the range check because 0 > 0 is false, so it is caught
                    // here before anything is saved.
                    if(minRentEdit.getText().toString().trim().equals("0")){
                        CalendarUtils.showCenteredToast(FilterActivity.this, "சரியான குறைந்தபட்ச வாடகையை உள்ளீடு செய்யவும்");
                        return;
                    }
                    if(maxRentEdit.getText().toString().trim().equals("0")){
                        CalendarUtils.showCenteredToast(FilterActivity.this, "சரியான அதிகபட்ச வாடகையை உள்ளீடு செய்யவும்");
                        return;
                    }
                    // Replaces the filter rather than merging: the list is cleared here, and one
                    // fresh map is added at the end.
                    Rental_list.filters.clear();
                    HashMap hashMap = new HashMap<String, Object>();
                    int ii = 0;
                    // Name and id are saved only when the trimmed district text is non-empty;
                    // otherwise both are saved as empty strings.
                    if (StringUtils.trimmedLength(districtEdit) != 0) {
                        hashMap.put("district_txt", StringUtils.newBuilderFrom("").append(districtEdit.getText().toString()).toString());
                        hashMap.put("district", "" + districtEdit.getTag().toString());
                        System.out.println(StringUtils.newBuilderFrom("filter_val : district_txt - ").append(districtEdit.getText().toString()).toString());
                        System.out.println(StringUtils.newBuilderFrom("filter_val : district - ").append(districtEdit.getTag().toString()).toString());
                    } else {
                        hashMap.put("district", "");
                        hashMap.put("district_txt", "");
                        System.out.println("filter_val : district_txt - ");
                        System.out.println("filter_val : district - ");
                    }
                    // Same rule for the taluk name and its id tag.
                    if (StringUtils.trimmedLength(talukEdit) != 0) {
                        hashMap.put("taluk_txt", StringUtils.newBuilderFrom("").append(talukEdit.getText().toString()).toString());
                        hashMap.put("taluk", "" + talukEdit.getTag().toString());
                        System.out.println(StringUtils.newBuilderFrom("filter_val : taluk_txt - ").append(talukEdit.getText().toString()).toString());
                        System.out.println(StringUtils.newBuilderFrom("filter_val : taluk - ").append(talukEdit.getTag().toString()).toString());
                    } else {
                        hashMap.put("taluk", "");
                        hashMap.put("taluk_txt", "");
                        System.out.println("filter_val : taluk_txt - ");
                        System.out.println("filter_val : taluk - ");
                    }
                    String whoesStr = "";
                    // Joins the ids of the visible whoes items with commas, in list order, adding
                    // a comma only when whoesStr already holds an id. For example, checked ids 4
                    // and 9 give "4,9", and nothing checked gives "".
                    while (ii < whoesItems.size()) {
                        if(whoesItems.get(ii).visible){
                            whoesStr = (whoesStr.length()>0?StringUtils.newBuilderTwoStrings(whoesStr, ","):StringUtils.newBuilderFrom("")).append(whoesItems.get(ii).count).toString();
                        }
                        ii++;
                    }
                    hashMap.put("whoes", "" + whoesStr);
                    hashMap.put("room", "" + roomsSeekBar.getProgress());
                    System.out.println(StringUtils.newBuilderFrom("filter_val : whoes - ").append(whoesStr).toString());
                    System.out.println(StringUtils.newBuilderFrom("filter_val : room - ").append(roomsSeekBar.getProgress()).toString());
                    // Produces "", "1", "2" or "1,2", the format the restore code splits on
                    // commas.
                    String toilet = "";
                    if (toilet1Check.isChecked()) {
                        toilet += "1";
                    }
                    if (toilet2Check.isChecked()) {
                        if (toilet.length() == 0) {
                            toilet += "2";
                        } else {
                            toilet = StringUtils.concatTwoStrings(toilet, ",2");
                        }
                    }
                    hashMap.put("toilet", "" + toilet);
                    System.out.println(StringUtils.newBuilderFrom("filter_val : toilet - ").append(toilet).toString());
                    // Codes are appended in box order, not numeric order: north 1, north-south 5,
                    // east 2, south-east 6, south 3, south-west 7, west 4, north-west 8. For
                    // example, east plus north-south gives "5,2". The restore loop accepts any
                    // order.
                    String facing = "";
                    if (facingNorthCheck.isChecked()) {
                        facing += "1";
                    }
                    if (facingNorthSouthCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "5";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",5");
                        }
                    }
                    if (facingEastCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "2";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",2");
                        }
                    }
                    if (facingSouthEastCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "6";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",6");
                        }
                    }
                    if (facingSouthCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "3";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",3");
                        }
                    }
                    if (facingSouthWestCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "7";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",7");
                        }
                    }
                    if (facingWestCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "4";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",4");
                        }
                    }
                    if (facingNorthWestCheck.isChecked()) {
                        if (facing.length() == 0) {
                            facing += "8";
                        } else {
                            facing = StringUtils.concatTwoStrings(facing, ",8");
                        }
                    }
                    if (facing.length() == 0)
                        facing = "";
                    hashMap.put("facing", "" + facing);
                    System.out.println(StringUtils.newBuilderFrom("filter_val : facing - ").append(facing).toString());

                    // The first checked box wins in this order; the radio listeners already keep
                    // at most one box checked.
                    if (categoryHutCheck.isChecked()) {
                        hashMap.put("catee", "1");
                        System.out.println("filter_val : catee - 1");
                    } else if (categoryCardCheck.isChecked()) {
                        hashMap.put("catee", "2");
                        System.out.println("filter_val : catee - 2");
                    } else if (categoryKankiritCheck.isChecked()) {
                        hashMap.put("catee", "3");
                        System.out.println("filter_val : catee - 3");
                    } else if (categoryApartmentCheck.isChecked()) {
                        hashMap.put("catee", "4");
                        System.out.println("filter_val : catee - 4");
                    } else if (categoryOtherCheck.isChecked()) {
                        hashMap.put("catee", "5");
                        System.out.println("filter_val : catee - 5");
                    } else {
                        hashMap.put("catee", "");
                        System.out.println("filter_val : catee - ");
                    }

                    // New home is tested first, though the paired listeners already keep both
                    // boxes from being checked together.
                    if (newHomeCheck.isChecked()) {
                        hashMap.put("property_type", "1");
                        System.out.println("filter_val : property_type - new home");
                    } else if (oldHomeCheck.isChecked()) {
                        hashMap.put("property_type", "0");
                        System.out.println("filter_val : property_type - old home");
                    } else {
                        hashMap.put("property_type", "");
                        System.out.println("filter_val : property_type - all home");
                    }

                    // Saved as raw text; the range check above already compared the values as
                    // ints.
                    hashMap.put("rentt_min", StringUtils.newBuilderFrom("").append(minRentEdit.getText().toString()).toString());
                    hashMap.put("rentt_max", "" + maxRentEdit.getText().toString());
                    System.out.println(StringUtils.newBuilderFrom("filter_val : rentt_min - ").append(minRentEdit.getText().toString()).toString());
                    System.out.println(StringUtils.newBuilderFrom("filter_val : rentt_max - ").append(maxRentEdit.getText().toString()).toString());
                    // This is the only entry added, so the next restore reads it as
                    // filters.get(0).
                    Rental_list.filters.add(hashMap);
                    // Raised before finishing, as the reset action also does.
                    Rental_list.reload_flag=1;
                    finish();
                }
            }
        });
    }

    /**
     * Inflates dash_menu and keeps the menu for the reset action. The reset item is visible only
     * while a saved filter exists, for example when the screen reopens with the last applied map
     * still in the list.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        optionsMenu = menu;
        MenuItem mi = menu.findItem(R.id.action_dash);
        mi.setIcon(R.drawable.filter_remove);
        mi.setVisible(Rental_list.filters.size() != 0);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    public void onResume() {
        super.onResume();
    }

    // Whether the saved filter's comma-separated "whoes" list contains the given id
    public boolean available_for(String act){
        boolean result = false;
        // Reads filters.get(0), so callers first make sure the list is non-empty, as
        // buildWhoesCheckboxes does. Matching is by exact string: with "whoes" equal to "4,12", id
        // "1" returns false and "12" returns true.
        String[] dd = StringUtils.splitMapValue(Rental_list.filters.get(0),"whoes","\\,");
        for(int i = 0;i<dd.length;i++) {
            if (dd[i].equals("" + act)) {
                result = true;
                break;
            }
        }
        return result;

    }

    /**
     * Parses propertyJson as an array. For each element whose "availablefor" string is longer than
     * 4 chars, it rebuilds the checkboxes from that string. buildWhoesCheckboxes clears the panel
     * on every call, so only the last qualifying element's boxes remain.
     */
    public void refreshWhoesFromJson(){
        try {
            JSONObject jsonObject;
            JSONArray arraayObj = new JSONArray(propertyJson);
            for (int i = 0; i< arraayObj.length(); i++) {
                jsonObject = arraayObj.getJSONObject(i);
                // Skips short values; for example "[]" has length 2 and is skipped.
                if(jsonObject.getString("availablefor").length()>4){
                    buildWhoesCheckboxes(jsonObject.getString("availablefor"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 1 only when the "user_type" preference equals "rental", and 2 for every other value.
     * The preference value is the receiver of equals, so a null value would throw a
     * NullPointerException.
     */
    public int getUserTypeCode() {
        if (prefsHelper.getString2(FilterActivity.this, "user_type").equals("rental")) {
            return 1;
        }
        return 2;
    }
}
