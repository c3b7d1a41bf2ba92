/*
 * Lists sale posts fetched as JSON from one of two server endpoints, chosen by the "vanga_item"
 * preference, and shows them in a paged ListView. LoadSellersTask replaces the list under a
 * progress dialog for the first load and for re-sorting. FetchSellersTask appends pages from
 * swipe-refresh, filter changes and PagingScrollListener. Both tasks share the paging counters
 * lastSellerId, totalLoaded and lastPagedCount, which must be zeroed before any fresh first page.
 * Filter choices live in static ItemInfo lists and the "action_filter" preference, and the get…Ids
 * helpers turn them into comma joined request fields.
 */
package buy.sale;

import com.bumptech.glide.Glide;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fenteto.EmptyListToast;
import app.fenteto.ItemInfo;
import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import androidx.appcompat.widget.PopupMenu;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Also acts as the listener for the sort popup, so onMenuItemClick receives the sort choices while
 * onOptionsItemSelected handles the toolbar items.
 */
public class Activity_Vanga_New extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    public PreferenceStore prefs;
    public Toolbar toolbar;
    public LinearLayout adsLayout;
    public ListView listView;
    /**
     * Shared by reference with SellerAdapter, so clearing or adding here and then calling
     * notifyDataSetChanged is what redraws the list.
     */
    public ArrayList<HashMap<String, Object>> sellers;
    public SellerAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout emptyLayout;
    public View footerView;
    /**
     * Sent as "lastid" on every request. After each parsed page it equals sellers.size(), so with
     * 20 rows loaded the next request asks from 20. It must be set to 0 before a first-page
     * request.
     */
    public int lastSellerId = 0;
    /**
     * Set by FetchSellersTask: 1 when the server answers "NoData" or the response fails to parse,
     * which keeps the loading footer off the list.
     */
    public int endOfData = 0;
    /**
     * The LoadSellersTask counterpart of endOfData: 1 after a "NoData" answer, which also keeps
     * the footer off.
     */
    public int emptyResultFlag = 0;
    /**
     * Passed unchanged as the "sort" request field. The six popup items set column and direction
     * pairs, and every reset restores this default.
     */
    public String sortOrder = "st.cdate desc";
    public Menu optionsMenu;
    public MenuItem filterMenuItem;
    /**
     * Rows received across all pages. It starts at 0, so the scroll listener does nothing until a
     * first page has arrived.
     */
    public int totalLoaded;
    /**
     * The totalLoaded value at which the last scroll fetch fired. This guard allows only one
     * request per page even though onScroll fires many times at the list end.
     */
    public int lastPagedCount;
    /**
     * False while the filter screen is open and true once onResume has applied its result, so
     * later resumes don't reload again.
     */
    private boolean filterListLoaded;
    public FirebaseAnalytics analytics;
    /**
     * Static, and this class only ever sets it to 0. onResume reads it to choose between the add
     * and remove filter icons.
     */
    public static int filterApplied = 0;
    /**
     * Static lists, so their contents outlive this activity and can be filled from another screen.
     * The id helpers below always skip index 0.
     */
    public static ArrayList<ItemInfo> districtFilters = new ArrayList<>();
    public static ArrayList<ItemInfo> talukFilters = new ArrayList<>();
    public static ArrayList<ItemInfo> locationFilters = new ArrayList<>();
    public static ArrayList<ItemInfo> priceFilters = new ArrayList<>();
    public static ArrayList<ItemInfo> productFilters = new ArrayList<>();
    public static ArrayList<ItemInfo> qualityFilters = new ArrayList<>();

    /**
     * Joins the titles of visible entries after index 0 with commas. For [first, A visible, B
     * hidden, C visible] the result is "A,C", and an empty or single-entry list gives "".
     */
    public String getDistrictIds() {
        String string = "";
        for (int i=0;i<districtFilters.size();i++) {
            if (i != 0) {
                if (districtFilters.get(i).visible) {
                    if (string.equals("")) {
                        string = String.valueOf(districtFilters.get(i).title);
                    } else {
                        string += "," + String.valueOf(districtFilters.get(i).title);
                    }
                }
            }
        }

        return string;
    }

    /**
     * Same walk as getDistrictIds, but it joins each entry's count field rather than its title.
     * Visible counts 4 and 9 after index 0 give "4,9".
     */
    public String getProductIds() {
        String string = "";
        for (int i=0;i<productFilters.size();i++) {
            if (i != 0) {
                if (productFilters.get(i).visible) {
                    if (string.equals("")) {
                        string = String.valueOf(productFilters.get(i).count);
                    } else {
                        string += "," + String.valueOf(productFilters.get(i).count);
                    }
                }
            }
        }

        return string;
    }

    /**
     * Joins visible taluk titles after index 0, as getDistrictIds does for districts.
     */
    public String getTalukIds() {
        String string = "";
        for (int i=0;i<talukFilters.size();i++) {
            if (i != 0) {
                if (talukFilters.get(i).visible) {
                    if (string.equals("")) {
                        string = String.valueOf(talukFilters.get(i).title);
                    } else {
                        string += "," + String.valueOf(talukFilters.get(i).title);
                    }
                }
            }
        }

        return string;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The filter lists are static, so they are cleared here to stop a previous visit's choices
        // from leaking into the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldnoti);
        prefs = new PreferenceStore();
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        analytics = FirebaseAnalytics.getInstance(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Concatenating with "" turns a null preference into the text "null" rather than failing.
        toolbar.setTitle("" + prefs.getString2(Activity_Vanga_New.this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(Activity_Vanga_New.this, "fess_title"));

        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);
        adsLayout.setVisibility(View.GONE);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        districtFilters.clear();
        talukFilters.clear();
        locationFilters.clear();
        priceFilters.clear();
        productFilters.clear();

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_lay);
        listView = (ListView) findViewById(R.id.list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once. Each load removes and conditionally re-adds this same view, so the list
        // never holds it twice.
        footerView = inflater.inflate(R.layout.progress_bar_footer, null, false);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        sellers = new ArrayList<>();
        adapter = new SellerAdapter(this, sellers);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Request parameters are always in the order district, taluk, category, product, sort,
        // matching indexes 0 to 4 in doInBackground. The first load has no filters and goes
        // through LoadSellersTask, so it shows the blocking dialog.
        filterApplied = 0;
        new LoadSellersTask().execute(new String[]{"",
                "",
                prefs.getString2(Activity_Vanga_New.this, "category_need") + "",
                "",
                sortOrder + ""});
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh drops every filter and sort choice and restarts paging from
                // zero.
                filterApplied = 0;
                lastSellerId = 0;
                totalLoaded = 0;
                lastPagedCount = 0;
                sortOrder = "st.cdate desc";

                districtFilters.clear();
                talukFilters.clear();
                locationFilters.clear();
                priceFilters.clear();
                productFilters.clear();
                // Clearing the flag stops onResume from re-applying filters after this refresh.
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);

                if (filterMenuItem != null) {
                    filterMenuItem.setIcon(R.drawable.filter_add);
                }

                sellers.clear();
                // The footer is removed before clearing so an empty list doesn't keep showing the
                // loading row.
                listView.removeFooterView(footerView);
                adapter.notifyDataSetChanged();
                // FetchSellersTask is used here because the swipe spinner already shows progress.
                // It appends, which is correct because sellers was just cleared.
                new FetchSellersTask().execute(new String[]{"", "", prefs.getString2(Activity_Vanga_New.this, "category_need") + "", "", sortOrder});
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The sort popup opens only when a network is available; otherwise a toast is shown.
            case R.id.action_sort:
                if(CalendarUtils.isNetworkConnected(Activity_Vanga_New.this)){
                    // The popup is anchored to the toolbar's sort action view.
                    android.view.View v = findViewById(R.id.action_sort);
                    PopupMenu popup = new PopupMenu(this, v);
                    popup.setOnMenuItemClickListener(this);
                    popup.inflate(R.menu.sort_list);
                    popup.show();
                }else {
                    CalendarUtils.showCenteredToast(this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }
                return true;
            case R.id.action_filter:
                MenuItem menuItem = optionsMenu.findItem(R.id.action_filter);

                // A false flag means no filter is active, so this opens the filter screen. A true
                // flag means a filter is active, so the else branch removes it.
                if (!prefs.getBoolean2(Activity_Vanga_New.this, "action_filter")) {
                    if(CalendarUtils.isNetworkConnected(Activity_Vanga_New.this)){
                        districtFilters.clear();
                        talukFilters.clear();
                        locationFilters.clear();
                        // Stores 1 under "activity_value", the same value the row click stores
                        // before opening the detail screen.
                        prefs.putInt2(Activity_Vanga_New.this, "activity_value", 1);
                        // Reset so that the next onResume with the flag set loads the filtered
                        // first page once.
                        filterListLoaded = false;
                        startActivity(new Intent(Activity_Vanga_New.this, Activity_filter.class));
                    }else {
                        CalendarUtils.showCenteredToast(this,"இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if(CalendarUtils.isNetworkConnected(Activity_Vanga_New.this)){
                        // Removing the filter clears the flag, restores the add icon and default
                        // sort, and reloads page one with no filter ids.
                        prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);

                        menuItem.setIcon(R.drawable.filter_add);
                        lastSellerId = 0;
                        totalLoaded = 0;
                        lastPagedCount = 0;
                        sortOrder = "st.cdate desc";

                        districtFilters.clear();
                        talukFilters.clear();
                        priceFilters.clear();
                        productFilters.clear();

                        sellers.clear();
                        adapter.notifyDataSetChanged();
                        // Appends into the just-cleared list without a dialog; the district, taluk
                        // and product fields are empty.
                        new FetchSellersTask().execute(new String[]{"", "", prefs.getString2(Activity_Vanga_New.this, "category_need") + "", "", sortOrder});
                    }else {
                        CalendarUtils.showCenteredToast(this,"இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each popup item clears the filter flag and then reloads with its own sort. Unknown ids
        // return false so the event is not consumed.
        int id = item.getItemId();

        switch (id) {
            case R.id.item1:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.rate asc");
                break;
            case R.id.item2:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.rate desc");
                break;
            case R.id.item3:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.qnti asc");
                break;
            case R.id.item4:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.qnti desc");
                break;
            case R.id.item5:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.cdate asc");
                break;
            case R.id.item6:
                prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
                reloadSorted("st.cdate desc");
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Keeps the current filter ids but restarts paging. LoadSellersTask clears sellers once its
     * response parses, so the sorted page replaces the old rows rather than being appended.
     */
    public void reloadSorted(String sort)
    {
        this.sortOrder = sort;
        this.lastSellerId = 0;
        totalLoaded = 0;
        lastPagedCount = 0;

        new LoadSellersTask().execute(new String[]{getDistrictIds(),
                getTalukIds(),
                prefs.getString2(Activity_Vanga_New.this, "category_need") + "",
                getProductIds(),
                sortOrder});
    }

    @Override
    public void onBackPressed() {
        // finish() after super ends the activity even if the default back handling did not.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);

        optionsMenu = menu;
        MenuItem menuItem = optionsMenu.findItem(R.id.action_filter);
        // The filter icon mirrors the flag: add when no filter is active, remove when one is.
        menuItem.setIcon(!prefs.getBoolean2(Activity_Vanga_New.this, "action_filter") ? R.drawable.filter_add : R.drawable.filter_remove);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so the next launch of this screen starts without a filter applied.
        prefs.putBoolean2(Activity_Vanga_New.this, "action_filter", false);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view event on every resume, including returns from the filter and detail
        // screens.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Vanga_List");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        // optionsMenu is null on the first resume, before the menu has been created. Both the icon
        // update and the filter reload therefore wait for the menu.
        if(optionsMenu != null){
            filterMenuItem = optionsMenu.findItem(R.id.action_filter);
            filterMenuItem.setIcon(filterApplied == 1 ? R.drawable.filter_remove : R.drawable.filter_add);
            // A set "action_filter" flag means filters need applying, once after each visit to the
            // filter screen. The list restarts from page
            // one with the current filter lists and the default sort. FetchSellersTask shows no
            // dialog, so the swipe spinner stands in.
            if (prefs.getBoolean2(Activity_Vanga_New.this, "action_filter") && !filterListLoaded) {
                filterListLoaded = true;
                lastSellerId = 0;
                totalLoaded = 0;
                lastPagedCount = 0;
                sortOrder = "st.cdate desc";

                sellers.clear();
                listView.removeFooterView(footerView);
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(true);
                new FetchSellersTask().
                        execute(new String[]{getDistrictIds(),
                                getTalukIds(),
                                prefs.getString2(Activity_Vanga_New.this, "category_need") + "",
                                getProductIds(),
                                sortOrder});
            }
        }
    }
    public class LoadSellersTask extends AsyncTask {
        /**
         * A handle on the enclosing activity, kept as a field of the task.
         */
        public final Activity_Vanga_New activity = Activity_Vanga_New.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is closed in onPostExecute through CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Activity_Vanga_New.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Indexes: 0 district, 1 taluk, 2 category, 3 product, 4 sort.
            String[] requestParams = (String[]) params;

            JsonHttpClient client = new JsonHttpClient();
            String url = "";
            // The "madu" value of vanga_item selects one endpoint; any other value selects the
            // second. The same test decides which extra fields are read from each row.
            if (prefs.getString2(Activity_Vanga_New.this, "vanga_item").equals("madu"))
                url = "https://market.example/vivasayam/cow_post/cow_seller_buyer.php";
            else
                url = "https://market.example/vivasayam/post_area/new_seller_view.php";

            JSONObject request = new JSONObject();
            try {
                request.put("action", "get_sellers");
                request.put("category", requestParams[2]);
                request.put("product", requestParams[3]);
                // District and taluk are URL-encoded inside the JSON, while category, product and
                // sort go raw. For example "A,C" becomes "A%2CC" and spaces become "+".
                request.put("district", URLEncoder.encode(requestParams[0]));
                request.put("taluk", URLEncoder.encode(requestParams[1]));
                // Read when the worker runs, so callers must reset lastSellerId before execute, as
                // reloadSorted does.
                request.put("lastid", lastSellerId + "");
                request.put("sort", requestParams[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null reply becomes the text "null" through the string concatenation.
            return "" + client.postJson(url, request);
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);

            try {
                JSONArray sellerList = new JSONArray(response);
                // Cleared only after the response parses as an array, so a non-array response
                // leaves the previous rows in place.
                sellers.clear();
                if (sellerList.length() > 0) {
                    JSONObject object = sellerList.getJSONObject(0);
                    // Only the first element is checked for the "NoData" marker. When it matches,
                    // no rows are added, the list stays empty and a toast is posted.
                    if (object.getString("status").equals("NoData")) {
                        emptyResultFlag = 1;
                        runOnUiThread(new EmptyListToast(this));
                    } else {
                        emptyResultFlag = 0;
                        // totalLoaded grows by the page size, which is what lets
                        // PagingScrollListener fire for the next page.
                        totalLoaded += sellerList.length();
                        for (int i = 0; i < sellerList.length(); i++) {
                            JSONObject seller = sellerList.getJSONObject(i);
                            HashMap hashMap = new HashMap();
                            // getInt requires a numeric sid, or it throws and the remaining rows
                            // of the page are skipped. The value is overwritten by sellers.size()
                            // further down.
                            lastSellerId = seller.getInt("sid");
                            hashMap.put("sid", seller.getString("sid"));
                            hashMap.put("catgory", seller.getString("catgory"));
                            hashMap.put("product", seller.getString("product"));
                            hashMap.put("qnt", seller.getString("qnt"));
                            hashMap.put("rate", seller.getString("rate"));
                            hashMap.put("discount", seller.getString("discount"));
                            hashMap.put("imageurl", seller.getString("imageurl"));
                            hashMap.put("district", seller.getString("district"));
                            hashMap.put("taluk", seller.getString("taluk"));
                            hashMap.put("details", seller.getString("details"));
                            hashMap.put("mobile", seller.getString("mobile"));
                            hashMap.put("place", seller.getString("place"));
                            hashMap.put("username", seller.getString("username"));
                            hashMap.put("userid", seller.getString("userid"));

                            // Rows that are not "madu" still get cow_category, colors and age,
                            // copying catgory and using blanks, so every map has the same keys.
                            if (prefs.getString2(Activity_Vanga_New.this, "vanga_item").equals("madu")) {
                                hashMap.put("cow_category", seller.getString("cow_category"));
                                hashMap.put("colors", seller.getString("colors"));
                                hashMap.put("age", seller.getString("age"));
                            } else {
                                hashMap.put("cow_category", seller.getString("catgory"));
                                hashMap.put("colors", "");
                                hashMap.put("age", "");
                            }
                            // adddate is expected as "yyyy-MM-dd" and a time separated by one
                            // space; the date part is rewritten as dd-MM-yyyy.
                            String dateTime[] = seller.getString("adddate").split(" ");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = format.parse(dateTime[0]);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String d = new SimpleDateFormat("dd-MM-yyyy").format(date);

                            // Convert the 24-hour time to a 12-hour time with am/pm
                            String am_pm = "am";
                            // Examples: "15:07" gives h 15, pm, then "03:07 pm". "00:30" gives
                            // "12:30 am" and "12:05" gives "12:05 pm". "09:15" gives "9:15 am",
                            // since hours up to 12 are not zero-padded.
                            String hh = dateTime[1].substring(0, 2);
                            String min = dateTime[1].substring(3, 5);
                            int h = Integer.parseInt(hh);
                            String h1 = h + "";
                            if (h == 0)
                                h1 = "12";
                            if (h >= 12)
                                am_pm = "pm";
                            if (h > 12) {
                                h = h - 12;
                                h1 = h < 10 ? "0" + h : "" + h;
                            }

                            hashMap.put("adddate", d + " " + h1 + ":" + min + " " + am_pm);
                            // adsname is always blank for these rows.
                            hashMap.put("adsname", "");
                            sellers.add(hashMap);

                            // The next request's lastid is the number of items loaded so far
                            lastSellerId = sellers.size();
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("Update===" + e);
            }

            try {
                // Any exception from dismissing the shared dialog reference is caught, so list
                // updates still run.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The footer is always removed first and re-added only when rows came back, and the
            // scroll listener is replaced on every load.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);
            adapter.notifyDataSetChanged();
            listView.setOnScrollListener(new PagingScrollListener());

            if (emptyResultFlag == 0) {
                listView.addFooterView(footerView);
            }

            // An empty result swaps the list for the empty-state layout, and any rows bring the
            // list back.
            if (sellers.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fires one next-page FetchSellersTask each time the last row comes into view after a page has
     * grown totalLoaded.
     */
    public class PagingScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Load the next page once the end of the list is reached
            if (totalLoaded != 0 && totalLoaded > lastPagedCount && firstVisibleItem == totalItemCount - visibleItemCount) {
                // Example: after a 20-row page, totalLoaded is 20 and lastPagedCount is 0. With 21
                // items including the footer, 8 visible and the first visible at 13, a fetch fires
                // and lastPagedCount becomes 20. Nothing else fires until a new page raises
                // totalLoaded.
                lastPagedCount = totalLoaded;
                new FetchSellersTask().execute(new String[]{getDistrictIds(),
                        getTalukIds(),
                        prefs.getString2(Activity_Vanga_New.this, "category_need") + "",
                        getProductIds(),
                        sortOrder});
            }
        }
    }

    /**
     * Builds the same request as LoadSellersTask but shows no dialog and appends to sellers
     * instead of replacing them. It is used for paging, pull-to-refresh and filter changes.
     */
    public class FetchSellersTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] requestParams = (String[]) params;

            JsonHttpClient client = new JsonHttpClient();
            String url = "";
            if (prefs.getString2(Activity_Vanga_New.this, "vanga_item").equals("madu"))
                url = "https://market.example/vivasayam/cow_post/cow_seller_buyer.php";
            else
                url = "https://market.example/vivasayam/post_area/new_seller_view.php";
            JSONObject request = new JSONObject();
            try {
                request.put("action", "get_sellers");
                request.put("category", requestParams[2]);
                request.put("product", requestParams[3]);
                request.put("district", URLEncoder.encode(requestParams[0]));
                request.put("taluk", URLEncoder.encode(requestParams[1]));
                // lastid is the running row count, so each page continues after the rows already
                // shown.
                request.put("lastid", lastSellerId + "");
                request.put("sort", requestParams[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "" + client.postJson(url, request);
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);

            try {
                // On a parse failure the rows already loaded stay and the footer is left off, so
                // paging stops until a reload.
                JSONArray sellerList = new JSONArray(response);
                if (sellerList.length() > 0) {
                    JSONObject object = sellerList.getJSONObject(0);
                    if (object.getString("status").equals("NoData")) {
                        // "NoData" here means no more pages: the loaded rows stay, and endOfData
                        // keeps the footer away.
                        endOfData = 1;
                    } else {
                        endOfData = 0;
                        // Unlike LoadSellersTask, nothing is cleared, so callers that want a fresh
                        // list must clear sellers first.
                        totalLoaded += sellerList.length();
                        for (int i = 0; i < sellerList.length(); i++) {
                            JSONObject seller = sellerList.getJSONObject(i);
                            HashMap hashMap = new HashMap();
                            lastSellerId = seller.getInt("sid");
                            hashMap.put("sid", seller.getString("sid"));
                            hashMap.put("catgory", seller.getString("catgory"));
                            hashMap.put("product", seller.getString("product"));
                            hashMap.put("qnt", seller.getString("qnt"));
                            hashMap.put("rate", seller.getString("rate"));
                            hashMap.put("discount", seller.getString("discount"));
                            hashMap.put("imageurl", seller.getString("imageurl"));
                            hashMap.put("district", seller.getString("district"));
                            hashMap.put("taluk", seller.getString("taluk"));
                            hashMap.put("details", seller.getString("details"));
                            hashMap.put("mobile", seller.getString("mobile"));
                            hashMap.put("place", seller.getString("place"));
                            hashMap.put("username", seller.getString("username"));
                            hashMap.put("userid", seller.getString("userid"));
                            if (prefs.getString2(Activity_Vanga_New.this, "vanga_item").equals("madu")) {
                                hashMap.put("cow_category", seller.getString("cow_category"));
                                hashMap.put("colors", seller.getString("colors"));
                                hashMap.put("age", seller.getString("age"));
                            } else {
                                hashMap.put("cow_category", seller.getString("catgory"));
                                hashMap.put("colors", "");
                                hashMap.put("age", "");
                            }

                            // The same date and time reformatting as in LoadSellersTask; for
                            // example "15:07" gives "03:07 pm".
                            String dateTime[] = seller.getString("adddate").split(" ");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = format.parse(dateTime[0]);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String d = new SimpleDateFormat("dd-MM-yyyy").format(date);

                            // Convert the 24-hour time to a 12-hour time with am/pm
                            String am_pm = "am";
                            String hh = dateTime[1].substring(0, 2);
                            String min = dateTime[1].substring(3, 5);
                            int h = Integer.parseInt(hh);
                            String h1 = h + "";
                            if (h == 0)
                                h1 = "12";
                            if (h >= 12)
                                am_pm = "pm";
                            if (h > 12) {
                                h = h - 12;
                                h1 = h < 10 ? "0" + h : "" + h;
                            }

                            hashMap.put("adddate", d + " " + h1 + ":" + min + " " + am_pm);
                            hashMap.put("adsname", "");

                            sellers.add(hashMap);

                            // The next request's lastid is the number of items loaded so far
                            lastSellerId = sellers.size();
                        }
                    }
                }
            } catch (JSONException e) {
                endOfData = 1;
            }

            // Same footer, listener and empty-state handling as LoadSellersTask, keyed on
            // endOfData.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);
            adapter.notifyDataSetChanged();
            listView.setOnScrollListener(new PagingScrollListener());

            if (endOfData == 0) {
                listView.addFooterView(footerView);
            }

            if (sellers.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SellerAdapter extends BaseAdapter {
        /**
         * The same list object as the activity's sellers, not a copy, so getCount follows every
         * change the tasks make.
         */
        public ArrayList<HashMap<String, Object>> items;
        public Context context;
        public LayoutInflater inflater;
        /**
         * These view fields are re-found on every getView call and hold only the most recently
         * bound row's views.
         */
        public ImageView imageView;
        public TextView txtName, unit, rate, detail, date_time;
        public RelativeLayout parent_lay;

        public SellerAdapter(Context context, ArrayList<HashMap<String, Object>> hashMaps) {
            this.context = context;
            this.items = hashMaps;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // The inflater is fetched once, on the first call, and reused after that.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused, and only a new row is inflated.
            if (view == null)
                view = inflater.inflate(R.layout.buy_cat_item1, null);

            imageView = (ImageView) view.findViewById(R.id.img);
            txtName = (TextView) view.findViewById(R.id.txtName);
            unit = (TextView) view.findViewById(R.id.unit);
            rate = (TextView) view.findViewById(R.id.rate);
            detail = (TextView) view.findViewById(R.id.detail);
            date_time = (TextView) view.findViewById(R.id.date_time);
            parent_lay = (RelativeLayout) view.findViewById(R.id.parent_lay1);

            StringUtils.setTextFromMap(items.get(i), "product", new StringBuilder(),txtName);

            // The quantity label depends on vanga_item, in the same way as the endpoint choice.
            if (prefs.getString2(Activity_Vanga_New.this, "vanga_item").equals("madu")) {
                StringUtils.setTextFromMap(items.get(i), "qnt", new StringBuilder("எண்ணிக்கை : "), unit);
            }else {
                StringUtils.setTextFromMap(items.get(i), "qnt", new StringBuilder("அளவு : "), unit);
            }

            StringUtils.setTextFromMap(items.get(i), "rate", new StringBuilder("விலை : "), rate);
            StringUtils.setTextFromMap(items.get(i), "details", new StringBuilder("விபரம் : "), detail);
            StringUtils.setTextFromMap(items.get(i), "adddate", new StringBuilder(), date_time);

            // Only the first of the comma separated image URLs is shown
            if (StringUtils.splitMapValue(items.get(i), "imageurl", ",")[0].length() > 5) {
                // Both the placeholder and the error image use the drawable chosen by vanga_item,
                // so a slow or failed load looks like a row with no image.
                int img = prefs.getString2(context, "vanga_item").equals("madu") ? R.drawable.cow1 : R.drawable.sprout;
                Glide.with(context).load(StringUtils.splitMapValue(items.get(i), "imageurl", ",")[0]).placeholder(img).error(img).into(imageView);
            } else {
                // A first image entry of five characters or fewer is treated as no image, and the
                // fallback drawable is set directly.
                imageView.setImageResource(prefs.getString2(context, "vanga_item").equals("madu") ? R.drawable.cow1 : R.drawable.sprout);
            }

            // The listener is set again on every bind, so a recycled row always opens the item at
            // its current position.
            parent_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    prefs.putInt2(context, "activity_value", 1);
                    // The row's map is passed whole under the extra "hashMap" for the detail
                    // screen.
                    HashMap<String, Object> map = items.get(i);
                    Intent intent = new Intent(context, Activity_Vanga_detail.class);
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
