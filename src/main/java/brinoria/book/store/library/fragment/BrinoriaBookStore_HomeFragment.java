/*
 * Builds the store's home screen from one JSON feed and adds further pages as the user scrolls to
 * the bottom. first_load_home empties the content column and fetches the first page on a worker
 * thread. Back on the main thread, it hands each section object to a builder chosen by the
 * section's type; the builder inflates a block, fills its list through the matching parser and
 * appends it to main_lay. The two trailing array entries supply the side menu and the cart count.
 * last_id and call carry the paging cursor between the first load, the scroll listener and
 * load_more_home, while homeLoadGeneration and isFirstLoadCalled keep a late page from landing
 * after a reload.
 */
package brinoria.book.store.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_Auto_SlidingImage_Adapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_SlidingImage_Adapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_cat_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_offerAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_pubb_ListAdapter;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_ScrollViewExt;
import brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import brinoria.book.store.library.custom_views.autoimageslider.SliderAnimations;
import brinoria.book.store.library.custom_views.autoimageslider.SliderView;
import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_CartCountRefresher;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_NavigationMenuCreator;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_OnClickFromFragment;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;

/**
 * Needs a host activity that implements the click callback, navigation menu and cart count
 * interfaces, because onAttach casts the context to each of them.
 */
public class BrinoriaBookStore_HomeFragment extends Fragment {
    /**
     * Points at the host activity from onAttach on; the builders, parsers and worker threads all
     * read it, so no loading method may run before the fragment is attached.
     */
    public Context mContext;
    public Activity activity;
    public ViewPager mPager;
    public ImageView imgLoading, empty_imgg;
    public LinearLayout main_lay;
    public BrinoriaBookStore_SlidingImage_Adapter slidingImage_adapter;
    public RelativeLayout empty_lay;
    /**
     * Side menu entries (tid, title, link) from the latest first-load response; cleared at the
     * start of each reload and handed whole to menuCreator.
     */
    public ArrayList<HashMap<String, Object>> menu_list;
    /**
     * Items of the slider section built most recently; slider_sett swaps in a new list object each
     * time, so an earlier slider's adapter keeps its own list.
     */
    public ArrayList<HashMap<String, Object>> slider;
    /**
     * Paging cursor sent as last_id in every get_home request. It is reset to "0" on reload and
     * then taken from the lastid of the last section parsed; the scroll listener treats "-1" as
     * the end of paging.
     */
    public String last_id = "0";
    /**
     * Highest cursor already requested through load_more_home, so one cursor value starts at most
     * one load-more while the view sits at the bottom.
     */
    public int call = 0;
    public ProgressBar progressBar;
    public TextView empty_txttt;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Animation of imgLoading; it runs while a first load is in flight and stops when that
     * response is handled or an error panel appears.
     */
    public AnimationDrawable frameAnimation;
    /**
     * Scroll container whose listener, set after each successful first load, starts load_more_home
     * at the bottom.
     */
    public BrinoriaBookStore_ScrollViewExt scroll;
    /**
     * Local favourites database opened in onCreateView; module_list queries its fav_table for
     * users who are not registered.
     */
    public SQLiteDatabase myDb;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public BrinoriaBookStore_NavigationMenuCreator menuCreator;
    private BrinoriaBookStore_OnClickFromFragment onClickCallbackFromFragment;
    public BrinoriaBookStore_CartCountRefresher cartCountRefresher;
    public String TAG = "dragon_test";
    public String logExceptionMsg = "HomeFragment Exception : ";
    public String logThreadResMsg = "HomeFragment Thread Response : ";
    public String logHandlerResMsg = "HomeFragment Handler Response : ";
    /**
     * Set by swipe-to-refresh and cleared once that load's response is handled; while it is true,
     * a finished load-more page is discarded.
     */
    public boolean isFirstLoadCalled = false;
    /**
     * Counts full reloads. A load-more response is appended only if no reload started after it.
     */
    private int homeLoadGeneration = 0;


