/*
 * Shows one paged, server-driven list inside a fragment; the "type" argument picks whether it
 * holds categories, authors, publishers, or book grids for new arrivals and offers. first_load_cat
 * resets paging and fetches the first page on a worker thread. A Handler on the caller's looper
 * then hands the response to the UI thread, which picks a layout manager and adapter, parses rows
 * into cat_view_listt and attaches a scroll listener. Scrolling to the end calls
 * load_more_category, which appends later pages using the running last_id offset. The flags
 * load_more_cat and isFirstLoadCalled keep load-more requests from overlapping each other, or from
 * writing into a list that a pull-to-refresh is rebuilding.
 */
package brinoria.book.store.library.fragment;

import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.noInternetCon;
import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.serverFailed;
import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.serverNotRes;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.bookListPageRefresh;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.bookSearchPageRefresh;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.bookViewPageRefresh;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.bookWishListPageRefresh;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.grid_single;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.homePageRefresh;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.isNetworkAvailable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_Cate_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ListAdapter_1;
import brinoria.book.store.library.adapter.BrinoriaBookStore_cat_ListAdapter_1;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_CartCountRefresher;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_CategoryFragment extends Fragment {

    /**
     * Set in onAttach to the same object as activity. It is used for preferences, network checks,
     * opening the database and building adapters.
     */
    public Context mContext;
    public Activity activity;
    /**
     * The host activity, cast in onAttach. After a first page stores a new cart count in
     * preferences, refreshCartCount is called on it.
     */
    public BrinoriaBookStore_CartCountRefresher cartCountRefresher;
    /**
     * Holds global_cart_count, written after each first page, and supplies books_user_id and
     * books_reg_status, which are read for every request and every book row.
     */
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

    /**
     * Small spinner shown only while a load-more page is pending. The first page uses imgLoading
     * and its frame animation instead.
     */
    public ProgressBar progressBar;
    public ImageView imgLoading;
    public AnimationDrawable frameAnimation;
    public RecyclerView listt;
    /**
     * Row maps shared by reference with whichever adapter is set. Loads append to it and then
     * notify that adapter, and first_load_cat clears it before refetching; all these changes
     * happen inside UI-thread runnables.
     */
    public ArrayList<HashMap<String, Object>> cat_view_listt;
    /**
     * Replaced on each first page that has rows. The scroll listener reads its child, item and
     * first-visible counts to decide when to fetch the next page.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Only the adapter that matches type_id is created and set on listt, and only that one is
     * notified later. The other two stay null.
     */
    public BrinoriaBookStore_Cate_ListAdapter cat_view_listt_adapter;
    public BrinoriaBookStore_cat_ListAdapter_1 Cat_ListAdapter_1;
    public BrinoriaBookStore_ListAdapter_1 new_arrivals_adapter;

    /**
     * Error panel that serverNotFound and networkNotFound fill with a message and an image.
     */
    public RelativeLayout empty_lay;
    public ImageView empty_imgg;
    public TextView empty_txttt;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Paging offset sent to the server as a decimal string. first_load_cat resets it to "0", and
     * it grows by the number of rows in each page received.
     */
    public String last_id = "0";
    /**
     * Copied from the "type" argument in onCreateView. It selects the column count, the adapter
     * and the JSON keys parsed, and it is sent as the request's "link" field.
     */
    public String type_id = "";

    /**
     * The local "fav_db" database, opened in onCreateView. Its fav_table supplies wishlist flags
     * for book rows when the registration status is not "Registration complete".
     */
    public SQLiteDatabase myDb;

    public String TAG = "dragon_test",
            logExceptionMsg = "CategoryFragment Exception : ",
            logThreadResMsg = "CategoryFragment Thread Response : ",
            logHandlerResMsg = "CategoryFragment Handler Response : ";

    /**
     * load_more_cat is 0 when another page may be requested and 1 while one is pending. It goes
     * back to 0 only after a page parses, so a failed page, a "[]" reply or a parse error stops
     * further paging until first_load_cat runs again. The other three hold the layout manager's
     * counts from the latest scroll event.
     */
    public int load_more_cat = 0, pastVisiblesItems = 0, visibleItemCount = 0, totalItemCount = 0;

    /**
     * Set true by pull-to-refresh and cleared at the end of the first load's UI step. Load-more
     * replies that arrive in between are discarded.
     */
    public boolean isFirstLoadCalled=false;

    /**
     * Stores the list kind under "type" in the fragment arguments, which the framework keeps when
     * it re-creates the fragment. onCreateView reads the value back into type_id.
     */
    public static BrinoriaBookStore_CategoryFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        BrinoriaBookStore_CategoryFragment fragment = new BrinoriaBookStore_CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called on a thread that has a Looper, because the Handler below is built from
     * Looper.myLooper() and requireNonNull throws when there is none. onCreateView, onRefresh and
     * onResume all call it on the main thread.
     */
    public void first_load_cat() {
        // Paging restarts from the first row. Clearing load_more_cat also releases a load-more
        // lock left set by an earlier failed or final page.
        last_id = "0";
        load_more_cat = 0;
        // Swipe stays disabled until the UI step re-enables it, so a second pull cannot start
        // another first load while this one is in flight.
        swipeRefreshLayout.setEnabled(false);

        listt.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();

        // Old rows are removed, and the current adapter is told, before the new page arrives. The
        // refetched page therefore replaces the list instead of being appended after old rows.
        if (cat_view_listt.size() > 0) {
            cat_view_listt.clear();
            listt.getRecycledViewPool().clear();
            if (listt.getAdapter() != null) listt.getAdapter().notifyDataSetChanged();
        }

        empty_lay.setVisibility(View.GONE);

        // A one-element array lets the worker thread hand its reply to the handler's anonymous
        // classes, because captured locals must be effectively final.
        final String[] result = {""};

        // Bound to the looper of the calling thread. The worker sends one empty message when it
        // finishes, and handleMessage then reposts the work through runOnUiThread.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null reply means the service call produced no body. Connectivity is
                        // checked again to choose the panel: the server message when online, the
                        // network message when offline.
                        if (result[0] != null) {
                            try {
                                // A reply that contains the server-failure text, or the substring
                                // "[]" anywhere, is treated as having no rows. No adapter is set,
                                // no listener is added and the list stays hidden.
                                if (!result[0].contains(serverFailed) && !result[0].contains("[]")) {

                                    gridLayoutManager = null;

                                    // Category, author and publisher lists use one column, and new
                                    // arrivals and the offer zone use two. Any other type_id
                                    // leaves the manager null.
                                    if (type_id.equals("get_category") || type_id.equals("get_author") || type_id.equals("get_publisher")) {
                                        gridLayoutManager = new GridLayoutManager(mContext, 1);
                                    } else if (type_id.equals("newarrivals") || type_id.equals("offer_zone_head")) {
                                        gridLayoutManager = new GridLayoutManager(mContext, 2);
                                    }

                                    listt.setLayoutManager(gridLayoutManager);

                                    // Author and publisher lists share one adapter class and
                                    // differ only in the mode string passed to it.
                                    if (type_id.equals("get_category")) {
                                        cat_view_listt_adapter = new BrinoriaBookStore_Cate_ListAdapter(mContext, cat_view_listt);
                                        listt.setAdapter(cat_view_listt_adapter);
                                    } else if (type_id.equals("newarrivals") || type_id.equals("offer_zone_head")) {
                                        new_arrivals_adapter = new BrinoriaBookStore_ListAdapter_1(mContext, cat_view_listt, cartCountRefresher);
                                        listt.setAdapter(new_arrivals_adapter);
                                    } else if (type_id.equals("get_author")) {
                                        Cat_ListAdapter_1 = new BrinoriaBookStore_cat_ListAdapter_1(mContext, "author_wise", cat_view_listt);
                                        listt.setAdapter(Cat_ListAdapter_1);
                                    } else if (type_id.equals("get_publisher")) {
                                        Cat_ListAdapter_1 = new BrinoriaBookStore_cat_ListAdapter_1(mContext, "publisher_slider", cat_view_listt);
                                        listt.setAdapter(Cat_ListAdapter_1);
                                    }

                                    // Every array element except the last is a row, and the last
                                    // element carries cart_count. A reply needs at least one
                                    // element, because getJSONObject(length - 1) on an empty array
                                    // throws.
                                    if (type_id.equals("get_category")) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(result[0]);
                                            // The offset grows by the number of rows, not the
                                            // number of elements. For example, last_id "0" and an
                                            // 11-element reply (10 rows plus the trailer) give
                                            // "10", so the next request starts at 10.
                                            last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("id", json.getString("id"));
                                                map.put("cname", json.getString("cname"));
                                                map.put("parent", json.getString("parent"));
                                                map.put("position", json.getString("position"));
                                                map.put("sub_cat", json.getString("sub_cat"));
                                                map.put("app_url", json.getString("app_url"));
                                                cat_view_listt.add(map);
                                            }

                                            // The trailer's cart_count is saved as
                                            // global_cart_count before the host is told to
                                            // refresh. If the key is absent, getString throws
                                            // JSONException into the catch below, which then skips
                                            // the notify and the show step.
                                            JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
                                            if (json.getString("cart_count") != null) {
                                                sharedPreference.putString(mContext, "global_cart_count", json.getString("cart_count"));
                                                cartCountRefresher.refreshCartCount();
                                            }

                                            // The list becomes visible only when at least one row
                                            // was parsed. A reply that holds only the trailer
                                            // leaves it hidden.
                                            if (cat_view_listt.size() > 0) {
                                                cat_view_listt_adapter.notifyDataSetChanged();
                                                listt.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.i(TAG, logHandlerResMsg + "first_load_cat get_category" + e);
                                        }
                                    } else if (type_id.equals("newarrivals") || type_id.equals("offer_zone_head")) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(result[0]);
                                            last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                            Log.i("dragon_test", "last_id new arrivals outside : " + last_id);
                                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("bookid", json.getString("bookid"));
                                                map.put("book_amount", json.getString("book_amount"));
                                                map.put("discount_am", json.getString("discount_am"));
                                                map.put("discount_per", json.getString("discount_per"));
                                                // Each book row keeps its own server last_id value
                                                // in its map. Paging still advances only the
                                                // fragment's counter.
                                                map.put("last_id", json.getString("last_id"));
                                                map.put("consider_stock", json.getString("consider_stock"));
                                                map.put("qnty_consider", json.getString("qnty_consider"));
                                                map.put("thumbnail_image", json.getString("thumbnail_image"));
                                                map.put("title", json.getString("title"));
                                                map.put("weight", json.getString("weight"));
                                                map.put("stock", json.getString("stock"));

                                                // Registered users get the server's wishlist value.
                                                // Other users get "1" when local fav_table has any
                                                // row for this bookid, and "0" otherwise.
                                                if (sharedPreference.getString(mContext, "books_reg_status").equals("Registration complete")) {
                                                    map.put("wishlist", json.getString("wishlist"));
                                                } else {
                                                    String selectQueryLol = "select * from fav_table where bookid = ?";
                                                    // bookid is bound as a query argument rather than
                                                    // joined into the SQL text. One cursor is opened and
                                                    // closed for each book row.
                                                    Cursor cursorLol = myDb.rawQuery(selectQueryLol, new String[]{json.getString("bookid")});
                                                    Log.i("dragon_test", "cursor new arrivals : " + cursorLol.getCount());
                                                    if (cursorLol.getCount() != 0) {
                                                        cursorLol.moveToFirst();
                                                        if (cursorLol.getCount() != 0) {
                                                            map.put("wishlist", "1");
                                                        }
                                                    } else {
                                                        map.put("wishlist", "0");
                                                    }
                                                    cursorLol.close();
                                                }

                                                map.put("in_cart", json.getString("in_cart"));
                                                map.put("app_url", json.getString("app_url"));
                                                cat_view_listt.add(map);
                                            }

                                            JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
                                            if (json.getString("cart_count") != null) {
                                                sharedPreference.putString(mContext, "global_cart_count", json.getString("cart_count"));
                                                cartCountRefresher.refreshCartCount();
                                            }

                                            if (cat_view_listt.size() > 0) {
                                                new_arrivals_adapter.notifyDataSetChanged();
                                                listt.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.i(TAG, logHandlerResMsg + "first_load_cat newarrivals or offer_zone_head" + e);
                                        }
                                    } else if (type_id.equals("get_author")) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(result[0]);
                                            last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("id", json.getString("id"));
                                                map.put("cname", json.getString("aname"));
                                                map.put("title", json.getString("title"));
                                                map.put("description", json.getString("description"));
                                                map.put("app_url", json.getString("app_url"));
                                                cat_view_listt.add(map);
                                            }

                                            JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
                                            if (json.getString("cart_count") != null) {
                                                sharedPreference.putString(mContext, "global_cart_count", json.getString("cart_count"));
                                                cartCountRefresher.refreshCartCount();
                                            }

                                            if (cat_view_listt.size() > 0) {
                                                Cat_ListAdapter_1.notifyDataSetChanged();
                                                listt.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.i(TAG, logHandlerResMsg + "first_load_cat get_author" + e);
                                        }
                                    } else if (type_id.equals("get_publisher")) {
                                        try {

                                            JSONArray jsonArray = new JSONArray(result[0]);
                                            last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("id", json.getString("id"));
                                                map.put("cname", json.getString("pname"));
                                                map.put("title", json.getString("title"));
                                                map.put("description", json.getString("description"));
                                                map.put("app_url", json.getString("app_url"));
                                                cat_view_listt.add(map);
                                            }

                                            JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
                                            if (json.getString("cart_count") != null) {
                                                sharedPreference.putString(mContext, "global_cart_count", json.getString("cart_count"));
                                                cartCountRefresher.refreshCartCount();
                                            }

                                            if (cat_view_listt.size() > 0) {
                                                Cat_ListAdapter_1.notifyDataSetChanged();
                                                listt.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.i(TAG, logHandlerResMsg + "first_load_cat get_publisher" + e);
                                        }
                                    }

                                    // Added after a first page with rows has set the layout
                                    // manager and adapter. It reacts only to downward scrolls (dy
                                    // > 0) and does nothing while offline.
                                    listt.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            if (dy > 0) {

                                                if (!isNetworkAvailable(mContext)) {
                                                    return;
                                                }

                                                visibleItemCount = gridLayoutManager.getChildCount();
                                                totalItemCount = gridLayoutManager.getItemCount();
                                                // For example, with 20 items, the first visible at
                                                // position 14 and 6 on screen, 14 + 6 >= 20 starts
                                                // the next page.
                                                pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                                                if (load_more_cat == 0) {
                                                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                                        // The lock is set before the call, so further scroll
                                                        // events during the request cannot start a second
                                                        // fetch.
                                                        load_more_cat = 1;
                                                        load_more_category();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load_cat" + e);
                            }
                        } else {
                            if (isNetworkAvailable(mContext)) {
                                serverNotFound(true);
                            } else {
                                networkNotFound(true);
                            }
                        }
                        // Runs after every reply, success or not. It hides the loading animation,
                        // re-enables swipe and clears isFirstLoadCalled, which ends the window in
                        // which load-more replies are dropped.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        swipeRefreshLayout.setEnabled(true);
                        isFirstLoadCalled=false;
                    }
                });
            }
        };

        // Builds the request {last_id, link, user_id} and posts it to grid_single. last_id is read
        // when the thread runs, after the reset at the top of this method.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("last_id", last_id);
                        jsonObject.put("link", type_id);
                        // Concatenating with "" turns a null preference value into the text "null"
                        // in the request.
                        jsonObject.put("user_id", "" + sharedPreference.getString(mContext, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Blocking network call, kept off the UI thread. If it throws, result keeps
                    // its initial value and the handler still runs.
                    result[0] = nbshhc.makeServiceCall(grid_single, jsonObject);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_cat" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_cat" + e);
                }
                // Sent after both success and exception, so the UI step always runs and clears the
                // loading state.
                handler.sendEmptyMessage(0);
            }
        };

        // When offline, the worker is never started and the handler never fires. The network panel
        // is shown and swipe is re-enabled here instead.
        if (isNetworkAvailable(mContext)) {
            thread.start();
        } else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Called from the scroll listener on the UI thread after it sets load_more_cat to 1. It
     * appends the next page to cat_view_listt and notifies the adapter that is already set,
     * without creating one. It sends the same request shape as the first load, using the current
     * last_id.
     */
    public void load_more_category() {
        progressBar.setVisibility(View.VISIBLE);

        final String[] result = {""};

        @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable uiUpdate = new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            // When the reply is null, contains the failure text or contains "[]",
                            // nothing is appended and load_more_cat stays 1. This ends paging for
                            // this list until the next first load.
                            if (!result[0].contains(serverFailed) && !result[0].contains("[]")) {
                                if (type_id.equals("get_category")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        // The same offset rule applies: "10" plus a 6-element page
                                        // (5 rows and the trailer) gives "15". A load-more page's
                                        // trailing cart count is not read.
                                        last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                        System.out.println(TAG + " d===d=== last_id : " + last_id);
                                        for (int i = 0; i < jsonArray.length() - 1; i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", json.getString("id"));
                                            map.put("cname", json.getString("cname"));
                                            map.put("parent", json.getString("parent"));
                                            map.put("position", json.getString("position"));
                                            map.put("sub_cat", json.getString("sub_cat"));
                                            map.put("app_url", json.getString("app_url"));
                                            cat_view_listt.add(map);
                                        }
                                        cat_view_listt_adapter.notifyDataSetChanged();
                                        // The lock is released only after the rows are appended
                                        // and the adapter is notified. A JSONException skips this
                                        // line and keeps the lock set.
                                        load_more_cat = 0;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i(TAG, logHandlerResMsg + "first_load_cat get_category" + e);
                                    }
                                } else if (type_id.equals("newarrivals") || type_id.equals("offer_zone_head")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                        Log.i("dragon_test", "last_id new arrivals outside : " + last_id);
                                        for (int i = 0; i < jsonArray.length() - 1; i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("bookid", json.getString("bookid"));
                                            map.put("book_amount", json.getString("book_amount"));
                                            map.put("discount_am", json.getString("discount_am"));
                                            map.put("discount_per", json.getString("discount_per"));
                                            map.put("last_id", json.getString("last_id"));
                                            map.put("consider_stock", json.getString("consider_stock"));
                                            map.put("qnty_consider", json.getString("qnty_consider"));
                                            map.put("thumbnail_image", json.getString("thumbnail_image"));
                                            map.put("title", json.getString("title"));
                                            map.put("weight", json.getString("weight"));
                                            map.put("stock", json.getString("stock"));

                                            if (sharedPreference.getString(mContext, "books_reg_status").equals("Registration complete")) {
                                                map.put("wishlist", json.getString("wishlist"));
                                            } else {
                                                String selectQueryLol = "select * from fav_table where bookid = ?";
                                                Cursor cursorLol = myDb.rawQuery(selectQueryLol, new String[]{json.getString("bookid")});
                                                Log.i("dragon_test", "cursor new arrivals : " + cursorLol.getCount());
                                                if (cursorLol.getCount() != 0) {
                                                    cursorLol.moveToFirst();
                                                    if (cursorLol.getCount() != 0) {
                                                        map.put("wishlist", "1");
                                                    }
                                                } else {
                                                    map.put("wishlist", "0");
                                                }
                                                cursorLol.close();
                                            }

                                            map.put("in_cart", json.getString("in_cart"));
                                            map.put("app_url", json.getString("app_url"));
                                            cat_view_listt.add(map);
                                        }
                                        new_arrivals_adapter.notifyDataSetChanged();
                                        load_more_cat = 0;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i(TAG, logHandlerResMsg + "first_load_cat newarrivals or offer_zone_head" + e);
                                    }
                                } else if (type_id.equals("get_author")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                        for (int i = 0; i < jsonArray.length() - 1; i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", json.getString("id"));
                                            map.put("cname", json.getString("aname"));
                                            map.put("title", json.getString("title"));
                                            map.put("description", json.getString("description"));
                                            map.put("app_url", json.getString("app_url"));
                                            cat_view_listt.add(map);
                                        }
                                        Cat_ListAdapter_1.notifyDataSetChanged();
                                        load_more_cat = 0;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i(TAG, logHandlerResMsg + "first_load_cat get_author" + e);
                                    }
                                } else if (type_id.equals("get_publisher")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        last_id = String.valueOf(Integer.parseInt(last_id) + jsonArray.length() - 1);
                                        for (int i = 0; i < jsonArray.length() - 1; i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", json.getString("id"));
                                            map.put("cname", json.getString("pname"));
                                            map.put("title", json.getString("title"));
                                            map.put("description", json.getString("description"));
                                            map.put("app_url", json.getString("app_url"));
                                            cat_view_listt.add(map);
                                        }
                                        Cat_ListAdapter_1.notifyDataSetChanged();
                                        load_more_cat = 0;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i(TAG, logHandlerResMsg + "first_load_cat get_publisher" + e);
                                    }
                                }
                            }
                        }
                        // The bottom spinner is hidden whatever the reply held.
                        progressBar.setVisibility(View.GONE);
                    }
                };
                if (!isFirstLoadCalled) { // results are dropped while a pull-to-refresh reload is running
                    activity.runOnUiThread(uiUpdate);
                } else {
                    // A dropped page leaves both last_id and the list untouched, so the list
                    // rebuilt by the refresh gains no rows from the old paging.
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        // Sends the same request shape as the first load. There is no connectivity check here
        // because the scroll listener already checked before calling.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        System.out.println("== book type_id : " + type_id);
                        jsonObject.put("last_id", last_id);
                        jsonObject.put("link", type_id);
                        jsonObject.put("user_id", "" + sharedPreference.getString(mContext, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = nbshhc.makeServiceCall(grid_single, jsonObject);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "load_more_category" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "load_more_category" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        // Started unconditionally. Its reply is applied, or dropped, by the handler above.
        thread.start();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement BrinoriaBookStore_CartCountRefresher. Otherwise this cast
        // throws ClassCastException when the fragment attaches.
        activity = (Activity) context;
        cartCountRefresher = (BrinoriaBookStore_CartCountRefresher) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brinoria_book_store_category_fragment_lay, container, false);
        if (getArguments() != null) {
            // Without arguments, type_id stays "", so no layout or parse branch matches later.
            type_id = getArguments().getString("type");
        }

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        imgLoading = view.findViewById(R.id.img_loading);
        // The ImageView's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        listt = view.findViewById(R.id.listt);
        // A fresh empty list is created each time the view is created. Adapters built later
        // receive this same list object.
        cat_view_listt = new ArrayList<HashMap<String, Object>>();

        empty_lay = view.findViewById(R.id.empty_lay);
        empty_imgg = view.findViewById(R.id.empty_imgg);
        empty_txttt = view.findViewById(R.id.empty_txttt);

        // Opened once for each fragment instance and reused when the view is re-created while the
        // database is still open.
        if (myDb == null || !myDb.isOpen()) {
            myDb = mContext.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);
        // Pull-to-refresh. When online, it opens the drop window for load-more replies, clears
        // recycled views and reloads; when offline, it shows the network panel. Either way the
        // swipe spinner is dismissed at once, because the full-screen animation shows progress
        // instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable(mContext)) {
                    isFirstLoadCalled=true;
                    listt.getRecycledViewPool().clear();
                    if (listt.getAdapter() != null) listt.getAdapter().notifyDataSetChanged();
                    first_load_cat();
                } else {
                    networkNotFound(true);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Every view creation starts a new first load for the current type_id.
        first_load_cat();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // homePageRefresh and the other page flags live in the shared utilities class. This
        // fragment consumes all five at once, clearing them even when it skips the reload.
        if (homePageRefresh) {
            // A first load that is still showing the loading animation is not started again.
            if (imgLoading.getVisibility() != View.VISIBLE) first_load_cat();
            homePageRefresh = false;
            bookListPageRefresh = false;
            bookViewPageRefresh = false;
            bookSearchPageRefresh = false;
            bookWishListPageRefresh = false;
        }
    }

    /**
     * true hides the list and both loading indicators and shows the server-not-responding panel.
     * false shows the list and hides the panel without touching the indicators.
     */
    public void serverNotFound(boolean b) {
        if (b) {
            listt.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Same behavior as serverNotFound, but with the no-connection text and image. first_load_cat
     * and pull-to-refresh call it when the device is offline.
     */
    public void networkNotFound(boolean b) {
        if (b) {
            listt.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }
}
