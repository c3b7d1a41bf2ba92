/*
 * Shows the user's wishlist as a two-column grid of book cards and lets the user remove a book,
 * add it to the cart, or open the cart. The saved registration status picks the load path. A
 * registered user's list is fetched from the server by user id. A guest's list starts as book ids
 * stored in the local fav_db SQLite table, which the server then expands into full book records.
 * Every network call follows one pattern: a worker thread posts a JSON request, stores the reply
 * in a one-element array, and signals a Handler that parses it on the UI thread. The activity's
 * listt is the same list object the inner adapter renders, so loads and removals edit it in place,
 * notify the adapter, and switch one shared empty panel between its no-internet, no-item and
 * server-error states.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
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

import com.bumptech.glide.Glide;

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

/**
 * Activity whose fields are bound in onCreate and shared by the load methods, the status panel
 * methods and the inner adapter.
 */
public class BrinoriaBookStore_Wish_list extends AppCompatActivity {

    public Toolbar mToolbar;
    public LinearLayout cart_lay;
    public TextView cart_count, title;
    public TextView empty_txttt;
    public ImageView empty_imgg;
    public RelativeLayout empty_lay;
    public ImageView imgLoading;
    public RecyclerView list;
    public AnimationDrawable frameAnimation;
    public ListAdapter listAdapter;
    /**
     * Backing rows for the grid, one HashMap per book keyed by the JSON field names; the adapter
     * holds this same list, so clearing or adding here changes what it shows once notified.
     */
    public ArrayList<HashMap<String, Object>> listt;
    public ProgressBar progressBar;
    /**
     * Handle to the local fav_db database, opened in onCreate and closed in onDestroy; its
     * fav_table holds the book ids a guest has saved.
     */
    public SQLiteDatabase myDb;
    /**
     * Comma separated book ids built by first_load_before_login and read later by its worker
     * thread when it builds the request.
     */
    public StringBuilder builder = new StringBuilder();
    public SwipeRefreshLayout swipeRefreshLayout;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Log tag used by every Log.i and println call in this class.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Whish_list Exception : ";
    public String logThreadResMsg = "Whish_list Thread Response : ";
    public String logHandlerResMsg = "Whish_list Handler Response : ";