    /**
     * Takes no arguments; all state is built in onAttach and onCreateView.
     */
    public static BrinoriaBookStore_HomeFragment newInstance() {
        return new BrinoriaBookStore_HomeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The same context is cast to Activity and to three callback interfaces; a host that lacks
        // one of them throws ClassCastException here.
        this.activity = (Activity) context;
        onClickCallbackFromFragment = (BrinoriaBookStore_OnClickFromFragment) context;
        menuCreator = (BrinoriaBookStore_NavigationMenuCreator) context;
        cartCountRefresher = (BrinoriaBookStore_CartCountRefresher) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view is bound before first_load_home is called at the end, because that call
        // touches progressBar, imgLoading, frameAnimation, main_lay and swipeRefreshLayout.
        View view = inflater.inflate(R.layout.brinoria_book_store_home_fragment_lay, container, false);
        menu_list = new ArrayList<>();
        main_lay = (LinearLayout) view.findViewById(R.id.main_lay);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // This spinner is used only for load-more pages; the first load shows imgLoading instead.
        progressBar.setVisibility(View.GONE);

        imgLoading = (ImageView) view.findViewById(R.id.img_loading);
        // The cast holds only if img_loading's drawable is an AnimationDrawable.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();

        scroll = view.findViewById(R.id.scroll);

        empty_lay = (RelativeLayout) view.findViewById(R.id.empty_lay);
        empty_imgg = (ImageView) view.findViewById(R.id.empty_imgg);
        empty_txttt = (TextView) view.findViewById(R.id.empty_txttt);

        // The database is opened once per fragment instance; a view recreated while it is still
        // open reuses the same handle.
        if (myDb == null || !myDb.isOpen()) {
            myDb = mContext.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        }


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary,
                R.color.brinoria_book_store_colorPrimary,
                R.color.brinoria_book_store_colorPrimary);


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                            // Marks a reload started by the user, so any load-more response still
                            // in flight is dropped instead of appended.
                            isFirstLoadCalled = true;
                            first_load_home();
                        } else {
                            // Offline, no request starts; the network panel replaces the content.
                            networkNotFound(true);
                        }

                        // The swipe indicator is dismissed at once, and the loading animation
                        // shows the reload's progress instead; swipe stays disabled until the
                        // response is handled.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );


        // The first page is requested as soon as the view exists, before it is returned to the
        // framework.
        first_load_home();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // homePageRefresh is a shared static flag. When it is set, the page reloads, and every
        // page refresh flag is cleared here together, not only the home flag.
        if (BrinoriaBookStore_Utils.homePageRefresh) {
            // A first load that is still showing the loading animation is not started again.
            if (imgLoading.getVisibility() != View.VISIBLE) first_load_home();
            Log.i("almighty", "home_frag");

            BrinoriaBookStore_Utils.homePageRefresh = false;
            BrinoriaBookStore_Utils.bookListPageRefresh = false;
            BrinoriaBookStore_Utils.bookViewPageRefresh = false;
            BrinoriaBookStore_Utils.bookSearchPageRefresh = false;
            BrinoriaBookStore_Utils.bookWishListPageRefresh = false;
        }

    }


    /**
     * Resets paging, empties the content column and shows the loading animation, then fetches page
     * one off the main thread. The handler rebuilds the sections, the side menu and the cart count
     * on the main thread, and swipe-to-refresh stays disabled until it has run or the network
     * check fails.
     */
    public void first_load_home() {

        Log.i("almighty", "first_load_home");
        swipeRefreshLayout.setEnabled(false);
        // Bumping the generation invalidates every load-more request started before this reload;
        // load_more_home compares its captured value with this one.
        homeLoadGeneration++;

        // Cursor and call return to zero, so the request below asks for the first page and the
        // scroll trigger can fire again for the new cursor values.
        last_id = "0";
        call = 0;
        main_lay.setVisibility(View.VISIBLE);
        main_lay.removeAllViews();
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        // Cleared so that a reload does not add the side menu entries a second time.
        menu_list.clear();

        empty_lay.setVisibility(View.GONE);

        // A one-element array lets the worker thread hand its response string to the handler; the
        // thread writes it before sending the message.
        final String[] result = {""};
        Thread t;
        // The handler is bound to the calling thread's looper, which is the main thread for every
        // caller in this class, so its message arrives on the main thread and runOnUiThread runs
        // the body at once.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message mesg) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        if (result[0] != null) {
                            try {

                                // Any response that contains "nodata", the server-failed marker or
                                // that is exactly "[]" is treated as having no content, and an
                                // error screen is shown instead.
                                if (!result[0].contains("nodata") && !result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].trim().equals("[]")) {

                                    // Page layout: for an array of n entries, entries 0 to n-3 are
                                    // sections, entry n-2 holds side_menu and entry n-1 holds
                                    // cart_count.
                                    JSONArray main_array = new JSONArray(result[0]);

                                    // Provisional cursor made of the old value plus the section
                                    // count; for example, "0" with a five-entry array gives "3".
                                    // It survives only when there are no sections, because each
                                    // section below overwrites last_id with its own lastid.
                                    last_id = "" + (Integer.parseInt(last_id) + main_array.length() - 2);
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);


                                    // Sections are appended to main_lay in array order; a type not
                                    // listed here adds nothing, but its lastid still moves the
                                    // cursor.
                                    for (int i = 0; i < main_array.length() - 2; i++) {

                                        JSONObject json_obj = main_array.getJSONObject(i);
                                        Log.i(TAG, "first_load type : " + json_obj.getString("type"));

                                        if (json_obj.getString("type").equals("slider")) {
                                            slider_sett(json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("module")) {
                                            module_sett(json_obj.getString("title"), json_obj.getString("app_url"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("single_product_ad")) {
                                            single_product_sett(json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("category_slider")) {
                                            category_sett(json_obj.getString("type"), json_obj.getString("title"), json_obj.getString("typeid"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("offer_zone")) {
                                            offer_sett(json_obj.getString("app_url"), json_obj.getString("title"), json_obj.getString("offer_img"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("publisher_slider")) {
                                            publisher_sett(json_obj.getString("type"), json_obj.getString("title"), json_obj.getString("typeid"), json_obj.getString("content"));
                                        }

                                        // After the loop, last_id holds the lastid of the final
                                        // section, which is the cursor the next load-more request
                                        // sends.
                                        last_id = json_obj.getString("lastid");

                                    }


                                    // The side menu comes from the second-to-last entry; a missing
                                    // side_menu key throws JSONException and skips the menu, the
                                    // cart count and the scroll listener.
                                    JSONArray side_array = main_array.getJSONObject(main_array.length() - 2).getJSONArray("side_menu");

                                    for (int i = 0; i < side_array.length(); i++) {

                                        JSONObject object = side_array.getJSONObject(i);

                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("tid", object.getString("tid"));
                                        map.put("title", object.getString("title"));
                                        map.put("link", object.getString("link"));
                                        menu_list.add(map);

                                    }

                                    // The whole list goes to the host each time; because menu_list
                                    // was cleared when this load began, entries from an earlier
                                    // load are not repeated.
                                    menuCreator.createNavigationMenu(menu_list);

                                    // The last entry carries the cart count; it is saved under
                                    // global_cart_count before the host's cart count refresher is
                                    // called.
                                    JSONObject jsonObject = main_array.getJSONObject(main_array.length() - 1);

                                    if (jsonObject.getString("cart_count") != null) {
                                        sharedPreference.putString(mContext, "global_cart_count", jsonObject.getString("cart_count"));
                                        cartCountRefresher.refreshCartCount();
                                    }

                                    // The listener is set again on each successful first load; it
                                    // reads last_id and call as fields, so it always sees the
                                    // current cursor.
                                    scroll.setScrollViewListener(
                                            new BrinoriaBookStore_ScrollViewExt.ScrollViewListener() {
                                                @Override
                                                public void onScrollChanged(BrinoriaBookStore_ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
                                                    android.view.View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                                                    // diff is the distance between the bottom of the
                                                    // scroll content and the bottom of the visible area;
                                                    // it is 0 only when the view is scrolled fully down.
                                                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                                                    // Example: with last_id "12" and call 0, a bottom
                                                    // hit sets call to 12 and loads more; later bottom
                                                    // events are skipped until a page moves last_id past
                                                    // 12, and "-1" stops paging until the next reload.
                                                    if (diff == 0 && !last_id.equals("-1") && call < Integer.parseInt(last_id)) {
                                                        call = Integer.parseInt(last_id);
                                                        load_more_home();
                                                    }
                                                }
                                            }
                                    );

                                } else {
                                    // A response flagged as empty or failed shows the network
                                    // panel if the device is offline by now, and the server panel
                                    // otherwise.
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                                        serverNotFound(true);
                                    } else {
                                        networkNotFound(true);
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                                Log.i(TAG, logHandlerResMsg + "first_load_home" + e);
                                System.out.println(TAG + " " + logHandlerResMsg + "first_load_home" + e);
                            }
                        } else {
                            // A null response from the service call is shown as a server error.
                            serverNotFound(true);
                        }

                        // Runs after the success, flagged, null and parse-error paths alike, so
                        // the loading animation stops and swipe-to-refresh comes back in each of
                        // them.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();

                        swipeRefreshLayout.setEnabled(true);
                        // Clearing the flag lets load-more pages for the new content be appended
                        // again.
                        isFirstLoadCalled = false;
                    }
                };


                activity.runOnUiThread(runnable);
            }
        };
        // The network call runs off the main thread and reads last_id when it starts, which is "0"
        // after the reset above.
        t = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject send_data = new JSONObject();

                    try {
                        send_data.put("action", "get_home");
                        send_data.put("last_id", last_id);
                        // The user id from preferences is sent as a string; the empty-string
                        // concatenation turns a null value into "null".
                        send_data.put("user_id", sharedPreference.getString(mContext, "books_user_id") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.get_home, send_data);

                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_home" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_home" + e);
                }
                // The message is sent even after an exception, so the handler still restores the
                // loading state; result then stays as it was.
                handler.sendEmptyMessage(0);
            }
        };


        // Offline, no thread starts, so no handler will run; the network panel is shown and swipe
        // is re-enabled right here.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
            t.start();
        } else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }

    }


    /**
     * Fetches the page after last_id and appends its sections below the existing ones while the
     * bottom spinner shows. Only the section entries are read; the side menu and cart count
     * entries at the end of the page are skipped.
     */
    public void load_more_home() {

        Log.i("almighty", "load_more_home");

        progressBar.setVisibility(View.VISIBLE);
        // Generation at request time; the handler compares it with the current value to detect a
        // reload that started since.
        final int generation = homeLoadGeneration;


        final String[] result = {""};
        Thread t;
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message mesg) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        if (result[0] != null) {
                            try {


                                // The same flagged markers as in first_load_home, but here they
                                // only end the request: nothing is appended, and last_id stays
                                // equal to call, so the scroll trigger does not fire again for
                                // this cursor.
                                if (!result[0].contains("nodata") && !result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].trim().equals("[]")) {
                                    JSONArray main_array = new JSONArray(result[0]);
                                    // Provisional cursor worked out as in first_load_home, then
                                    // overwritten by each section's lastid.
                                    last_id = "" + (Integer.parseInt(last_id) + main_array.length() - 2);
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    for (int i = 0; i < main_array.length() - 2; i++) {


                                        JSONObject json_obj = main_array.getJSONObject(i);
                                        Log.i(TAG, "first_load type : " + json_obj.getString("type"));

                                        if (json_obj.getString("type").equals("slider")) {
                                            slider_sett(json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("module")) {
                                            module_sett(json_obj.getString("title"), json_obj.getString("app_url"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("single_product_ad")) {
                                            single_product_sett(json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("category_slider")) {
                                            category_sett(json_obj.getString("type"), json_obj.getString("title"), json_obj.getString("typeid"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("offer_zone")) {
                                            offer_sett(json_obj.getString("app_url"), json_obj.getString("title"), json_obj.getString("offer_img"), json_obj.getString("content"));
                                        } else if (json_obj.getString("type").equals("publisher_slider")) {
                                            publisher_sett(json_obj.getString("type"), json_obj.getString("title"), json_obj.getString("typeid"), json_obj.getString("content"));
                                        }

                                        // The lastid of the final section becomes the cursor for
                                        // the next bottom hit.
                                        last_id = json_obj.getString("lastid");

                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                Log.i(TAG, logHandlerResMsg + "load_more_home" + e);

                            }
                        }
                        // Hidden on every path the runnable takes, including a parse error.
                        progressBar.setVisibility(View.GONE);

                    }
                };

                // A reload started while this request was in flight has already cleared
                // main_lay. Appending this page would mix old and new content, so only the spinner
                // is hidden.
                if (!isFirstLoadCalled && generation == homeLoadGeneration) {
                    activity.runOnUiThread(runnable);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };


        t = new Thread() {
            @Override
            public void run() {
                try {

                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject send_data = new JSONObject();

                    try {
                        send_data.put("action", "get_home");
                        // The cursor sent is the one that triggered this call, because the scroll
                        // listener starts the thread right after setting call.
                        send_data.put("last_id", last_id);
                        send_data.put("user_id", sharedPreference.getString(mContext, "books_user_id") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.get_home, send_data);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "load_more_home" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "load_more_home" + e);
                }

                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }


    /**
     * Adds an auto-cycling image slider block for one slider section. The view is added before
     * parsing and stays hidden until at least one item is read; items read before a JSON error are
     * still shown.
     */
    public void slider_sett(String arrr) {

        View slider_lay = LayoutInflater.from(mContext).inflate(R.layout.brinoria_book_store_slider_layout_2, main_lay, false);

        SliderView sliderView = (SliderView) slider_lay.findViewById(R.id.image_slider);

        sliderView.setVisibility(View.GONE);


        // A fresh list per slider section, so several sliders on one page each keep their own
        // items.
        slider = new ArrayList<>();

        SliderViewAdapter sliderViewAdapter = new BrinoriaBookStore_Auto_SlidingImage_Adapter(mContext, slider);

        sliderView.setSliderAdapter(sliderViewAdapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        main_lay.addView(slider_lay);

        Log.i(TAG, "response : slider_sett : " + arrr);

        if (arrr != null) {

            try {

                slider.clear();
                JSONArray main_array = new JSONArray(arrr);

                for (int i = 0; i < main_array.length(); i++) {

                    JSONObject object = main_array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", object.getString("id"));
                    map.put("image_url", object.getString("image_url"));
                    map.put("stext", object.getString("stext"));
                    map.put("link", object.getString("link"));
                    map.put("position", object.getString("position"));
                    map.put("app_url", object.getString("app_url"));
                    map.put("title", object.getString("title"));

                    slider.add(map);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response slider_sett : " + e);
            }

            if (slider.size() != 0) {
                sliderView.setVisibility(View.VISIBLE);
                sliderViewAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Adds a titled horizontal book list with a more link. The link stores the title under
     * books_title and passes app_url to share_funbooks, or shows a no-internet toast when offline.
     */
    public void module_sett(String title, String app_url, String arr) {

        View module_Layout = LayoutInflater.from(mContext).inflate(R.layout.brinoria_book_store_module_layout, main_lay, false);

        TextView module_tit_txt = (TextView) module_Layout.findViewById(R.id.module_tit_txt);
        TextView more_txt = (TextView) module_Layout.findViewById(R.id.more_txt);

        RecyclerView module_list = (RecyclerView) module_Layout.findViewById(R.id.module_list);
        module_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
        BrinoriaBookStore_ListAdapter displayAdapter = new BrinoriaBookStore_ListAdapter(mContext, mylist, cartCountRefresher);
        module_list.setAdapter(displayAdapter);

        module_tit_txt.setText("" + title);

        more_txt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                            sharedPreference.putString(mContext, "books_title", title);
                            BrinoriaBookStore_Utils.share_funbooks(mContext, app_url);
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(mContext, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }
                }
        );

        // The list is filled before the block is added, so it appears with its items already
        // bound.
        module_list(arr, displayAdapter, mylist);

        main_lay.addView(module_Layout);

    }

    /**
     * Works like module_sett but for categories: the adapter gets typeid, and the more link calls
     * back into the host activity instead of opening app_url.
     */
    public void category_sett(String type, String title, String typeid, String arr) {

        View module_Layout = LayoutInflater.from(mContext).inflate(R.layout.brinoria_book_store_module_layout, main_lay, false);

        TextView module_tit_txt = (TextView) module_Layout.findViewById(R.id.module_tit_txt);
        TextView more_txt = (TextView) module_Layout.findViewById(R.id.more_txt);

        module_tit_txt.setText("" + title);

        RecyclerView module_list = (RecyclerView) module_Layout.findViewById(R.id.module_list);
        module_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
        BrinoriaBookStore_cat_ListAdapter displayAdapter = new BrinoriaBookStore_cat_ListAdapter(mContext, typeid, mylist);
        module_list.setAdapter(displayAdapter);

        category_list(arr, displayAdapter, mylist);

        more_txt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                            onClickCallbackFromFragment.OnClickCallbackFromFragment();
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(mContext, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }
                }
        );

        main_lay.addView(module_Layout);

    }


    /**
     * Adds a titled horizontal publisher list with no more link; typeid goes to the adapter.
     */
    public void publisher_sett(String type, String title, String typeid, String arr) {

        View module_Layout = LayoutInflater.from(mContext).inflate(R.layout.brinoria_book_store_publisher_layout, main_lay, false);

        TextView module_tit_txt = (TextView) module_Layout.findViewById(R.id.module_tit_txt);
        module_tit_txt.setText(title);

        RecyclerView module_list = (RecyclerView) module_Layout.findViewById(R.id.module_list);
        module_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
        BrinoriaBookStore_pubb_ListAdapter displayAdapter = new BrinoriaBookStore_pubb_ListAdapter(mContext, typeid, mylist);
        module_list.setAdapter(displayAdapter);

        publisher_list(arr, displayAdapter, mylist);

        main_lay.addView(module_Layout);

    }


    /**
     * Adds an offer block: a header image loaded by Glide behind a horizontal book list. The
     * header shifts as the list scrolls, and the more link works like the one in module_sett.
     */
    public void offer_sett(String app_url, String title, String img, String arr) {

        View offer_Layout = LayoutInflater.from(mContext).inflate(R.layout.brinoria_book_store_offer_layout, main_lay, false);

        TextView module_tit_txt = (TextView) offer_Layout.findViewById(R.id.module_tit_txt);
        TextView more_txt = (TextView) offer_Layout.findViewById(R.id.more_txt);
        ImageView headview = (ImageView) offer_Layout.findViewById(R.id.headview);

        RecyclerView module_list = (RecyclerView) offer_Layout.findViewById(R.id.module_list);
        module_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<HashMap<String, Object>> mylist = new ArrayList<>();
        BrinoriaBookStore_offerAdapter displayAdapter = new BrinoriaBookStore_offerAdapter(mContext, mylist);
        module_list.setAdapter(displayAdapter);

        module_tit_txt.setText("" + title);


        Drawable dr;
        // A throwaway ImageView turns the loading resource into a drawable, which must be an
        // AnimationDrawable for the cast; this one started animation serves as both the Glide
        // placeholder and the error image.
        ImageView im = new ImageView(mContext);
        im.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        dr = im.getDrawable();
        AnimationDrawable frameAnimation;
        frameAnimation = (AnimationDrawable) dr;
        frameAnimation.start();

        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than this fragment's.
        Glide
                .with(activity.getApplicationContext())
                .load("" + img)
                .placeholder(dr)
                .error(dr)
                .into(headview);


        module_list.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // move the header image at half the speed of the list
                        final View child = module_list.getChildAt(0);
                        // Left edge of the first visible child, or 0 when the list has no
                        // children.
                        final int position = (child != null) ? child.getLeft() : 0;

                        // Example: a left edge of -60 puts the header at x = -30; once the edge
                        // passes -100, the header stays at its last position, which is always
                        // above -50.
                        if (position > -100) {
                            headview.setX(position * 0.5f);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }
        );


        // The list is filled after the scroll listener is attached and before the block is added
        // to main_lay.
        offer_list(arr, displayAdapter, mylist);


        more_txt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {

                            sharedPreference.putString(mContext, "books_title", title);
                            BrinoriaBookStore_Utils.share_funbooks(mContext, app_url);

                        } else {
                            BrinoriaBookStore_Utils.toast_normal(mContext, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }

                }
        );

        main_lay.addView(offer_Layout);

    }


    /**
     * Adds one tappable ad image for a single_product_ad section. The block is added only if the
     * content parses as a JSON object with image_url; otherwise the section adds nothing.
     */
    public void single_product_sett(String arrr) {

        Log.i(TAG, "response : single_product_sett : " + arrr);

        if (arrr != null) {


            try {
                View single_ad_lay = LayoutInflater.from(mContext).
                        inflate(R.layout.brinoria_book_store_single_product_ad, main_lay, false);

                ImageView main_imgg = (ImageView) single_ad_lay.findViewById(R.id.main_imgg);


                JSONObject json_data = new JSONObject(arrr);


                Drawable dr;
                ImageView im = new ImageView(mContext);
                im.setImageResource(R.drawable.brinoria_book_store_loading_slider);
                dr = im.getDrawable();
                AnimationDrawable frameAnimation;
                frameAnimation = (AnimationDrawable) dr;
                frameAnimation.start();


                Glide
                        .with(activity.getApplicationContext())
                        .load("" + json_data.getString("image_url"))
                        .placeholder(dr)
                        .error(dr)
                        .into(main_imgg);


                // title and app_url are read from json_data at tap time; a missing key is caught,
                // and the tap then does nothing.
                main_imgg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            if (BrinoriaBookStore_Utils.isNetworkAvailable(mContext)) {
                                sharedPreference.putString(mContext, "books_title", "" + json_data.getString("title"));
                                BrinoriaBookStore_Utils.share_funbooks(mContext, "" + json_data.getString("app_url"));

                            } else {
                                BrinoriaBookStore_Utils.toast_normal(mContext, BrinoriaBookStore_SupportStrings.noInternet);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


                main_lay.addView(single_ad_lay);


            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response  single_product_sett : " + e);
            }
        }
    }


    /**
     * Parses category JSON into the list that category_sett's adapter holds. The list is cleared
     * first, and the adapter is notified only when at least one entry was read, entries read
     * before a JSON error included.
     */
    public void category_list(String arr, BrinoriaBookStore_cat_ListAdapter displayAdapter, ArrayList<HashMap<String, Object>> mylist) {

        Log.i(TAG, "response : module_list : " + arr);

        if (arr != null) {

            try {

                mylist.clear();

                JSONArray main_array = new JSONArray(arr);

                for (int i = 0; i < main_array.length(); i++) {

                    JSONObject object = main_array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", object.getString("id"));
                    map.put("cname", object.getString("cname"));
                    map.put("parent", object.getString("parent"));
                    map.put("color", object.getString("color"));
                    map.put("app_url", object.getString("app_url"));

                    mylist.add(map);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }

            if (mylist.size() != 0) {
                displayAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Parses publisher entries (id, pname, purl, app_url) into the adapter's list, with the same
     * clearing and notify rules as category_list.
     */
    public void publisher_list(String arr, BrinoriaBookStore_pubb_ListAdapter displayAdapter, ArrayList<HashMap<String, Object>> mylist) {

        Log.i(TAG, "response : module_list : " + arr);

        if (arr != null) {

            try {

                mylist.clear();

                JSONArray main_array = new JSONArray(arr);

                for (int i = 0; i < main_array.length(); i++) {

                    JSONObject object = main_array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", object.getString("id"));
                    map.put("pname", object.getString("pname"));
                    map.put("purl", object.getString("purl"));
                    map.put("app_url", object.getString("app_url"));

                    mylist.add(map);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }

            if (mylist.size() != 0) {
                displayAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Parses book entries into the adapter's list for module_sett. The wishlist state comes from
     * the server for registered users and from the local favourites table for everyone else;
     * in_cart always comes from the server.
     */
    public void module_list(String arr, BrinoriaBookStore_ListAdapter displayAdapter, ArrayList<HashMap<String, Object>> mylist) {

        Log.i(TAG, "response : module_list : " + arr);

        if (arr != null) {

            try {

                mylist.clear();

                JSONArray main_array = new JSONArray(arr);

                for (int i = 0; i < main_array.length(); i++) {

                    JSONObject object = main_array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bookid", object.getString("bookid"));
                    map.put("book_amount", object.getString("book_amount"));
                    map.put("discount_am", object.getString("discount_am"));
                    map.put("discount_per", object.getString("discount_per"));
                    map.put("consider_stock", object.getString("consider_stock"));
                    map.put("qnty_consider", object.getString("qnty_consider"));
                    map.put("show_only_combo", object.getString("show_only_combo"));
                    map.put("thumbnail_image", object.getString("thumbnail_image"));
                    map.put("title", object.getString("title"));
                    map.put("weight", object.getString("weight"));
                    map.put("stock", object.getString("stock"));
                    map.put("app_url", object.getString("app_url"));

                    // Only the exact status text "Registration complete" counts as registered; any
                    // other value falls back to the local table.
                    if (sharedPreference.getString(mContext, "books_reg_status").equals("Registration complete")) {
                        map.put("wishlist", object.getString("wishlist"));
                    } else {
                        // not registered: look the book up in the local favourites table
                        Cursor res = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{object.getString("bookid")});
                        // Only the row count matters: any matching row marks the book as wished,
                        // so one saved row gives "1" and none gives "0".
                        res.moveToFirst();
                        int co = res.getCount();
                        res.close();
                        map.put("wishlist", (co != 0) ? "1" : "0");
                    }

                    map.put("in_cart", object.getString("in_cart"));
                    mylist.add(map);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response module_list : " + e);
            }


            if (mylist.size() != 0) {
                displayAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Builds the offer list with the fixed first entry ahead of the parsed books. That entry has
     * no stock or app_url key, and because it is added before parsing, the list always holds at
     * least one item and the adapter is always notified.
     */
    public void offer_list(String arr, BrinoriaBookStore_offerAdapter displayAdapter, ArrayList<HashMap<String, Object>> mylist) {

        Log.i(TAG, "response : module_list : " + arr);

        if (arr != null) {

            try {

                mylist.clear();


                // first entry is a placeholder item
                HashMap<String, Object> map = new HashMap<>();
                map.put("bookid", "0");
                map.put("book_amount", "0");
                map.put("discount_am", "0");
                map.put("discount_per", "0");
                map.put("consider_stock", "0");
                map.put("qnty_consider", "0");
                map.put("show_only_combo", "0");
                map.put("thumbnail_image", "0");
                map.put("title", "0");
                map.put("weight", "0");
                mylist.add(map);

                JSONArray main_array = new JSONArray(arr);

                for (int i = 0; i < main_array.length(); i++) {

                    JSONObject object = main_array.getJSONObject(i);

                    map = new HashMap<>();
                    map.put("bookid", object.getString("bookid"));
                    map.put("book_amount", object.getString("book_amount"));
                    map.put("discount_am", object.getString("discount_am"));
                    map.put("discount_per", object.getString("discount_per"));
                    map.put("consider_stock", object.getString("consider_stock"));
                    map.put("qnty_consider", object.getString("qnty_consider"));
                    map.put("show_only_combo", object.getString("show_only_combo"));
                    map.put("thumbnail_image", object.getString("thumbnail_image"));
                    map.put("title", object.getString("title"));
                    map.put("weight", object.getString("weight"));
                    map.put("stock", object.getString("stock"));
                    map.put("app_url", object.getString("app_url"));

                    mylist.add(map);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "response : " + e);
            }


            if (mylist.size() != 0) {
                displayAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * With true, hides the content, the loading animation and the spinner, and shows the empty
     * panel with the server message and image; with false, only hides the panel. main_lay is made
     * visible again by the next first_load_home.
     */
    public void serverNotFound(boolean types) {
        if (types) {
            main_lay.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();

            progressBar.setVisibility(View.GONE);

            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            empty_lay.setVisibility(View.GONE);
        }

    }

    /**
     * Same as serverNotFound but with the no-connection text and image; first_load_home restores
     * main_lay when it runs again.
     */
    public void networkNotFound(boolean types) {
        if (types) {
            main_lay.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();

            progressBar.setVisibility(View.GONE);

            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            empty_lay.setVisibility(View.GONE);
        }
    }

}
