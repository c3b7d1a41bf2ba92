/*
 * Shows a two-column grid of books fetched page by page from a server, with cart and wishlist
 * actions on each card. first_load resets paging and fetches the first page on a worker thread. A
 * Handler bound to the calling thread's looper then parses the JSON array into the shared listt,
 * updates the cart badge and attaches a scroll listener that calls load_more near the end of the
 * grid. load_more appends further pages, using last_id as the running count of books received and
 * the load_more field as a flag that blocks a second request. Cart and wishlist taps go through
 * the inner adapter, which posts to the server for registered users and otherwise keeps wishlist
 * entries in a local SQLite table fav_table. Empty, offline and server-error states replace the
 * grid with a message view.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;

/**
 * Activity holding the book grid. Its fields are shared between the main thread and the worker
 * threads started by first_load, load_more and the adapter, which read last_id, app_url and the
 * preferences.
 */
public class BrinoriaBookStore_Books_list extends AppCompatActivity {


    public RecyclerView list;
    public GridLayoutManager gridLayoutManager;
    public ListAdapter listAdapter;
    public ProgressBar progressBar;

    /**
     * Backing list shared by reference with ListAdapter, so adding to it or clearing it and then
     * calling notifyDataSetChanged is how the grid changes. Each map holds one book's fields as
     * strings, keyed like the server's JSON, plus a wishlist flag of "1" or "0".
     */
    public ArrayList<HashMap<String, Object>> listt;

    public BrinoriaBookStore_PrefValue sharedPreference;

    /**
     * last_id is the paging offset sent to the server as a string: the number of books received
     * since the last first_load. app_url is read from preferences once in onCreate and sent as
     * link with every page request.
     */
    public String last_id = "0", app_url = "";
    /**
     * The scroll listener sets this to 1 before calling load_more. Only a non-empty page handled
     * by load_more sets it back to 0, so scrolling starts no second request while one is pending.
     */
    public int load_more = 0;
    /**
     * Filled from the grid layout manager on each downward scroll and compared to decide when the
     * end of the list is visible.
     */
    public int pastVisiblesItems = 0, visibleItemCount = 0, totalItemCount = 0;
    public RelativeLayout empty_lay;
    public ImageView empty_imgg, imgLoading;
    public TextView empty_txttt, title;
    public AnimationDrawable frameAnimation;
    public Toolbar mToolbar;
    /**
     * True from a swipe refresh until its first_load result has been applied. While it is set, a
     * finishing load_more drops its page so that page is not appended to the list being rebuilt.
     */
    public boolean isFirstLoadCalled = false;
    public LinearLayout cart_lay;
    public TextView cart_count;