    /**
     * Loads a registered user's wishlist from the server. It disables pull-to-refresh, starts the
     * frame animation, empties the grid and starts a worker thread for the request. When the reply
     * arrives, the Handler fills listt or switches the empty panel, then turns the animation off
     * and re-enables refresh.
     */
    public void first_load_after_login() {
        swipeRefreshLayout.setEnabled(false);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();

        list.setVisibility(View.GONE);
        // The clear and notify are skipped when listt is already empty; otherwise the adapter is
        // notified right after clearing so its item count matches the emptied list.
        if (listt.size() != 0) {
            listt.clear();
            listAdapter.notifyDataSetChanged();
        }
        empty_lay.setVisibility(View.GONE);

        // One-element array so the anonymous worker thread can store the reply where the Handler
        // also reads it; it stays "" if the request throws and becomes null if makeServiceCall
        // returns null.
        final String[] result = {""};
        // Bound to the calling thread's Looper, which must exist or requireNonNull throws; the
        // callers in this class run on the main thread, so handleMessage runs there and
        // runOnUiThread executes its Runnable directly.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null reply goes straight to the server error state without any
                        // parsing.
                        if (result[0] != null) {
                            try {
                                // Both tests are substring checks on the raw text: a reply
                                // containing the serverFailed string or "[]" anywhere is treated
                                // as an empty wishlist rather than parsed.
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {

                                    JSONArray resArray = new JSONArray(result[0]);
                                    // getString throws JSONException when a key is missing. That
                                    // stops the loop, and the catch below logs it and shows the
                                    // server error state.
                                    for (int len = 0; len < resArray.length(); len++) {
                                        // Each array element becomes one row; all thirteen fields
                                        // are copied as strings, and the adapter parses the
                                        // numeric ones itself when binding.
                                        JSONObject jsonObject = resArray.getJSONObject(len);
                                        HashMap<String, Object> hm = new HashMap<>();
                                        hm.put("bookid", jsonObject.getString("bookid"));
                                        hm.put("book_amount", jsonObject.getString("book_amount"));
                                        hm.put("discount_am", jsonObject.getString("discount_am"));
                                        hm.put("discount_per", jsonObject.getString("discount_per"));
                                        hm.put("consider_stock", jsonObject.getString("consider_stock"));
                                        hm.put("qnty_consider", jsonObject.getString("qnty_consider"));
                                        hm.put("show_only_combo", jsonObject.getString("show_only_combo"));
                                        hm.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                                        hm.put("title", jsonObject.getString("title"));
                                        hm.put("weight", jsonObject.getString("weight"));
                                        hm.put("app_url", jsonObject.getString("app_url"));
                                        hm.put("wishlist", jsonObject.getString("wishlist"));
                                        hm.put("in_cart", jsonObject.getString("in_cart"));
                                        listt.add(hm);
                                    }

                                    // Only a non-empty result notifies the adapter and makes the
                                    // grid visible again.
                                    if (listt.size() > 0) {
                                        listAdapter.notifyDataSetChanged();
                                        list.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    noItemInWishlist(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load_after_login" + " " + e);
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);
                        }
                        // Runs after every branch above, so the loading animation stops and
                        // pull-to-refresh comes back whatever the reply was.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        swipeRefreshLayout.setEnabled(true);
                    }
                });
            }
        };

        // Worker thread doing the blocking HTTP call off the UI thread; the request is a JSON
        // object with action get_wishlist and the user id read from shared preferences.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_wishlist");
                        jsonObject.put("user_id", sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "books_user_id"));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // Posts to the endpoint held in BrinoriaBookStore_Utils.data; the reply is
                    // stored in result before the message below is sent, so the Handler reads the
                    // final value.
                    result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_after_login" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_after_login" + " " + e);
                }
                // Sent outside the try so the Handler runs even after an exception and the UI
                // leaves its loading state.
                handler.sendEmptyMessage(0);
            }
        };

        // Offline, the thread is never started: networkNotFound stops the animation and shows the
        // no-internet panel, and refresh is re-enabled here because no Handler will run.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {
            thread.start();
        } else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Loads a guest's wishlist: the saved book ids are read from fav_table, sent to the server in
     * one request, and the returned records are shown with their wishlist flag forced on. With no
     * saved ids it shows the empty state and returns without any network call.
     */
    public void first_load_before_login() {

        swipeRefreshLayout.setEnabled(false);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();

        list.setVisibility(View.GONE);
        listt.clear();
        empty_lay.setVisibility(View.GONE);

        // Before login the wishlist is kept locally; collect the saved book ids as a comma separated list
        builder = new StringBuilder();
        // Reads every row of fav_table; the cursor is closed on both branches before anything else
        // happens.
        Cursor cursor = myDb.rawQuery("select bookid from fav_table", null);
        if (cursor.getCount() != 0) {
            for (int m = 0; m < cursor.getCount(); m++) {
                cursor.moveToPosition(m);
                // Each id is prefixed with a comma and the first comma is dropped afterwards, e.g.
                // ids 12 and 7 give ",12,7" and then "12,7".
                builder.append(",").append(cursor.getString(cursor.getColumnIndexOrThrow("bookid")));
            }
            cursor.close();
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(0);
            }
        } else {
            // Nothing is saved locally, so the empty-wishlist panel is shown and the loading state
            // undone here, since no thread or Handler will run.
            cursor.close();
            noItemInWishlist(true);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            swipeRefreshLayout.setEnabled(true);
            return;
        }

        // Same reply holder as in first_load_after_login: it stays "" if the request throws and
        // becomes null if makeServiceCall returns null.
        final String[] result = {""};
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // The test is written the other way round from
                                // first_load_after_login but selects the same cases: the
                                // serverFailed string or "[]" anywhere in the reply shows the
                                // empty-wishlist panel.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    noItemInWishlist(true);
                                } else {
                                    JSONArray resArray = new JSONArray(result[0]);
                                    for (int len = 0; len < resArray.length(); len++) {
                                        JSONObject jsonObject = resArray.getJSONObject(len);
                                        HashMap<String, Object> hm = new HashMap<>();
                                        hm.put("bookid", jsonObject.getString("bookid"));
                                        hm.put("book_amount", jsonObject.getString("book_amount"));
                                        hm.put("discount_am", jsonObject.getString("discount_am"));
                                        hm.put("discount_per", jsonObject.getString("discount_per"));
                                        hm.put("consider_stock", jsonObject.getString("consider_stock"));
                                        hm.put("qnty_consider", jsonObject.getString("qnty_consider"));
                                        hm.put("show_only_combo", jsonObject.getString("show_only_combo"));
                                        hm.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                                        hm.put("title", jsonObject.getString("title"));
                                        hm.put("weight", jsonObject.getString("weight"));
                                        hm.put("app_url", jsonObject.getString("app_url"));
                                        // Forced to "1" because every requested id came from the
                                        // local wishlist table.
                                        hm.put("wishlist", "1");
                                        hm.put("in_cart", jsonObject.getString("in_cart"));
                                        listt.add(hm);
                                    }

                                    if (listt.size() > 0) {
                                        listAdapter.notifyDataSetChanged();
                                        list.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                // A JSON error here is only logged; the lines after the if/else
                                // still hide the animation and re-enable refresh.
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load_before_login" + " " + e);
                            }
                        } else {
                            serverNotFound(true);
                        }

                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        swipeRefreshLayout.setEnabled(true);
                    }
                });
            }
        };

        // Sends action get_before_login_wishlist with the comma separated ids; builder is the
        // field, read at the moment the thread runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass httpHandlerClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "get_before_login_wishlist");
                        jsonObject.put("bookidlist", builder.toString());
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load_before_login" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load_before_login" + " " + e);
                }
                handler.sendEmptyMessage(0);
            }
        };

        // Once the thread starts, the method returns at once and refresh stays disabled until the
        // Handler turns it back on; only the offline branch reaches the final setEnabled.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {
            thread.start();
            return;
        } else {
            networkNotFound(true);
        }
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Shows (true) or hides (false) the no-internet state. The true branch does not hide the grid
     * itself; the load methods hide it before calling this.
     */
    public void networkNotFound(boolean status) {
        if (status) {
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows (true) the empty-wishlist message and image, also hiding the grid and stopping the
     * animation, so it also works after a removal leaves the list empty; false shows the grid and
     * hides the panel.
     */
    public void noItemInWishlist(boolean status) {
        if (status) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noItemInWish);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_no_wishlist);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Back ends this activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Closes the database opened in onCreate, ending the handle that the load code and the
     * adapter's remove handler share.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDb.close();
    }


    /**
     * Binds the views, opens the local database, sets up the toolbar and a two-column grid backed
     * by listt, attaches the refresh and cart listeners, and then runs the first load for the
     * current registration status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_books_list);

        sharedPreference = new BrinoriaBookStore_PrefValue();
        mToolbar = findViewById(R.id.app_bar);
        cart_count = findViewById(R.id.cart_count);
        cart_lay = findViewById(R.id.cart_lay);
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        title = findViewById(R.id.title);

        // Mode 0 is Context.MODE_PRIVATE; the database file is created on first use if absent.
        myDb = openOrCreateDatabase("fav_db", 0, null);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("Whishlist");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);

        title.setText("My Wishlist");
        progressBar = findViewById(R.id.progressBar);
        // This screen shows progress with its own frame animation, so the layout's progress bar is
        // kept hidden.
        progressBar.setVisibility(View.GONE);

        imgLoading = findViewById(R.id.img_loading);
        // The loading image's drawable must be an AnimationDrawable or this cast throws; the load
        // methods and status panels start and stop it.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();

        list = findViewById(R.id.list);
        // Two cards per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        list.setLayoutManager(mGridLayoutManager);

        listt = new ArrayList<>();
        // The adapter gets listt itself, not a copy, which is why the load methods can edit listt
        // and then just notify the adapter.
        listAdapter = new ListAdapter(BrinoriaBookStore_Wish_list.this, listt);
        list.setAdapter(listAdapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the exact text "Registration complete" in books_reg_status selects the
                // server wishlist; any other value takes the guest path.
                if (sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                    first_load_after_login();
                } else {
                    first_load_before_login();
                }
                // The swipe spinner is cleared at once because the load methods show their own
                // frame animation while the request runs.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        cart_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Wish_list.this)) {

                    Intent intent;
                    // A registered user goes to the cart; a guest is sent to registration with
                    // action "my_cart" in the extras.
                    if (sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                        intent = new Intent(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_Cart_list.class);
                    } else {
                        intent = new Intent(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_cart");
                    }
                    startActivity(intent);

                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        // Cleared before the first load so the onResume that follows onCreate does not load the
        // list a second time.
        BrinoriaBookStore_Utils.bookWishListPageRefresh = false;
        // Same registration check as in onRefresh.
        if (sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
            first_load_after_login();
        } else {
            first_load_before_login();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the cart badge on every resume and reloads the list only when the static
     * bookWishListPageRefresh flag is set, clearing it afterwards so each raised flag causes one
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshCount();
        if (BrinoriaBookStore_Utils.bookWishListPageRefresh) {
            if (sharedPreference.getString(this, "books_reg_status").equals("Registration complete")) {
                first_load_after_login();
            } else {
                first_load_before_login();
            }
            BrinoriaBookStore_Utils.bookWishListPageRefresh = false;
        }

    }

    /**
     * Shows the cart badge only for a stored global_cart_count that is non-null, not blank and not
     * "0", trimmed for display; e.g. " 3 " shows "3", while "0" or "" hides the badge.
     */
    public void refreshCount() {
        if (sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count") != null && !sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim().isEmpty() && !sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim().equals("0")) {
            cart_count.setText(new StringBuilder("").append(sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "global_cart_count").trim()).toString());
            cart_count.setVisibility(View.VISIBLE);
        } else {
            cart_count.setVisibility(View.GONE);
        }
    }

    /**
     * Shows (true) the server-error message and image; false shows the grid. As in
     * networkNotFound, the true branch leaves grid visibility to the caller.
     */
    public void serverNotFound(boolean status) {
        if (status) {
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }


    /**
     * Adapter that renders each row of the shared list as a wishlist card with prices, a discount
     * badge, a cover image, a remove button and a cart button; the remove and cart actions edit
     * the list and notify themselves.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        public Context context;
        /**
         * Same list object as the activity's listt.
         */
        private ArrayList<HashMap<String, Object>> moviesList;

        public ListAdapter(Context applicationContext, ArrayList<HashMap<String, Object>> wishList) {
            this.moviesList = wishList;
            this.context = applicationContext;

        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }

        /**
         * Holds the card's views, looked up once per inflated item.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView main_imgg, remove_but;
            public TextView title_txt,  discount_am, book_amount, per_txt,add_to_cart;
            public LinearLayout per_lay;
            public CardView back_card;

            public MyViewHolder(View view) {
                super(view);

                remove_but = itemView.findViewById(R.id.remove_but);
                main_imgg = itemView.findViewById(R.id.main_imgg);

                title_txt = itemView.findViewById(R.id.title_txt);
                discount_am = itemView.findViewById(R.id.discount_am);
                book_amount = itemView.findViewById(R.id.book_amount);

                per_lay = itemView.findViewById(R.id.per_lay);
                per_txt = itemView.findViewById(R.id.per_txt);
                add_to_cart = itemView.findViewById(R.id.add_to_cart);
                back_card = itemView.findViewById(R.id.back_card);
            }
        }

        /**
         * Each position is its own view type, so a holder is only reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * viewType is not used; every card inflates the same item layout.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brinoria_book_store_whish_list_item_2, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Fills a card from row position. book_amount, discount_am and discount_per must be plain
         * integer strings, since Integer.parseInt throws NumberFormatException on text such as
         * "250.00". Listeners capture position at bind time; each list change in this adapter
         * calls notifyDataSetChanged, which rebinds all cards so the captured positions match the
         * list again.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.title_txt.setText(new StringBuilder("").append(moviesList.get(position).get("title").toString()).toString());
            holder.discount_am.setText(new StringBuilder("₹").append(moviesList.get(position).get("discount_am").toString()).toString());
            holder.book_amount.setText(new StringBuilder("₹").append(moviesList.get(position).get("book_amount").toString()).toString());
            // A non-zero percentage shows the badge, e.g. "20" becomes "20% OFF"; zero hides both
            // the badge layout and its text.
            if (Integer.parseInt(new StringBuilder("")
                    .append(moviesList.get(position).get("discount_per").toString()).toString())!=0) {
                holder.per_lay.setVisibility(View.VISIBLE);
                holder.per_txt.setVisibility(View.VISIBLE);
                holder.per_txt.setText(new StringBuilder("").append(moviesList.get(position).get("discount_per").toString()).append("% OFF").toString());
            } else {
                holder.per_lay.setVisibility(View.GONE);
                holder.per_txt.setVisibility(View.GONE);
            }

            // The original price is shown only when it exceeds the discounted one, e.g. 300
            // against 240 shows a struck-out ₹300, while 240 against 240 hides it.
            if (Integer.parseInt(new StringBuilder("").append(moviesList.get(position).get("book_amount").toString()).toString()) > Integer.parseInt(new StringBuilder("").append(moviesList.get(position).get("discount_am").toString()).toString())) {
                holder.book_amount.setVisibility(View.VISIBLE);
            } else {
                holder.book_amount.setVisibility(View.GONE);
            }
            // OR-ing the flag in keeps it set on every bind without clearing the other paint
            // flags.
            holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // This ImageView only serves to load the frame-animation resource; its started
            // AnimationDrawable is shown by Glide while the cover loads and also if loading fails.
            ImageView imgLoading = new ImageView(context);
            imgLoading.setImageResource(R.drawable.brinoria_book_store_loading_slider);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
            frameAnimation.start();
            Glide.with(context).load(new StringBuilder("").append(moviesList.get(position).get("thumbnail_image").toString()).toString()).placeholder(frameAnimation).error(frameAnimation).into(holder.main_imgg);

            holder.remove_but.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {

                        // Confirmation dialog that an outside touch cannot dismiss; only its yes
                        // or no card closes it.
                        final Dialog confirm_dia = new Dialog(BrinoriaBookStore_Wish_list.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                        confirm_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
                        confirm_dia.setCanceledOnTouchOutside(false);
                        TextView dialog_txt = confirm_dia.findViewById(R.id.dialog_txt);
                        CardView logout_con = confirm_dia.findViewById(R.id.logout_yes_btn);
                        CardView logout_cancel = confirm_dia.findViewById(R.id.logout_no_btn);
                        dialog_txt.setText("Are you sure want to remove the book from the wishlist?");

                        logout_con.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                // Network is checked again on confirm, since it may have dropped
                                // while the dialog was open.
                                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                                    // Registered users remove through the server with action
                                    // "wishlist"; guests remove the row from the local table
                                    // directly.
                                    if (sharedPreference.getString(BrinoriaBookStore_Wish_list.this, "books_reg_status").equals("Registration complete")) {
                                        removeWish("wishlist", new StringBuilder("").append(sharedPreference.getString(context, "books_user_id")).toString(), new StringBuilder("").append(moviesList.get(position).get("bookid").toString()).toString(), position);
                                    } else {
                                        // Parameterised query for this book id; the row is deleted
                                        // and the card removed only if at least one matching row
                                        // exists.
                                        Cursor cursor = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{moviesList.get(position).get("bookid").toString()});

                                        cursor.moveToFirst();

                                        int count = cursor
                                                .getCount();
                                        cursor.close();

                                        if (count != 0) {
                                            myDb.execSQL("Delete from fav_table where bookid=?", new Object[]{moviesList.get(position).get("bookid").toString()});
                                            moviesList.remove(position);
                                            notifyDataSetChanged();
                                        }

                                        // Removing the last card switches to the empty-wishlist
                                        // panel.
                                        if (moviesList.size() == 0) {
                                            noItemInWishlist(true);
                                        }

                                        // Set after every guest removal attempt, whether or not a
                                        // matching row was found.
                                        BrinoriaBookStore_Utils.homePageRefresh = true;

                                    }
                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                                }

                                // The dialog closes on every path through the yes handler,
                                // including the offline one.
                                confirm_dia.dismiss();
                            }
                        });

                        logout_cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                confirm_dia.dismiss();
                            }
                        });
                        confirm_dia.show();
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });
            // in_cart "0" means not in the cart; any other value is treated as already in the
            // cart.
            if(moviesList.get(position).get("in_cart").toString().equals("0")){
                holder.add_to_cart.setText("ADD TO CART");

            }else {
                holder.add_to_cart.setText("GO TO CART");

            }
            holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        Intent intent;
                        if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                            // A registered user whose book is not yet in the cart gets the server
                            // call and an early return, so no activity starts; otherwise the cart
                            // screen opens.
                            if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                                addToCart("add_to_cart", new StringBuilder("").append(sharedPreference.getString(context, "books_user_id")).toString(), new StringBuilder("").append(moviesList.get(position).get("bookid").toString()).toString(), holder, position);
                                return;
                            }else {
                                intent = new Intent(context, BrinoriaBookStore_Cart_list.class);
                            }
                        } else {
                            // A guest is sent to registration with action "add_to_cart" and the
                            // book id in the extras.
                            intent = new Intent(context, BrinoriaBookStore_Main_num_reg.class);
                            intent.putExtra("action", "add_to_cart");
                            intent.putExtra("book_id", moviesList.get(position).get("bookid").toString());
                        }
                        context.startActivity(intent);
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });

            holder.back_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        // Tapping the card passes the book's app_url to share_funbooks when
                        // online.
                        BrinoriaBookStore_Utils.share_funbooks(context, new StringBuilder("").append(moviesList.get(position).get("app_url").toString()).toString());
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });


        }

        /**
         * Removes a book from a registered user's server wishlist and, once the reply confirms it,
         * from the grid. It shows a progress dialog and sends action, user_id and bookid from a
         * worker thread. The Handler on the calling thread then updates the list and dismisses the
         * dialog.
         */
        public void removeWish(final String action, final String user_id, final String book_id, final int pos) {

            // The dialog is shown via the mProgress helper and dismissed later through the static
            // mProgress field of BrinoriaBookStore_Utils, so that field must refer to the dialog
            // shown here.
            BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Wish_list.this, "Removing...", Boolean.FALSE).show();
            final String[] result = {""};
            Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (result[0] != null) {
                                try {

                                    // Any reply containing the text "status" is parsed, and the
                                    // card is removed whatever the status value; the confirmation
                                    // toast appears only for "exist" or "new".
                                    if (result[0].contains("status")) {
                                        JSONArray resArray = new JSONArray(result[0]);
                                        JSONObject jsonObject = resArray.getJSONObject(0);
                                        if (jsonObject.getString("status").trim().equals("exist") || jsonObject.getString("status").trim().equals("new")) {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.removeFromWish);
                                        }

                                        // pos was captured at bind time; notifyDataSetChanged then
                                        // rebinds all cards so later clicks use the shifted
                                        // positions.
                                        moviesList.remove(pos);
                                        notifyDataSetChanged();

                                        if (moviesList.size() == 0) {
                                            noItemInWishlist(true);
                                        }

                                        BrinoriaBookStore_Utils.homePageRefresh = true;


                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== removeWish ===" + " " + e);
                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            // Runs on every path, including a JSON parse failure, so the progress
                            // dialog is always closed.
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
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Appending "" turns a null argument into the text "null" rather than
                            // dropping the key from the request.
                            jsonObject.put("action", action + "");
                            jsonObject.put("user_id", user_id + "");
                            jsonObject.put("bookid", book_id + "");
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== removeWish ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== removeWish ===" + " " + e);
                    }
                    // Sent whether or not the request threw, so the Handler always runs and
                    // dismisses the dialog.
                    handler.sendEmptyMessage(0);
                }
            };

            thread.start();


        }

        /**
         * Adds a book to a registered user's server cart, then updates the stored cart count, the
         * badge and the card's button. It uses the same thread-then-Handler pattern as removeWish,
         * with the progress dialog shown first and dismissed at the end.
         */
        public void addToCart(final String action, final String user_id, final String book_id, final MyViewHolder holder, final int pos) {

            BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Wish_list.this, "Adding...", Boolean.FALSE).show();
            final String[] result = {""};
            Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (result[0] != null) {
                                try {

                                    // Only a reply containing "success" is parsed; its first
                                    // object must hold cart_count, or getString throws and the
                                    // reply is only logged.
                                    if (result[0].contains("success")) {
                                        JSONArray resArray = new JSONArray(result[0]);
                                        JSONObject jsonObject = resArray.getJSONObject(0);

                                        // The server's cart_count is saved to global_cart_count,
                                        // and refreshCount redraws the badge from it.
                                        sharedPreference.putString(BrinoriaBookStore_Wish_list.this, "global_cart_count", "" + jsonObject.getString("cart_count"));
                                        refreshCount();

                                        // Marking the row in_cart "1" makes the next bind label it
                                        // "GO TO CART" and send taps to the cart screen; the label
                                        // is also set on this holder directly.
                                        moviesList.get(pos).put("in_cart","1");
                                        notifyDataSetChanged();
                                        holder.add_to_cart.setText("GO TO CART");
                                        BrinoriaBookStore_Utils.homePageRefresh = true;

                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.addToCart);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + " " + e);
                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Wish_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            // Closes the progress dialog on every path.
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
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", action + "");
                            jsonObject.put("user_id", user_id + "");
                            jsonObject.put("bookid", book_id + "");
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        result[0] = httpHandlerClass.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== Thread addToCart ===" + " " + e);
                    }
                    handler.sendEmptyMessage(0);
                }
            };

            // Neither removeWish nor addToCart checks the network itself; their click handlers
            // check it before calling.
            thread.start();


        }
    }


}
