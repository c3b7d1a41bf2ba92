/*
 * Shows a scrolling list of property posts for rent or sale, fetched page by page as JSON from a
 * server, with district and city pickers, a sort popup and a filter screen to narrow the results.
 * Each reload path (create, refresh, back or up with a filter, sort, district or city choice, and
 * resume with reload_flag set) resets the paging counters and items. It then sets the filter
 * fields, either cleared or copied from the one map in the static filters list, and starts
 * ListLoadTask, which builds its request body from those fields. ListLoadTask replaces the first
 * page, EndlessScrollListener starts FilterLoadTask to append later pages, and RentalAdapter
 * renders the shared items list.
 */
package rental;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.TitleItem;
import androidx.appcompat.widget.PopupMenu;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PopupMenu.OnMenuItemClickListener so the sort popup can take the activity itself as
 * its listener. onMenuItemClick then turns the chosen entry into a sort key and reloads through
 * applySort.
 */
public class Rental_list extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Preference store. It is read for rentt_types, which is sent as the request type and picks
     * the toolbar title, and for user_type, which chooses rent or sale. Row taps write to it
     * before they open the preview screen.
     */
    public PreferenceStore prefs = new PreferenceStore();
    public LayoutInflater inflater;
    public ListView listView;
    /**
     * lastId is a page counter, not an item id. It is sent as last_id, reset to 0 on every reload
     * and raised by one after each load whose reply was not the No Data status. fetchedCount adds
     * up reply lengths, and scrolledCount holds the fetchedCount at the last scroll trigger; a new
     * page is requested only while fetchedCount is greater. noMoreData becomes 1 after a reply
     * containing status:No Data.
     */
    public int lastId = 0, fetchedCount, scrolledCount, noMoreData = 0;
    /**
     * Rows shown by the list: one map per post with string values keyed by the server's field
     * names, plus a derived bedrooms label. The same list object is handed to RentalAdapter, so
     * clearing or appending here is what the adapter shows after notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> items;
    public RentalAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * progressFooter is shown at the bottom while more rows may follow, and footerView once
     * FilterLoadTask marks the end. Both are inflated once in onCreate, and every reload path
     * removes both before the first page is requested.
     */
    public View footerView, progressFooter;
    /**
     * Picker fields. Tapping one opens a search dialog, and the chosen name goes into the text
     * while the chosen id goes into the tag. dist_choose and city_list read the tag as the id and
     * use the text only to test whether something was chosen.
     */
    public AppCompatEditText district_field, taluk_field;
    public Toolbar toolbar;
    public AppBarLayout app_bar_lay;
    public RelativeLayout empty_lay;
    public ImageView empty_imgg;
    public TextView empty_txttt;
    /**
     * Static, so its value is shared by every instance of this activity. onResume reloads only
     * when it is nonzero, and this class itself only ever sets it to 0.
     */
    public static int reload_flag;
    /**
     * Sort key sent as asc with each list request. Empty means no sort; otherwise it is one of the
     * four keys chosen in onMenuItemClick.
     */
    public String sort = "";
    /**
     * In this class it holds at most one map, with keys district, district_txt, taluk, taluk_txt,
     * whoes, room, toilet, facing, rentt_min, rentt_max, catee and property_type. An empty list
     * means no filter is active, which is what back and up test before finishing and what filter
     * and sort test before refusing.
     */
    public static ArrayList<HashMap<String, Object>> filters;
    /**
     * Values sent with every list request, copied from the filter map: whoes to available_filter,
     * room to bedrooms_filter, catee to roof_type_filter, and rentt_min and rentt_max to
     * rent_f_filter and rent_t_filter. When cleared, bedrooms_filter becomes "0" and all the
     * others become empty strings.
     */
    public String district_filter = "", taluk_filter = "", available_filter = "", bedrooms_filter = "0", facing_filter = "", roof_type_filter = "", rent_f_filter = "", rent_t_filter = "", toilet_type_filter = "", property_type_filter = "";
    /**
     * 0 when the district field was tapped and 1 for the city field. DistrictLoadTask reads it
     * after loading to decide which picker to open.
     */
    public int picker_type = 0;
    /**
     * Districts from DistrictLoadTask. The key is district_id and the title is district_name,
     * while the subtitle holds that district's cities as JSON array text, which city_list parses
     * later.
     */
    public ArrayList<TitleItem> distlist = new ArrayList<>();
    /**
     * Cities of the selected district, built by city_list with city_id as key and city_name as
     * both title and subtitle.
     */
    public ArrayList<TitleItem> citylist = new ArrayList<>();
    /**
     * previousTotal is items.size() at the moment a further page is requested, and currentTotal is
     * the size after that page arrives. Equal sizes with more than four rows make FilterLoadTask
     * set endReached to 1, which stops EndlessScrollListener from starting loads until a refresh,
     * back, up, sort, district choice or resume reload resets it.
     */
    public int previousTotal = 0, currentTotal = 0, endReached = 0;

    /**
     * Finds the district whose key equals the district field's tag, parses its subtitle into
     * citylist and opens a search dialog over it. citylist is cleared only when a match is found,
     * so with no match it keeps the cities from before. A malformed subtitle prints the error and
     * keeps only the cities parsed before the failure, and nothing opens when citylist ends up
     * empty.
     */
    public void city_list() {
        for (int i = 0; i < distlist.size(); i++) {
            if (distlist.get(i).key.equals("" + district_field.getTag().toString())) {
                try {
                    citylist.clear();
                    JSONArray cit = new JSONArray(distlist.get(i).subtitle);
                    for (int k = 0; k < cit.length(); k++) {
                        JSONObject cityobj = cit.getJSONObject(k);
                        // The city name fills both title and subtitle. For example, {city_id:"7",
                        // city_name:"A"} becomes key 7, title A and subtitle A.
                        TitleItem item_cit = new TitleItem(cityobj.getString("city_id"), cityobj.getString("city_name"), cityobj.getString("city_name"));
                        citylist.add(item_cit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!citylist.isEmpty()) {
            new SimpleSearchDialogCompat<>(
                    this,
                    "நகரத்தை தேர்வு செய்க ",
                    "நகரத்தை தேட", null, citylist,
                    new SearchResultListener() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat sellect_dialog, Object data, int index) {
                            // A chosen city writes its name to the text and its id to the tag,
                            // then dist_choose rebuilds the filter map with the new city and
                            // reloads from page 0.
                            TitleItem city_item = (TitleItem) data;
                            taluk_field.setText("" + city_item.title);
                            taluk_field.setTag("" + city_item.key);
                            sellect_dialog.dismiss();
                            dist_choose();
                        }
                    }
            ).show();
        }
    }

    /**
     * Sets up the toolbar, views and footers, runs the first unfiltered load and wires the two
     * picker fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_post_reg);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title comes from the stored rentt_types value, with one fixed title for each value
        // from 1 to 4. Any other value leaves the title from the layout and theme.
        if (prefs.getString2(Rental_list.this, "rentt_types").equals("1")) {
            toolbar.setTitle("வீடு / அடுக்குமாடி குடியிருப்பு");
            getSupportActionBar().setTitle("வீடு / அடுக்குமாடி குடியிருப்பு");
        } else if (prefs.getString2(Rental_list.this, "rentt_types").equals("2")) {
            toolbar.setTitle("கடை / அலுவலகம்");
            getSupportActionBar().setTitle("கடை / அலுவலகம்");
        } else if (prefs.getString2(Rental_list.this, "rentt_types").equals("3")) {
            toolbar.setTitle("மனை / காலியிடம்");
            getSupportActionBar().setTitle("மனை / காலியிடம்");
        } else if (prefs.getString2(Rental_list.this, "rentt_types").equals("4")) {
            toolbar.setTitle("பேயிங் கெஸ்ட்");
            getSupportActionBar().setTitle("பேயிங் கெஸ்ட்");
        }

        // The toolbar and the app bar layout both take the theme color from CalendarUtils, so the
        // whole bar shows one color.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Rental_list.this));
        app_bar_lay.setBackgroundColor(CalendarUtils.getThemeColor(Rental_list.this));
        // filters is static, so it is replaced here and each new screen starts with no active
        // filter, even if an earlier instance left one behind.
        filters = new ArrayList<>();
        // but_card is hidden, and the two picker fields below are forced visible on this screen.
        findViewById(R.id.but_card).setVisibility(View.GONE);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        empty_imgg = (ImageView) findViewById(R.id.empty_imgg);
        empty_txttt = (TextView) findViewById(R.id.empty_txttt);
        district_field = findViewById(R.id.district_spinner);
        taluk_field = findViewById(R.id.taluk_spinner);
        district_field.setVisibility(View.VISIBLE);
        taluk_field.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.list);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        items = new ArrayList<>();
        adapter = new RentalAdapter(items);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Both footers are inflated without a parent and attached later by the load tasks,
        // depending on how many rows a reply brought.
        progressFooter = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer,
                null, false);
        footerView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null,
                false);

        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Pull to refresh drops every filter, the sort and both picker selections, then reloads
        // page 0. It also resets endReached, which matters after FilterLoadTask has marked the end
        // of the list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastId = 0;
                fetchedCount = 0;
                scrolledCount = 0;
                items.clear();
                listView.removeFooterView(progressFooter);
                listView.removeFooterView(footerView);
                adapter.notifyDataSetChanged();
                lastId = 0;
                fetchedCount = 0;
                scrolledCount = 0;
                // The refresh spinner is turned on here and turned off by
                // ListLoadTask.onPostExecute once the reply has been handled.
                swipeRefresh.setRefreshing(true);

                filters.clear();
                empty_lay.setVisibility(View.GONE);
                endReached = 0;
                sort = "";
                district_filter = "";
                taluk_filter = "";
                available_filter = "";
                bedrooms_filter = "0";
                facing_filter = "";
                roof_type_filter = "";
                rent_f_filter = "";
                rent_t_filter = "";
                toilet_type_filter = "";
                property_type_filter = "";
                district_field.setText("");
                district_field.setTag("");
                taluk_field.setText("");
                taluk_field.setTag("");
                new ListLoadTask().execute();
            }
        });

        // First load, with the same reset as a refresh. ListLoadTask sends last_id 0 with every
        // filter empty and bedroom "0".
        lastId = 0;
        fetchedCount = 0;
        scrolledCount = 0;
        items.clear();
        listView.removeFooterView(progressFooter);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(true);

        filters.clear();
        empty_lay.setVisibility(View.GONE);
        sort = "";
        district_filter = "";
        taluk_filter = "";
        available_filter = "";
        bedrooms_filter = "0";
        facing_filter = "";
        roof_type_filter = "";
        rent_f_filter = "";
        rent_t_filter = "";
        toilet_type_filter = "";
        property_type_filter = "";
        district_field.setText("");
        district_field.setTag("");
        taluk_field.setText("");
        taluk_field.setTag("");
        new ListLoadTask().execute();

        // Districts are loaded again unless both distlist and citylist are non-empty. citylist
        // fills only after a city picker has opened, so until then each district tap fetches the
        // districts again. picker_type 0 makes DistrictLoadTask open the district dialog
        // afterwards.
        district_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_type = 0;
                if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                    if (!(distlist.size() != 0 && citylist.size() != 0)) {
                        new DistrictLoadTask().execute();
                    } else {
                        dist_list();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Picking a city needs a district name in the field first. If districts are already loaded
        // it opens city_list at once; otherwise it loads first, and picker_type 1 routes the
        // result to city_list.
        taluk_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_type = 1;
                if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                    if (district_field.getText().toString().length() != 0) {
                        if (distlist.size() != 0) {
                            city_list();
                        } else {
                            new DistrictLoadTask().execute();
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Rental_list.this, "மாவட்டம் தேர்வு செய்க");
                    }
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Asks the framework to build the options menu again, which calls onCreateOptionsMenu.
        invalidateOptionsMenu();
    }

    /**
     * Handles the up arrow, filter and sort. Up works like back in onKeyDown: with a filter active
     * it clears the filter and reloads, otherwise it finishes. Every branch still ends by
     * returning the super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (filters.size() != 0) {
                lastId = 0;
                fetchedCount = 0;
                scrolledCount = 0;
                items.clear();
                listView.removeFooterView(progressFooter);
                listView.removeFooterView(footerView);
                adapter.notifyDataSetChanged();
                lastId = 0;
                fetchedCount = 0;
                scrolledCount = 0;
                swipeRefresh.setRefreshing(true);

                filters.clear();
                empty_lay.setVisibility(View.GONE);
                endReached = 0;
                sort = "";
                district_filter = "";
                taluk_filter = "";
                available_filter = "";
                bedrooms_filter = "0";
                facing_filter = "";
                roof_type_filter = "";
                rent_f_filter = "";
                rent_t_filter = "";
                toilet_type_filter = "";
                property_type_filter = "";
                district_field.setText("");
                district_field.setTag("");
                taluk_field.setText("");
                taluk_field.setTag("");
                new ListLoadTask().execute();
            } else {
                finish();
            }
        }

        if (item.getItemId() == R.id.action_filter) {
            // Filter and sort are refused only when nothing is listed and no filter is active, so
            // an empty result under a filter can still be changed. The message wording depends on
            // getUserType.
            if (items.size() == 0 && filters.size() == 0) {
                if (getUserType() == 1) {
                    CalendarUtils.showCenteredToast(Rental_list.this, "வாடகை விவரங்கள் ஏதும் இல்லை");
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "விற்பனை விவரங்கள் ஏதும் இல்லை");
                }
            } else {
                // reload_flag is reset before the filter screen opens, so on return onResume
                // reloads only if the flag was set to a nonzero value in the meantime.
                reload_flag = 0;
                if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                    // The filter fields are emptied only when no filter is active, so an active
                    // filter keeps its values. A reload in onResume copies the values back from
                    // filters.get(0).
                    if (filters.size() == 0) {
                    sort = "";
                    taluk_filter = "";
                    district_filter = "";
                    available_filter = "";
                    bedrooms_filter = "0";
                    facing_filter = "";
                    roof_type_filter = "";
                    rent_f_filter = "";
                    rent_t_filter = "";
                    toilet_type_filter = "";
                    property_type_filter = "";
                    }
                    startActivity(new Intent(Rental_list.this, FilterActivity.class));
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        }

        if (item.getItemId() == R.id.action_sort) {
            if (items.size() == 0 && filters.size() == 0) {
                if (getUserType() == 1) {
                    CalendarUtils.showCenteredToast(Rental_list.this, "வாடகை விவரங்கள் ஏதும் இல்லை");
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "விற்பனை விவரங்கள் ஏதும் இல்லை");
                }
            } else {
                if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                    // The popup is anchored to the sort action's view. The first two entries are
                    // relabeled Rent or Price by user type, but onMenuItemClick maps them to
                    // rent_desc and rent_asc in both cases.
                    View v = findViewById(R.id.action_sort);
                    PopupMenu menu = new PopupMenu(Rental_list.this, v);
                    menu.setOnMenuItemClickListener(Rental_list.this);
                    menu.inflate(R.menu.sort_list2);
                    Menu pupupMenu = menu.getMenu();
                    if (getUserType() == 1) {
                        pupupMenu.findItem(R.id.item).setTitle("Rent High - Low");
                        pupupMenu.findItem(R.id.item1).setTitle("Rent Low - High");
                    } else {
                        pupupMenu.findItem(R.id.item).setTitle("Price High - Low");
                        pupupMenu.findItem(R.id.item1).setTitle("Price Low - High");
                    }
                    menu.show();
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the single filter map from the two picker fields and reloads from page 0. With no
     * filter yet, the map's other entries take defaults (room "0", the rest empty). With a filter
     * active, the list is cleared and the map rebuilt, so district and city change while the other
     * values carry over from the fields. An empty name stores an empty id and name, so a district
     * with no city gives taluk "" and taluk_txt "".
     */
    public void dist_choose() {
        if (filters.size() == 0) {
            HashMap<String, Object> item = new HashMap<>();
            // The text decides whether a value was chosen and the tag supplies its id. The pickers
            // always set both together, and a name that is blank after trimming counts as none.
            if (district_field.getText().toString().trim().length() != 0) {
                item.put("district_txt", "" + district_field.getText().toString());
                item.put("district", "" + district_field.getTag().toString());
            } else {
                item.put("district", "");
                item.put("district_txt", "");
            }
            if (taluk_field.getText().toString().trim().length() != 0) {
                item.put("taluk_txt", "" + taluk_field.getText().toString());
                item.put("taluk", "" + taluk_field.getTag().toString());
            } else {
                item.put("taluk", "");
                item.put("taluk_txt", "");
            }
            item.put("whoes", "");
            item.put("room", "0");
            item.put("toilet", "");
            item.put("facing", "");
            item.put("rentt_min", "");
            item.put("rentt_max", "");
            item.put("catee", "");
            item.put("property_type", "");
            filters.add(item);
        } else {
            filters.clear();
            HashMap<String, Object> item = new HashMap<>();
            if (district_field.getText().toString().trim().length() != 0) {
                item.put("district_txt", "" + district_field.getText().toString());
                item.put("district", "" + district_field.getTag().toString());
                district_filter = "" + district_field.getTag().toString();
            } else {
                item.put("district", "");
                item.put("district_txt", "");
                district_filter = "";
            }
            if (taluk_field.getText().toString().trim().length() != 0) {
                item.put("taluk_txt", "" + taluk_field.getText().toString());
                item.put("taluk", "" + taluk_field.getTag().toString());
                taluk_filter = "" + taluk_field.getTag().toString();
            } else {
                item.put("taluk", "");
                item.put("taluk_txt", "");
                taluk_filter = "";
            }

            // Keep the other filter values chosen earlier
            item.put("whoes", "" + available_filter);
            item.put("room", "" + bedrooms_filter);
            item.put("catee", "" + roof_type_filter);
            item.put("toilet", "" + toilet_type_filter);
            item.put("property_type", "" + property_type_filter);
            item.put("facing", "" + facing_filter);
            item.put("rentt_min", "" + rent_f_filter);
            item.put("rentt_max", "" + rent_t_filter);
            filters.add(item);
        }
        // Paging restarts: the page counter and both counts go back to 0, rows and footers are
        // removed, and the end flag is cleared so scroll loads can run again.
        lastId = 0;
        fetchedCount = 0;
        scrolledCount = 0;
        items.clear();
        listView.removeFooterView(progressFooter);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        endReached = 0;
        // filters now holds the map just added, so its values are copied into the fields that
        // ListLoadTask sends. On the first choice this also resets any earlier non-district values
        // to the defaults stored in the map.
        if (filters.size() != 0) {
            district_filter = "" + filters.get(0).get("district").toString();
            taluk_filter = "" + filters.get(0).get("taluk").toString();
            available_filter = "" + filters.get(0).get("whoes").toString();
            bedrooms_filter = "" + filters.get(0).get("room").toString();
            facing_filter = "" + filters.get(0).get("facing").toString();
            roof_type_filter = "" + filters.get(0).get("catee").toString();
            rent_f_filter = "" + filters.get(0).get("rentt_min").toString();
            rent_t_filter = "" + filters.get(0).get("rentt_max").toString();
            toilet_type_filter = "" + filters.get(0).get("toilet").toString();
            property_type_filter = "" + filters.get(0).get("property_type").toString();
        } else {
            district_filter = "";
            taluk_filter = "";
            available_filter = "";
            bedrooms_filter = "0";
            facing_filter = "";
            roof_type_filter = "";
            rent_f_filter = "";
            rent_t_filter = "";
            toilet_type_filter = "";
            property_type_filter = "";
            district_field.setText("");
            district_field.setTag("");
            taluk_field.setText("");
            taluk_field.setTag("");
        }
        // Prints the values the next request will carry. ListLoadTask reads these fields in
        // doInBackground on its worker thread, not at the moment execute is called.
        System.out.println("filter_val - asc : " + sort);
        System.out.println("filter_val - toilet_type : " + toilet_type_filter);
        System.out.println("filter_val - property_type : " + property_type_filter);
        System.out.println("filter_val - facing : " + facing_filter);
        System.out.println("filter_val - roof_type : " + roof_type_filter);
        System.out.println("filter_val - district : " + district_filter);
        System.out.println("filter_val - taluk : " + taluk_filter);
        System.out.println("filter_val - available_for : " + available_filter);
        System.out.println("filter_val - bedroom : " + bedrooms_filter);
        System.out.println("filter_val - rentFrom : " + rent_f_filter);
        System.out.println("filter_val - rentTo : " + rent_t_filter);

        new ListLoadTask().execute();
    }

    /**
     * Opens the district search dialog unless distlist is empty or the activity is finishing.
     * Choosing a district clears the city field before dist_choose runs, so the rebuilt filter
     * sends the new district with an empty taluk.
     */
    public void dist_list() {
        if (!distlist.isEmpty()) {
            Dialog sellect_dialog = new SimpleSearchDialogCompat<>(
                    this,
                    "மாவட்டத்தை தேர்வு செய்க ",
                    "மாவட்டத்தை தேட", null, distlist,
                    new SearchResultListener() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat sellect_dialog, Object data, int index) {
                            TitleItem dist_item = (TitleItem) data;
                            district_field.setText("" + dist_item.title);
                            district_field.setTag("" + dist_item.key);
                            taluk_field.setText("");
                            taluk_field.setTag("");
                            sellect_dialog.dismiss();
                            dist_choose();
                        }
                    });
            if (!isFinishing()) {
                sellect_dialog.show();
            }

        }
    }

    /**
     * Restarts paging with the given sort key and the active filter. It restores the picker texts
     * and tags from the filter map so the fields match the request, and clears every value when no
     * filter is active. The sort stays in effect for scroll loads and district choices until a
     * refresh, back, up or resume reload sets it back to empty.
     */
    public void applySort(String asc) {
        lastId = 0;
        fetchedCount = 0;
        scrolledCount = 0;
        items.clear();
        listView.removeFooterView(progressFooter);
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        endReached = 0;
        lastId = 0;
        fetchedCount = 0;
        scrolledCount = 0;
        swipeRefresh.setRefreshing(true);
        empty_lay.setVisibility(View.GONE);
        sort = asc;
        if (filters.size() != 0) {
            district_filter = "" + filters.get(0).get("district").toString();
            taluk_filter = "" + filters.get(0).get("taluk").toString();
            available_filter = "" + filters.get(0).get("whoes").toString();
            bedrooms_filter = "" + filters.get(0).get("room").toString();
            facing_filter = "" + filters.get(0).get("facing").toString();
            roof_type_filter = "" + filters.get(0).get("catee").toString();
            rent_f_filter = "" + filters.get(0).get("rentt_min").toString();
            rent_t_filter = "" + filters.get(0).get("rentt_max").toString();
            toilet_type_filter = "" + filters.get(0).get("toilet").toString();
            property_type_filter = "" + filters.get(0).get("property_type").toString();
            district_field.setText("" + filters.get(0).get("district_txt").toString());
            district_field.setTag("" + filters.get(0).get("district").toString());
            taluk_field.setText("" + filters.get(0).get("taluk_txt").toString());
            taluk_field.setTag("" + filters.get(0).get("taluk").toString());
        } else {
            district_filter = "";
            taluk_filter = "";
            available_filter = "";
            bedrooms_filter = "0";
            facing_filter = "";
            roof_type_filter = "";
            rent_f_filter = "";
            rent_t_filter = "";
            toilet_type_filter = "";
            property_type_filter = "";
            district_field.setText("");
            district_field.setTag("");
            taluk_field.setText("");
            taluk_field.setTag("");
        }
        System.out.println("filter_val - asc : " + sort);
        System.out.println("filter_val - toilet_type : " + toilet_type_filter);
        System.out.println("filter_val - property_type : " + property_type_filter);
        System.out.println("filter_val - facing : " + facing_filter);
        System.out.println("filter_val - roof_type : " + roof_type_filter);
        System.out.println("filter_val - district : " + district_filter);
        System.out.println("filter_val - taluk : " + taluk_filter);
        System.out.println("filter_val - available_for : " + available_filter);
        System.out.println("filter_val - bedroom : " + bedrooms_filter);
        System.out.println("filter_val - rentFrom : " + rent_f_filter);
        System.out.println("filter_val - rentTo : " + rent_t_filter);
        System.out.println("filter_val - action : GetListView");
        System.out.println("filter_val - last_id : " + lastId);
        System.out.println("filter_val - type : " + prefs.getString2(Rental_list.this, "rentt_types"));
        new ListLoadTask().execute();
    }

    /**
     * Returns 1 when the stored user_type is exactly "rental" and 2 for any other value, including
     * an empty one. 1 sends get_rent_sale "rent" and shows rent wording; 2 sends "sale" and shows
     * price and sale wording.
     */
    public int getUserType() {
        return ((prefs.getString2(Rental_list.this, "user_type").equals("rental")) ? 1 : 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back first clears an active filter and reloads the full list, and only a back press with no
     * filter active finishes. The back event is consumed in both cases, so the default back
     * handling never runs; other keys go to the super call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (filters.size() != 0) {
                    lastId = 0;
                    fetchedCount = 0;
                    scrolledCount = 0;
                    items.clear();
                    listView.removeFooterView(progressFooter);
                    listView.removeFooterView(footerView);
                    adapter.notifyDataSetChanged();
                    endReached = 0;
                    lastId = 0;
                    fetchedCount = 0;
                    scrolledCount = 0;
                    swipeRefresh.setRefreshing(true);

                    filters.clear();
                    empty_lay.setVisibility(View.GONE);
                    sort = "";
                    district_filter = "";
                    taluk_filter = "";
                    available_filter = "";
                    bedrooms_filter = "0";
                    facing_filter = "";
                    roof_type_filter = "";
                    rent_f_filter = "";
                    rent_t_filter = "";
                    toilet_type_filter = "";
                    property_type_filter = "";
                    district_field.setText("");
                    district_field.setTag("");
                    taluk_field.setText("");
                    taluk_field.setTag("");
                    new ListLoadTask().execute();
                } else {
                    finish();
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps popup entries to sort keys: item to rent_desc, item1 to rent_asc, item2 to deposit_desc
     * and item3 to deposit_asc. Any other entry returns false, so the click is left unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item) {
            applySort("rent_desc");
        } else if (itemId == R.id.item1) {
            applySort("rent_asc");
        } else if (itemId == R.id.item2) {
            applySort("deposit_desc");
        } else if (itemId == R.id.item3) {
            applySort("deposit_asc");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reloads only when reload_flag is nonzero, clearing it first so one setting causes one
     * reload. It takes filter values from filters.get(0) and restores the picker texts, but it
     * resets sort to empty, so a sort chosen before the filter screen opened is dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reload_flag != 0) {
            reload_flag = 0;
            lastId = 0;
            fetchedCount = 0;
            scrolledCount = 0;
            items.clear();
            listView.removeFooterView(progressFooter);
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(true);
            empty_lay.setVisibility(View.GONE);
            endReached = 0;
            sort = "";
            if (filters.size() != 0) {
                district_filter = "" + filters.get(0).get("district").toString();
                taluk_filter = "" + filters.get(0).get("taluk").toString();
                available_filter = "" + filters.get(0).get("whoes").toString();
                bedrooms_filter = "" + filters.get(0).get("room").toString();
                facing_filter = "" + filters.get(0).get("facing").toString();
                roof_type_filter = "" + filters.get(0).get("catee").toString();
                rent_f_filter = "" + filters.get(0).get("rentt_min").toString();
                rent_t_filter = "" + filters.get(0).get("rentt_max").toString();
                toilet_type_filter = "" + filters.get(0).get("toilet").toString();
                property_type_filter = "" + filters.get(0).get("property_type").toString();
                district_field.setText("" + filters.get(0).get("district_txt").toString());
                district_field.setTag("" + filters.get(0).get("district").toString());
                taluk_field.setText("" + filters.get(0).get("taluk_txt").toString());
                taluk_field.setTag("" + filters.get(0).get("taluk").toString());
            } else {
                district_filter = "";
                taluk_filter = "";
                available_filter = "";
                bedrooms_filter = "0";
                facing_filter = "";
                roof_type_filter = "";
                rent_f_filter = "";
                rent_t_filter = "";
                toilet_type_filter = "";
                property_type_filter = "";
                district_field.setText("");
                district_field.setTag("");
                taluk_field.setText("");
                taluk_field.setTag("");
            }
            System.out.println("filter_val - asc : " + sort);
            System.out.println("filter_val - toilet_type : " + toilet_type_filter);
            System.out.println("filter_val - property_type : " + property_type_filter);
            System.out.println("filter_val - facing : " + facing_filter);
            System.out.println("filter_val - roof_type : " + roof_type_filter);
            System.out.println("filter_val - district : " + district_filter);
            System.out.println("filter_val - taluk : " + taluk_filter);
            System.out.println("filter_val - available_for : " + available_filter);
            System.out.println("filter_val - bedroom : " + bedrooms_filter);
            System.out.println("filter_val - rentFrom : " + rent_f_filter);
            System.out.println("filter_val - rentTo : " + rent_t_filter);

            new ListLoadTask().execute();
        }
    }

    /**
     * Fetches all districts with their cities in a single request (action GetDistricttaluk), then
     * opens whichever picker picker_type names. The raw AsyncTask type means the result arrives as
     * an Object and is cast back to String.
     */
    public class DistrictLoadTask extends AsyncTask {
        private DistrictLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown only while the activity is not finishing. It is
            // dismissed in onPostExecute through the static CalendarUtils.progressDialog field.
            if (!isFinishing()) {
                CalendarUtils.showProgressDialog(Rental_list.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();
            }
        }

        @Override
        public Object doInBackground(Object[] urls) {
            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", "GetDistricttaluk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int mode = Main_Rental.defaultValue;
            // The reply is joined to "" so a null reply becomes the text "null". That text then
            // fails JSON array parsing and leaves distlist empty.
            return "" + httpClient.post("https://www.rentals.example/rental/api/data.php", obj);
        }

        @Override
        public void onPostExecute(Object result) {
            String res = (String) result;
            super.onPostExecute(res);
            try {
                // distlist is cleared before parsing, so a failed parse leaves it empty or partly
                // filled rather than holding the old list. The picker step below then shows a
                // connection message when the list is empty.
                distlist.clear();
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString hands back the city list as text whether the server sends it as a
                    // string or as an array. city_list parses it again when a city picker is
                    // needed.
                    TitleItem item = new TitleItem(jsonObject.getString("district_id"), jsonObject.getString("district_name"), jsonObject.getString("city"));
                    distlist.add(item);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                // CalendarUtils.progressDialog is a static field checked for null. The try keeps a
                // failed dismiss from stopping the picker step below.
                if (CalendarUtils.progressDialog != null)
                    CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // picker_type was set by whichever field was tapped. An empty or unparsable reply
            // shows a message, and the next tap on a field loads again.
            if (picker_type == 0) {
                if (distlist.size() != 0) {
                    dist_list();
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            } else {
                if (distlist.size() != 0) {
                    city_list();
                } else {
                    CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }

        }
    }

    /**
     * Renders items as cards and reuses convertView when the list supplies one. Because rows are
     * recycled, each visibility and text that differs between posts is set on every call, never
     * only in one branch.
     */
    public class RentalAdapter extends BaseAdapter {
        /**
         * The same list object as the activity's items, passed in through the constructor, so the
         * load tasks' changes show here after notifyDataSetChanged.
         */
        public ArrayList<HashMap<String, Object>> items;

        public RentalAdapter(ArrayList<HashMap<String, Object>> d) {
            items = d;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The row position doubles as the item id, so ids refer to positions and change after
            // a reload.
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // inflater is the activity's field, set in onCreate; it is fetched again here only if
            // it is still null.
            if (null == inflater) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.rental_item1, null);
            }

            final TextView rent = (TextView) convertView.findViewById(R.id.rent);
            final TextView deposit = (TextView) convertView.findViewById(R.id.deposit);
            final TextView district = (TextView) convertView.findViewById(R.id.district);
            final TextView posted_by = (TextView) convertView.findViewById(R.id.taluk);
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.seller_image1);


            final TextView date_bottom = (TextView) convertView.findViewById(R.id.date_bottom);
            final TextView posted_date = (TextView) convertView.findViewById(R.id.posted_date);
            final TextView available_for = (TextView) convertView.findViewById(R.id.available_for);
            final TextView bedroom = (TextView) convertView.findViewById(R.id.bedroom);

            View share_desh = convertView.findViewById(R.id.share_desh);
            LinearLayout yaruku = (LinearLayout) convertView.findViewById(R.id.yaruku);
            LinearLayout id_no_lay = (LinearLayout) convertView.findViewById(R.id.id_no_lay);
            LinearLayout facing_lay = (LinearLayout) convertView.findViewById(R.id.facing_lay);
            LinearLayout idam_lay = (LinearLayout) convertView.findViewById(R.id.idam_lay);
            TextView idam_txt = (TextView) convertView.findViewById(R.id.idam_txt);
            ImageView active_desh = (ImageView) convertView.findViewById(R.id.active_desh);
            TextView bedrooms = (TextView) convertView.findViewById(R.id.bedrooms);
            TextView facing = (TextView) convertView.findViewById(R.id.facing);
            TextView rent_type = (TextView) convertView.findViewById(R.id.rent_type);
            LinearLayout pathivu_lay = (LinearLayout) convertView.findViewById(R.id.pathivu_lay);
            TextView pathivu_for = (TextView) convertView.findViewById(R.id.pathivu_for);

            // The active_desh badge and the id row are hidden on every row of this list.
            active_desh.setVisibility(View.GONE);
            id_no_lay.setVisibility(View.GONE);

            // Builds plain text from the row and hands it to CalendarUtils.shareCalendarLink. The
            // text has a header chosen by user type, then a type label, with the bedrooms label
            // for type 1 and for any type other than 2 or 3. After that come rent or price,
            // deposit, district, city, place and a detail link ending in the row's id. position is
            // final so the listener reads the row it was bound for.
            share_desh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlShare = "", priceLabel = "", typename = "";
                    if (getUserType() == 1) {
                        urlShare = "http://bit.ly/2NWKh70";
                        priceLabel = "Rent - ";
                        typename = "வாடகை";
                    } else {
                        urlShare = "https://bit.ly/2YU4Wep";
                        priceLabel = "Price - ";
                        typename = "விற்பனை";
                    }
                    String shareBody = "அருவி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட " + typename + " தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  " + urlShare
                            + "\n\n ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://bit.ly/iostamilcal\n\n";

                    if (items.get(position).get("type_id").toString().equals("1")) {
                        shareBody = shareBody + "வீடு / அடுக்குமாடி\n" + "\nBedroom -  " + items.get(position).get("bedrooms").toString() + "\n" + priceLabel;
                    } else if (items.get(position).get("type_id").toString().equals("2")) {
                        shareBody = shareBody + "கடை / அலுவலகம்\n" + "\n" + priceLabel;
                    } else if (items.get(position).get("type_id").toString().equals("3")) {
                        shareBody = shareBody + "மனை / காலியிடம்\n" + "\n" + priceLabel;
                    } else {
                        shareBody = shareBody + "பேயிங் கெஸ்ட்\n" + "\nBedroom -  " + items.get(position).get("bedrooms").toString() + "\n" + priceLabel;
                    }

                    shareBody += items.get(position).get("rent").toString() + "\nDeposit -  "
                            + items.get(position).get("deposit").toString() + "\nDistrict  -  " +
                            items.get(position).get("district").toString() + "\nCity  -  " +
                            items.get(position).get("taluk").toString() + "\nPlace  -  " +
                            items.get(position).get("place").toString()
                            + "\nமேலும் விவரங்களுக்கு : https://www.rentals.example/rental/api/deeplinking.php?id="
                            + items.get(position).get("id").toString() +
                            "\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற" +
                            "\n" + " அருவி நாட்காட்டியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : " + urlShare + " " +
                            "\n\n" + "ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://bit.ly/iostamilcal";
                    CalendarUtils.shareCalendarLink(Rental_list.this, shareBody);
                }
            });

            // The place row shows only when the place text is non-empty; otherwise it is hidden so
            // a recycled row does not keep an older place.
            if (items.get(position).get("place").toString() != null && items.get(position).get("place").toString().length() != 0) {
                idam_lay.setVisibility(View.VISIBLE);
                idam_txt.setText("" + items.get(position).get("place").toString());
            } else {
                idam_lay.setVisibility(View.GONE);
            }

            final TextView renival = (TextView) convertView.findViewById(R.id.renival);
            // renival is shown only for posts whose post_status is exactly "expired".
            if (items.get(position).get("post_status").toString().equals("expired")) {
                renival.setVisibility(View.VISIBLE);
            } else {
                renival.setVisibility(View.GONE);
            }
            renival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Type 3 hides yaruku and the facing row, and other types show both. The user-type
            // block below then hides yaruku on every sale listing, and the type 4 check hides
            // facing again, so these three steps must keep this order.
            if (items.get(position).get("type_id").toString().equals("3")) {
                yaruku.setVisibility(View.GONE);
                facing_lay.setVisibility(View.GONE);
                facing.setText("");
            } else {
                yaruku.setVisibility(View.VISIBLE);
                facing_lay.setVisibility(View.VISIBLE);
                facing.setText("" + items.get(position).get("facing").toString());
            }
            // Rent listings use the rent label and hide pathivu_lay. Sale listings use the price
            // label and show posted_by in pathivu_for instead.
            if (getUserType() == 1) {
                rent_type.setText("வாடகை");
                pathivu_lay.setVisibility(View.GONE);
            } else {
                rent_type.setText("விலை");
                yaruku.setVisibility(View.GONE);
                pathivu_lay.setVisibility(View.VISIBLE);
                pathivu_for.setText("" + items.get(position).get("posted_by").toString());
            }

            if (items.get(position).get("type_id").toString().equals("4")) {
                facing_lay.setVisibility(View.GONE);
                facing.setText("");
            }

            // One fixed type label per type_id from 1 to 4; any other type_id clears the text so a
            // recycled row shows no stale label.
            if (items.get(position).get("type_id").toString().equals("1")) {
                bedroom.setText("வீடு / அடுக்குமாடி குடியிருப்பு");
            } else if (items.get(position).get("type_id").toString().equals("2")) {
                bedroom.setText("கடை / அலுவலகம்");
            } else if (items.get(position).get("type_id").toString().equals("3")) {
                bedroom.setText("மனை / காலியிடம்");
            } else if (items.get(position).get("type_id").toString().equals("4")) {
                bedroom.setText("பேயிங் கெஸ்ட்");
            } else {
                bedroom.setText("");
            }

            // bedrooms is the derived label built by the load tasks. It is empty for types other
            // than 1 and 4, so the view is hidden for those types.
            if (items.get(position).get("bedrooms").toString().length() != 0) {
                bedrooms.setText("" + items.get(position).get("bedrooms").toString());
                bedrooms.setVisibility(View.VISIBLE);
            } else {
                bedrooms.setVisibility(View.GONE);
            }


            rent.setText("" + items.get(position).get("rent").toString());
            deposit.setText("" + items.get(position).get("deposit").toString());
            district.setText("" + items.get(position).get("district").toString());
            posted_by.setText("" + items.get(position).get("taluk").toString());
            // Dashes in cdate become slashes after a fixed prefix; for example, a-b-c shows as
            // a/b/c.
            posted_date.setText("தேதி : " + items.get(position).get("cdate").toString().replaceAll("-", "/"));
            available_for.setText("" + items.get(position).get("available_for").toString());

            // images is a comma-separated list, and only its first entry is shown, when that entry
            // is longer than five characters. An empty string or "null" falls back to the
            // rental_empty drawable, which also serves as Glide's placeholder and error image.
            if (items.get(position).get("images").toString().split(",")[0].length() > 5) {
                Glide.with(Rental_list.this)
                        .load(items.get(position).get("images").toString().split(",")[0])
                        .placeholder(R.drawable.rental_empty)
                        .error(R.drawable.rental_empty)
                        .override(Target.SIZE_ORIGINAL)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.rental_empty);
            }

            final View editImage = convertView.findViewById(R.id.edit);

            editImage.setVisibility(View.GONE);
            // Tapping the date strip and tapping the row do the same thing. Both copy the row's
            // fields into preferences and open Preview_activity, which also overwrites rentt_types
            // with the row's type_id, the same key this screen sends as the request type.
            date_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                        prefs.putString2(Rental_list.this, "rentt_types", "" + items.get(position).get("type_id").toString());
                        prefs.putString2(Rental_list.this, "imageurl", "" + items.get(position).get("images").toString());
                        prefs.putString2(Rental_list.this, "bedrooms_sp", "" + items.get(position).get("bedrooms").toString());
                        prefs.putString2(Rental_list.this, "rent_sp", "" + items.get(position).get("rent").toString());
                        prefs.putString2(Rental_list.this, "place_sp", "" + items.get(position).get("place").toString());
                        prefs.putString2(Rental_list.this, "deposit_sp", "" + items.get(position).get("deposit").toString());
                        prefs.putString2(Rental_list.this, "district_sp", "" + items.get(position).get("district").toString());
                        prefs.putString2(Rental_list.this, "taluk_sp", "" + items.get(position).get("taluk").toString());
                        prefs.putString2(Rental_list.this, "item_type_id", items.get(position).get("id").toString());
                        Intent in = new Intent(Rental_list.this, Preview_activity.class);
                        startActivity(in);
                    } else {
                        CalendarUtils.showCenteredToast(Rental_list.this, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                        prefs.putString2(Rental_list.this, "rentt_types", "" + items.get(position).get("type_id").toString());
                        prefs.putString2(Rental_list.this, "imageurl", "" + items.get(position).get("images").toString());
                        prefs.putString2(Rental_list.this, "bedrooms_sp", "" + items.get(position).get("bedrooms").toString());
                        prefs.putString2(Rental_list.this, "rent_sp", "" + items.get(position).get("rent").toString());
                        prefs.putString2(Rental_list.this, "place_sp", "" + items.get(position).get("place").toString());
                        prefs.putString2(Rental_list.this, "deposit_sp", "" + items.get(position).get("deposit").toString());
                        prefs.putString2(Rental_list.this, "district_sp", "" + items.get(position).get("district").toString());
                        prefs.putString2(Rental_list.this, "taluk_sp", "" + items.get(position).get("taluk").toString());
                        prefs.putString2(Rental_list.this, "item_type_id", items.get(position).get("id").toString());
                        Intent in = new Intent(Rental_list.this, Preview_activity.class);
                        startActivity(in);
                    } else {
                        CalendarUtils.showCenteredToast(Rental_list.this, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            });

            // The image opens the slider at index 0 with the full images string, but only when the
            // first entry passes the same length test as above; otherwise, while online, the tap
            // does nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                        if (items.get(position).get("images").toString().split(",")[0].length() > 5) {
                            prefs.putString2(Rental_list.this, "imageurl", items.get(position).get("images").toString());
                            prefs.putInt2(Rental_list.this, "image_poss_val", 0);
                            Intent in = new Intent(Rental_list.this, Activity_slider.class);
                            startActivity(in);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Rental_list.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Starts the next page when the list is scrolled to its last row. The load tasks attach it
     * only after a first page with more than four rows, or after a later reply of exactly five
     * entries.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires once per fetched page. With fetchedCount 10 and scrolledCount 0, reaching the
            // bottom sets scrolledCount to 10 and starts a load; later callbacks at the bottom do
            // nothing until the next page raises fetchedCount, say to 15. The position test holds
            // when the last row, footers included, is fully in view.
            if (fetchedCount != 0 && fetchedCount > scrolledCount) {
                if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    scrolledCount = fetchedCount;
                    System.out.println("filter_val - asc : " + sort);
                    System.out.println("filter_val - toilet_type : " + toilet_type_filter);
                    System.out.println("filter_val - property_type : " + property_type_filter);
                    System.out.println("filter_val - facing : " + facing_filter);
                    System.out.println("filter_val - roof_type : " + roof_type_filter);
                    System.out.println("filter_val - district : " + district_filter);
                    System.out.println("filter_val - taluk : " + taluk_filter);
                    System.out.println("filter_val - available_for : " + available_filter);
                    System.out.println("filter_val - bedroom : " + bedrooms_filter);
                    System.out.println("filter_val - rentFrom : " + rent_f_filter);
                    System.out.println("filter_val - rentTo : " + rent_t_filter);
                    System.out.println("filter_val - action : GetListView");
                    System.out.println("filter_val - last_id : " + lastId);
                    System.out.println("filter0_val - type : " + prefs.getString2(Rental_list.this, "rentt_types"));
                    // With endReached set, scrolledCount still moves up to fetchedCount, so this
                    // listener stays idle until a reload resets the counters.
                    if (endReached == 0) {
                        new FilterLoadTask().execute();
                    }
                    // Size before the next page, compared after it arrives to detect the end
                    previousTotal = items.size();
                }
            }
        }
    }

    /**
     * Loads the first page after a reset and replaces items. Every caller sets lastId to 0 first,
     * and the request carries the current sort, the filters and the rent or sale flag.
     */
    public class ListLoadTask extends AsyncTask {
        private ListLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Rental_list.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.valueOf(false)).show();
        }

        @Override
        public Object doInBackground(Object[] urls) {
            JsonHttpClient httpClient = new JsonHttpClient();
            int mode = Main_Rental.defaultValue;
            JSONObject obj = new JSONObject();
            try {
                // Request body. Every value is sent as a string, and bedroom "0" with the other
                // fields empty is what the cleared filter sends.
                obj.put("last_id", "" + lastId);
                obj.put("action", "GetListView");
                obj.put("get_rent_sale", ((getUserType() == 1) ? "rent" : "sale"));
                obj.put("type", "" + prefs.getString2(Rental_list.this, "rentt_types"));
                obj.put("asc", "" + sort);
                obj.put("district", "" + district_filter);
                obj.put("taluk", "" + taluk_filter);
                obj.put("available_for", "" + available_filter);
                obj.put("bedroom", "" + bedrooms_filter);
                obj.put("facing", "" + facing_filter);
                obj.put("roof_type", "" + roof_type_filter);
                obj.put("rentFrom", "" + rent_f_filter);
                obj.put("rentTo", "" + rent_t_filter);
                obj.put("toilet_type", "" + toilet_type_filter);
                obj.put("property_type", "" + property_type_filter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = httpClient.post("https://www.rentals.example/rental/api/data.php", obj);
            System.out.println("response : " + response);
            Log.i("EVENT", "response : " + response);
            // A null reply becomes the text "null", which onPostExecute fails to parse as a JSON
            // array.
            return "" + response;
        }

        @Override
        public void onPostExecute(Object result) {
            String respon = (String) result;
            super.onPostExecute(respon);
            System.out.println(" date_load : Update===" + respon);
            JSONArray json = null;
            try {
                // Parsing happens before items.clear(), so a reply that is not a JSON array leaves
                // items as the caller left it and json null.
                json = new JSONArray(respon);
                items.clear();
                if (json.length() > 0) {
                    // Throws when the first element is not an object, which sends the whole reply
                    // to the catch below.
                    json.getJSONObject(0);
                    // The No Data marker is found by removing every double quote from the raw text
                    // and searching it. A reply such as [{"status":"No Data"}] becomes [{status:No
                    // Data}], which matches.
                    String status = respon.replaceAll("\"", "");
                    if (status.contains("status:No Data")) {
                        noMoreData = 1;
                    } else {
                        noMoreData = 0;
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject obj = json.getJSONObject(i);
                            HashMap<String, Object> item;
                            // A post is skipped only when its id equals the id of the row added
                            // just before it. An immediate repeat is dropped, but repeats further
                            // apart are kept.
                            if (items.size() != 0) {
                                if (!items.get(items.size() - 1).get("id").toString().equals("" + obj.getString("id"))) {
                                    item = new HashMap<>();
                                    item.put("id", obj.getString("id"));
                                    item.put("type_id", obj.getString("type_id"));
                                    item.put("rand", obj.getString("rand"));
                                    item.put("district", obj.getString("district"));
                                    item.put("taluk", obj.getString("taluk"));
                                    item.put("cdate", obj.getString("cdate"));
                                    item.put("rent", obj.getString("rent"));
                                    item.put("deposit", obj.getString("deposit"));
                                    item.put("address1", obj.getString("address1"));
                                    item.put("address2", obj.getString("address2"));
                                    item.put("images", obj.getString("images"));
                                    item.put("available_for", obj.getString("available_for"));
                                    item.put("bedroom", obj.getString("bedroom"));
                                    item.put("post_status", obj.getString("post_status"));
                                    item.put("hall", obj.getString("hall"));
                                    item.put("kitchen", obj.getString("kitchen"));
                                    item.put("facing", obj.getString("facing"));
                                    item.put("place", obj.getString("place"));
                                    item.put("posted_by", obj.getString("posted_by"));

                                    // Label such as 2BHK from the bedroom, hall and kitchen flags
                                    if (obj.getString("type_id").equals("1") || obj.getString("type_id").equals("4")) {
                                        String hallss = "";
                                        if (obj.getString("hall").equals("1")) {
                                            hallss = "H";
                                        }

                                        if (obj.getString("kitchen").equals("1")) {
                                            if (hallss.length() == 0) {
                                                hallss = "K";
                                            } else
                                                hallss = hallss + "K";
                                        }
                                        item.put("bedrooms", obj.getString("bedroom") + "B" + hallss);
                                    } else {
                                        item.put("bedrooms", "");
                                    }
                                    items.add(item);
                                }
                            } else {
                                item = new HashMap<>();
                                item.put("id", obj.getString("id"));
                                item.put("type_id", obj.getString("type_id"));
                                item.put("rand", obj.getString("rand"));
                                item.put("district", obj.getString("district"));
                                item.put("taluk", obj.getString("taluk"));
                                item.put("cdate", obj.getString("cdate"));
                                item.put("rent", obj.getString("rent"));
                                item.put("deposit", obj.getString("deposit"));
                                item.put("address1", obj.getString("address1"));
                                item.put("address2", obj.getString("address2"));
                                item.put("images", obj.getString("images"));
                                item.put("available_for", obj.getString("available_for"));
                                item.put("bedroom", obj.getString("bedroom"));
                                item.put("post_status", obj.getString("post_status"));
                                item.put("hall", obj.getString("hall"));
                                item.put("kitchen", obj.getString("kitchen"));
                                item.put("facing", obj.getString("facing"));
                                item.put("place", obj.getString("place"));
                                item.put("posted_by", obj.getString("posted_by"));

                                // Worked examples: bedroom "2", hall "1" and kitchen "1" give
                                // 2BHK; hall "0" with kitchen "1" gives 2BK; neither flag gives
                                // 2B. Types other than 1 and 4 get an empty label.
                                if (obj.getString("type_id").equals("1") || obj.getString("type_id").equals("4")) {
                                    String hallss = "";
                                    if (obj.getString("hall").equals("1")) {
                                        hallss = "H";
                                    }
                                    if (obj.getString("kitchen").equals("1")) {
                                        if (hallss.length() == 0) {
                                            hallss = "K";
                                        } else
                                            hallss = hallss + "K";
                                    }
                                    item.put("bedrooms", obj.getString("bedroom") + "B" + hallss);
                                } else {
                                    item.put("bedrooms", "");
                                }
                                items.add(item);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
            }

            try {
                // A failed dismiss is printed, and the rest of the update still runs.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The progress footer and the refresh spinner are cleared before the page result
            // decides which footer and listener to set.
            listView.removeFooterView(progressFooter);
            swipeRefresh.setRefreshing(false);
            // After a reply that was not the No Data status, the page counter advances. More than
            // four rows adds the progress footer, counts the reply in fetchedCount and attaches a
            // new scroll listener. With four rows or fewer, fetchedCount stays 0, so any listener
            // left from an earlier load does nothing.
            if (noMoreData == 0) {
                lastId++;
                if (items.size() > 4) {
                    if (json != null) {
                        fetchedCount += json.length();
                    }
                    adapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    listView.addFooterView(progressFooter);
                    listView.setOnScrollListener(new EndlessScrollListener());
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // An empty result shows the empty layout and hides the list. The image and text depend
            // on whether a filter is active, on the network state and on getUserType; a non-empty
            // result shows the list again.
            if (items.size() == 0) {
                empty_lay.setVisibility(View.VISIBLE);
                if (filters.size() == 0) {
                    if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                        empty_imgg.setImageResource(R.drawable.search_empty_state);
                        if (getUserType() == 1) {
                            empty_txttt.setText("வாடகை விவரங்கள் ஏதும் இல்லை");
                        } else {
                            empty_txttt.setText("விற்பனை விவரங்கள் ஏதும் இல்லை");
                        }
                    } else {
                        empty_imgg.setImageResource(R.drawable.no_data_icon);
                        empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                    }
                } else {
                    if (CalendarUtils.isNetworkConnected(Rental_list.this)) {
                        empty_imgg.setImageResource(R.drawable.search_empty_state);
                        if (getUserType() == 1) {
                            empty_txttt.setText("தேர்வு செய்யப்பட்ட பகுதியில் வாடகை விவரங்கள் ஏதும் இல்லை");
                        } else {
                            empty_txttt.setText("தேர்வு செய்யப்பட்ட பகுதியில் விற்பனை விவரங்கள் ஏதும் இல்லை");
                        }
                    } else {
                        empty_imgg.setImageResource(R.drawable.no_data_icon);
                        empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
                listView.setVisibility(View.GONE);
            } else {
                empty_lay.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the next page for EndlessScrollListener. It sends the same request as ListLoadTask
     * but shows no progress dialog and does not clear items, then decides whether the end of the
     * list was reached.
     */
    public class FilterLoadTask extends AsyncTask {
        private FilterLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] urls) {
            JsonHttpClient httpClient = new JsonHttpClient();
            int mode = Main_Rental.defaultValue;
            JSONObject obj = new JSONObject();
            try {
                obj.put("last_id", "" + lastId);
                obj.put("action", "GetListView");
                obj.put("get_rent_sale", ((getUserType() == 1) ? "rent" : "sale"));
                obj.put("type", "" + prefs.getString2(Rental_list.this, "rentt_types"));
                obj.put("asc", "" + sort);
                obj.put("district", "" + district_filter);
                obj.put("taluk", "" + taluk_filter);
                obj.put("available_for", "" + available_filter);
                obj.put("bedroom", "" + bedrooms_filter);
                obj.put("facing", "" + facing_filter);
                obj.put("roof_type", "" + roof_type_filter);
                obj.put("rentFrom", "" + rent_f_filter);
                obj.put("rentTo", "" + rent_t_filter);
                obj.put("toilet_type", "" + toilet_type_filter);
                obj.put("property_type", "" + property_type_filter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "" + httpClient.post("https://www.rentals.example/rental/api/data.php", obj);
        }

        @Override
        public void onPostExecute(Object result) {
            String respon = (String) result;
            super.onPostExecute(respon);
            System.out.println("load_filtter_below : Update===" + respon);
            JSONArray json = null;
            try {
                // Unlike ListLoadTask, items is not cleared here, so new rows go after the
                // existing ones.
                json = new JSONArray(respon);
                if (json.length() > 0) {
                    json.getJSONObject(0);
                    String status = respon.replaceAll("\"", "");
                    if (status.contains("status:No Data")) {
                        noMoreData = 1;
                    } else {
                        noMoreData = 0;
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject obj = json.getJSONObject(i);
                            HashMap<String, Object> item;
                            if (items.size() != 0) {
                                // Only the boundary between the current last row and this reply is
                                // checked. A reply that starts with the id already last on screen
                                // drops that one post, and later posts are added.
                                if (!items.get(items.size() - 1).get("id").toString().equals("" + obj.getString("id"))) {
                                    item = new HashMap<>();
                                    item.put("id", obj.getString("id"));
                                    item.put("type_id", obj.getString("type_id"));
                                    item.put("rand", obj.getString("rand"));
                                    item.put("district", obj.getString("district"));
                                    item.put("taluk", obj.getString("taluk"));
                                    item.put("cdate", obj.getString("cdate"));
                                    item.put("rent", obj.getString("rent"));
                                    item.put("deposit", obj.getString("deposit"));
                                    item.put("address1", obj.getString("address1"));
                                    item.put("address2", obj.getString("address2"));
                                    item.put("images", obj.getString("images"));
                                    item.put("available_for", obj.getString("available_for"));
                                    item.put("bedroom", obj.getString("bedroom"));
                                    item.put("post_status", obj.getString("post_status"));
                                    item.put("hall", obj.getString("hall"));
                                    item.put("kitchen", obj.getString("kitchen"));
                                    item.put("facing", obj.getString("facing"));
                                    item.put("place", obj.getString("place"));
                                    item.put("posted_by", obj.getString("posted_by"));

                                    if (obj.getString("type_id").equals("1") || obj.getString("type_id").equals("4")) {
                                        String hallss = "";
                                        if (obj.getString("hall").equals("1")) {
                                            hallss = "H";
                                        }

                                        if (obj.getString("kitchen").equals("1")) {
                                            if (hallss.length() == 0) {
                                                hallss = "K";
                                            } else
                                                hallss = hallss + "K";
                                        }
                                        item.put("bedrooms", obj.getString("bedroom") + "B" + hallss);
                                    } else {
                                        item.put("bedrooms", "");
                                    }
                                    items.add(item);
                                }
                            } else {
                                item = new HashMap<>();
                                item.put("id", obj.getString("id"));
                                item.put("type_id", obj.getString("type_id"));
                                item.put("rand", obj.getString("rand"));
                                item.put("district", obj.getString("district"));
                                item.put("taluk", obj.getString("taluk"));
                                item.put("cdate", obj.getString("cdate"));
                                item.put("rent", obj.getString("rent"));
                                item.put("deposit", obj.getString("deposit"));
                                item.put("address1", obj.getString("address1"));
                                item.put("address2", obj.getString("address2"));
                                item.put("images", obj.getString("images"));
                                item.put("available_for", obj.getString("available_for"));
                                item.put("bedroom", obj.getString("bedroom"));
                                item.put("post_status", obj.getString("post_status"));
                                item.put("hall", obj.getString("hall"));
                                item.put("kitchen", obj.getString("kitchen"));
                                item.put("facing", obj.getString("facing"));
                                item.put("place", obj.getString("place"));
                                item.put("posted_by", obj.getString("posted_by"));

                                if (obj.getString("type_id").equals("1") || obj.getString("type_id").equals("4")) {
                                    String hallss = "";
                                    if (obj.getString("hall").equals("1")) {
                                        hallss = "H";
                                    }
                                    if (obj.getString("kitchen").equals("1")) {
                                        if (hallss.length() == 0) {
                                            hallss = "K";
                                        } else
                                            hallss = hallss + "K";
                                    }
                                    item.put("bedrooms", obj.getString("bedroom") + "B" + hallss);
                                } else {
                                    item.put("bedrooms", "");
                                }
                                items.add(item);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
                if (json == null) {
                    // The same page is requested again on the next scroll to the bottom.
                    scrolledCount = 0;
                    return;
                }
            }

            // Compares currentTotal with previousTotal, which was set when the scroll triggered.
            // For example, 10 rows before and 10 after, because the reply was the No Data status
            // or only repeated the last id, sets endReached and adds the end footer. The check
            // runs only with more than four rows.
            currentTotal = items.size();
            listView.removeFooterView(progressFooter);
            swipeRefresh.setRefreshing(false);
            if (items.size() > 4) {
                if (previousTotal == currentTotal) {
                    endReached = 1;
                    listView.addFooterView(footerView);
                }
            }

            // Only a reply of exactly five entries attaches a new scroll listener and swaps the
            // end footer for the progress footer. A shorter reply still advances lastId and
            // fetchedCount, so the listener already attached can start one more load on the next
            // scroll to the bottom. After a No Data reply fetchedCount does not change, so the
            // listener stays idle.
            if (noMoreData == 0) {
                lastId++;
                adapter.notifyDataSetChanged();
                if (json != null) {
                    fetchedCount += json.length();
                    if (json.length() == 5) {
                        listView.setOnScrollListener(new EndlessScrollListener());
                        listView.removeFooterView(footerView);
                        listView.addFooterView(progressFooter);
                    }
                }
            }
        }
    }
}