    /**
     * Wires the views, opens the private fav_db database used for guest wishlists, builds the grid
     * with an adapter over listt and starts the first page load. The toolbar title comes from the
     * books_title preference.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_books_list);


        sharedPreference = new BrinoriaBookStore_PrefValue();

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        // The database stays open for the activity's lifetime and is closed in onDestroy. Both
        // loaders and the adapter's wishlist code query it.
        myDb = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_title"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);


        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        // The img_loading drawable must be an AnimationDrawable for this cast. first_load starts
        // it and the result handler stops it.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();

        list = findViewById(R.id.list);

        title = findViewById(R.id.title);
        title.setText(sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_title"));

        cart_lay = findViewById(R.id.cart_lay);
        cart_count = findViewById(R.id.cart_count);

        // Two columns. The scroll listener's end-of-list test reads this manager's child count,
        // item count and first visible position.
        gridLayoutManager = new GridLayoutManager(BrinoriaBookStore_Books_list.this, 2);
        list.setLayoutManager(gridLayoutManager);

        listt = new ArrayList<>();
        listAdapter = new ListAdapter(BrinoriaBookStore_Books_list.this, listt);
        list.setAdapter(listAdapter);

        // Read before any load starts because the worker threads send it as link.
        app_url = sharedPreference.getString(BrinoriaBookStore_Books_list.this, "app_url");

        // Tapping the cart badge opens the cart for users whose books_reg_status is "Registration
        // complete". Other users go to the registration screen with action my_cart. Offline taps
        // only show a toast.
        cart_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
                    Intent intent;
                    if (sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_reg_status").equals("Registration complete")) {
                        intent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Cart_list.class);
                    } else {
                        intent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_cart");
                    }
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);

        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);


        // A pull refresh marks a first load as running, so any pending load_more result is
        // discarded. It then empties the recycled views and reloads from offset 0. The swipe
        // spinner is stopped at once; the frame animation inside first_load shows progress
        // instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstLoadCalled = true;
                // Each position has its own view type (see getItemViewType), so pooled holders are
                // kept per position; clearing them avoids reusing cards built for the old data.
                list.getRecycledViewPool().clear();
                if (list.getAdapter() != null)
                    list.getAdapter().notifyDataSetChanged();
                first_load();

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Cleared before loading so that the onResume that follows onCreate sees false and does
        // not start a second first_load.
        BrinoriaBookStore_Utils.bookListPageRefresh = false;
        first_load();
    }

    /**
     * Resets paging to offset 0, hides the grid behind the frame animation, empties listt, then
     * requests the first page on a worker thread. It must be called on a thread with a looper,
     * normally the main thread, because the result Handler is bound to Looper.myLooper(). The
     * swipe gesture stays disabled until the result is handled, so two refresh loads never
     * overlap.
     */
    public void first_load() {
        System.out.println(TAG + "first load list size === " + listt.size());
        swipeRefreshLayout.setEnabled(false);
        last_id = "0";
        load_more = 0;
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        list.setVisibility(View.GONE);
        // Clearing the list and notifying the adapter before the request keeps the grid from
        // binding positions that no longer exist.
        if (listt.size() > 0) {
            listt.clear();
            list.getRecycledViewPool().clear();
            if (list.getAdapter() != null)
                list.getAdapter().notifyDataSetChanged();
        }
        empty_lay.setVisibility(View.GONE);
        // One-element array so the worker thread and the handler's anonymous classes can share the
        // response. The thread writes it before sending the message, and the handler reads it
        // afterwards.
        final String[] result = {""};

        // Bound to the caller's looper, so handleMessage already runs on the main thread and
        // runOnUiThread runs the Runnable directly.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // result[0] is null only when makeServiceCall returned null, which shows
                        // the server-not-responding view. When the request throws, result[0] stays
                        // "" and fails JSON parsing below, which shows that view too.
                        if (result[0] != null) {
                            try {
                                // Any response that contains the server-failed text or the
                                // characters [] is treated as having no books and shows the
                                // empty-state view.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    noBooks(true);
                                } else {
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    // The array holds the books followed by one trailing object
                                    // with cart_count, so its length minus 1 is the number of
                                    // books. Example: with last_id "0" and 11 entries, last_id
                                    // becomes "10", the offset for the next page.
                                    last_id = "" + ((Integer.parseInt(last_id) + jsonArray.length()) - 1);
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);
                                    // Stops before the last element because that entry is the
                                    // cart_count object, not a book. Each getString throws
                                    // JSONException if its key is missing, which jumps to the
                                    // catch and shows the server-not-responding view.
                                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                                        JSONObject json2 = jsonArray.getJSONObject(i);
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("bookid", json2.getString("bookid"));
                                        map.put("book_amount", json2.getString("book_amount"));
                                        map.put("discount_am", json2.getString("discount_am"));
                                        map.put("discount_per", json2.getString("discount_per"));
                                        map.put("consider_stock", json2.getString("consider_stock"));
                                        map.put("qnty_consider", json2.getString("qnty_consider"));
                                        map.put("thumbnail_image", json2.getString("thumbnail_image"));
                                        map.put("title", json2.getString("title"));
                                        map.put("weight", json2.getString("weight"));
                                        map.put("stock", json2.getString("stock"));
                                        map.put("app_url", json2.getString("app_url"));

                                        // Registered users get the wishlist flag from the server.
                                        // Guests get "1" when fav_table has a row for this bookid
                                        // and "0" otherwise.
                                        if (sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_reg_status").equals("Registration complete")) {
                                            map.put("wishlist", json2.getString("wishlist"));
                                        } else {
                                            // The bookid is passed as a bound argument. Only the
                                            // row count of the result is used.
                                            Cursor bookf = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{json2.getString("bookid")});
                                            bookf.moveToFirst();
                                            int ddd = bookf.getCount();
                                            if (bookf.getCount() != 0) {
                                                map.put("wishlist", "1");
                                            } else {
                                                map.put("wishlist", "0");
                                            }
                                            bookf.close();
                                        }
                                        map.put("in_cart", json2.getString("in_cart"));
                                        listt.add(map);
                                    }

