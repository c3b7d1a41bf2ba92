/*
 * Drives the store's home screen. The first tab renders a server-built feed of sliders, book rows,
 * category, publisher and offer strips into main_lay, and the other tabs fetch a single list named
 * by type_id for listt. Each fetch runs makeServiceCall on a plain Thread and stores the reply in
 * a one-element array, then signals a Handler bound to the caller's looper, which parses the JSON
 * and builds views on the UI thread. Tab changes, pull-to-refresh, logout and onResume reset the
 * shared paging state (last_id, call, load_more_cat) before a new first load. The last two entries
 * of each home reply carry the drawer menu and the cart count, which is cached in preferences and
 * shown on the cart badge.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_Cate_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ListAdapter_1;
import brinoria.book.store.library.adapter.BrinoriaBookStore_SlideMenuAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_SlidingImage_Adapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_cat_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_cat_ListAdapter_1;
import brinoria.book.store.library.adapter.BrinoriaBookStore_offerAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_pubb_ListAdapter;
import jobs.Utils.EndlessRecyclerViewScrollListener;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_ScrollViewExt;
import viewpagerindicator.CirclePageIndicator;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Home page of the Book Store App */
public class BrinoriaBookStore_MainHomeBook extends AppCompatActivity {
    /**
     * Handle to the local fav_db database, opened in onCreate. For a user whose registration is
     * not complete, module_list reads fav_table to decide each book's wishlist flag.
     */
    public SQLiteDatabase myDb;
    /**
     * Log tag used by nearly every Log.i and System.out call in this screen, so filtering on it
     * shows the request and response traffic.
     */
    public String TAG = "dragon_test";
    /**
     * Prefix for exception logs raised inside the request threads; the method name is appended
     * after it.
     */
    public String logExceptionMsg = "MainHomeBook Exception : ";
    public String logThreadResMsg = "MainHomeBook Thread Response : ";
    /**
     * Prefix for JSON parsing failures logged from the home handlers.
     */
    public String logHandlerResMsg = "MainHomeBook Handler Response : ";

    public Toolbar mToolbar;
    public DrawerLayout mDrawerLayout;
    public ActionBarDrawerToggle mDrawerToggle;
    public ViewPager mPager;
    public BrinoriaBookStore_ScrollViewExt scroll;
    public LinearLayout navigation_drawer;
    public ProgressBar progressBar;
    public TabLayout tabs;
    public RecyclerView listt;
    /**
     * Image maps for the most recently built slider; slider_sett replaces this list on each call,
     * so only the last slider's adapter sees it.
     */
    public ArrayList<HashMap<String, Object>> slider;

    public RelativeLayout search_lay;
    public LinearLayout cart_lay;
    public TextView cart_count;
    public TextView log_txt;

