/*
 * Runs a product search screen: it asks the server for products matching the text in the search
 * field, shows them two per row, and fetches more pages as the user scrolls to the end. firstLoad
 * clears the shared product list and attaches a new RecyclerViewAdapter over that same list. The
 * adapter's scroll listener calls loadMore, which adds a null placeholder row while a page is in
 * flight and swaps it for the results. load_more, loadGeneration and the adapter's isLoading
 * together allow one page request at a time and drop replies that belong to an older search. Each
 * product row can open the product, toggle its wishlist state and add it to the cart: users whose
 * stored USER_REG_STATUS is SUCCESS go through server calls, while others keep their wishlist in a
 * local SQLite table. The static DiyaMainPage.load_resume flag, set by row actions, decides
 * whether onResume reloads the results.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.anim_wishlist.LikeButton;
import brinoria.diya_library.anim_wishlist.OnLikeListener;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import app.payment.SearchSuggestionClickListener;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaSearchProduct extends AppCompatActivity {
    public CardView card_search;
    public RelativeLayout parentLayout, layout_menu, layout_warning;
    public TextView warning_text, warning_text_click;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DiyaAPIInterface diyaApiInterface;
    public ImageView warning_imageView;
    public AppCompatEditText search_edit;
    /**
     * Request code passed to startActivityForResult in searchVoice. onActivityResult handles only
     * results that carry this value together with RESULT_OK.
     */
    public int REQUEST_CODE = 2525;
    /**
     * 1 once the user has run a search from the field, 0 after a reset by pull to refresh or the
     * warning button. firstLoad shows its blocking progress dialog only at 1. loadMore sends the
     * field text as search_key only at 1 and an empty key otherwise.
     */
    public int search = 0;
    /**
     * Opened in onCreate and closed in onDestroy. The adapter's wishlist code reads and writes its
     * wishlist table through this handle, so it has to be open whenever rows can be tapped or
     * bound.
     */
    public SQLiteDatabase sqLiteDatabase;
    /**
     * Replaced on every successful first page and null until the first one arrives, which is why
     * several callers check it for null before notifying.
     */
    public RecyclerViewAdapter recyclerViewAdapter;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Paging guard. onLoadMore sets it to 1 when it starts a page request; it goes back to 0 when
     * that page succeeds or fails, or when firstLoad starts over. While it is 1, further
     * onLoadMore calls add no placeholder and send nothing.
     */
    public int load_more = 0;
    /**
     * Passed to the adapter as its arrayListAdapter, so adding, removing or replacing entries here
     * changes what the grid shows once a notify call runs. A null entry is the paging footer row,
     * never a product.
     */
    public ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Incremented by each firstLoad. loadMore records the value it started with and ignores its
     * reply if a newer firstLoad has run since, so a late page from an old search is not appended
     * to new results.
     */
    private int loadGeneration = 0;

    /**
     * Starts the result set over: it clears the list, shows the shimmer and requests the first
     * page for the trimmed field text. A successful reply builds a new adapter and hooks paging to
     * it. An empty or non-Success reply shows the not-available warning, and a null body or a
     * network failure shows the something-wrong warning.
     */
    private void firstLoad() {
        load_more = 0;
        loadGeneration++;
        arrayListDiyaProduct.clear();
        // The old adapter is still attached and reads this list, which is now empty, so it is told
        // its data changed before any reply arrives.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        // A dialog is created on every call but shown only for a user-started search. Both
        // callbacks dismiss it only if it is showing, so the dialog that was never shown needs no
        // cleanup.
        ProgressDialog mProgress = new ProgressDialog(DiyaSearchProduct.this);
        if (search == 1) {
            mProgress.setMessage("Loading...");
            mProgress.setCancelable(false);
            mProgress.show();
        }
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_search_key");
        map.put("search_key", "" + search_edit.getText().toString().trim());
        // Sent as the offset of the first item wanted. The list was cleared above, so the value
        // here is always "0"; loadMore sends the count of loaded products instead.
        map.put("limit", "" + arrayListDiyaProduct.size());
        // Each request also carries the user fields read from DiyaSharedPreference. The "" +
        // prefix means that if getString returns null, the map value becomes the text "null"
        // rather than a null.
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_ID"));
        System.out.println("==alex 123456 ");
        System.out.println("==limit " + arrayListDiyaProduct.size());
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, final Response<List<DiyaProduct>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, and the outer else
                // handles that case as an error.
                if (response.body() != null) {
                    // The first element's status decides for the whole page. An empty list, or a
                    // first status other than Success, shows the not-available warning.
                    if (response.body().size() > 0 && response.body().get(0).getStatus().equals("Success")) {

                        // The first page goes into the shared list before the adapter is built, so
                        // the new adapter starts with these rows already in place.
                        arrayListDiyaProduct.addAll(response.body());
                        // A new adapter is built for each successful first page; the old scroll
                        // listeners are removed and its constructor adds a new one to
                        // recyclerView. The adapter
                        // holds this same list object, so later changes to arrayListDiyaProduct
                        // are what it shows.
                        recyclerView.clearOnScrollListeners();
                        recyclerViewAdapter = new RecyclerViewAdapter(DiyaSearchProduct.this,
                                arrayListDiyaProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        // Called by the adapter's scroll listener when the last row comes into
                        // view and its isLoading flag is clear. The adapter sets isLoading right
                        // after this returns and clears it only through setLoaded.
                        recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Offline: a null row is added with the no-data mode set, so
                                // onCreateViewHolder builds the footer view instead of the
                                // spinner. No request is sent and nothing here calls setLoaded, so
                                // isLoading stays set and paging stays stopped until firstLoad
                                // builds a new adapter.
                                if (!UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                    arrayListDiyaProduct.add(null);
                                    recyclerViewAdapter.setLoadNoData(1);
                                    recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);


                                } else {
                                    System.out.println("=====load 2 " + arrayListDiyaProduct.size());
                                    // Pages only when at least ten products are shown, so a first
                                    // page of 8 rows never sends a page request. With 10 or more
                                    // rows and load_more at 0, a spinner row is added, load_more
                                    // is raised and loadMore fetches the next page.
                                    if (arrayListDiyaProduct.size() > 9) {
                                        if (load_more == 0) {
                                            arrayListDiyaProduct.add(null);
                                            recyclerViewAdapter.setLoadNoData(0);
                                            recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                            load_more = 1;
                                            loadMore();
                                            System.out.println("==alex 123456789 ");
                                        }
                                    }
                                }
                            }
                        });
                        // The shimmer is hidden and the results layout shown only once the new
                        // rows and adapter are in place.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);


                    } else {
                        // Empty or non-Success page: the grid is hidden and the warning offers
                        // Refresh. The list stays empty after the clear at the start of firstLoad.
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text.setText("Searched product is not available in our list");
                        warning_text_click.setText("Refresh");
                    }
                } else {
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }
                // Runs for every reply, success or not, so the pull-to-refresh spinner and any
                // shown dialog end here.
                swipeRefreshLayout.setRefreshing(false);
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // A failure shows the something-wrong warning with a Try again label. That button
                // runs the warning_text_click handler from onCreate, which clears the field and
                // reloads.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");

                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the page that follows the placeholder row onLoadMore appended. It captures
     * loadGeneration so its callbacks can tell whether a firstLoad has replaced the list in the
     * meantime.
     */
    private void loadMore() {
        System.out.println("==load more1 " + arrayListDiyaProduct.size());
        final int generation = loadGeneration;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_search_key");
        // After a reset the field is empty and search is 0, and after a search, search is 1, so
        // the key matches the one firstLoad sent. Text typed but not yet submitted is not sent
        // while search is 0.
        if (search == 1) {
            map.put("search_key", "" + search_edit.getText().toString().trim());
        } else {
            map.put("search_key", "");
        }
        // The last entry is the null placeholder, so it is left out of the offset: 10 products
        // plus the placeholder give a size of 11 and a limit of "10".
        map.put("limit", "" + (arrayListDiyaProduct.size() - 1));
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(DiyaSearchProduct.this, "USER_ID"));
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, final Response<List<DiyaProduct>> response) {
                // A reply from an older generation is dropped untouched. firstLoad has already
                // cleared the list along with its placeholder, so removing the last row here would
                // delete a row of the new results.
                if (generation != loadGeneration) {
                    return;
                }
                // Only a non-null body changes the list. With a null body the placeholder row
                // stays in place and load_more stays at 1.
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        if (response.body().get(0).getStatus().equals("Success")) {
                            // The placeholder is removed before the page is appended, so the new
                            // rows follow the old ones directly. notifyItemRemoved gets the
                            // placeholder's former index, which equals the new size.
                            if (arrayListDiyaProduct.size() != 0) {
                                arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                                int scrollPosition = arrayListDiyaProduct.size();
                                recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                            }
                            arrayListDiyaProduct.addAll(response.body());
                            // Clearing isLoading here and load_more below lets the next scroll to
                            // the end request another page.
                            recyclerViewAdapter.setLoaded();
                            recyclerViewAdapter.notifyDataSetChanged();
                            System.out.println("==load more123 " + arrayListDiyaProduct.size());
                            load_more = 0;
                        } else {
                            if (arrayListDiyaProduct.size() != 0) {
                                arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                                int scrollPosition = arrayListDiyaProduct.size();
                                recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                            }
                        }
                    } else if (arrayListDiyaProduct.size() != 0) {
                        // An empty page ends paging the same way: the placeholder is removed.
                        arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                        recyclerViewAdapter.notifyItemRemoved(arrayListDiyaProduct.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                System.out.println("====getStaff " + t.getMessage());
                call.cancel();
                // The call is cancelled before the generation check, and a stale failure changes
                // nothing else.
                if (generation != loadGeneration) {
                    return;
                }
                // Unlike a non-Success page, a failure resets both guards, so scrolling to the end
                // again retries the same offset.
                if (arrayListDiyaProduct.size() != 0) {
                    arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                    recyclerViewAdapter.notifyItemRemoved(arrayListDiyaProduct.size());
                }
                load_more = 0;
                recyclerViewAdapter.setLoaded();
            }
        });
    }


    /**
     * Handles the speech recognizer's reply. The candidate phrases in EXTRA_RESULTS are listed in
     * a dialog, and a tap on one is passed to SearchSuggestionClickListener, which receives this
     * activity, the phrases and the dialog.
     */
    @Override
    public void onActivityResult(int request_code, int resultCode, Intent intent) {
        if (request_code == REQUEST_CODE && resultCode == RESULT_OK) {

            System.out.println("==== result " + intent.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS));

            final Dialog dialog = new Dialog(DiyaSearchProduct.this);
            dialog.setContentView(R.layout.diya_layout_dialog_search_key);
            dialog.setTitle("Select Matching Text");

            ListView listView = dialog.findViewById(R.id.list);
            final ArrayList stringArrayList = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(DiyaSearchProduct.this, android.R.layout.simple_list_item_1, stringArrayList);
            listView.setAdapter(mArrayAdapter);
            listView.setOnItemClickListener(new SearchSuggestionClickListener(this, stringArrayList, dialog));

            // The result can arrive while the activity is finishing, and showing a window for a
            // finishing activity can throw WindowManager.BadTokenException, so the dialog is shown
            // only otherwise.
            if (!isFinishing()) {
                dialog.show();
            }
        }
        // Every result is still passed to the superclass, including ones for other request codes.
        super.onActivityResult(request_code, resultCode, intent);
    }

    /**
     * Starts free-form speech recognition, whose reply returns through onActivityResult with
     * REQUEST_CODE. If no app can handle the intent, startActivityForResult throws
     * ActivityNotFoundException; the empty catch drops it and the tap does nothing.
     */
    public void searchVoice(View view) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {

        }
    }

    /**
     * Binds the views and opens the local database and the API interface. It then wires the
     * search, retry and refresh actions, and finally loads the first page or shows the offline
     * warning.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_search);
        search_edit = findViewById(R.id.search_edit);
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        card_search = findViewById(R.id.card_search);
        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        recyclerView = findViewById(R.id.recyclerView);
        // Two-column grid. The adapter casts this manager to LinearLayoutManager for its scroll
        // checks, which works because GridLayoutManager extends LinearLayoutManager. Another
        // manager type would fail that cast when the adapter is built.
        recyclerView.setLayoutManager(new GridLayoutManager(DiyaSearchProduct.this,2));
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        // This one button serves every warning state (no results, error, offline). Whatever its
        // label, a tap while online clears the field, resets search and reloads from scratch.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(v.getContext())) {
                    search = 0;
                    // setText("") fires afterTextChanged below, which disables and dims
                    // card_search again.
                    search_edit.setText("");

                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad();
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();

                }
            }
        });

        // The search button starts disabled and dimmed. The TextWatcher enables it once the field
        // holds non-blank text.
        card_search.setEnabled(false);
        card_search.setAlpha(0.5f);

        card_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(v.getContext())) {
                    // Whitespace-only input counts as empty, matching the trim applied when the
                    // key is sent.
                    if (search_edit.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(DiyaSearchProduct.this, "Enter product to search");
                    } else {
                        UseMe.hideKeyboardFrom(v.getContext(), v);
                        // search must be 1 before firstLoad runs so that the progress dialog shows
                        // and later pages send the same key.
                        search = 1;
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad();
                    }
                } else {
                    // Offline: the warning offers Retry, and its handler clears the field and runs
                    // an unfiltered load.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });


        search_edit.requestFocus();
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same trimmed length as the submit checks, so the button is enabled only
                // when a submit would be accepted.
                if (s.toString().trim().length() == 0) {
                    card_search.setEnabled(false);
                    card_search.setAlpha(0.5f);
                } else {
                    card_search.setEnabled(true);
                    card_search.setAlpha(1);
                }
            }
        });
        // The keyboard's search key runs the same checks as card_search. Returning false leaves
        // the event to default handling.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (UseMe.isNetworkAvailable(v.getContext())) {
                        if (search_edit.getText().toString().trim().length() == 0) {
                            search_edit.requestFocus();
                            UseMe.toast_center(DiyaSearchProduct.this, "Enter product to search");
                        } else {
                            UseMe.hideKeyboardFrom(v.getContext(), v);
                            // Unlike the card_search path, this path shows the results layout
                            // before the reply arrives.
                            layout_menu.setVisibility(View.VISIBLE);
                            layout_warning.setVisibility(View.GONE);

                            search = 1;
                            firstLoad();
                        }
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                        warning_text.setText(UseString.NET_CHECK_LOAD);
                        warning_text_click.setText("Retry");
                    }
                }
                return false;
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                    if (recyclerViewAdapter != null) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    // A pull to refresh drops the query: the field is cleared and search reset, so
                    // the reload requests with an empty key.
                    search = 0;
                    search_edit.setText("");
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad();
                } else {
                    // Offline, firstLoad is not called, so nothing else would stop the spinner; it
                    // is stopped here.
                    swipeRefreshLayout.setRefreshing(false);

                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();

                }
            }
        });
        // The initial load runs with search at 0, so only the shimmer shows, not the blocking
        // dialog.
        if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            firstLoad();
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the openOrCreateDatabase call in onCreate.
        sqLiteDatabase.close();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wishlist actions set DiyaMainPage.load_resume to 1, and opening a product or the
        // cart actions set it to 0. At 1 the results are fetched again and the flag is cleared, so
        // the next resume does not reload.
        if (DiyaMainPage.load_resume == 1) {
            DiyaMainPage.load_resume = 0;
            firstLoad();
        } else {
            // Otherwise the existing rows are rebound, which re-reads cart labels and wishlist
            // icons from the list and from the local table.
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the shared product list to the grid: products get the item layout, and null entries
     * get either a loading spinner or a no-data footer. It owns the scroll listener that asks for
     * the next page. Its row actions call the server or the local wishlist table and then replace
     * the row's DiyaProduct with an updated copy.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context activity;
        public ArrayList<DiyaProduct> arrayListAdapter;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Not a view type but a mode flag set by setLoadNoData. At 0 a null row becomes a
         * LoadingViewHolder, and at 1 a NoDataViewHolder. It is read only when onCreateViewHolder
         * runs.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        /**
         * Set right after onLoadMore fires and cleared only by setLoaded, so one trip to the end
         * of the list triggers one request.
         */
        private boolean isLoading = false;
        /**
         * With a threshold of 1, paging fires once the last row is visible: with 10 items and last
         * visible position 9, the check 10 <= 9 + 1 holds.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        /**
         * Building the adapter also registers the paging scroll listener on the given
         * RecyclerView. firstLoad removes old listeners before creating a new adapter, so only the
         * current adapter's listener fires.
         */
        public RecyclerViewAdapter(Context activity, ArrayList<DiyaProduct> arrayListAdapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // onScrolled also runs when the visible range changes after a layout, with dx
                    // and dy at 0, so inserting or removing rows can trigger this check as well as
                    // a user drag.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the paging footer; every other entry is a product.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            // Only product rows bind data; the footer holders just adjust visibility.
            if (viewHolder instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) viewHolder;

                // A discount of exactly "0" hides the offer badge. The offer text set again
                // further down does not change that visibility.
                if (arrayListAdapter.get(position).getDiscountPercentage().toString().trim().equals("0")) {
                    holder.offer_txt.setVisibility(View.GONE);
                } else {
                    holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                    holder.offer_txt.setVisibility(View.VISIBLE);
                }

                // When the total equals the product amount there is no saving, so the
                // struck-through price and the saving line are both hidden. The amounts are
                // compared as trimmed strings, so "500" and "500.00" count as different.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }

                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                holder.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder.final_amt_txt.setText("\u20B9" + arrayListAdapter.get(position).getTotalAmt().toString());
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> \u20B9" + arrayListAdapter.get(position).getProAmt().toString() + "</strike>"));
                // Saving is the product amount minus the total, without trailing zeros: "500" and
                // "450" give "Save ₹50", "499.50" and "449.00" give "Save ₹50.5".
                holder.save_txt.setText("Save \u20B9" + new BigDecimal(arrayListAdapter.get(position).getProAmt().trim()).subtract(new BigDecimal(arrayListAdapter.get(position).getTotalAmt().trim())).stripTrailingZeros().toPlainString());


                // The image field holds comma-separated entries, and only the first one is loaded;
                // text without a comma gives a one-element array.
                String image_id[] = arrayListAdapter.get(position).getImage().toString().split(",");
                // Loads at the image's original size, with the memory cache skipped and all disk
                // caching on. The loading drawable stands in both while loading and on error.
                Glide.with(activity)
                        .load(image_id[0])
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.drawable.diya_image_loading)
                        .placeholder(R.drawable.diya_image_loading)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .into(holder.main_img);


                // These listeners use the position this row was bound at. The notify calls after
                // each row action rebind the rows, which refreshes that captured value.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a product sets load_resume to 0, so returning here does not
                        // reload.
                        DiyaMainPage.load_resume = 0;
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                            intent.putExtra("activity_from", "search");
                            intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });


                holder.fav_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wishlist changes set load_resume to 1, so onResume fetches the results
                        // again.
                        DiyaMainPage.load_resume = 1;

                        // Users whose USER_REG_STATUS is SUCCESS go to the server with the row's
                        // current wishlist_in. Others toggle a row in the local wishlist table
                        // keyed by product id.
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String forid = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(forid)});
                                // Presence decides the toggle: no row means insert and show
                                // diya_icon_unfav, and an existing row means delete and show
                                // diya_icon_fav. checkWishList and the server branch of
                                // onBindViewHolder use the same drawable for the same state.
                                cursor.moveToFirst();
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(forid)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v1) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(forid)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }

                                // After each toggle, the stored wishlist count is recounted from
                                // the whole table rather than adjusted by one.
                                try {
                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                System.out.println("Error : " + ex.getMessage());
                            }

                        }
                    }
                });


                // Both LikeButton callbacks toggle by the presence of the local row, not by which
                // callback fired, so liked on an id already stored removes it.
                holder.fav_img.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        DiyaMainPage.load_resume = 1;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String forid = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(forid)});
                                cursor.moveToFirst();
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(forid)});

                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(forid)});

                                    Snackbar snackbar = Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                                try {
                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                System.out.println("Error : " + ex.getMessage());
                            }

                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // Unlike liked, this callback also swaps the button's like and unlike
                        // drawables to match the new state.
                        DiyaMainPage.load_resume = 1;

                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(position, arrayListAdapter.get(position).getWishlist_in(), arrayListAdapter.get(position).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            String forid = arrayListAdapter.get(position).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(forid)});
                                cursor.moveToFirst();
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(forid)});
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_fav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                                startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                    snackbar.show();
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(forid)});
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                                    Snackbar snackbar = Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                                try {
                                    Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                                    cursor1.moveToFirst();
                                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cursor1.getCount());
                                    System.out.println("Error count : " + cursor1.getCount());
                                    cursor1.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("Error : " + e.getMessage());
                                }
                                cursor.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                System.out.println("Error : " + ex.getMessage());
                            }

                        }
                    }
                });

                // Buy now passes val 1, so on success addCartlist opens DiyaMyCard instead of
                // showing a snackbar. A row whose add-to-cart label already reads Go to cart is
                // treated as in the cart and opens the cart directly.
                holder.text_buynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {

                            if (UseMe.isNetworkAvailable(activity)) {
                                if (!holder.text_addtocart.getText().equals("Go to cart")) {
                                    addCartlist(position, holder.text_addtocart, 1, arrayListAdapter.get(position).getId());
                                } else {
                                    Intent intent = new Intent(activity, DiyaMyCard.class);
                                    startActivity(intent);
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            // For users without SUCCESS status, the product id is saved as
                            // USER_ADD_TO_CART_ID and the user is sent to DiyaActivityMobileVerify
                            // with click_from set to my_cart.
                            if (UseMe.isNetworkAvailable(activity)) {
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                intent.putExtra("click_from", "my_cart");
                                startActivity(intent);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }

                    }
                });

                // Same flow as buy now but with val 0: success shows an Added to Cart snackbar and
                // relabels the button.
                holder.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                if (!holder.text_addtocart.getText().equals("Go to cart")) {
                                    addCartlist(position, holder.text_addtocart, 0, arrayListAdapter.get(position).getId());
                                } else {
                                    Intent intent = new Intent(activity, DiyaMyCard.class);
                                    startActivity(intent);
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {
                            if (UseMe.isNetworkAvailable(activity)) {
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                intent.putExtra("click_from", "my_cart");
                                startActivity(intent);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });

                // The label comes from cart_list_in, which addCartlist sets to "1" on success, so
                // after a rebind the Go to cart checks in the click handlers follow the data.
                if (arrayListAdapter.get(position).getCart_list_in().equals("1")) {
                    holder.text_addtocart.setText("Go to cart");
                } else {
                    holder.text_addtocart.setText("Add to cart");
                }

                // The wishlist icon comes from the local table for users without SUCCESS status,
                // and from the server's wishlist_in flag otherwise.
                if (!diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                    checkWishList(arrayListAdapter.get(position).getId(), holder.fav_img1);
                } else {
                    System.out.println("== diya alex");
                    boolean fav = arrayListAdapter.get(position).getWishlist_in().equals("1");
                    holder.fav_img1.setImageResource(fav ? R.drawable.diya_icon_unfav : R.drawable.diya_icon_fav);

                }

            } else if (viewHolder instanceof NoDataViewHolder) {
                NoDataViewHolder loadingViewHolder = (NoDataViewHolder) viewHolder;
                // The footer's text is hidden, and when offline a snackbar reports it each time
                // this row is bound.
                loadingViewHolder.id_no.setVisibility(View.GONE);
                if (!UseMe.isNetworkAvailable(activity)) {
                    Snackbar snackbar = Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                // The spinner row's progress bar is hidden, so this row shows only the rest of its
                // layout.
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 500);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only 0 or 1, so the final null return is not reached.
            if (viewType == VIEW_TYPE_ITEM) {
                View convertView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_search, parent, false);
                return new DataViewHoldernew(convertView);
            } else if (viewType == VIEW_TYPE_LOADING) {
                // VIEW_TYPE_NO_DATA is read when the holder is created, so setLoadNoData has to
                // run before the null row is inserted, as onLoadMore does.
                if (VIEW_TYPE_NO_DATA == 0) {
                    View convertView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    return new LoadingViewHolder(convertView);
                } else {
                    View convertView1 = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(convertView1);
                }
            }
            return null;
        }

        /**
         * 0 selects the spinner footer and 1 the no-data footer for null rows whose holders are
         * created afterwards.
         */
        public void setLoadNoData(int status) {
            this.VIEW_TYPE_NO_DATA = status;
        }

        /**
         * Re-enables the scroll listener's paging trigger; loadMore calls it on a successful page
         * and on failure.
         */
        public void setLoaded() {
            isLoading = false;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener diyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = diyaOnLoadMoreListener;
        }

        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }

        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View itemView) {
                super(itemView);
                id_no = (TextView) itemView.findViewById(R.id.id_no);
            }
        }

        /**
         * Views of one product card. fav_img1 is the image toggled by taps, and fav_img is the
         * animated LikeButton with its own callbacks.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView final_amt_txt, text_addtocart, title_txt, tot_amt_txt, text_buynow, save_txt, offer_txt;
            public ImageView fav_img1, main_img;
            public CardView card_remove;
            public LikeButton fav_img;

            public DataViewHoldernew(View itemView) {
                super(itemView);
                save_txt = (TextView) itemView.findViewById(R.id.save_txt);
                offer_txt = (TextView) itemView.findViewById(R.id.offer_txt);
                fav_img1 = (ImageView) itemView.findViewById(R.id.fav_img1);
                fav_img = (LikeButton) itemView.findViewById(R.id.fav_img);
                main_img = (ImageView) itemView.findViewById(R.id.main_img);
                title_txt = (TextView) itemView.findViewById(R.id.title);
                final_amt_txt = (TextView) itemView.findViewById(R.id.final_amt_txt);
                text_addtocart = (TextView) itemView.findViewById(R.id.text_addtocart);
                text_buynow = (TextView) itemView.findViewById(R.id.text_buynow);
                tot_amt_txt = (TextView) itemView.findViewById(R.id.tot_amt_txt);
                card_remove = (CardView) itemView.findViewById(R.id.card_remove);
            }
        }

        /**
         * Sends add_wishlist when favstatus is "0" and remove_favorite otherwise. On a Success
         * reply it mirrors the change in the local wishlist table, stores the server's wishlist
         * count, and replaces the row with a copy whose wishlist_in is flipped, so the rebind
         * shows the new icon.
         */
        private void addWishlist(final int position, String favstatus, String forid) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", favstatus.trim().equals("0") ? "add_wishlist" : "remove_favorite");
            map.put("pro_id", "" + forid);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            System.out.println("==pro_id " + forid);
            System.out.println("==status " + favstatus);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    // The reply must hold at least one element, and its first element's status
                    // decides. Anything other than Success shows the generic response message.
                    if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {

                        try {
                            // The local row is toggled by its presence, not by which action was
                            // sent.
                            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(forid)});
                            cursor.moveToFirst();
                            if (cursor.getCount() == 0) {
                                sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(forid)});
                            } else {
                                sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(forid)});
                            }
                            cursor.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            System.out.println("Error : " + ex.getMessage());
                        }
                        // The stored count comes from the reply's wishlist item field, which must
                        // parse as an integer.
                        diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));

                        if (favstatus.trim().equals("0")) {

                            // A new DiyaProduct is built from the listed fields with only
                            // wishlist_in changed to "1". arrayListDiyaProduct is the same list as
                            // arrayListAdapter when the adapter came from firstLoad, so set
                            // changes what is shown.
                            DiyaProduct diyaProduct = new DiyaProduct();
                            diyaProduct.setId(arrayListAdapter.get(position).getId());
                            diyaProduct.setCard_id(arrayListAdapter.get(position).getCard_id());
                            diyaProduct.setWishlist_in("1");
                            diyaProduct.setCart_list_in(arrayListAdapter.get(position).getCart_list_in());
                            diyaProduct.setDiscountAmt(arrayListAdapter.get(position).getDiscountAmt());
                            diyaProduct.setDiscountPercentage(arrayListAdapter.get(position).getDiscountPercentage());
                            diyaProduct.setDiscription(arrayListAdapter.get(position).getDiscription());
                            diyaProduct.setImage(arrayListAdapter.get(position).getImage());
                            diyaProduct.setProAmt(arrayListAdapter.get(position).getProAmt());
                            diyaProduct.setQty(arrayListAdapter.get(position).getQty());
                            diyaProduct.setShippingAmt(arrayListAdapter.get(position).getShippingAmt());
                            diyaProduct.setShippingCharges(arrayListAdapter.get(position).getShippingCharges());
                            diyaProduct.setStatus(arrayListAdapter.get(position).getStatus());
                            diyaProduct.setSubtags(arrayListAdapter.get(position).getSubtags());
                            diyaProduct.setTitle(arrayListAdapter.get(position).getTitle());
                            diyaProduct.setTotalAmt(arrayListAdapter.get(position).getTotalAmt());
                            diyaProduct.setWeight(arrayListAdapter.get(position).getWeight());
                            arrayListDiyaProduct.set(position, diyaProduct);

                            Snackbar snackbar = Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);

                            snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UseMe.isNetworkAvailable(DiyaSearchProduct.this)) {
                                        startActivity(new Intent(DiyaSearchProduct.this, DiyaMyWishList.class));
                                    } else {
                                        UseMe.toast_center(DiyaSearchProduct.this, UseString.NET_CHECK);
                                    }
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            snackbar.show();
                        } else {
                            // Removal mirrors the add branch with wishlist_in set to "0" and a
                            // snackbar that has no action.
                            DiyaProduct diyaProduct = new DiyaProduct();
                            diyaProduct.setId(arrayListAdapter.get(position).getId());
                            diyaProduct.setCard_id(arrayListAdapter.get(position).getCard_id());
                            diyaProduct.setWishlist_in("0");
                            diyaProduct.setCart_list_in(arrayListAdapter.get(position).getCart_list_in());
                            diyaProduct.setDiscountAmt(arrayListAdapter.get(position).getDiscountAmt());
                            diyaProduct.setDiscountPercentage(arrayListAdapter.get(position).getDiscountPercentage());
                            diyaProduct.setDiscription(arrayListAdapter.get(position).getDiscription());
                            diyaProduct.setImage(arrayListAdapter.get(position).getImage());
                            diyaProduct.setProAmt(arrayListAdapter.get(position).getProAmt());
                            diyaProduct.setQty(arrayListAdapter.get(position).getQty());
                            diyaProduct.setShippingAmt(arrayListAdapter.get(position).getShippingAmt());
                            diyaProduct.setShippingCharges(arrayListAdapter.get(position).getShippingCharges());
                            diyaProduct.setStatus(arrayListAdapter.get(position).getStatus());
                            diyaProduct.setSubtags(arrayListAdapter.get(position).getSubtags());
                            diyaProduct.setTitle(arrayListAdapter.get(position).getTitle());
                            diyaProduct.setTotalAmt(arrayListAdapter.get(position).getTotalAmt());
                            diyaProduct.setWeight(arrayListAdapter.get(position).getWeight());
                            arrayListDiyaProduct.set(position, diyaProduct);

                            Snackbar snackbar = Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    // Rebinds every row on success and on error alike, so icons return to the
                    // state stored in the list.
                    notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });
        }

        /**
         * Adds one unit of the product to the server cart under a non-cancelable progress dialog,
         * which both callbacks dismiss. val 0 is the add-to-cart path and val 1 the buy-now path.
         */
        private void addCartlist(final int position, final TextView text_addtocart, final int val, String productId) {
            final ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "add_card");
            map.put("pro_id", "" + productId);
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            map.put("qty", "1");
            System.out.println("==pro_id " + productId);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    // On Success the row is replaced by a copy with cart_list_in set to "1". The
                    // stored cart count is taken from the reply's cart item field, which must
                    // parse as an integer.
                    if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {

                        DiyaProduct diyaProduct = new DiyaProduct();
                        diyaProduct.setId(arrayListAdapter.get(position).getId());
                        diyaProduct.setCard_id(arrayListAdapter.get(position).getCard_id());
                        diyaProduct.setWishlist_in(arrayListAdapter.get(position).getWishlist_in());
                        diyaProduct.setCart_list_in("1");
                        diyaProduct.setDiscountAmt(arrayListAdapter.get(position).getDiscountAmt());
                        diyaProduct.setDiscountPercentage(arrayListAdapter.get(position).getDiscountPercentage());
                        diyaProduct.setDiscription(arrayListAdapter.get(position).getDiscription());
                        diyaProduct.setImage(arrayListAdapter.get(position).getImage());
                        diyaProduct.setProAmt(arrayListAdapter.get(position).getProAmt());
                        diyaProduct.setQty(arrayListAdapter.get(position).getQty());
                        diyaProduct.setShippingAmt(arrayListAdapter.get(position).getShippingAmt());
                        diyaProduct.setShippingCharges(arrayListAdapter.get(position).getShippingCharges());
                        diyaProduct.setStatus(arrayListAdapter.get(position).getStatus());
                        diyaProduct.setSubtags(arrayListAdapter.get(position).getSubtags());
                        diyaProduct.setTitle(arrayListAdapter.get(position).getTitle());
                        diyaProduct.setTotalAmt(arrayListAdapter.get(position).getTotalAmt());
                        diyaProduct.setWeight(arrayListAdapter.get(position).getWeight());
                        arrayListDiyaProduct.set(position, diyaProduct);

                        // val 0 shows a snackbar with a Go to Cart action, while val 1 opens the
                        // cart at once.
                        if (val == 0) {
                            Snackbar snackbar = Snackbar.make(parentLayout, "Added to Cart", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Go to Cart", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UseMe.isNetworkAvailable(activity)) {
                                        startActivity(new Intent(activity, DiyaMyCard.class));
                                    } else {
                                        UseMe.toast_center(activity, UseString.NET_CHECK);
                                    }
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            snackbar.show();
                            text_addtocart.setText("Go to cart");
                            diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));

                        } else {
                            diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                            Intent intent = new Intent(activity, DiyaMyCard.class);
                            startActivity(intent);

                        }
                        // Both paths end with the label at Go to cart and USER_CART_COUNT set from
                        // the reply.
                        text_addtocart.setText("Go to cart");
                        diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    mProgress.dismiss();
                    // The rebind reads cart_list_in "1" for this row, so its label stays at Go to
                    // cart.
                    notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                    System.out.println("==error " + t.getMessage());
                    mProgress.dismiss();
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });
        }

        /**
         * Looks up the product id in the local wishlist table on each bind: no row shows
         * diya_icon_fav, and any row shows diya_icon_unfav. It also forces the image visible.
         */
        private void checkWishList(String forid, ImageView fav_img) {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(forid)});
            cursor.moveToFirst();
            int fav = cursor.getCount();
            fav_img.setVisibility(View.VISIBLE);
            fav_img.setImageResource(fav == 0 ? R.drawable.diya_icon_fav : R.drawable.diya_icon_unfav);
            cursor.close();
        }

    }


}