                                    // The cart count from the trailing object is saved to
                                    // global_cart_count, so this screen and others read the same
                                    // value, and then the badge is redrawn.
                                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                                    if (jsonObject.getString("cart_count") != null) {
                                        sharedPreference.putString(BrinoriaBookStore_Books_list.this, "global_cart_count", jsonObject.getString("cart_count"));
                                        refreshCount();
                                    }

                                    // The grid stays hidden if the page held only the trailing
                                    // object.
                                    if (listt.size() > 0) {
                                        listAdapter.notifyDataSetChanged();
                                        list.setVisibility(View.VISIBLE);
                                    }

                                    // Removing earlier listeners first keeps repeated first loads
                                    // from stacking several end-of-list listeners.
                                    list.clearOnScrollListeners();
                                    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            // Only downward scrolls count. Example: with 10 items,
                                            // first visible position 6 and 4 children laid out, 4
                                            // + 6 >= 10 requests the next page.
                                            if (dy > 0) {
                                                // When offline, this returns before load_more is
                                                // set, so the next scroll after reconnecting can
                                                // still fetch.
                                                if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
                                                    return;
                                                }
                                                visibleItemCount = gridLayoutManager.getChildCount();
                                                totalItemCount = gridLayoutManager.getItemCount();
                                                pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                                                if (load_more == 0) {
                                                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                                                        load_more = 1;
                                                        load_more();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, logHandlerResMsg + "first_load" + e.getMessage());
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);
                        }

                        // Runs for every outcome, so the animation stops and refresh is re-enabled
                        // even after an error or an empty result.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        isFirstLoadCalled = false;
                        swipeRefreshLayout.setEnabled(true);
                    }
                });
            }
        };

        // Network work runs off the main thread. An exception leaves result[0] as it was, and the
        // handler is still signalled, so the UI always leaves the loading state.
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject json = new JSONObject();
                    try {
                        // Request body: paging offset, app link and the user id from preferences.
                        json.put("last_id", last_id);
                        json.put("link", app_url);

                        json.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_user_id"));
                        System.out.println("response : get_group type_id" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "app_url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sends the JSON to the grid_single endpoint held in the utility class. The
                    // response text, or null, lands in result[0].
                    result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.grid_single, json);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "first_load" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };
        // When offline, the request is skipped and the no-network view is shown. Refresh is
        // re-enabled here because the handler never runs on this path.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
            thread.start();
        } else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }
    }


    /**
     * Fetches the page after last_id and appends it to listt without clearing it, showing the
     * bottom progress bar meanwhile. It is called from the scroll listener on the main thread with
     * load_more already set to 1, and its handler is what resets that flag.
     */
    public void load_more() {
        progressBar.setVisibility(View.VISIBLE);
        final String[] result = {""};

        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message message) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        if (result[0] != null) {
                            try {
                                // An empty or failed page leaves load_more at 1. Further scrolling
                                // then requests no more pages until first_load resets it.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                } else {
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    // Same offset rule as first_load. Example: with last_id "10"
                                    // and 6 entries, last_id becomes "15".
                                    last_id = "" + ((Integer.parseInt(last_id) + jsonArray.length()) - 1);
                                    Log.i(TAG, "load_more last_id new arrivals : " + last_id);
                                    // The trailing cart_count object is skipped here too, and its
                                    // value is not read on this path.
                                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                                        JSONObject json2 = jsonArray.getJSONObject(i);
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("bookid", json2.getString("bookid"));
                                        map.put("book_amount", json2.getString("book_amount"));
                                        map.put("discount_am", json2.getString("discount_am"));
                                        map.put("discount_per", json2.getString("discount_per"));
                                        map.put("consider_stock", json2.getString("consider_stock"));
                                        map.put("qnty_consider", json2.getString("qnty_consider"));
                                        map.put("thumbnail_image", json2.getString("thumbnail_image"));
                                        map.put("title", json2.getString("title"));
                                        map.put("weight", json2.getString("weight"));
                                        map.put("stock", json2.getString("stock"));
                                        map.put("app_url", json2.getString("app_url"));

                                        if (sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_reg_status").equals("Registration complete")) {
                                            map.put("wishlist", json2.getString("wishlist"));
                                        } else {
                                            Cursor bookf = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{json2.getString("bookid")});
                                            bookf.moveToFirst();
                                            int ddd = bookf.getCount();
                                            if (bookf.getCount() != 0) {
                                                map.put("wishlist", "1");
                                            } else {
                                                map.put("wishlist", "0");
                                            }
                                            bookf.close();
                                        }
                                        map.put("in_cart", json2.getString("in_cart"));
                                        listt.add(map);
                                    }
                                    if (listt.size() > 0) {
                                        listAdapter.notifyDataSetChanged();
                                        list.setVisibility(View.VISIBLE);
                                    }
                                    // The scroll listener is re-armed only after a successful,
                                    // non-empty page.
                                    load_more = 0;
                                }
                            } catch (JSONException e) {
                                // A parse error also keeps load_more at 1 and changes no
                                // empty-state view.
                                e.printStackTrace();
                                Log.e(TAG, logHandlerResMsg + "load_more" + e.getMessage());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                };

                // While a swipe refresh is rebuilding the list, this page was requested with the
                // old offset, so it is dropped and only the progress bar is hidden.
                if (!isFirstLoadCalled) {
                    runOnUiThread(runnable);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject json = new JSONObject();

                    try {
                        // Same request body as first_load, using the current last_id as the
                        // offset.
                        json.put("last_id", last_id);
                        json.put("link", app_url);
                        json.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.grid_single, json);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "load_more" + result[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "load_more" + e.getMessage());
                }
                handler.sendEmptyMessage(0);
            }
        };

        thread.start();
    }


    /**
     * Binds each book map to a grid card and handles the cart and wishlist taps on it. It holds
     * the activity's listt by reference and writes updated in_cart and wishlist flags back into
     * those maps, so later rebinds show the new state.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private ArrayList<HashMap<String, Object>> moviesList;
        public Context context;

        /**
         * Caches the card's views, which are looked up once when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView main_imgg, wish_imgg, cart_imgg;
            public TextView title_txt, discount_am, book_amount, per_txt, out_of_stock_txt;
            public LinearLayout per_lay;
            public CardView back_card;

            public MyViewHolder(View itemView) {
                super(itemView);
                wish_imgg = itemView.findViewById(R.id.wish_imgg);
                cart_imgg = itemView.findViewById(R.id.cart_imgg);

                main_imgg = itemView.findViewById(R.id.main_imgg);

                title_txt = itemView.findViewById(R.id.title_txt);
                discount_am = itemView.findViewById(R.id.discount_am);
                book_amount = itemView.findViewById(R.id.book_amount);

                per_lay = itemView.findViewById(R.id.per_lay);
                per_txt = itemView.findViewById(R.id.per_txt);
                back_card = itemView.findViewById(R.id.back_card);
                out_of_stock_txt = itemView.findViewById(R.id.out_of_stock_txt);

            }
        }

        public ListAdapter(Context context, ArrayList<HashMap<String, Object>> moviesList) {
            this.moviesList = moviesList;
            this.context = context;
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only ever
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brinoria_book_store_module_list_item1, parent, false);

            return new MyViewHolder(itemView);
        }


        /**
         * Fills the prices, discount badge, stock state, cart icon and wishlist icon from the map
         * at this position, and attaches click handlers that capture that position. The price and
         * percentage fields must be integer strings because Integer.parseInt reads them.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            holder.title_txt.setText("" + moviesList.get(position).get("title").toString());
            // discount_am is shown as the selling price, and book_amount as the original price,
            // which is struck through.
            holder.discount_am.setText("₹" + moviesList.get(position).get("discount_am").toString());
            holder.book_amount.setText("₹" + moviesList.get(position).get("book_amount").toString());

            // The badge appears only for a nonzero percentage. Example: discount_per "20" shows
            // "20% OFF", while "0" hides the badge.
            if (Integer.parseInt("" + moviesList.get(position).get("discount_per").toString()) != 0) {
                holder.per_lay.setVisibility(View.VISIBLE);
                holder.per_txt.setVisibility(View.VISIBLE);
                holder.per_txt.setText(moviesList.get(position).get("discount_per").toString() + "% OFF");
            } else {
                holder.per_lay.setVisibility(View.GONE);
                holder.per_txt.setVisibility(View.GONE);

            }

            // The original price is shown only when it is higher than the selling price. Example:
            // book_amount 500 and discount_am 400 show ₹400 with ₹500 struck through; equal
            // amounts hide the ₹500.
            if (Integer.parseInt(moviesList.get(position).get("book_amount").toString()) > Integer.parseInt(moviesList.get(position).get("discount_am").toString())) {
                holder.book_amount.setVisibility(View.VISIBLE);
            } else {
                holder.book_amount.setVisibility(View.GONE);
            }

            // The strike flag is ORed into the existing paint flags, so the view keeps its other
            // text flags.
            holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // This ImageView is never attached to the layout. It is used only to get the loading
            // animation drawable, which Glide shows while the thumbnail loads and again if the
            // load fails.
            ImageView imageView = new ImageView(BrinoriaBookStore_Books_list.this);
            imageView.setImageResource(R.drawable.brinoria_book_store_loading_slider);

            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            frameAnimation.start();

            // Glide is tied to the application context here, so the load follows the application's
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext()).load("" + moviesList.get(position).get("thumbnail_image").toString())
                    .placeholder(frameAnimation)
                    .error(frameAnimation)
                    .into(holder.main_imgg);

            // Tapping the card passes the book's app_url to the utility's share_funbooks method,
            // after a network check.
            holder.back_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(position).get("app_url").toString());
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });

            // A stock value of "out" hides the cart icon and shows the out-of-stock label. Any
            // other value does the reverse.
            if (moviesList.get(position).get("stock").toString().equals("out")) {
                holder.cart_imgg.setVisibility(View.GONE);
                holder.out_of_stock_txt.setVisibility(View.VISIBLE);
            } else {
                holder.cart_imgg.setVisibility(View.VISIBLE);
                holder.out_of_stock_txt.setVisibility(View.GONE);
            }

            if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_0);
            } else {
                holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
            }

            // Registered users add the book when in_cart is "0" and open the cart otherwise.
            // Guests are sent to registration with action add_to_cart and the book_id as extras.
            holder.cart_imgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {

                        if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {

                            if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                                //Cart add
                                addToCart("add_to_cart", "" + sharedPreference.getString(context, "books_user_id"),
                                        "" + moviesList.get(position).get("bookid").toString(), holder, position);
                            } else {
                                // When the book is already in the cart, the tap opens the cart
                                // list instead of adding it again.
                                Intent cart = new Intent(context, BrinoriaBookStore_Cart_list.class);
                                context.startActivity(cart);
                            }
                        } else {
                            Intent intent = new Intent(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_Main_num_reg.class);
                            intent.putExtra("action", "add_to_cart");
                            intent.putExtra("book_id", "" + moviesList.get(position).get("bookid").toString());
                            startActivity(intent);
                        }


                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });

            // The icon reflects the flag set at load time or by the last toggle.
            if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
            } else {
                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
            }

            // Registered users toggle through the server. Guests toggle a row in the local
            // fav_table, see the change at once, and the shared homePageRefresh flag is set.
            holder.wish_imgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_list.this)) {
                        if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                            if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                                addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 1, holder, position);
                            } else {
                                addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 0, holder, position);
                            }
                        } else {
                            // A row for this bookid means the book is already a favourite, so the
                            // tap deletes it. Otherwise the tap inserts a row with a null id, and
                            // the map's flag and the icon follow.
                            Cursor bookf = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{moviesList.get(position).get("bookid").toString()});
                            bookf.moveToFirst();
                            int ddd = bookf.getCount();
                            if (bookf.getCount() != 0) {
                                myDb.execSQL("Delete from fav_table where bookid=?", new Object[]{moviesList.get(position).get("bookid").toString()});
                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                                moviesList.get(position).put("wishlist", "0");
                                BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.removeFromWish);
                            } else {
                                myDb.execSQL("Insert into fav_table(id,bookid) values(null,?)", new Object[]{moviesList.get(position).get("bookid").toString()});
                                BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.addToWish);
                                moviesList.get(position).put("wishlist", "1");

                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);

                            }
                            bookf.close();
                            BrinoriaBookStore_Utils.homePageRefresh = true;
                        }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }


        //Add and remove wish
        public void addOrRemoveWish(String action, String user_id, String bookid, int add_or_remove, final MyViewHolder holder, int posi) {
            // Sends the wishlist action for this user and book on a worker thread. On a positive
            // server status, it updates the icon and the map's wishlist flag. The same action
            // string is sent for adding and for removing; add_or_remove only picks the progress
            // text and which local state to apply. It must run on the main thread because the
            // result Handler uses that thread's looper.
            if (add_or_remove == 1) {
                BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Books_list.this, "Adding...", false).show();

            } else {
                BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Books_list.this, "Removing...", false).show();

            }
            final String[] result = {""};

            final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (result[0] != null) {

                                try {
                                    // Only a response containing "status" is parsed. A first array
                                    // element whose status is "exist" or "new" counts as success.
                                    // Any other status leaves the icon unchanged but still sets
                                    // homePageRefresh.
                                    if (result[0].contains("status")) {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        JSONObject json2 = jsonArray.getJSONObject(0);
                                        if (json2.getString("status").trim().equals("exist") || json2.getString("status").trim().equals("new")) {
                                            String s;
                                            if (add_or_remove == 1) {
                                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
                                                moviesList.get(posi).put("wishlist", "1");
                                                s = BrinoriaBookStore_SupportStrings.addToWish;
                                            } else {
                                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                                                moviesList.get(posi).put("wishlist", "0");
                                                s = BrinoriaBookStore_SupportStrings.removeFromWish;
                                            }
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, s);
                                        }
                                        BrinoriaBookStore_Utils.homePageRefresh = true;
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, logHandlerResMsg + "=== addOrRemoveWish ===" + e.getMessage());
                                    System.out.println(TAG + " " + logHandlerResMsg + "=== addOrRemoveWish ===" + e);

                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            // The progress dialog is dismissed through the utility's shared static
                            // reference after every outcome, including parse errors.
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        }
                    });
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {

                    try {
                        BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("action", "" + action);
                            json.put("user_id", "" + user_id);
                            json.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Wishlist and cart requests both go to the data endpoint of the utility
                        // class.
                        result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, json);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== addOrRemoveWish ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, logExceptionMsg + "=== addOrRemoveWish ===" + e.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            thread.start();
        }


        //add to cart
        public void addToCart(String action, String user_id, String bookid, final MyViewHolder holder, int posi) {
            // Posts an add_to_cart request on a worker thread. On success, it stores the returned
            // cart_count, marks the map's in_cart as "1", swaps the cart icon and redraws the
            // badge. It is only called when in_cart is "0", so this method has no remove path.
            BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Books_list.this, "Adding...", false).show();

            final String[] result = {""};

            final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message message) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (result[0] != null) {
                                try {
                                    String s;
                                    // Success is detected by the serverSuccess text anywhere in
                                    // the response. The first array element must then carry
                                    // cart_count, or a JSONException skips the updates and the
                                    // toast.
                                    if (result[0].contains(BrinoriaBookStore_SupportStrings.serverSuccess)) {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        JSONObject json2 = jsonArray.getJSONObject(0);

                                        sharedPreference.putString(BrinoriaBookStore_Books_list.this, "global_cart_count", "" + json2.getString("cart_count"));

                                        // Updating the shared map keeps the cart icon correct when
                                        // this row is rebound later.
                                        moviesList.get(posi).put("in_cart", "1");
                                        holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
                                        BrinoriaBookStore_Utils.homePageRefresh = true;
                                        refreshCount();
                                        s = BrinoriaBookStore_SupportStrings.addToCart;
                                    } else {
                                        s = BrinoriaBookStore_SupportStrings.serverNotRes;
                                    }
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, s);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, logHandlerResMsg + "=== addToCart ===" + e.getMessage());
                                    System.out.println(TAG + " " + logHandlerResMsg + "=== addToCart ===" + e);
                                }

                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            BrinoriaBookStore_Utils.mProgress.dismiss();

                        }
                    });
                }
            };
            Thread thread = new Thread() {
                @Override
                public void run() {

                    try {
                        BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("action", "" + action);
                            json.put("user_id", "" + user_id);
                            json.put("bookid", "" + bookid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, json);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, logExceptionMsg + "=== addToCart ===" + e.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            thread.start();
        }
    }


    /**
     * Shows the no-internet view without stopping the frame animation or hiding the progress bar.
     */
    public void networkNotFound() {
        list.setVisibility(View.GONE);
        imgLoading.setVisibility(View.GONE);
        empty_lay.setVisibility(View.VISIBLE);
        empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
        empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
    }

    /**
     * true swaps the grid for the no-internet message and stops every loading indicator. false
     * shows the grid again and hides the message.
     */
    public void networkNotFound(boolean chooseView) {
        if (chooseView) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as networkNotFound(boolean), but with the server-not-responding text and image.
     */
    public void serverNotFound(boolean chooseView) {
        if (chooseView) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }


    /**
     * Empty-page view. It uses the noBooks text with the server-not-responding image.
     */
    public void noBooks(boolean chooseView) {
        if (chooseView) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noBooks);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }


    /**
     * Log tag and message prefixes used by each loader's Log and System.out output.
     */
    public String TAG = "dragon_test", logExceptionMsg = "Books_list Exception : ", logThreadResMsg = "Books_list Thread Response : ", logHandlerResMsg = "Books_list Handler Response : ";
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Opened in onCreate as fav_db. It holds fav_table, which backs guest wishlists.
     */
    public SQLiteDatabase myDb;

    /**
     * The toolbar home arrow finishes the activity. Other items fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (myDb != null) myDb.close();
        super.onDestroy();
    }

    /**
     * Reloads the grid when another screen has set bookListPageRefresh, then clears the flag. The
     * badge is redrawn on every resume because other screens may change global_cart_count.
     */
    public void onResume() {
        super.onResume();

        if (BrinoriaBookStore_Utils.bookListPageRefresh) {
            first_load();
            BrinoriaBookStore_Utils.bookListPageRefresh = false;
        }
        refreshCount();
    }

    /**
     * Shows the cart badge only when global_cart_count is non-null, not blank and not "0".
     * Example: " 3 " shows "3", while "0" or "" hides the badge.
     */
    public void refreshCount() {
        if (sharedPreference.getString(BrinoriaBookStore_Books_list.this, "global_cart_count") != null &&
                !sharedPreference.getString(BrinoriaBookStore_Books_list.this, "global_cart_count").trim().isEmpty()
                && !sharedPreference.getString(BrinoriaBookStore_Books_list.this, "global_cart_count").trim().equals("0")) {

            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_Books_list.this, "global_cart_count").trim());
            cart_count.setVisibility(View.VISIBLE);

        } else {
            cart_count.setVisibility(View.GONE);
        }
    }
}