    public RelativeLayout empty_lay;
    public ImageView empty_imgg;
    public TextView empty_txttt;

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does the tab logic below
        // run.
        if (mDrawerLayout.isDrawerOpen(navigation_drawer)) {
            mDrawerLayout.closeDrawer(navigation_drawer);
        } else {

            // From any tab other than the first, back returns to the home tab, which reloads the
            // feed through onTabSelected. Only on the home tab does back finish the activity.
            if (tabs.getSelectedTabPosition() != 0) {
                tabs.selectTab(tabs.getTabAt(0), true);
            } else {
                finish();
            }
        }
    }

    // Cat
    public ArrayList<HashMap<String, Object>> cat_view_listt;
    /**
     * Adapter handle for the category grid; it is declared here for the handler that sets up
     * listt.
     */
    public BrinoriaBookStore_Cate_ListAdapter cat_view_listt_adapter;
    /**
     * Second category adapter handle, also used by the list-building handler rather than by the
     * home feed.
     */
    public BrinoriaBookStore_cat_ListAdapter_1 Cat_ListAdapter_1;

    // New Arrivals Module
    public BrinoriaBookStore_ListAdapter_1 new_arrivals_adapter;

    /**
     * One preference helper shared by all methods; it reads and writes login status, profile name,
     * user id and the cached cart count.
     */
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

    /**
     * Paging cursor sent to the server as a decimal string. Every new first load resets it to "0",
     * each reply advances it, and the home scroll listener treats "-1" as the end of the feed.
     */
    public String last_id = "0";
    /**
     * Server list key sent as "link" by first_load_cat and load_more_category. It is set per tab,
     * for example "get_category" for tab 1 and "get_publisher" for tab 5.
     */
    public String type_id = "";

    public LinearLayout main_lay;

    public BrinoriaBookStore_SlidingImage_Adapter slidingImage_adapter;
    public LinearLayout slide_menu_lay;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Highest last_id for which a home load-more was already started; it stops repeated scroll-end
     * events from firing the same page twice.
     */
    public int call = 0;

    /**
     * Frame-animation loader shown during first loads; load-more calls use progressBar instead.
     */
    public ImageView imgLoading;
    public AnimationDrawable frameAnimation;

    public AppCompatEditText search_edit;
    public TextView slide_log_in_out_btn;

    /**
     * Binds views, sets up the drawer toggle, tab colouring and click handlers, creates the
     * favourites table, and then starts the home feed load, or shows the no-network page if
     * offline.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_main_home_book);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slide_menu_lay = (LinearLayout) findViewById(R.id.slide_menu_lay);

        cat_view_listt = new ArrayList<>();

        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        empty_imgg = (ImageView) findViewById(R.id.empty_imgg);
        empty_txttt = (TextView) findViewById(R.id.empty_txttt);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                mToolbar, /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Refreshes the drawer header on every drawer state change, so a login or logout
                // done elsewhere shows up as soon as the drawer moves. An empty stored profile
                // name shows "Guest".
                log_txt.setText(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name").equals("") ? "Guest" : "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name"));
                slide_log_in_out_btn.setText(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete") ? "Logout" : "Login");
            }
        };
        // The toggle must be registered as a listener before syncState, so the hamburger icon and
        // the header refresh follow drawer motion.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        tabs = (TabLayout) findViewById(R.id.tabs);

        main_lay = (LinearLayout) findViewById(R.id.main_lay);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        imgLoading = (ImageView) findViewById(R.id.img_loading);
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();

        scroll = (BrinoriaBookStore_ScrollViewExt) findViewById(R.id.scroll);



        listt = (RecyclerView) findViewById(R.id.listt);

        navigation_drawer = (LinearLayout) findViewById(R.id.navigation_drawer);

        search_lay = (RelativeLayout) findViewById(R.id.search_lay);

        search_edit = (AppCompatEditText) findViewById(R.id.search_edit);

        cart_lay = (LinearLayout) findViewById(R.id.cart_lay);

        cart_count = (TextView) findViewById(R.id.cart_count);

        log_txt = (TextView) findViewById(R.id.log_txt);

        slide_log_in_out_btn = (TextView) findViewById(R.id.slide_log_in_out_btn);

        // MODE_PRIVATE keeps fav_db in the app's own storage, and the call creates the file on
        // first launch.
        myDb = this.openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        // Each row records one bookid favourited by a guest. The autoincrement id is never read
        // here, and the same bookid may appear more than once because the column is not unique.
        myDb.execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");


        // The first tab is selected at start without a selection event, so its icon is tinted by
        // hand to match the listener's selected colour.
        int red = ContextCompat.getColor(this, R.color.brinoria_book_store_tabSelectedIconColor);
        tabs.getTabAt(0).getIcon().setColorFilter(red, PorterDuff.Mode.SRC_IN);

        // Tab selection tints icons and reloads content. Position 0 reloads the home feed.
        // Positions 1 to 5 pick a type_id and fall through to the shared reset and first_load_cat
        // at the end of the method.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected icons get the unselected colour; the local name red does not reflect
                // the colour resource actually used.
                int red = ContextCompat.getColor(BrinoriaBookStore_MainHomeBook.this, R.color.brinoria_book_store_tabUnselectedIconColor);
                tab.getIcon().setColorFilter(red, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int green = ContextCompat.getColor(BrinoriaBookStore_MainHomeBook.this, R.color.brinoria_book_store_tabSelectedIconColor);
                tab.getIcon().setColorFilter(green, PorterDuff.Mode.SRC_IN);

                // Home tab: reset paging, hide the grid, clear main_lay and fetch page one of the
                // feed. The early return skips the category reset below.
                if (tab.getPosition() == 0) {
                    last_id = "0";
                    call = 0;
                    progressBar.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    main_lay.setVisibility(View.VISIBLE);
                    main_lay.removeAllViews();
                    first_load_home();
                    return;
                } else if (tab.getPosition() == 1) {
                    // Categories tab. Clearing main_lay and hiding both containers leaves a blank
                    // area until the grid response arrives.
                    main_lay.removeAllViews();
                    main_lay.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    last_id = "0";
                    call = 0;
                    type_id = "get_category";
                    progressBar.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {

                    main_lay.removeAllViews();
                    last_id = "0";
                    call = 0;
                    type_id = "newarrivals";
                    progressBar.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    main_lay.setVisibility(View.GONE);
                } else if (tab.getPosition() == 3) {

                    main_lay.removeAllViews();
                    last_id = "0";
                    call = 0;
                    type_id = "offer_zone_head";
                    progressBar.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    main_lay.setVisibility(View.GONE);
                } else if (tab.getPosition() == 4) {
                    main_lay.removeAllViews();
                    last_id = "0";
                    call = 0;
                    type_id = "get_author";
                    progressBar.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    main_lay.setVisibility(View.GONE);
                } else if (tab.getPosition() == 5) {
                    main_lay.removeAllViews();
                    // Publisher
                    main_lay.removeAllViews();
                    last_id = "0";
                    call = 0;
                    type_id = "get_publisher";
                    progressBar.setVisibility(View.GONE);
                    listt.setVisibility(View.GONE);
                    main_lay.setVisibility(View.GONE);
                } else {

                    // Positions above 5 load nothing and leave the earlier content and paging
                    // state as they were.
                    return;
                }
                // Paging for the grid tabs restarts: load_more_cat is cleared and the static
                // scroll listener state is reset, so its first scroll-end event asks for page two
                // again.
                load_more_cat = 0;
                EndlessRecyclerViewScrollListener.resetState();
                first_load_cat();
            }
        });

        // The cart opens only for a completed registration. Otherwise the registration screen
        // opens, and isCallFrom records "view_cart" so the later flow can return to the cart.
        cart_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class));
                } else {
                    startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class));
                    // isCallFrom is set after startActivity, but the new activity starts later on
                    // the main thread, so it still sees the value.
                    BrinoriaBookStore_Utils.isCallFrom = "view_cart";
                }

            }
        });

        search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_BookSearchActivity.class));
            }
        });

        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_BookSearchActivity.class));
            }
        });

        // The same primary colour is passed three times, so the refresh spinner never changes
        // colour while it cycles.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);

        // Pull-to-refresh reloads the current tab with x true, so every tab from 0 to 5 reloads.
        // Offline, the no-network page replaces the content.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                    mainPageLoader(true);
                } else {
                    networkNotFound(true);
                }
                // The spinner is stopped right away; loading progress is shown by imgLoading and
                // progressBar instead.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The first home load happens only when a network is available; otherwise the no-network
        // page is shown until the user refreshes.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            first_load_home();
        } else {
            networkNotFound(true);
        }
    }

    /**
     * Starts page one of the list named by type_id for tabs 1 to 5. It shows the frame loader,
     * clears the category list and hides the empty page, then posts last_id, link and user_id to
     * grid_single on a background thread.
     */
    public void first_load_cat() {
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();

        // Clearing here keeps a tab switch from appending a new list's rows to the previous tab's
        // rows.
        cat_view_listt.clear();
        empty_lay.setVisibility(View.GONE);

        // A one-element array lets the thread write the response and the handler read it, since
        // both inner classes can only capture final locals.
        final String[] result = {""};

        // The handler sets up listt for the list that type_id names and parses the first page.
        final Handler handler = new BrinoriaBookStore_MainHomeBook$20(this, Looper.myLooper(), result);

        // The Thread object is created even when offline; it only starts if the network check
        // below passes.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("last_id", last_id);
                        jo.put("link", type_id);
                        jo.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.grid_single, jo);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_cat" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_cat" + e);
                }
                // The message is sent even after an exception, so the handler always runs and
                // hides the loader. In that case result[0] may still hold the initial empty
                // string.
                handler.sendEmptyMessage(0);
            }
        };
        // Offline, the request is skipped and the no-network page replaces the loader.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            thread.start();
        } else {
            networkNotFound(true);
        }
    }

    /**
     * Loads page one of the home feed. It posts action get_home with last_id and user_id, then the
     * handler turns each feed entry into a view in main_lay, rebuilds the drawer menu, updates the
     * cart badge and attaches the scroll listener that pages further.
     */
    public void first_load_home() {
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        empty_lay.setVisibility(View.GONE);

        final String[] result = {""};

        // The handler is built with the calling thread's looper; it is called from the UI thread,
        // so handleMessage runs there, and runOnUiThread then runs its body directly.
        @SuppressWarnings("ConstantConditions")
        final Handler handlerHome = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message mesg) {
                // Execute Code After The Task
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null reply shows the server error page. A reply containing "nodata" or
                        // the server-failed marker shows nothing new, but the loader below is
                        // still hidden.
                        if (result[0] != null) {
                            try {
                                // This is a substring test on the raw text, so any reply
                                // containing "nodata" anywhere, even inside a title, is treated as
                                // empty.
                                if (!result[0].contains("nodata") && !result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed)) {
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    // last_id is first advanced by the array length, for example
                                    // "0" plus 5 entries gives "5". Each feed entry then
                                    // overwrites it with its own lastid, so after the loop it
                                    // holds the last entry's lastid. With only the two trailing
                                    // entries it stays at "2".
                                    last_id = "" + (Integer.parseInt(last_id) + jsonArray.length());
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    // The loop stops two short of the end because the last two
                                    // array entries are the side menu object and the cart count
                                    // object. A reply of 5 entries renders entries 0 to 2.
                                    for (int i = 0; i < jsonArray.length() - 2; i++) {

                                        JSONObject data = jsonArray.getJSONObject(i);

                                        Log.i(TAG, "first_load type : " + data.getString("type"));

                                        if (data.getString("type").equals("slider")) {
                                            slider_sett(data.getString("content"));
                                        } else if (data.getString("type").equals("module")) {
                                            module_sett(data.getString("title"), data.getString("app_url"), data.getString("content"));
                                        } else if (data.getString("type").equals("single_product_ad")) {
                                            single_product_sett(data.getString("content"));
                                        } else if (data.getString("type").equals("category_slider")) {
                                            category_sett(data.getString("type"), data.getString("title"), data.getString("typeid"), data.getString("content"));
                                        } else if (data.getString("type").equals("offer_zone")) {
                                            offer_sett(data.getString("app_url"), data.getString("title"), data.getString("offer_img"), data.getString("content"));
                                        } else if (data.getString("type").equals("publisher_slider")) {
                                            publisher_sett(data.getString("type"), data.getString("title"), data.getString("typeid"), data.getString("content"));
                                        }
                                        // Each entry must carry a lastid key; if one lacks it,
                                        // getString throws and the remaining entries, the menu and
                                        // the cart count are skipped.
                                        last_id = data.getString("lastid");
                                    }

                                    // The second-last entry holds a side_menu array; its text form
                                    // is handed to the drawer builder, which parses it again.
                                    JSONArray json_side_menu = jsonArray.getJSONObject(jsonArray.length() - 2).getJSONArray("side_menu");

                                    slide_menu_dynamic_button("" + json_side_menu);

                                    // The last entry holds cart_count. getString throws
                                    // JSONException when the key is absent rather than returning
                                    // null, so the null check passes whenever the key exists.
                                    JSONObject json_cart_count = jsonArray.getJSONObject(jsonArray.length() - 1);
                                    // The server count is cached first and then read back, so the
                                    // badge and onResume share one value. An empty string or "0"
                                    // hides the badge.
                                    if (json_cart_count.getString("cart_count") != null) {
                                        sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count", json_cart_count.getString("cart_count"));
                                        if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").equals("0")) {
                                            cart_count.setVisibility(View.GONE);
                                        } else {
                                            Log.i("dragon_test", "cart_count " + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
                                            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
                                            cart_count.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    // The listener is set again on each successful first load,
                                    // replacing the earlier one. It fires a load-more when the
                                    // last child's bottom exactly meets the visible bottom of the
                                    // scroll view.
                                    scroll.setScrollViewListener(new BrinoriaBookStore_ScrollViewExt.ScrollViewListener() {
                                        @Override
                                        public void onScrollChanged(BrinoriaBookStore_ScrollViewExt scrollView, int x, int y,
                                                                    int oldx, int oldy) {

                                            // We take the last child in the scrollview
                                            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                                            // distanceToEnd is the last child's bottom minus the
                                            // viewport bottom. For example, a bottom of 3000 with
                                            // height 1200 and scrollY 1800 gives 0, the exact end;
                                            // any overscroll that gives a negative value does not
                                            // count.
                                            int distanceToEnd = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                                            if (distanceToEnd == 0) {
                                                if (tabs.getSelectedTabPosition() == 0) {
                                                    // "-1" marks the end of the feed, so no further
                                                    // request is made.
                                                    if (!last_id.equals("-1")) {
                                                        // Guards against duplicate pages. With last_id "12"
                                                        // and call 0, call becomes 12 and one request goes
                                                        // out; repeated end events before the reply see 12
                                                        // not less than 12 and do nothing.
                                                        if (call < Integer.parseInt(last_id)) {
                                                            call = Integer.parseInt(last_id);
                                                            load_more_home();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load_home" + e);
                            }
                        } else {
                            // Only a null reply is reported as a server problem; parse failures
                            // are only logged.
                            serverNotFound(true);
                        }
                        // The loader is hidden on every path, including after a JSONException or a
                        // "nodata" reply.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                    }
                });
            }
        };

        // Builds the get_home request on a background thread, so the network call stays off the UI
        // thread.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jo = new JSONObject();
                    try {
                        // action get_home goes in the body as well as in the get_home URL
                        // constant; the same body shape is reused by load_more_home.
                        jo.put("action", "get_home");
                        jo.put("last_id", last_id);
                        jo.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // last_id is read on this background thread when the thread runs, so a reset
                    // made just before start() is what gets sent.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.get_home, jo);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_home" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_home" + e);
                }
                // The handler is signalled even when the call threw, so the loader is always
                // hidden afterwards.
                handlerHome.sendEmptyMessage(0);
            }
        };
        // Offline at this point, the prepared thread is not started and the no-network page is
        // shown instead.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
            thread.start();
        } else {
            networkNotFound(true);
        }

    }

    /**
     * Fetches the next page of the list named by type_id with the current last_id. There is no
     * network check here and no reset of state, and the handler parses and appends the page.
     */
    public void load_more_category() {
        progressBar.setVisibility(View.VISIBLE);

        final String[] result = {""};

        // The page is parsed by the handler for the list that type_id names.
        final Handler handler = new BrinoriaBookStore_MainHomeBook$22(this, Looper.myLooper(), result);

        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("last_id", last_id);
                        jo.put("link", type_id);
                        jo.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.grid_single, jo);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "load_more_category" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "load_more_category" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        // Unlike the first-load methods, this starts the thread without checking the network.
        thread.start();
    }

    /**
     * Adds one full-width banner to main_lay from a JSON object with image_url, title and app_url.
     * A malformed object adds nothing, because the view is added only after parsing succeeds.
     */
    public void single_product_sett(String content) {

        Log.i(TAG, "response : slider_sett : " + content);
        // A null content string skips the banner completely, and nothing is logged apart from the
        // line above.
        if (content != null) {
            final JSONObject json_data;
            try {
                View singleView = getLayoutInflater().inflate(R.layout.brinoria_book_store_single_product_ad, main_lay, false);

                ImageView main_imgg = (ImageView) singleView.findViewById(R.id.main_imgg);

                json_data = new JSONObject(content);

                // Glide shows the loading slider drawable both while the image loads and when it
                // fails, so a broken URL looks like a banner still loading.
                Glide.with(this).load("" + json_data.getString("image_url"))
                        .placeholder(R.drawable.brinoria_book_store_loading_slider)
                        .error(R.drawable.brinoria_book_store_loading_slider)
                        .into(main_imgg);

                // On a tap, the banner title is stored as books_title and then app_url is passed
                // to share_funbooks; title and app_url are read from the parsed object at click
                // time.
                main_imgg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            new BrinoriaBookStore_PrefValue().putString(BrinoriaBookStore_MainHomeBook.this, "books_title", "" + json_data.getString("title"));
                            BrinoriaBookStore_Utils.share_funbooks(BrinoriaBookStore_MainHomeBook.this, "" + json_data.getString("app_url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                main_lay.addView(singleView);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
        }
    }

    /**
     * Appends a horizontal publisher strip titled from the feed. Its rows come from content, and
     * the adapter receives this method's type_id parameter, which hides the field of the same
     * name.
     */
    public void publisher_sett(String type, String title, String type_id, String content) {

        View pubView = getLayoutInflater().inflate(R.layout.brinoria_book_store_publisher_layout, main_lay, false);

        TextView module_tit_txt = (TextView) pubView.findViewById(R.id.module_tit_txt);

        RecyclerView module_list = (RecyclerView) pubView.findViewById(R.id.module_list);

        module_tit_txt.setText(title);

        // The layout manager must be set before the adapter can lay out rows; a horizontal layout
        // gives a side-scrolling strip.
        module_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> module_list_arr = new ArrayList<>();

        BrinoriaBookStore_pubb_ListAdapter module_adapter = new BrinoriaBookStore_pubb_ListAdapter(BrinoriaBookStore_MainHomeBook.this, type_id, module_list_arr);
        module_list.setAdapter(module_adapter);

        // The list is filled after the adapter is attached, so notifyDataSetChanged inside
        // publisher_list refreshes a live adapter.
        publisher_list(content, module_adapter, module_list_arr);

        main_lay.addView(pubView);
    }

    /**
     * Appends an offer block: a header image loaded from offer_img sits behind a horizontal book
     * list, a parallax effect moves the image with the first row, and a "more" link stores the
     * title and passes app_url to share_funbooks.
     */
    public void offer_sett(final String app_url, final String title, String offer_img, String content) {

        View offView = getLayoutInflater().inflate(R.layout.brinoria_book_store_offer_layout, main_lay, false);

        TextView module_tit_txt = (TextView) offView.findViewById(R.id.module_tit_txt);

        TextView more_txt = (TextView) offView.findViewById(R.id.more_txt);

        final ImageView headview = (ImageView) offView.findViewById(R.id.headview);

        final RecyclerView module_list = (RecyclerView) offView.findViewById(R.id.module_list);

        module_list.setLayoutManager(new LinearLayoutManager(BrinoriaBookStore_MainHomeBook.this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> module_list_arr = new ArrayList<>();

        BrinoriaBookStore_offerAdapter module_adapter = new BrinoriaBookStore_offerAdapter(BrinoriaBookStore_MainHomeBook.this, module_list_arr);
        module_list.setAdapter(module_adapter);

        module_tit_txt.setText("" + title);

        Glide.with(this).load("" + offer_img)
                .placeholder(R.drawable.brinoria_book_store_loading_slider)
                .error(R.drawable.brinoria_book_store_loading_slider)
                .into(headview);

        // Only onScrolled does any work; the state-change override just calls super.
        module_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Parallax the header image with the first item of the list
                View crView = module_list.getChildAt(0);
                // The first child's left edge drives the header. With no child the offset is 0, so
                // the header rests at x 0.
                int offsetWidth = crView != null ? crView.getLeft() : 0;
                // The header follows at half speed only while the first child is less than 100 px
                // off screen. For example, left -60 gives setX(-30); at left -150 the header keeps
                // its last position.
                if (offsetWidth > -100) {
                    headview.setX(0.5f * offsetWidth);
                }
            }
        });

        // Filling the list after the scroll listener is added does not matter for order, since the
        // listener only reacts to user scrolls.
        offer_list(content, module_adapter, module_list_arr);

        // The "more" link stores the block title as books_title before calling share_funbooks, so
        // whatever that call opens can read the title from preferences.
        more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this, "books_title", title);
                BrinoriaBookStore_Utils.share_funbooks(BrinoriaBookStore_MainHomeBook.this, app_url);
            }
        });

        // Add view to screen
        main_lay.addView(offView);
    }

    /**
     * Appends a horizontal category strip. Its "more" link switches to the categories tab, where
     * onTabSelected loads the full get_category list.
     */
    public void category_sett(String type, String title, String type_id, String content) {

        View moduleView = getLayoutInflater().inflate(R.layout.brinoria_book_store_module_layout, main_lay, false);

        TextView module_tit_txt = (TextView) moduleView.findViewById(R.id.module_tit_txt);
        TextView more_txt = (TextView) moduleView.findViewById(R.id.more_txt);

        module_tit_txt.setText("" + title);

        RecyclerView module_list = (RecyclerView) moduleView.findViewById(R.id.module_list);

        module_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> module_list_arr = new ArrayList<>();

        BrinoriaBookStore_cat_ListAdapter module_adapter = new BrinoriaBookStore_cat_ListAdapter(BrinoriaBookStore_MainHomeBook.this, type_id, module_list_arr);
        module_list.setAdapter(module_adapter);

        category_list(content, module_adapter, module_list_arr);

        // Selecting tab 1 fires onTabSelected, which clears main_lay, including this strip, and
        // loads the category grid.
        more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is scrolled by its own width first, so the selected tab is pushed
                // toward view along with the tabs near it.
                tabs.setScrollX(tabs.getWidth());

                TabLayout.Tab tab = tabs.getTabAt(1);
                if (tab != null) tab.select();
            }
        });

        // Add view to screen
        main_lay.addView(moduleView);
    }

    /**
     * Appends a titled horizontal row of books. The "more" link stores the title and passes
     * app_url to share_funbooks, and the rows come from module_list.
     */
    public void module_sett(final String title, final String app_url, String content) {

        View moduleView = getLayoutInflater().inflate(R.layout.brinoria_book_store_module_layout, main_lay, false);

        TextView module_tit_txt = (TextView) moduleView.findViewById(R.id.module_tit_txt);
        TextView more_txt = (TextView) moduleView.findViewById(R.id.more_txt);

        RecyclerView module_list = (RecyclerView) moduleView.findViewById(R.id.module_list);

        module_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> module_list_arr = new ArrayList<>();

        BrinoriaBookStore_ListAdapter module_adapter = new BrinoriaBookStore_ListAdapter(BrinoriaBookStore_MainHomeBook.this, module_list_arr);
        module_list.setAdapter(module_adapter);

        module_tit_txt.setText("" + title);

        // title and app_url are final parameters captured by the click listener, so each row's
        // "more" link keeps its own values.
        more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this, "books_title", title);
                BrinoriaBookStore_Utils.share_funbooks(BrinoriaBookStore_MainHomeBook.this, app_url);
            }
        });

        // Rows are parsed only after the listener is set, but before the view is added; an empty
        // or bad content string still adds the titled row with no books.
        module_list(content, module_adapter, module_list_arr);

        // Add view to screen
        main_lay.addView(moduleView);
    }

    /**
     * Adds an image pager with a circle indicator. The pager is added hidden and shown only after
     * at least one slide parses. mPager, slider and slidingImage_adapter are overwritten on each
     * call.
     */
    public void slider_sett(String content) {

        // Inflate slider view and add it to screen
        View sliderView = getLayoutInflater().inflate(R.layout.brinoria_book_store_slider_layout, main_lay, false);


        // Get the ViewPager
        mPager = (ViewPager) sliderView.findViewById(R.id.pager);
        // Hidden until data arrives, so a slider with no valid slides takes no visible space in
        // main_lay apart from its indicator.
        mPager.setVisibility(View.GONE);

        // List Initialization Slider image
        slider = new ArrayList<>();

        //Set up pageIndicator and Adapter
        CirclePageIndicator indicator = (CirclePageIndicator) sliderView.findViewById(R.id.indicator);
        // The adapter holds the slider list itself, so adding maps to slider and calling
        // notifyDataSetChanged updates the pager.
        slidingImage_adapter = new BrinoriaBookStore_SlidingImage_Adapter(BrinoriaBookStore_MainHomeBook.this, slider);
        mPager.setAdapter(slidingImage_adapter);
        indicator.setViewPager(mPager);
        mPager.setClipToPadding(false);

        // Add view to screen
        main_lay.addView(sliderView);

        Log.i(TAG, "response : slider_sett : " + content);
        if (content != null) {
            try {
                // Clearing the freshly created list has no effect on the first pass; parsing then
                // appends one map per slide with all seven keys present.
                slider.clear();
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("id", data.getString("id"));
                    objMap.put("image_url", data.getString("image_url"));
                    objMap.put("stext", data.getString("stext"));
                    objMap.put("link", data.getString("link"));
                    objMap.put("position", data.getString("position"));
                    objMap.put("app_url", data.getString("app_url"));
                    objMap.put("title", data.getString("title"));
                    slider.add(objMap);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }

            // If parsing stops partway, slides read before the error are still shown.
            if (slider.size() != 0) {
                mPager.setVisibility(View.VISIBLE);
                slidingImage_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the drawer's dynamic menu from the side_menu JSON text. The menu adapter receives
     * the drawer and its panel along with the rows.
     */
    public void slide_menu_dynamic_button(String content) {

        Log.i(TAG, "response : slide_menu_dynamic_button : " + content);

        // Old menu views are removed first, so each home or load-more reply replaces the drawer
        // menu instead of stacking copies.
        slide_menu_lay.removeAllViews();

        View slideMenu = getLayoutInflater().inflate(R.layout.brinoria_book_store_slide_menu_dynamic_buttons, slide_menu_lay, false);

        RecyclerView slide_menu_list = (RecyclerView) slideMenu.findViewById(R.id.slide_menu_list);

        slide_menu_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrayList<HashMap<String, Object>> slide_menu_list_arr = new ArrayList<>();

        // The menu adapter receives mDrawerLayout and navigation_drawer together with the row
        // list.
        BrinoriaBookStore_SlideMenuAdapter slide_menu_adapter = new BrinoriaBookStore_SlideMenuAdapter(BrinoriaBookStore_MainHomeBook.this, slide_menu_list_arr, mDrawerLayout, navigation_drawer);
        slide_menu_list.setAdapter(slide_menu_adapter);

        slide_menu_dynamic_button_list(content, slide_menu_adapter, slide_menu_list_arr);

        // Add view to screen
        slide_menu_lay.addView(slideMenu);
    }

    /**
     * Fetches and appends the next home feed page using the current last_id, with the same parsing
     * as first_load_home. It shows progressBar instead of the frame loader and does not attach
     * another scroll listener.
     */
    public void load_more_home() {
        // The small progress bar marks a page being appended, and the handler hides it again on
        // every path.
        progressBar.setVisibility(View.VISIBLE);

        final String[] result = {""};

        @SuppressWarnings("ConstantConditions")
        final Handler handlerHome = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message mesg) {
                // Execute Code After The Task
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null reply replaces the whole feed with the server error page, even
                        // though earlier pages were already shown.
                        if (result[0] != null) {
                            try {
                                if (!result[0].contains("nodata") && !result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed)) {
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    // Same cursor rule as the first load: the length is added,
                                    // then each entry's lastid overwrites it, so the final value
                                    // is the last entry's lastid.
                                    last_id = "" + (Integer.parseInt(last_id) + jsonArray.length());
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    for (int i = 0; i < jsonArray.length() - 2; i++) {

                                        JSONObject data = jsonArray.getJSONObject(i);

                                        Log.i(TAG, "first_load type : " + data.getString("type"));
                                        if (data.getString("type").equals("slider")) {
                                            slider_sett(data.getString("content"));
                                        } else if (data.getString("type").equals("module")) {
                                            module_sett(data.getString("title"), data.getString("app_url"), data.getString("content"));
                                        } else if (data.getString("type").equals("single_product_ad")) {
                                            single_product_sett(data.getString("content"));
                                        } else if (data.getString("type").equals("category_slider")) {
                                            category_sett(data.getString("type"), data.getString("title"), data.getString("typeid"), data.getString("content"));
                                        } else if (data.getString("type").equals("offer_zone")) {
                                            offer_sett(data.getString("app_url"), data.getString("title"), data.getString("offer_img"), data.getString("content"));
                                        } else if (data.getString("type").equals("publisher_slider")) {
                                            publisher_sett(data.getString("type"), data.getString("title"), data.getString("typeid"), data.getString("content"));
                                        }
                                        // The value written here is what the scroll listener
                                        // compares with call before it asks for the next page.
                                        last_id = data.getString("lastid");
                                    }

                                    // Every page rebuilds the drawer menu from its own side_menu
                                    // entry.
                                    JSONArray json_side_menu = jsonArray.getJSONObject(jsonArray.length() - 2).getJSONArray("side_menu");

                                    slide_menu_dynamic_button("" + json_side_menu);

                                    JSONObject json_cart_count = jsonArray.getJSONObject(jsonArray.length() - 1);
                                    if (json_cart_count.getString("cart_count") != null) {
                                        sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count", json_cart_count.getString("cart_count"));
                                        if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").equals("0")) {
                                            cart_count.setVisibility(View.GONE);
                                        } else {
                                            Log.i("dragon_test", "cart_count " + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
                                            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
                                            cart_count.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "load_more_home" + e);
                            }
                        } else {
                            serverNotFound(true);
                        }
                        // progressBar is hidden after success, after a parse error, and after the
                        // server error page.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("action", "get_home");
                        jo.put("last_id", last_id);
                        jo.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.get_home, jo);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "load_more_home" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "load_more_home" + e);
                }
                handlerHome.sendEmptyMessage(0);
            }
        };
        // No network check: this method is reached only from the scroll listener after a
        // successful first load.
        thread.start();
    }

    /**
     * Fills list from a JSON array of categories (id, cname, parent, color, app_url) and refreshes
     * the adapter only when at least one row parsed.
     */
    public void category_list(String content, final BrinoriaBookStore_cat_ListAdapter listAdapter, ArrayList<HashMap<String, Object>> list) {

        Log.i(TAG, "response : module_list : " + content);
        if (content != null) {
            try {
                list.clear();
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("id", data.getString("id"));
                    objMap.put("cname", data.getString("cname"));
                    objMap.put("parent", data.getString("parent"));
                    objMap.put("color", data.getString("color"));
                    objMap.put("app_url", data.getString("app_url"));

                    list.add(objMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
            // When parsing fails on the first element, the list stays empty and the adapter is not
            // notified.
            if (list.size() != 0)
                listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a JSON array of books into row maps for the book adapter. Each map copies the server
     * fields and adds a wishlist flag ("1" or "0") and the in_cart value.
     */
    public void module_list(String content, final BrinoriaBookStore_ListAdapter listAdapter, ArrayList<HashMap<String, Object>> list) {

        Log.i(TAG, "response : module_list : " + content);
        if (content != null) {
            try {
                list.clear();
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("bookid", data.getString("bookid"));
                    objMap.put("book_amount", data.getString("book_amount"));
                    objMap.put("discount_am", data.getString("discount_am"));
                    objMap.put("discount_per", data.getString("discount_per"));
                    objMap.put("consider_stock", data.getString("consider_stock"));
                    objMap.put("qnty_consider", data.getString("qnty_consider"));
                    objMap.put("show_only_combo", data.getString("show_only_combo"));
                    objMap.put("thumbnail_image", data.getString("thumbnail_image"));
                    objMap.put("title", data.getString("title"));
                    objMap.put("weight", data.getString("weight"));
                    objMap.put("stock", data.getString("stock"));
                    objMap.put("app_url", data.getString("app_url"));

                    // A registered user's wishlist flag comes from the server. A guest's flag
                    // comes from the local fav_table, so favourites saved without an account still
                    // show.
                    if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                        objMap.put("wishlist", data.getString("wishlist"));
                    } else {
                        // The bookid is bound as a query parameter rather than joined into the SQL
                        // text. Any matching row, however many, marks the book as a wishlist item.
                        Cursor cc = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{data.getString("bookid")});
                        cc.moveToFirst();
                        int bb = 0;
                        bb = cc.getCount();
                        // For example, one or more fav_table rows for bookid "42" give "1", and no
                        // rows give "0". The cursor is closed right after counting.
                        objMap.put("wishlist", bb == 0 ? "0" : "1");
                        cc.close();
                    }

                    objMap.put("in_cart", data.getString("in_cart"));

                    list.add(objMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
            if (list.size() != 0)
                listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the offer list: a dummy map with every field "0" is put at index 0, then one map per
     * offer book follows. With three offers the adapter sees four items.
     */
    public void offer_list(String content, final BrinoriaBookStore_offerAdapter listAdapter, ArrayList<HashMap<String, Object>> list) {

        Log.i(TAG, "response : module_list : " + content);
        if (content != null) {
            try {
                list.clear();

                // The index 0 placeholder lacks the stock and app_url keys that real rows carry,
                // so code reading those keys for position 0 gets null.
                HashMap<String, Object> objMapp = new HashMap<>();
                objMapp.put("bookid", "0");
                objMapp.put("book_amount", "0");
                objMapp.put("discount_am", "0");
                objMapp.put("discount_per", "0");
                objMapp.put("consider_stock", "0");
                objMapp.put("qnty_consider", "0");
                objMapp.put("show_only_combo", "0");
                objMapp.put("thumbnail_image", "0");
                objMapp.put("title", "0");
                objMapp.put("weight", "0");

                list.add(objMapp);

                // The placeholder is added before parsing, so a parse error still leaves at least
                // one item, and the adapter is notified.
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("bookid", data.getString("bookid"));
                    objMap.put("book_amount", data.getString("book_amount"));
                    objMap.put("discount_am", data.getString("discount_am"));
                    objMap.put("discount_per", data.getString("discount_per"));
                    objMap.put("consider_stock", data.getString("consider_stock"));
                    objMap.put("qnty_consider", data.getString("qnty_consider"));
                    objMap.put("show_only_combo", data.getString("show_only_combo"));
                    objMap.put("thumbnail_image", data.getString("thumbnail_image"));
                    objMap.put("title", data.getString("title"));
                    objMap.put("weight", data.getString("weight"));
                    objMap.put("stock", data.getString("stock"));
                    objMap.put("app_url", data.getString("app_url"));

                    list.add(objMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
            // This check always passes once content is non-null, because the placeholder is always
            // present.
            if (list.size() != 0) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills list from a JSON array of publishers (id, pname, purl, app_url) and notifies the
     * adapter only when rows were parsed.
     */
    public void publisher_list(String content, final BrinoriaBookStore_pubb_ListAdapter listAdapter, ArrayList<HashMap<String, Object>> list) {

        Log.i(TAG, "response : module_list : " + content);
        if (content != null) {
            try {
                list.clear();
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("id", data.getString("id"));
                    objMap.put("pname", data.getString("pname"));
                    objMap.put("purl", data.getString("purl"));
                    objMap.put("app_url", data.getString("app_url"));

                    list.add(objMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
            if (list.size() != 0)
                listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the drawer menu array into title and link maps for the menu adapter; a parse error
     * keeps the rows read before it.
     */
    public void slide_menu_dynamic_button_list(String content, final BrinoriaBookStore_SlideMenuAdapter listAdapter, ArrayList<HashMap<String, Object>> list) {

        if (content != null) {
            try {
                list.clear();
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    HashMap<String, Object> objMap = new HashMap<>();
                    objMap.put("title", data.getString("title"));
                    objMap.put("link", data.getString("link"));

                    list.add(objMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }
            if (list.size() != 0)
                listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Page counter for the grid tabs. It is reset to 0 before each first_load_cat, and the grid
     * handlers share it.
     */
    public int load_more_cat = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the cached count means the next launch shows no badge until a home reply sets
        // it again.
        sharedPreference.removeString(this, "global_cart_count");
    }

    /**
     * Refreshes the drawer header and cart badge each time the screen returns, reloads when
     * homePageRefresh is set, and then handles a pending redirect left in isPaymentResult.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This repeats the drawer-state refresh, so a name change made on another screen shows at
        // once.
        log_txt.setText(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name").equals("") ? "Guest" : "" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "book_profile_name"));
        slide_log_in_out_btn.setText(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete") ? "Logout" : "Login");


        // The flag is cleared after the reload starts, so one set of the flag gives one reload.
        // Passing false leaves tabs 1, 4 and 5 untouched.
        if (BrinoriaBookStore_Utils.homePageRefresh) {
            mainPageLoader(false);
            BrinoriaBookStore_Utils.homePageRefresh = false;
        }

        // The badge follows the cached count: an empty string or "0" hides it, and any other value
        // is shown as text.
        if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count").equals("0")) {
            cart_count.setVisibility(View.GONE);
        } else {
            Log.i("dragon_test", "cart_count" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
            cart_count.setVisibility(View.VISIBLE);
        }
        // A pending result opens the cart ("view_cart") or orders ("my_orders"), but only for a
        // registered user. It is cleared afterwards in every case, so it acts once.
        if (!BrinoriaBookStore_Utils.isPaymentResult.isEmpty()) {
            if (BrinoriaBookStore_Utils.isPaymentResult.equals("view_cart")) {
                if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class));
                }
            } else if (BrinoriaBookStore_Utils.isPaymentResult.equals("my_orders")) {
                if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    startActivity(new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_MyOrders_list.class));
                }
            }
            BrinoriaBookStore_Utils.isPaymentResult = "";
        }
    }

    /**
     * Reloads the selected tab. Tabs 0, 2 and 3 always reload. Tabs 1, 4 and 5 reload only when x
     * is true, and otherwise the method returns without any change. Tab 0 goes to first_load_home;
     * the others reset paging and call first_load_cat.
     */
    public void mainPageLoader(boolean x) {
        // The home branch also hides empty_lay, so a reload after an error page brings the feed
        // back.
        if (tabs.getSelectedTabPosition() == 0) {
            last_id = "0";
            call = 0;
            progressBar.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            main_lay.setVisibility(View.VISIBLE);
            main_lay.removeAllViews();
            empty_lay.setVisibility(View.GONE);
            first_load_home();
            return;
        } else if (tabs.getSelectedTabPosition() == 1 && x) {
            // Same reset as selecting the categories tab; it is reached only when x is true.
            main_lay.removeAllViews();
            main_lay.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            last_id = "0";
            call = 0;
            type_id = "get_category";
            progressBar.setVisibility(View.GONE);
        } else if (tabs.getSelectedTabPosition() == 2) {

            main_lay.removeAllViews();
            last_id = "0";
            call = 0;
            type_id = "newarrivals";
            progressBar.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            main_lay.setVisibility(View.GONE);
        } else if (tabs.getSelectedTabPosition() == 3) {

            main_lay.removeAllViews();
            last_id = "0";
            call = 0;
            type_id = "offer_zone_head";
            progressBar.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            main_lay.setVisibility(View.GONE);
        } else if (tabs.getSelectedTabPosition() == 4 && x) {
            // Authors are reloaded only on an explicit refresh (x true), not from onResume.
            main_lay.removeAllViews();
            last_id = "0";
            call = 0;
            type_id = "get_author";
            progressBar.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            main_lay.setVisibility(View.GONE);
        } else if (tabs.getSelectedTabPosition() == 5 && x) {
            main_lay.removeAllViews();
            // Publisher
            main_lay.removeAllViews();
            last_id = "0";
            call = 0;
            type_id = "get_publisher";
            progressBar.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            main_lay.setVisibility(View.GONE);
        } else {
            // Reached for tabs 1, 4 and 5 when x is false, and for any position above 5; nothing
            // is reset or loaded.
            return;
        }

        // The shared tail resets grid paging and the static scroll listener state, then fetches
        // page one of type_id.
        load_more_cat = 0;
        EndlessRecyclerViewScrollListener.resetState();
        first_load_cat();
    }

    /**
     * Click handler for the static drawer items, routed by the view's tag: "0" orders, "1"
     * profile, "2" cart, "3" wish list, "4" logout. Each item needs a network connection, and the
     * drawer closes afterwards in every case.
     */
    public void navigationMenuClick(View v) {
        // Concatenating with "" turns a missing tag into "null", which matches no branch, so the
        // click only closes the drawer.
        String id = "" + v.getTag();
        // Orders open for a registered user; otherwise the registration screen opens instead.
        if (id.equals("0")) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                Intent intent = sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete") ? new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_MyOrders_list.class) : new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                startActivity(intent);
            }else
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainHomeBook.this,"Please connect internet");
        } else if (id.equals("1")) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                // A registered user's profile is fetched first by otpcheck1, which opens the
                // profile screen only if the server returns data.
                if (sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete")) {
                    otpcheck1(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_user_id"));
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            }else
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainHomeBook.this,"Please connect internet");
        } else if (id.equals("2")) {
            // The cart opens for a registered user; otherwise the registration screen opens
            // instead.
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                Intent intent = sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "books_reg_status").equals("Registration complete") ? new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Cart_list.class) : new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                startActivity(intent);
            }else
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainHomeBook.this,"Please connect internet");
        } else if (id.equals("3")) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Wish_list.class);
                startActivity(intent);
            }else
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainHomeBook.this,"Please connect internet");
        } else if (id.equals("4")) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainHomeBook.this)) {
                // Logout asks for confirmation in a dialog that a tap outside cannot dismiss. A
                // guest is sent to registration instead.
                if(sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this,"books_reg_status").equals("Registration complete")) {
                    Dialog logout_dia = new Dialog(BrinoriaBookStore_MainHomeBook.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    logout_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
                    logout_dia.setCanceledOnTouchOutside(false);
                    TextView dialog_txt = (TextView) logout_dia.findViewById(R.id.dialog_txt);
                    FrameLayout yes_btn = (CardView) logout_dia.findViewById(R.id.logout_yes_btn);
                    FrameLayout no_btn = (CardView) logout_dia.findViewById(R.id.logout_no_btn);
                    yes_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Yes clears all stored preferences, including login status, user id
                            // and the cached count. It hides the badge and reloads the current tab
                            // with x true, so the content is fetched again as a guest.
                            sharedPreference.clearSharedPreference(BrinoriaBookStore_MainHomeBook.this);
                            cart_count.setVisibility(View.GONE);
                            mainPageLoader(true);
                            logout_dia.dismiss();
                        }
                    });
                    no_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout_dia.dismiss();
                        }
                    });
                    logout_dia.show();
                } else {
                    Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_num_reg.class);
                    startActivity(intent);
                }
            }else
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainHomeBook.this,"Please connect internet");
        }
        // The drawer closes after any tag, including after a dialog is shown or an offline toast.
        mDrawerLayout.closeDrawer(navigation_drawer);
    }

    /**
     * Fetches the profile for user_id behind a progress dialog. On a data reply it stores the
     * registration status, profile and address, then opens the profile screen. The dialog is
     * closed whatever the result.
     */
    public void otpcheck1(final String user_id){
        // Boolean.FALSE is passed with the message to mProgress, and the dialog it builds is
        // shown; the handler later dismisses it through the same static field.
        BrinoriaBookStore_Utils.mProgress(this,"Loading please wait...",Boolean.FALSE).show();

        final String[] result = {""};
        @SuppressWarnings({"ConstantConditions"})
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message mesg) {
                // Execute Code After The Task
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        if (result[0] != null) {
                            System.out.println("Update===" + result[0]);
                            try {
                                // An empty array or a reply containing status:No User data found,
                                // tested after the quotes are removed, stores nothing and opens
                                // nothing.
                                JSONArray jsonArray = new JSONArray(result[0]);
                                if (jsonArray.length() > 0) {
                                    // Removing the double quotes turns a JSON pair such as
                                    // "status":"No User data found" into status:No User data
                                    // found, so one substring test can match it.
                                    if (!result[0].replaceAll("\"", "").contains("status:No User data found")) {
                                        JSONObject jo = jsonArray.getJSONObject(0);
                                        sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this,"books_reg_status","Registration complete");
                                        sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this,"books_profile",jo.getString("profile"));
                                        sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this,"books_address",jo.getString("address"));
                                        Intent intent = new Intent(BrinoriaBookStore_MainHomeBook.this, BrinoriaBookStore_Main_profile_Books.class);
                                        startActivity(intent);
                                    }
                                }
                            } catch (JSONException e) {
                                System.out.println("EXJSONException===" + e);
                            }
                        }
                        // The dismissal is wrapped in its own try block so that a failure here,
                        // for example a dialog already gone, does not escape the UI callback.
                        try {
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        // The get_profile request goes to the data endpoint, separate from the home and grid
        // endpoints.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jobj = new JSONObject();
                    try {
                        // The user id is the captured parameter, not a fresh preference read, so
                        // the request uses the value the click handler passed in.
                        jobj.put("action", "get_profile");
                        jobj.put("user_id", user_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jobj);
                    System.out.println(user_id + "response : "+ result[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The handler is signalled even if the call threw; the progress dialog is still
                // dismissed, and an empty result fails to parse, which is only printed.
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();

    }

    /**
     * With x true, this hides all content and loaders and shows the empty page with the server
     * message and image. With x false, it shows listt again and hides the empty page.
     */
    public void serverNotFound(boolean x) {
        if (x) {
            main_lay.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the badge from a count. A non-zero count is cached and shown. Zero only hides the badge
     * and leaves the cached global_cart_count unchanged, so onResume can show the old number
     * again.
     */
    public void refreshCount(int count) {
        if (count != 0) {
            sharedPreference.putString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count", "" + count);
            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainHomeBook.this, "global_cart_count"));
            cart_count.setVisibility(View.VISIBLE);
        } else {
            cart_count.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout switch as serverNotFound, but with the no-internet text and image. Every caller
     * here passes true.
     */
    public void networkNotFound(boolean x) {
        if (x) {
            main_lay.setVisibility(View.GONE);
            listt.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }
}
