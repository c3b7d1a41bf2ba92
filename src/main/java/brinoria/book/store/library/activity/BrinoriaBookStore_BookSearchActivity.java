/*
 * Runs a paged book search screen that fills a two-column grid from a server endpoint, where each
 * card lets the user open a book's link, add it to the cart or toggle it in a wishlist. first_load
 * resets the list and fetches the first page on a worker thread. Its result handler installs a
 * scroll listener that calls load_more when the grid is scrolled to its end. Both loaders send
 * last_id, the count of books already listed, and advance it by each page's book count, while
 * load_more, isFirstLoadCalled and loadGeneration keep a stale page from being appended after a
 * reset. Wishlist state comes from the server for registered users and from the local fav_table
 * otherwise.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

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
 * Activity that owns the search views, the shared result list and the background requests; every
 * view update is made from Handlers bound to the thread that started the request, then passed
 * through runOnUiThread.
 */
public class BrinoriaBookStore_BookSearchActivity extends AppCompatActivity {
    /**
     * Paging offset sent as last_id with every search request: the number of books appended since
     * the last reset, kept as decimal text. It is set back to 0 before each new search and grows
     * by each page's book count, e.g. 0 becomes 10 after a page of ten books.
     */
    public String last_id = "0";
    /**
     * Rows shown in the grid, one map per book keyed by the response field names plus wishlist;
     * the adapter holds this same list object, so changes here appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> search_item_list;
    /**
     * Local database holding fav_table, used to read and store wishlist state for users whose
     * registration status is not complete.
     */
    public SQLiteDatabase myDb;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public ListAdapter_1 searchAdapter;
    public RecyclerView book_list;
    public AppCompatEditText search_edit;
    public ImageView icon_search;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    /**
     * Frame animation of the full-screen loader image, started while a first page loads and
     * stopped when the result is handled or any issue screen is shown.
     */
    public AnimationDrawable frameAnimation;
    public RelativeLayout empty_lay;
    public ImageView empty_imgg, imgLoading;
    public TextView empty_txttt;
    public GridLayoutManager gridLayoutManager;
    /**
     * load_more acts as a busy flag: 0 lets the scroll listener request the next page, 1 blocks it
     * until a page with books has been parsed. The other three are scratch values the scroll
     * listener refreshes on each downward scroll.
     */
    public int load_more = 0, pastVisiblesItems = 0, visibleItemCount = 0, totalItemCount = 0;
    /**
     * Raised only by pull-to-refresh and cleared when a first load's result is handled; while it
     * is true, a late load_more page is discarded.
     */
    public boolean isFirstLoadCalled = false;
    /**
     * Counts calls to first_load; load_more captures the value when it starts and drops its page
     * if a newer first_load has run since.
     */
    private int loadGeneration = 0;
    /**
     * Log tag and message prefixes; they only label log output.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "BookSearchActivity Exception : ",
            logThreadResMsg = "BookSearchActivity Thread Response : ",
            logHandlerResMsg = "BookSearchActivity Handler Response : ";

    /**
     * Binds the views, opens fav_db, attaches the adapter to the shared list and wires search,
     * refresh and the first unfiltered load. The keyboard search action and the search icon both
     * reject blank input with a toast and otherwise restart paging from offset 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_book_search_activity_lay);
        search_edit = findViewById(R.id.search_edit);
        icon_search = findViewById(R.id.icon_search);
        book_list = findViewById(R.id.book_list);
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        imgLoading = findViewById(R.id.img_loading);
        // The loader image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        myDb = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        // Two columns; the scroll listener reads this manager's child, item and first-visible
        // counts to detect the end of the list.
        gridLayoutManager = new GridLayoutManager(this, 2);

        search_item_list = new ArrayList<>();
        book_list.setLayoutManager(gridLayoutManager);
        searchAdapter = new ListAdapter_1(this, search_item_list);
        book_list.setAdapter(searchAdapter);

        // Focus goes to the search box only when online; offline the screen shows the no-network
        // message instead.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)){
            search_edit.requestFocus();
        }
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // and for blank input leaves the default editor behaviour in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!search_edit.getText().toString().trim().isEmpty()) {
                        // Paging is reset before the new query, so the request starts from the
                        // first result and the scroll listener is unblocked.
                        last_id = "0";
                        load_more = 0;
                        first_load(search_edit.getText().toString());
                        return true;
                    } else
                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, "Enter word to search");
                }
                return false;
            }
        });
        icon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!search_edit.getText().toString().trim().isEmpty()) {
                    last_id = "0";
                    load_more = 0;
                    first_load(search_edit.getText().toString());
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, "Enter word to search");
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);
        // Pull-to-refresh drops the current query and reloads the unfiltered list.
        // isFirstLoadCalled is raised so a load_more page still in flight is ignored, instead of
        // being appended to the emptied list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_BookSearchActivity.this)) {
                    last_id = "0";
                    search_edit.setText("");
                    search_item_list.clear();
                    load_more = 0;
                    isFirstLoadCalled = true;
                    book_list.getRecycledViewPool().clear();
                    searchAdapter.notifyDataSetChanged();
                    first_load("");
                } else
                    networkNotFound(true);
                // The spinner is turned off at once because first_load shows its own loading
                // animation; offline, the no-network screen replaces the list.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Clearing the shared refresh flag here keeps the onResume that follows creation from
        // repeating the load started just below.
        BrinoriaBookStore_Utils.bookSearchPageRefresh = false;
        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
            first_load("");
        } else {
            networkNotFound(true);
        }
    }

    /**
     * Another screen can set the static bookSearchPageRefresh flag. When this screen comes back,
     * the current trimmed query is reloaded from offset 0, or the no-network screen is shown, and
     * the flag is cleared so it acts only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BrinoriaBookStore_Utils.bookSearchPageRefresh) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_BookSearchActivity.this)) {
                last_id = "0";
                load_more = 0;
                first_load(search_edit.getText().toString().trim());
            } else
                networkNotFound(true);
            BrinoriaBookStore_Utils.bookSearchPageRefresh = false;
        }
    }

    /**
     * Starts a fresh search for search_val, where an empty value means no filter: it disables
     * pull-to-refresh, bumps loadGeneration, clears the list, shows the loader and fetches the
     * first page on a new thread. Callers reset last_id and load_more beforehand, since the
     * request sends last_id as it stands. The Handler is bound to the calling thread's Looper, so
     * this must run on a thread that has one.
     */
    public void first_load(String search_val) {
        // Pull-to-refresh stays disabled until this load's result is handled, so that gesture
        // cannot start a second first load on top of this one.
        swipeRefreshLayout.setEnabled(false);
        // Any load_more started before this point now holds an older generation and will discard
        // its page.
        loadGeneration++;
        progressBar.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        book_list.setVisibility(View.GONE);
        // Old results and cached holders are removed before the request, so the grid never shows
        // rows from the previous query while the new page loads.
        if (search_item_list.size() > 0) {
            search_item_list.clear();
            book_list.getRecycledViewPool().clear();
            searchAdapter.notifyDataSetChanged();
        }
        empty_lay.setVisibility(View.GONE);

        // A one-element array lets the worker thread hand its response text to the handler; the
        // handler reads it only after the thread sends its message, which comes after the write.
        @SuppressLint("StaticFieldLeak") final String[] result = {""};
        // Handler on the current Looper; handleMessage already runs on that thread, and
        // runOnUiThread then runs the update at once when that thread is the main one.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // A null response goes straight to the server error screen; otherwise the
                        // text is checked for the failure marker or an empty array before being
                        // parsed.
                        if (result[0] != null) {
                            try {
                                // A failure text or empty array changes the screen only when
                                // nothing is listed: a blank query means the server returned
                                // nothing, while a real query gets the no-result screen.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    if (search_item_list.size() == 0) {
                                        if (search_edit.getText().toString().trim().isEmpty())
                                            serverNotFound(true);
                                        else
                                            noSearchResult(true);
                                    }
                                } else {
                                    // The response is a JSON array whose last element carries
                                    // cart_count and whose other elements are books. last_id grows
                                    // by the book count, so offset 0 with 11 elements (10 books
                                    // plus the count object) becomes 10.
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    last_id = (Integer.parseInt(last_id) + jsonArray.length() - 1) + "";
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);

                                    // Stops one short of the end to skip the trailing cart-count
                                    // object. A book missing any field read here throws
                                    // JSONException, which ends the loop and leads to the server
                                    // error screen.
                                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("bookid", jsonObject.getString("bookid"));
                                        hashMap.put("book_amount", jsonObject.getString("book_amount"));
                                        hashMap.put("discount_am", jsonObject.getString("discount_am"));
                                        hashMap.put("discount_per", jsonObject.getString("discount_per"));
                                        hashMap.put("last_id", jsonObject.getString("last_id"));
                                        hashMap.put("consider_stock", jsonObject.getString("consider_stock"));
                                        hashMap.put("qnty_consider", jsonObject.getString("qnty_consider"));
                                        hashMap.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                                        hashMap.put("title", jsonObject.getString("title"));
                                        hashMap.put("weight", jsonObject.getString("weight"));
                                        hashMap.put("stock", jsonObject.getString("stock"));
                                        // Registered users get the server's wishlist value; other
                                        // users get 1 when fav_table has a row for this bookid and
                                        // 0 otherwise.
                                        if (sharedPreference.getString(BrinoriaBookStore_BookSearchActivity.this, "books_reg_status").equals("Registration complete"))
                                            hashMap.put("wishlist", jsonObject.getString("wishlist"));
                                        else {
                                            Cursor cursor = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{jsonObject.getString("bookid")});
                                            Log.i("dragon_test", "cursor new arrivals : " + cursor.getCount());
                                            if (cursor.getCount() != 0) {
                                                cursor.moveToFirst();
                                                int fav = cursor.getCount();
                                                if (fav != 0)
                                                    hashMap.put("wishlist", "1");
                                            } else {
                                                hashMap.put("wishlist", "0");
                                            }
                                            cursor.close();
                                        }
                                        hashMap.put("in_cart", jsonObject.getString("in_cart"));
                                        hashMap.put("app_url", jsonObject.getString("app_url"));
                                        search_item_list.add(hashMap);
                                    }
                                    // The trailing object's cart_count is saved as the global cart
                                    // count in shared preferences.
                                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                                    if (jsonObject.getString("cart_count") != null){
                                        sharedPreference.putString(BrinoriaBookStore_BookSearchActivity.this, "global_cart_count", jsonObject.getString("cart_count"));
                                    }
                                    // The grid is shown only when at least one book was parsed; an
                                    // array holding only the count object leaves it hidden.
                                    if (search_item_list.size() > 0) {
                                        searchAdapter.notifyDataSetChanged();
                                        book_list.setVisibility(View.VISIBLE);
                                    }
                                    // Old listeners are removed first, so repeated first loads do
                                    // not stack several pagination listeners on the grid.
                                    book_list.clearOnScrollListeners();
                                    book_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            // Pagination is checked only on downward scrolls and
                                            // only while online.
                                            if (dy > 0) {
                                                if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_BookSearchActivity.this)) {
                                                    return;
                                                }
                                                visibleItemCount = gridLayoutManager.getChildCount();
                                                totalItemCount = gridLayoutManager.getItemCount();
                                                pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                                                // Fires when the last item is on screen and no page
                                                // request is pending. For example, 10 items, first
                                                // visible position 4 and 6 children on screen give 4
                                                // + 6 = 10 >= 10, so the next page is requested with
                                                // the current trimmed query.
                                                if (load_more == 0) {
                                                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                                        //Do pagination.. i.e. fetch new data
                                                        load_more(search_edit.getText().toString().trim());
                                                        // Setting the flag after the call is enough, because
                                                        // load_more only starts a thread, and its result
                                                        // cannot be handled before this listener returns on
                                                        // the main thread.
                                                        load_more = 1;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // Malformed or incomplete JSON ends on the server error screen.
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load" + e);
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);
                        }
                        // These closing steps run for every outcome, so the loader always stops,
                        // pull-to-refresh is re-enabled and a finished refresh no longer blocks
                        // load_more pages.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        isFirstLoadCalled = false;
                        swipeRefreshLayout.setEnabled(true);
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        // Worker thread: posts last_id, the search_books link, the stored user id and the query to
        // the grid_single endpoint.
        @SuppressLint("StaticFieldLeak") Thread th_get_books = new Thread() {
            public void run() {
                try {
                    //Creating a handler for the Service Class
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonValues = new JSONObject();
                    try {
                        // last_id is read when the thread runs, so it must already be reset for a
                        // new search.
                        jsonValues.put("last_id", last_id);
                        jsonValues.put("link", "search_books");
                        jsonValues.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_BookSearchActivity.this, "books_user_id"));
                        jsonValues.put("search_vals", "" + search_val);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //Service return The JSON Object
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.grid_single, jsonValues);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load" + e);
                }
                // Sent outside the try, so the handler runs and the loader is cleared even when
                // the request throws.
                handler.sendEmptyMessage(0);
            }
        };
        // Offline, no request is made; the no-network screen replaces the loader, and
        // pull-to-refresh is re-enabled here because no handler will do it.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(this)) {
            th_get_books.start();
        } else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Fetches the next page for search_val from the current last_id and appends it without
     * clearing or hiding the grid; only the small progress bar shows meanwhile. It is called from
     * the scroll listener that first_load installs, which sets load_more to 1 around the call.
     */
    public void load_more(String search_val) {
        progressBar.setVisibility(View.VISIBLE);
        // Captured so that, once the response arrives, it can be compared with loadGeneration.
        final int generation = loadGeneration;
        @SuppressLint("StaticFieldLeak") final String[] result = {""};
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // A failure text or an empty array adds nothing and leaves
                                // load_more at 1, so further scrolling sends no request until the
                                // next first_load resets it; the same holds after a JSONException.
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {
                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    // Same offset arithmetic as first_load: an array of 9 elements
                                    // after offset 10 adds 8 books and moves last_id to 18. The
                                    // trailing element is skipped, and its cart_count is not
                                    // stored here.
                                    last_id = (Integer.parseInt(last_id) + jsonArray.length() - 1) + "";
                                    Log.i(TAG, "first_load last_id new arrivals : " + last_id);
                                    for (int i = 0; i < jsonArray.length() - 1; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("bookid", jsonObject.getString("bookid"));
                                        hashMap.put("book_amount", jsonObject.getString("book_amount"));
                                        hashMap.put("discount_am", jsonObject.getString("discount_am"));
                                        hashMap.put("discount_per", jsonObject.getString("discount_per"));
                                        hashMap.put("last_id", jsonObject.getString("last_id"));
                                        hashMap.put("consider_stock", jsonObject.getString("consider_stock"));
                                        hashMap.put("qnty_consider", jsonObject.getString("qnty_consider"));
                                        hashMap.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
                                        hashMap.put("title", jsonObject.getString("title"));
                                        hashMap.put("weight", jsonObject.getString("weight"));
                                        hashMap.put("stock", jsonObject.getString("stock"));
                                        if (sharedPreference.getString(BrinoriaBookStore_BookSearchActivity.this, "books_reg_status").equals("Registration complete"))
                                            hashMap.put("wishlist", jsonObject.getString("wishlist"));
                                        else {
                                            Cursor cursor = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{jsonObject.getString("bookid")});
                                            Log.i("dragon_test", "cursor new arrivals : " + cursor.getCount());
                                            if (cursor.getCount() != 0) {
                                                cursor.moveToFirst();
                                                int fav = cursor.getCount();
                                                if (fav != 0)
                                                    hashMap.put("wishlist", "1");
                                            } else {
                                                hashMap.put("wishlist", "0");
                                            }
                                            cursor.close();
                                        }
                                        hashMap.put("in_cart", jsonObject.getString("in_cart"));
                                        hashMap.put("app_url", jsonObject.getString("app_url"));
                                        search_item_list.add(hashMap);
                                    }
                                    if (search_item_list.size() > 0) {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                    // Only a page that parsed fully clears the busy flag and
                                    // re-arms the scroll listener.
                                    load_more = 0;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load" + e);
                            }
                        }
                        // The progress bar is hidden on every handled outcome, including null and
                        // error responses.
                        progressBar.setVisibility(View.GONE);
                    }
                };
                // While a pull-to-refresh reload is pending, or once a newer load has started, a
                // page that arrives late is dropped instead of being appended to the list that was
                // just cleared. Only the progress bar is hidden.
                if (!isFirstLoadCalled && generation == loadGeneration) {
                    runOnUiThread(myRunnable);
                } else
                    progressBar.setVisibility(View.GONE);
            }
        };
        @SuppressLint("StaticFieldLeak") Thread th_get_books = new Thread() {
            public void run() {
                try {
                    //Creating a handler for the Service Class
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonValues = new JSONObject();
                    try {
                        jsonValues.put("last_id", last_id);
                        jsonValues.put("link", "search_books");
                        jsonValues.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_BookSearchActivity.this, "books_user_id"));
                        jsonValues.put("search_vals", "" + search_val);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //Service return The JSON Object
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.grid_single, jsonValues);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "first_load" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        // No network check is made here; the scroll listener checks before calling.
        th_get_books.start();
    }

    /**
     * Binds each map of the shared list to a grid card and runs the per-card cart and wishlist
     * actions. Its list is the activity's search_item_list, so rows appended by the loaders appear
     * after notifyDataSetChanged, and the actions write new state back into the same maps.
     */
    public class ListAdapter_1 extends RecyclerView.Adapter<ListAdapter_1.MyViewHolder> {

        private ArrayList<HashMap<String, Object>> moviesList;
        public Context context;
        /**
         * Separate from the activity's myDb; opened on the first bind and used for the local
         * wishlist toggle.
         */
        public SQLiteDatabase myDb;

        /**
         * Holds the card's views, looked up once per inflated item layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView wish_imgg, cart_imgg, main_imgg;
            public TextView title_txt, discount_am, book_amount, per_txt, out_of_stock_txt;
            public CardView back_card;
            public LinearLayout per_lay;

            public MyViewHolder(View view) {
                super(view);
                wish_imgg = (ImageView) itemView.findViewById(R.id.wish_imgg);
                cart_imgg = (ImageView) itemView.findViewById(R.id.cart_imgg);
                main_imgg = (ImageView) itemView.findViewById(R.id.main_imgg);
                title_txt = (TextView) itemView.findViewById(R.id.title_txt);
                discount_am = (TextView) itemView.findViewById(R.id.discount_am);
                book_amount = (TextView) itemView.findViewById(R.id.book_amount);
                back_card = (CardView) itemView.findViewById(R.id.back_card);
                per_lay = (LinearLayout) itemView.findViewById(R.id.per_lay);
                per_txt = (TextView) itemView.findViewById(R.id.per_txt);
                out_of_stock_txt = (TextView) itemView.findViewById(R.id.out_of_stock_txt);
            }
        }

        public ListAdapter_1(Context context, ArrayList<HashMap<String, Object>> moviesList) {
            this.moviesList = moviesList;
            this.context = context;
        }

        @Override
        public ListAdapter_1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brinoria_book_store_module_list_item1, parent, false);
            return new ListAdapter_1.MyViewHolder(view);
        }

        /**
         * Each position is its own view type, so RecyclerView reuses a holder only for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Fills one card from the map at position (title, discounted and original prices in
         * rupees, discount badge, thumbnail, stock, cart state and wishlist icon), then wires the
         * click handlers. The price and discount fields must hold integer text, since
         * Integer.parseInt reads them.
         */
        @Override
        public void onBindViewHolder(final ListAdapter_1.MyViewHolder holder, final int position) {
            // The adapter opens fav_db itself on first bind rather than using the activity's
            // connection.
            if (myDb == null)
                myDb = context.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
            // Every key read here must be present in the map; both loaders put all of them,
            // wishlist included.
            holder.title_txt.setText("" + moviesList.get(position).get("title").toString());
            holder.discount_am.setText("₹" + moviesList.get(position).get("discount_am").toString());
            holder.book_amount.setText("₹" + moviesList.get(position).get("book_amount").toString());
            // Any non-zero discount_per shows a badge such as 20% OFF; zero hides it.
            if (Integer.parseInt("" + moviesList.get(position).get("discount_per").toString()) != 0) {
                holder.per_lay.setVisibility(View.VISIBLE);
                holder.per_txt.setVisibility(View.VISIBLE);
                holder.per_txt.setText("" + moviesList.get(position).get("discount_per").toString() + "% OFF");
            } else {
                holder.per_lay.setVisibility(View.GONE);
                holder.per_txt.setVisibility(View.GONE);
            }
            // The struck-through original price appears only when it is above the discounted one:
            // book_amount 500 against discount_am 400 shows it, 400 against 400 hides it.
            if (Integer.parseInt("" + moviesList.get(position).get("book_amount").toString()) > Integer.parseInt("" + moviesList.get(position).get("discount_am").toString())) {
                holder.book_amount.setVisibility(View.VISIBLE);
            } else {
                holder.book_amount.setVisibility(View.GONE);
            }
            holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A throwaway ImageView loads the loading_slider animation, so its started
            // AnimationDrawable can serve Glide as both placeholder and error image.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.brinoria_book_store_loading_slider);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            frameAnimation.start();
            Glide.with(context)
                    .load("" + moviesList.get(position).get("thumbnail_image").toString())
                    .placeholder(frameAnimation)
                    .error(frameAnimation)
                    .into(holder.main_imgg);

            // Tapping the card passes the book's app_url to share_funbooks when online, or shows
            // the no-internet toast.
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
            // A stock value of out hides the cart button and shows the out-of-stock label; any
            // other value shows the cart button.
            if (moviesList.get(position).get("stock").toString().equals("out")){
                holder.cart_imgg.setVisibility(View.GONE);
                holder.out_of_stock_txt.setVisibility(View.VISIBLE);
            }else {
                holder.cart_imgg.setVisibility(View.VISIBLE);
                holder.out_of_stock_txt.setVisibility(View.GONE);
            }
            // in_cart 0 shows the empty cart icon; any other value shows the filled one.
            if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_0);
            } else {
                holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
            }
            // Cart tap: registered users add the book when in_cart is 0, or open the cart list
            // otherwise; other users are sent to registration with add_to_cart and the book id as
            // extras.
            holder.cart_imgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                            if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                                addToCart("add_to_cart", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), holder, position);
                            } else {
                                Intent goto_cart = new Intent(context, BrinoriaBookStore_Cart_list.class);
                                context.startActivity(goto_cart);
                            }
                        } else {
                            Intent goto_reg = new Intent(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_Main_num_reg.class);
                            goto_reg.putExtra("action", "add_to_cart");
                            goto_reg.putExtra("book_id", moviesList.get(position).get("bookid").toString());
                            startActivity(goto_reg);
                        }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });

            if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
            } else {
                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
            }
            // Wishlist tap: registered users toggle it on the server through addOrRemoveWish, with
            // flag 1 to add and 0 to remove; other users toggle the fav_table row directly,
            // updating the icon and the map and raising homePageRefresh.
            holder.wish_imgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                            if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                                addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 1, holder, position);
                            } else {
                                addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 0, holder, position);
                            }
                        } else {
                            // The local toggle decides from the row count, not from the map's
                            // wishlist value, so for unregistered users fav_table decides the new
                            // state.
                            Cursor cursor = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{moviesList.get(position).get("bookid").toString()});
                            cursor.moveToFirst();
                            int fav = cursor.getCount();
                            if (fav != 0) {
                                myDb.execSQL("Delete from fav_table where bookid=?", new Object[]{moviesList.get(position).get("bookid").toString()});
                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                                moviesList.get(position).put("wishlist", "0");
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.removeFromWish);
                            } else {
                                myDb.execSQL("Insert into fav_table(id,bookid) values(null,?)", new Object[]{moviesList.get(position).get("bookid").toString()});
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.addToWish);
                                moviesList.get(position).put("wishlist", "1");
                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
                            }
                            cursor.close();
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

        /**
         * Sends the wishlist action for one book on a worker thread while a modal progress dialog
         * shows, then updates the card. flag 1 means add and 0 means remove; the flag, not the
         * response, picks which state is applied.
         */
        public void addOrRemoveWish(String action, String user_id, String book_id, int flag, ListAdapter_1.MyViewHolder holder, int position) {
            if (flag == 1) {
                BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_BookSearchActivity.this, "Adding...", false).show();
            } else {
                BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_BookSearchActivity.this, "Removing...", false).show();
            }
            @SuppressLint("StaticFieldLeak") final String[] result = {""};
            @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (result[0] != null) {
                                try {
                                    // A response is accepted only if it contains status and its
                                    // first object's status is exist or new; then the icon, the
                                    // map's wishlist value and homePageRefresh follow the flag.
                                    // Any other status changes nothing and shows no message.
                                    if (result[0].contains("status")) {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        if (jsonObject.getString("status").trim().equals("exist") || jsonObject.getString("status").trim().equals("new")) {
                                            if (flag == 1) {
                                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
                                                moviesList.get(position).put("wishlist", "1");
                                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.addToWish);
                                            } else {
                                                holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                                                moviesList.get(position).put("wishlist", "0");
                                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.removeFromWish);
                                            }
                                            BrinoriaBookStore_Utils.homePageRefresh = true;
                                        }
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== addOrRemoveWish ===" + e);
                                    System.out.println(TAG + " " + logHandlerResMsg + "=== addOrRemoveWish ===" + e);
                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            // The dialog is dismissed after every outcome, parse errors included,
                            // because this line follows the try block.
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        }
                    };
                    runOnUiThread(myRunnable);
                }
            };
            // Posts action, user_id and bookid to the data endpoint and always signals the
            // handler, so the dialog is dismissed even when the request throws.
            @SuppressLint("StaticFieldLeak") Thread th_get_otp = new Thread() {
                public void run() {
                    try {
                        //Creating a handler for the Service Class
                        BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject jsonValues = new JSONObject();
                        try {
                            jsonValues.put("action", "" + action);
                            jsonValues.put("user_id", "" + user_id);
                            jsonValues.put("bookid", "" + book_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //Service return The JSON Object
                        result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonValues);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== addOrRemoveWish ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== addOrRemoveWish ===" + e);
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            th_get_otp.start();
        }

        /**
         * Adds one book to the server cart on a worker thread behind a progress dialog. If the
         * response contains the success marker, it stores cart_count from the first array element,
         * marks the map and icon as in cart and raises homePageRefresh; otherwise it shows the
         * no-response message.
         */
        public void addToCart(String action, String user_id, String book_id, ListAdapter_1.MyViewHolder holder, int position) {
            BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_BookSearchActivity.this, "Adding...", false).show();
            @SuppressLint("StaticFieldLeak") final String[] result = {""};
            @SuppressLint("HandlerLeak") Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (result[0] != null) {
                                try {
                                    if (result[0].contains(BrinoriaBookStore_SupportStrings.serverSuccess)) {
                                        JSONArray jsonArray = new JSONArray(result[0]);
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        sharedPreference.putString(BrinoriaBookStore_BookSearchActivity.this, "global_cart_count", "" + jsonObject.getString("cart_count"));
                                        moviesList.get(position).put("in_cart", "1");
                                        holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
                                        BrinoriaBookStore_Utils.homePageRefresh = true;
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.addToCart);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + e);
                                    System.out.println(TAG + " " + logHandlerResMsg + "=== addToCart ===" + e);
                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_BookSearchActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        }
                    };
                    runOnUiThread(myRunnable);
                }
            };
            @SuppressLint("StaticFieldLeak") Thread th_get_otp = new Thread() {
                public void run() {
                    try {
                        //Creating a handler for the Service Class
                        BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject jsonValues = new JSONObject();
                        try {
                            jsonValues.put("action", "" + action);
                            jsonValues.put("user_id", "" + user_id);
                            jsonValues.put("bookid", "" + book_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //Service return The JSON Object
                        result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonValues);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== addToCart ===" + e);
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            th_get_otp.start();
        }
    }

    /**
     * true swaps the grid, loader and progress bar for the empty layout with the no-internet text
     * and image; false shows the grid and hides the empty layout. Every call in this class passes
     * true.
     */
    public void networkNotFound(boolean issue_status) {
        if (issue_status) {
            book_list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            book_list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout switch as networkNotFound, with the server-not-responding text and image; used
     * for null, failed or unparsable first pages.
     */
    public void serverNotFound(boolean issue_status) {
        if (issue_status) {
            book_list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            book_list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout switch with the no-search-result text and image, shown when a non-blank query
     * returns nothing on its first page.
     */
    public void noSearchResult(boolean issue_status) {
        if (issue_status) {
            book_list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            progressBar.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noSearch);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_no_search_result);
        } else {
            book_list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }
}
