/*
 * Shows a paged list of events fetched as JSON from a remote endpoint, with pull-to-refresh,
 * endless scrolling, a date-range popup and a filter switch whose selections sit in shared static
 * lists. FetchEventsTask replaces the rows under a progress dialog, and AppendEventsTask adds the
 * next page quietly; both post the same request built from offset, district, taluk, type, date
 * range and state ids. EndlessScrollListener starts AppendEventsTask when the last row comes into
 * view, using loadedCount and lastRequestCount so each new page triggers at most one request.
 * EventAdapter binds each row map and colours its card from a 14-step rotation held in colorIndex.
 * onResume reloads with the current filter lists when filterChanged is non-zero, and a first-run
 * info dialog is shown once, tracked by a counter in preferences.
 */
package today.event;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import buy.sale.Activity_Vanga_detail;
import buy.sale.Activity_filter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.widget.PopupMenu;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import app.fenteto.ItemInfo;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registration.Main_num_reg;

/**
 * Implements PopupMenu.OnMenuItemClickListener so the sort popup opened from the toolbar delivers
 * its choices to onMenuItemClick.
 */
public class Main_Event extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * These lists are static, so every instance and any other class sees the same contents. This
     * activity only clears them and reads them through the get*Ids methods, which skip index 0 and
     * use entries whose visible flag is set.
     */
    public static ArrayList<ItemInfo> stateList = new ArrayList<>();
    public static ArrayList<ItemInfo> districtList = new ArrayList<>();
    public static ArrayList<ItemInfo> filterList = new ArrayList<>();
    public static ArrayList<ItemInfo> talukList = new ArrayList<>();
    public static ArrayList<ItemInfo> sortList = new ArrayList<>();
    public static ArrayList<ItemInfo> typeList = new ArrayList<>();
    /**
     * A non-zero value makes onResume reload with the current filter lists. Every path here that
     * opens another screen first sets it to 0, so a reload on return happens only if the value is
     * changed while this activity is away.
     */
    public static int filterChanged = 0;
    /**
     * Static, and replaced with a new PreferenceStore on each onCreate; the adapter's click
     * handler also reads it.
     */
    public static PreferenceStore prefs;
    public Toolbar toolbar;
    public ListView listView;
    public EventAdapter adapter;
    public ArrayList<HashMap<String, Object>> eventList;
    public View footerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * loadedCount is the total number of rows received since the last reset. lastRequestCount is
     * the loadedCount at which the last append was requested, so the scroll listener asks again
     * only after loadedCount has grown past it.
     */
    public int loadedCount;
    public int lastRequestCount;
    /**
     * Set to 1 when the add button sends an unregistered user to registration, so onResume can go
     * on to Main_Add once registration is complete.
     */
    public int pendingRegistration = 0;
    /**
     * endReached is written by AppendEventsTask and initialEndReached by FetchEventsTask; each
     * becomes 1 when the server's first object has status NoData, which stops the footer from
     * being added again.
     */
    public int endReached = 0;
    public int initialEndReached = 0;
    /**
     * Kept equal to eventList.size() after each row is added, and sent as the request's count
     * value for the next page.
     */
    public int offset = 0;
    /**
     * Either empty or one of today, tomorrow, next_seven or next_thirty, as set by onMenuItemClick
     * through filterByDateRange.
     */
    public String dateRange = "";
    public RelativeLayout emptyLayout;
    /**
     * Position in the 14-colour rotation, 0 to 13; it is reset to 0 before each fresh load and
     * carried across appended pages.
     */
    public int colorIndex = 0;
    public Menu menu;
    public FloatingActionButton fab;
    public FirebaseAnalytics analytics;

    /**
     * Joins the count fields of visible districtList entries after index 0 with commas. Example:
     * entries 1 (visible, count 5), 2 (hidden) and 3 (visible, count 9) give "5,9". An empty list,
     * or one where nothing after index 0 is visible, gives "".
     */
    public String getDistrictIds() {
        String result = "";
        for (int i = 0; i < districtList.size(); i++) {
            if (i != 0 && districtList.get(i).visible) {
                // The empty check keeps a leading comma off the first id; later ids are appended
                // after a comma.
                if (result.equals("")) {
                    result += String.valueOf(districtList.get(i).count);
                } else {
                    result = result + "," + String.valueOf(districtList.get(i).count);
                }
            }
        }
        return result;
    }

    /**
     * Same joining as getDistrictIds over typeList; the result is sent as typeid without URL
     * encoding.
     */
    public String getTypeIds() {
        String result = "";
        for (int i = 0; i < typeList.size(); i++) {
            if (i != 0 && typeList.get(i).visible) {
                if (result.equals("")) {
                    result += String.valueOf(typeList.get(i).count);
                } else {
                    result = result + "," + String.valueOf(typeList.get(i).count);
                }
            }
        }
        return result;
    }

    /**
     * Same joining as getDistrictIds over stateList; the result is sent as state without URL
     * encoding.
     */
    public String getStateIds() {
        String result = "";
        for (int i = 0; i < stateList.size(); i++) {
            if (i != 0 && stateList.get(i).visible) {
                if (result.equals("")) {
                    result += String.valueOf(stateList.get(i).count);
                } else {
                    result = result + "," + String.valueOf(stateList.get(i).count);
                }
            }
        }
        return result;
    }

    /**
     * Same joining as getDistrictIds over talukList; the result is URL-encoded before it is sent,
     * like the district ids.
     */
    public String getTalukIds() {
        String result = "";
        for (int i = 0; i < talukList.size(); i++) {
            if (i != 0 && talukList.get(i).visible) {
                if (result.equals("")) {
                    result += String.valueOf(talukList.get(i).count);
                } else {
                    result = result + "," + String.valueOf(talukList.get(i).count);
                }
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__event);

        // A new store on each create replaces the static instance that any earlier instance left
        // behind.
        prefs = new PreferenceStore();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title comes from the stored fess_title value and is set on both the toolbar and the
        // action bar.
        toolbar.setTitle(prefs.getString2(Main_Event.this, "fess_title"));
        getSupportActionBar().setTitle(prefs.getString2(Main_Event.this, "fess_title"));
        analytics = FirebaseAnalytics.getInstance(this);

        fab = findViewById(R.id.fab);

        // Needs a network connection. Registered users go straight to Main_Add; others go to
        // registration with app_name_reg set to event. filterChanged is cleared first so returning
        // from either screen does not trigger a reload.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CalendarUtils.isNetworkConnected(Main_Event.this)) {
                    filterChanged = 0;
                    Intent in;
                    if (prefs.getString2(Main_Event.this, "reg_status_otp").equals("Registration complete")) {
                        in = new Intent(Main_Event.this, Main_Add.class);

                    } else {
                        // Marks that the add screen should open after registration; onResume reads
                        // and clears this flag.
                        pendingRegistration = 1;
                        prefs.putString2(Main_Event.this, "app_name_reg", "event");
                        in = new Intent(Main_Event.this, Main_num_reg.class);
                    }
                    startActivity(in);
                } else {
                    CalendarUtils.showCenteredToast(Main_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }

        });
        final LinearLayout ad_lay = findViewById(R.id.ads_lay);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_Event.this));
        fab.setBackgroundColor(CalendarUtils.getThemeColor(Main_Event.this));

        // The static filter lists may still hold selections from an earlier visit, so they are
        // cleared before the first load.
        stateList.clear();
        districtList.clear();
        talukList.clear();
        sortList.clear();
        typeList.clear();
        emptyLayout = findViewById(R.id.empty_lay);
        listView = (ListView) findViewById(R.id.list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One footer view is inflated here and reused. Each load removes it before possibly adding
        // it again, so the list never holds two footers.
        footerView = inflater.inflate(R.layout.progress_bar_footer, null, false);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        eventList = new ArrayList<>();

        // The adapter keeps this same list object, so clearing or adding to eventList followed by
        // notifyDataSetChanged is what updates the rows shown.
        adapter = new EventAdapter(Main_Event.this, eventList);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        colorIndex = 0;
        // The first load sends offset 0 with every filter empty. The eight arguments are, in
        // order, count, userid, sort, district, taluk, typeid, date_range and state, as read by
        // doInBackground.
        new FetchEventsTask().execute("0", "", "", "", "", "", "", "");

        // Pull-to-refresh resets paging, colours, date range and filter lists, turns the stored
        // filter flag off, and reloads through AppendEventsTask. That task shows no dialog and
        // stops the refresh spinner in its onPostExecute.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        offset = 0;
                        loadedCount = 0;
                        lastRequestCount = 0;
                        dateRange = "";
                        stateList.clear();
                        districtList.clear();
                        talukList.clear();
                        sortList.clear();
                        typeList.clear();
                        colorIndex = 0;
                        // menu is null until onCreateOptionsMenu has run, so the icon is updated
                        // only once the menu exists.
                        if (menu != null) {
                            prefs.putBoolean2(Main_Event.this, "action_filter", false);
                            menu.findItem(R.id.action_filter).setIcon(R.drawable.filter_add);
                        }
                        eventList.clear();
                        listView.removeFooterView(footerView);
                        adapter.notifyDataSetChanged();
                        new AppendEventsTask().execute("0", "", "", "", "", "", dateRange, "");
                    }
                }
        );
        // The dialog appears only while the stored counter is still 0, which makes it a first-run
        // notice.
        if (prefs.getInt2(Main_Event.this, "show_infoo_EE") == 0) {
            Dialog ss = new Dialog(Main_Event.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            ss.setContentView(R.layout.info_dia);
            // Not cancelable, so the done button is the only way to close it; the two cards are
            // only given the theme colour.
            ss.setCancelable(false);
            final AppCompatButton done = (AppCompatButton) ss.findViewById(R.id.btnSend);
            final AppCompatTextView textt = (AppCompatTextView) ss.findViewById(R.id.textt);
            CardView cancel_card = (CardView) ss.findViewById(R.id.cancel_card);
            CardView ok_card = (CardView) ss.findViewById(R.id.ok_card);
            AppCompatTextView header = (AppCompatTextView) ss.findViewById(R.id.textView1);

            cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Event.this));
            ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_Event.this));
            header.setBackgroundColor(CalendarUtils.getThemeColor(Main_Event.this));

            textt.setText("\u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b85\u0ba9\u0bcd\u0baa\u0bbe\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4 \u0bb5\u0ba3\u0b95\u0bcd\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bcd!. \u0ba8\u0bae\u0ba4\u0bc1 \u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0ba4\u0bc6\u0bbe\u0bb0\u0bc1 \u0baa\u0bc1\u0ba4\u0bbf\u0baf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0bb1\u0bbf\u0bae\u0bc1\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0bb5\u0ba4\u0bbf\u0bb2\u0bcd \u0baa\u0bc6\u0bb0\u0bc1\u0bae\u0bc8 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0b95\u0bbf\u0bb1\u0bc7\u0bbe\u0bae\u0bcd.\n" +
                    "\n" +
                    "\u0b87\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1 \u0b9a\u0bc1\u0b9f\u0bb0\u0bcd \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b95\u0bc7\u0bbe\u0bb5\u0bbf\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbf\u0bb4\u0bbe\u0b95\u0bcd\u0b95\u0bb3\u0bcd, \u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bb0\u0b99\u0bcd\u0b95\u0bc1\u0b95\u0bb3\u0bcd, \u0baa\u0bb3\u0bcd\u0bb3\u0bbf/\u0b95\u0bb2\u0bcd\u0bb2\u0bc2\u0bb0\u0bbf \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b87\u0ba4\u0bb0 \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0b95\u0bb3\u0bc8 \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bcd \u0ba8\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b87\u0baa\u0bcd\u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bbf\u0b9f\u0bb2\u0bbe\u0bae\u0bcd.\n" +
                    "\n" +
                    "\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0b87\u0baa\u0bcd\u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bc8 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd.");

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ss.dismiss();
                }
            });

            if (!isFinishing()) {
                ss.show();
            }
            // The counter is raised even when the activity is finishing and the dialog was not
            // shown, so it is never offered again.
            prefs.putInt2(Main_Event.this, "show_infoo_EE", prefs.getInt2(Main_Event.this, "show_infoo_EE") + 1);
        }
    }

    /**
     * Keeps the text before the first space, splits it on '-' and returns the three parts in
     * reverse joined by '/'. Example: "Y-M-D h:m" gives "D/M/Y". Input with fewer than three
     * dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    public String formatDate(String dt) {
        String[] o = dt.split("\\ ")[0].split("\\-");
        return "" + o[2] + "/" + o[1] + "/" + o[0];
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // A stored Main_Daily_Click of 0 just closes this screen. Any other value also
                // opens Main_open_new.
                if (prefs.getInt2(Main_Event.this, "Main_Daily_Click") == 0) {
                    finish();
                } else {
                    Intent intent = new Intent(Main_Event.this, Main_open_new.class);
                    finish();
                    startActivity(intent);
                }
                return true;
            // The stored boolean action_filter records whether a filter is active. When it is off,
            // a tap opens the filter screen; when it is on, a tap removes the filter and reloads
            // unfiltered rows.
            case R.id.action_filter:
                filterChanged = 0;
                // Uses the menu saved in onCreateOptionsMenu; this case can only be reached after
                // the menu exists.
                MenuItem item1 = menu.findItem(R.id.action_filter);
                boolean isEnabled = !prefs.getBoolean2(Main_Event.this, "action_filter");
                if (isEnabled) {
                    if (CalendarUtils.isNetworkConnected(Main_Event.this)) {
                        stateList.clear();
                        districtList.clear();
                        filterList.clear();
                        talukList.clear();
                        sortList.clear();
                        // The same activity_value is stored before the detail screen opens from a
                        // row.
                        prefs.putInt2(Main_Event.this, "activity_value", 2);
                        startActivity(new Intent(Main_Event.this, Activity_filter.class));
                    } else {
                        CalendarUtils.showCenteredToast(Main_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if (CalendarUtils.isNetworkConnected(Main_Event.this)) {
                        // Turns the filter off, clears the lists and rows, and shows the refresh
                        // spinner while AppendEventsTask loads the first unfiltered page.
                        prefs.putBoolean2(Main_Event.this, "action_filter", false);
                        item1.setIcon(R.drawable.filter_add);
                        offset = 0;
                        loadedCount = 0;
                        lastRequestCount = 0;
                        dateRange = "";
                        stateList.clear();
                        districtList.clear();
                        talukList.clear();
                        typeList.clear();
                        eventList.clear();
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(true);
                        new AppendEventsTask().execute("0", "", "", "", "", "", "", "");
                    } else {
                        CalendarUtils.showCenteredToast(Main_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }

                return true;

            case R.id.action_sort:
                if (CalendarUtils.isNetworkConnected(Main_Event.this)) {
                    // The popup is anchored to the sort item's view in the toolbar, and choices
                    // reach onMenuItemClick because this activity is the listener.
                    final View menuItemView = findViewById(R.id.action_sort);
                    PopupMenu popup = new PopupMenu(Main_Event.this, menuItemView);
                    popup.setOnMenuItemClickListener(this);
                    popup.inflate(R.menu.sort_list1);
                    popup.show();
                } else {
                    CalendarUtils.showCenteredToast(Main_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Resets paging and colours but keeps the filter lists, so the date range combines with the
     * current district, taluk, type and state selection. The old rows stay visible until
     * FetchEventsTask clears and replaces them with its response.
     */
    public void filterByDateRange(String date_range) {

        dateRange = date_range;
        offset = 0;
        loadedCount = 0;
        lastRequestCount = 0;
        colorIndex = 0;
        new FetchEventsTask().execute("" + offset, "", "", getDistrictIds(), getTalukIds(), getTypeIds(), dateRange, getStateIds());
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity. The branch only decides whether Main_open_new is opened
        // as well.
        super.onBackPressed();
        if (prefs.getInt2(Main_Event.this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent intent = new Intent(Main_Event.this, Main_open_new.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        // The menu is kept so that onResume, the filter toggle and pull-to-refresh can change the
        // filter icon later.
        this.menu = menu;
        // The icon follows the stored filter flag: filter_add when no filter is active,
        // filter_remove when one is.
        this.menu.findItem(R.id.action_filter).setIcon(!prefs.getBoolean2
                (Main_Event.this, "action_filter") ? R.drawable.filter_add : R.drawable.filter_remove);
        return super.onCreateOptionsMenu(this.menu);
    }

    @Override
    public void onResume() {
        // A screen-view event is logged on each resume, not only the first.
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_NIKALCHIKAL");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // After a registration started from the add button, this opens Main_Add only if the stored
        // status now reads complete; otherwise the flag is simply dropped.
        if (pendingRegistration != 0) {
            pendingRegistration = 0;
            if (prefs.getString2(Main_Event.this, "reg_status_otp").equals("Registration complete")) {
                filterChanged = 0;
                startActivity(new Intent(Main_Event.this, Main_Add.class));
            }
        }

        // filterChanged is cleared even when menu is null, and in that case no reload happens.
        // With the menu present, an active filter clears the rows and reloads page one with the
        // current filter lists.
        if (filterChanged != 0) {
            filterChanged = 0;
            if (menu != null) {
                MenuItem item1 = menu.findItem(R.id.action_filter);
                if (!prefs.getBoolean2(Main_Event.this, "action_filter")) {
                    item1.setIcon(R.drawable.filter_add);
                } else {
                    item1.setIcon(R.drawable.filter_remove);
                    offset = 0;
                    loadedCount = 0;
                    lastRequestCount = 0;
                    dateRange = "";
                    eventList.clear();
                    listView.removeFooterView(footerView);
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(true);
                    colorIndex = 0;
                    new FetchEventsTask().execute("" + offset, "", "", getDistrictIds(), getTalukIds(), getTypeIds(), dateRange, getStateIds());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here means the next launch starts with the add-filter icon and an
        // unfiltered list.
        prefs.putBoolean2(Main_Event.this, "action_filter", false);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String filterType = "";

        switch (item.getItemId()) {
            case R.id.item:
                filterType = "";
                filterByDateRange(filterType);
                break;
            case R.id.item1:
                filterType = "today";
                filterByDateRange(filterType);
                break;
            case R.id.item2:
                filterType = "tomorrow";
                filterByDateRange(filterType);
                break;
            case R.id.item3:
                filterType = "next_seven";
                filterByDateRange(filterType);
                break;
            case R.id.item4:
                filterType = "next_thirty";
                filterByDateRange(filterType);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Used for full reloads. It shows a progress dialog and, on success, replaces eventList with
     * the returned page.
     */
    public class FetchEventsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is closed in onPostExecute through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Main_Event.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Every parameter must be a String and there must be eight of them. Arrays.copyOf into
            // String[] throws ArrayStoreException for any other type, and a shorter array fails at
            // the index reads below.
            String[] str_param = java.util.Arrays.copyOf(params, params.length, String[].class);
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "get_today_events");
                json.put("count", str_param[0]);
                json.put("userid", str_param[1]);
                json.put("sort", str_param[2]);
                // District and taluk ids are URL-encoded, so "5,9" is sent as "5%2C9"; the type
                // and state ids are sent unencoded.
                json.put("district", URLEncoder.encode(str_param[3]));
                json.put("taluk", URLEncoder.encode(str_param[4]));
                json.put("typeid", str_param[5]);
                json.put("date_range", str_param[6]);
                json.put("state", str_param[7]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressDialog progressDialog = CalendarUtils.progressDialog;

            // Concatenating with "" turns a null reply into the text "null", which JSONArray
            // rejects, so a failed post ends in the JSONException catch.
            String result = client.post("https://events.example/apps/tc_apps/api/today_event.php", json);
            return "" + result;
        }

        @Override
        public void onPostExecute(Object result) {
            String s = (String) result;
            super.onPostExecute(s);
            System.out.println("Update===" + s);

            try {
                // Parsing comes before clear, so a reply that does not parse leaves the previous
                // rows in place.
                JSONArray jsonArray = new JSONArray(s);
                eventList.clear();
                if (jsonArray.length() > 0) {
                    // Only the first object is checked. getString throws when the key is absent,
                    // so a data page whose first row lacks status goes to the catch and adds no
                    // rows.
                    if (jsonArray.getJSONObject(0).getString("status").equals("NoData")) {
                        initialEndReached = 1;
                    } else {
                        initialEndReached = 0;
                        // loadedCount grows by the page size. This growth is what lets
                        // EndlessScrollListener request the next page.
                        loadedCount += jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            // The server's event_status is stored under status. The other keys
                            // keep the server's spelling, and the whole map is later passed to the
                            // detail screen.
                            map.put("status", object.getString("event_status"));
                            map.put("id", object.getString("id"));
                            map.put("type", object.getString("type"));
                            map.put("name", object.getString("name"));
                            map.put("title", object.getString("title"));
                            map.put("district", object.getString("district"));
                            map.put("city", object.getString("city"));
                            map.put("state", object.getString("state"));
                            map.put("address", object.getString("address"));
                            map.put("start_date", object.getString("start_date"));
                            map.put("end_date", object.getString("end_date"));
                            map.put("discrption", object.getString("discrption"));
                            map.put("user_id", object.getString("user_id"));
                            map.put("imge_url", object.getString("imge_url"));
                            // Each row takes the colour at colorIndex and moves the index on,
                            // wrapping from 13 to 0, so 14 colours repeat in order. Example: a
                            // first page of 10 rows leaves colorIndex at 10, so the next page's
                            // first row gets #869409.
                            if (colorIndex == 0) {
                                colorIndex = 1;
                                map.put("back_color", "#A53692");
                            } else if (colorIndex == 1) {
                                colorIndex = 2;
                                map.put("back_color", "#0D9BAB");
                            } else if (colorIndex == 2) {
                                colorIndex = 3;
                                map.put("back_color", "#E64637");
                            } else if (colorIndex == 3) {
                                colorIndex = 4;
                                map.put("back_color", "#6F9248");
                            } else if (colorIndex == 4) {
                                colorIndex = 5;
                                map.put("back_color", "#AB267F");
                            } else if (colorIndex == 5) {
                                colorIndex = 6;
                                map.put("back_color", "#215F8B");
                            } else if (colorIndex == 6) {
                                colorIndex = 7;
                                map.put("back_color", "#ED3237");
                            } else if (colorIndex == 7) {
                                colorIndex = 8;
                                map.put("back_color", "#AC6238");
                            } else if (colorIndex == 8) {
                                colorIndex = 9;
                                map.put("back_color", "#EC268F");
                            } else if (colorIndex == 9) {
                                colorIndex = 10;
                                map.put("back_color", "#0C77C9");
                            } else if (colorIndex == 10) {
                                colorIndex = 11;
                                map.put("back_color", "#869409");
                            } else if (colorIndex == 11) {
                                colorIndex = 12;
                                map.put("back_color", "#078B4E");
                            } else if (colorIndex == 12) {
                                colorIndex = 13;
                                map.put("back_color", "#C9064A");
                            } else if (colorIndex == 13) {
                                colorIndex = 0;
                                map.put("back_color", "#6734BC");
                            }
                            eventList.add(map);
                            // Written after every row, so after the loop offset equals the row
                            // count and is the next request's starting point.
                            offset = eventList.size();
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("Update===" + e);
            }

            try {
                // Dismissal errors are caught and printed so the list update below still runs.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);
            adapter.notifyDataSetChanged();

            // A new scroll listener replaces the previous one on each full load.
            listView.setOnScrollListener(new EndlessScrollListener());
            // Show the loading footer only while more data may follow
            if (initialEndReached == 0) {
                listView.addFooterView(footerView);
            }

            // An empty result, including a NoData reply, hides the list and shows the empty layout
            // instead.
            if (eventList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads a page without a dialog and appends it to eventList; pull-to-refresh and filter
     * removal use it after clearing the rows themselves.
     */
    public class AppendEventsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] str_param = java.util.Arrays.copyOf(params, params.length, String[].class);
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "get_today_events");
                json.put("count", str_param[0]);
                json.put("userid", str_param[1]);
                json.put("sort", str_param[2]);
                json.put("district", URLEncoder.encode(str_param[3]));
                json.put("taluk", URLEncoder.encode(str_param[4]));
                json.put("typeid", str_param[5]);
                json.put("date_range", str_param[6]);
                json.put("state", str_param[7]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProgressDialog progressDialog = CalendarUtils.progressDialog;

            String result = client.post("https://events.example/apps/tc_apps/api/today_event.php", json);
            System.out.println("=== result : " + result);
            return "" + result;
        }

        @Override
        public void onPostExecute(Object result) {
            String s = (String) result;
            super.onPostExecute(s);
            if (s == null) {
                listView.removeFooterView(footerView);
            }
            try {
                JSONArray jsonArray = new JSONArray(s);
                if (jsonArray.length() > 0) {
                    // On NoData, loadedCount does not grow, so loadedCount equals lastRequestCount
                    // and the listener already attached sends no more requests.
                    if (jsonArray.getJSONObject(0).getString("status").equals("NoData")) {
                        endReached = 1;
                    } else {
                        endReached = 0;
                        // Growth here is what lets the scroll listener ask for the following page.
                        loadedCount += jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("status", object.getString("event_status"));
                            map.put("id", object.getString("id"));
                            map.put("type", object.getString("type"));
                            map.put("name", object.getString("name"));
                            map.put("title", object.getString("title"));
                            map.put("district", object.getString("district"));
                            map.put("state", object.getString("state"));
                            map.put("city", object.getString("city"));
                            map.put("address", object.getString("address"));
                            map.put("start_date", object.getString("start_date"));
                            map.put("end_date", object.getString("end_date"));
                            map.put("discrption", object.getString("discrption"));
                            map.put("user_id", object.getString("user_id"));
                            map.put("imge_url", object.getString("imge_url"));
                            // The same 14-colour rotation as FetchEventsTask, continuing from
                            // where the previous page left colorIndex.
                            if (colorIndex == 0) {
                                colorIndex = 1;
                                map.put("back_color", "#A53692");
                            } else if (colorIndex == 1) {
                                colorIndex = 2;
                                map.put("back_color", "#0D9BAB");
                            } else if (colorIndex == 2) {
                                colorIndex = 3;
                                map.put("back_color", "#E64637");
                            } else if (colorIndex == 3) {
                                colorIndex = 4;
                                map.put("back_color", "#6F9248");
                            } else if (colorIndex == 4) {
                                colorIndex = 5;
                                map.put("back_color", "#AB267F");
                            } else if (colorIndex == 5) {
                                colorIndex = 6;
                                map.put("back_color", "#215F8B");
                            } else if (colorIndex == 6) {
                                colorIndex = 7;
                                map.put("back_color", "#ED3237");
                            } else if (colorIndex == 7) {
                                colorIndex = 8;
                                map.put("back_color", "#AC6238");
                            } else if (colorIndex == 8) {
                                colorIndex = 9;
                                map.put("back_color", "#EC268F");
                            } else if (colorIndex == 9) {
                                colorIndex = 10;
                                map.put("back_color", "#0C77C9");
                            } else if (colorIndex == 10) {
                                colorIndex = 11;
                                map.put("back_color", "#869409");
                            } else if (colorIndex == 11) {
                                colorIndex = 12;
                                map.put("back_color", "#078B4E");
                            } else if (colorIndex == 12) {
                                colorIndex = 13;
                                map.put("back_color", "#C9064A");
                            } else if (colorIndex == 13) {
                                colorIndex = 0;
                                map.put("back_color", "#6734BC");
                            }
                            eventList.add(map);
                            offset = eventList.size();

                        }
                    }
                }
                // The footer is removed first, then added back only when more pages may follow,
                // which keeps at most one footer attached.
                listView.removeFooterView(footerView);
                swipeRefresh.setRefreshing(false);
                adapter.notifyDataSetChanged();
                if (endReached == 0) {
                    listView.setOnScrollListener(new EndlessScrollListener());
                    // Show the loading footer only while more data may follow
                    listView.addFooterView(footerView);
                }
                // Rows added by earlier pages count here, so the empty layout appears only when
                // there are no rows at all.
                if (eventList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                System.out.println("=== result : error : " + e.getMessage());
                listView.removeFooterView(footerView);
                swipeRefresh.setRefreshing(false);
                // Resetting lastRequestCount lets the next scroll to the bottom ask again when
                // loadedCount is above 0. After a refresh that failed before any rows loaded,
                // loadedCount is 0 and scrolling sends nothing.
                lastRequestCount = 0;
            }
        }
    }

    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // No implementation needed
        }

        /**
         * Fires when the last item, including the footer, is visible. Example: 20 rows plus footer
         * gives 21 items; with 7 visible it fires at first visible 14. A list shorter than the
         * screen meets the test at once.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loadedCount != 0 && loadedCount > lastRequestCount && firstVisibleItem == totalItemCount - visibleItemCount) {
                // lastRequestCount is set before the request starts, so the repeated onScroll
                // callbacks that follow do not send the same page twice.
                lastRequestCount = loadedCount;
                new AppendEventsTask().execute("" + offset, "", "", getDistrictIds(), getTalukIds(), getTypeIds(), dateRange, getStateIds());
            }
        }
    }

    /**
     * Binds row maps from the shared eventList to the buy_cat_item2 layout and opens the detail
     * screen when a row is tapped.
     */
    public class EventAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;
        public ArrayList<HashMap<String, Object>> events;
        /**
         * These view fields are overwritten on each getView call; they hold only the views of the
         * row bound most recently.
         */
        public TextView unitText, categoryText, nameText, rateText, detailText, detail1Text, detail2Text, dateTimeText;
        public ImageView image;
        public RelativeLayout parentLayout;
        public CardView backCard;

        public EventAdapter(Context context, ArrayList<HashMap<String, Object>> events) {
            this.context = context;
            this.events = events;
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Object getItem(int position) {
            return events.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.buy_cat_item2, null);
            }
            backCard = convertView.findViewById(R.id.back_card);
            image = convertView.findViewById(R.id.img);
            categoryText = convertView.findViewById(R.id.cat_txt);
            nameText = convertView.findViewById(R.id.txtName);
            unitText = convertView.findViewById(R.id.unit);
            rateText = convertView.findViewById(R.id.rate);
            detailText = convertView.findViewById(R.id.detail);
            detail1Text = convertView.findViewById(R.id.detail1);
            detail2Text = convertView.findViewById(R.id.detail2);
            dateTimeText = convertView.findViewById(R.id.date_time);
            parentLayout = convertView.findViewById(R.id.parent_lay1);

            // The row's name goes into the category text; nameText is hidden further down.
            categoryText.setText("" + events.get(position).get("name"));

            unitText.setText("நிகழ்ச்சி  : " + events.get(position).get("title"));

            detail1Text.setText("இடம் : " + events.get(position).get("city"));

            detail2Text.setText("மாவட்டம் : " + events.get(position).get("district"));

            rateText.setText(new StringBuilder().append("ஆ.தேதி   : ").append(formatDate(events.get(position).get("start_date") + "")).toString());

            detailText.setText(new StringBuilder().append("மு.தேதி   : ").append(formatDate(events.get(position).get("end_date") + "")).toString());

            // back_color is set on every row the two tasks build, so parseColor always receives
            // one of the rotation's hex strings.
            backCard.setCardBackgroundColor(Color.parseColor(events.get(position).get("back_color").toString()));

            nameText.setVisibility(View.GONE);

            detailText.setMaxLines(1);
            detail1Text.setMaxLines(1);
            unitText.setMaxLines(2);
            rateText.setMaxLines(1);

            // dateTimeText receives the formatted start date but is then hidden.
            dateTimeText.setText("" + formatDate(events.get(position).get("start_date") + ""));
            dateTimeText.setVisibility(View.GONE);

            // Only the first comma-separated entry of imge_url is used, and only when it is longer
            // than 5 characters. Example: "a.jpg,b.jpg" gives "a.jpg", which is exactly 5
            // characters, so the placeholder is shown.
            if (events.get(position).get("imge_url").toString().split(",")[0].length() > 5) {
                // Glide shows events_empty while loading and on error, and SIZE_ORIGINAL requests
                // the image at its full size.
                Glide.with(context).load(events.get(position).get("imge_url").toString().split(",")[0]).placeholder(R.drawable.events_empty).error(R.drawable.events_empty).override(Target.SIZE_ORIGINAL).into(image);
            } else {
                image.setImageResource(R.drawable.events_empty);
            }

            // A new listener is set on each bind, capturing this row's position.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears filterChanged so returning from the detail screen does not reload the
                    // list.
                    filterChanged = 0;
                    prefs.putInt2(context, "activity_value", 2);

                    HashMap<String, Object> map = events.get(position);
                    Intent intent = new Intent(context, Activity_Vanga_detail.class);
                    // The row's HashMap goes in as a Serializable extra under the key hashMap,
                    // carrying the server's field names as stored above.
                    intent.putExtra("hashMap", map);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
}
