/*
 * Shows the user's wishlist as a two-column grid and lets them open or remove items. Product ids
 * stored in the local SQLite table wishlist are joined into one comma-separated string, sent to
 * the server through Retrofit, and the returned products fill the list owned by the activity. That
 * list is shared with the inner adapter, whose bind code opens product screens and starts removal
 * through a confirmation dialog. Removal either calls the server and then reloads through
 * firstLoad, or edits the local table and list directly. Two views, layout_menu and
 * layout_warning, are toggled so that exactly one shows: the list, or a warning with an action
 * button.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.anim_wishlist.LikeButton;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaMyWishList extends AppCompatActivity {

    public RecyclerViewAdapter recyclerViewAdapter;
    public Toolbar toolbar;
    /**
     * Opened in onCreate and closed in onDestroy; the adapter, firstLoad and removeWishlist all
     * run their queries through this one handle.
     */
    public SQLiteDatabase sqLiteDatabase;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView warning_text_click,warning_text;
    public ImageView warning_imageView;
    /**
     * layout_menu holds the list and layout_warning holds the image, text and button for the
     * offline, empty and error states; each code path sets one to VISIBLE and the other to GONE.
     */
    public RelativeLayout layout_menu, layout_warning, parentLayout;
    public  RecyclerView recyclerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public DiyaAPIInterface diyaApiInterface;
    /**
     * Every successful load appends here as well, but firstLoad clears only arrayListDiyaProduct,
     * so this list keeps adding each loaded batch across reloads.
     */
    public ArrayList<DiyaProduct> arrayListDiyaProductDummy = new ArrayList<>();
    /**
     * The same list object is handed to each new adapter, so removing an entry here also removes
     * it from the adapter's arrayListAdapter.
     */
    public ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();
    /**
     * Reset to 0 when a load starts and set to 1 once a load succeeds.
     */
    public int load = 0;
    public int load_more = 0;
    /**
     * Position the list scrolls to after each load; it is 0 on start and refresh, and set to the
     * removed item's index before a server removal so the reload lands near it.
     */
    public int click_pos = 0;
    /**
     * Static so another screen can ask for a reload; onResume checks it, clears it and reloads
     * when it is 1.
     */
    public static int load_resume = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mywishlist);
        // Uses the private app database named diya_database; its wishlist table, with a
        // wishlist_id column, is the local record of wished product ids.
        sqLiteDatabase = openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Wishlist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter constructor casts this layout manager to LinearLayoutManager, which works
        // because GridLayoutManager is a subclass of it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        // What the warning button does depends on the text last written to it: "Shop now" closes
        // this screen, and "Retry" or "Try again" show the list area again and reload.
        warning_text_click.setOnClickListener((v) -> {
            if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
                if (warning_text_click.getText().toString().equals("Shop now")) {
                    finish();
                } else {
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);

                    firstLoad(DiyaMyWishList.this);
                }
            } else {
                // With no network, neither action runs; only a snackbar appears.
                Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
                    // Reset so the reload scrolls back to the top instead of to a previously
                    // removed item's position.
                    click_pos = 0;
                    if (recyclerViewAdapter != null) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }

                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);

                    firstLoad(DiyaMyWishList.this);

                } else {
                    // No request is started on this path, so the spinner must be stopped here or
                    // it would keep turning.
                    swipeRefreshLayout.setRefreshing(false);

                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }

            }
        });
        // Initial load on creation; offline shows the retry warning instead of starting a request.
        if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
            click_pos = 0;
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);

            firstLoad(DiyaMyWishList.this);

        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }

    }

    /**
     * Resets paging flags and the list, shows the shimmer placeholder, builds the id string from
     * the local table, and posts one asynchronous request whose callback either builds a new
     * adapter or shows the empty or error warning.
     */
    private void firstLoad(Context context) {
        load = 0;
        load_more = 0;
        // Clearing before the request keeps a reload from showing items twice; notifying the old
        // adapter right away stops it from drawing positions that no longer exist.
        arrayListDiyaProduct.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }

        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);

        String pro_id = "";
        // Joins every stored id in query order; for example rows 12, 7 and 30 give "12,7,30", and
        // an empty table leaves the builder empty, so an empty pro_id is sent.
        Cursor cursor = sqLiteDatabase.rawQuery("select wishlist_id from wishlist", null);
        StringBuilder builder = new StringBuilder(pro_id);
        while (cursor.moveToNext()) {
            // The first row starts the builder and later rows are added after a comma, so the
            // string has no leading or trailing separator.
            if (builder.length() == 0) {
                builder = new StringBuilder(cursor.getString(0));
            } else {
                builder.append(",").append(cursor.getString(0));
            }
        }
        cursor.close();
        System.out.println("== diya pro_id " + builder);
        System.out.println("== diya mobileno " + diyaSharedPreference.getString(this, "USER_MOBILE"));
        System.out.println("== diya lang " + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        System.out.println("== diya from_app " + diyaSharedPreference.getString(this, "USER_APP"));

        // The "" + prefix turns each value into a string; if a preference value is null, Java
        // sends the text "null".
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_product_wishlist");
        map.put("pro_id", "" + builder);
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));

        // Retrofit's enqueue runs the call off the main thread, and on Android it delivers the
        // callback on the main thread, so the callback can touch views directly.
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {
                // A null body, such as from an HTTP error response, shows the "Try again" warning;
                // otherwise the status of the whole reply is read from its first element only.
                if (response.body() != null) {
                    if (response.body().get(0).getStatus().equals("Success")) {
                        arrayListDiyaProduct.addAll(response.body());
                        arrayListDiyaProductDummy.addAll(response.body());
                        System.out.println("=====load 11 " + arrayListDiyaProduct.size());

                        // Each successful load builds a new adapter around arrayListDiyaProduct,
                        // and its constructor replaces the scroll listener on recyclerView.
                        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayListDiyaProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);

                        load = 1;
                        // The title carries the count, e.g. three products give "My Wishlist (3)".
                        getSupportActionBar().setTitle("My Wishlist (" + arrayListDiyaProduct.size() + ")");

                    } else {

                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_wishlist_empty);
                        warning_text.setText("Your wishlist is empty!");
                        warning_text_click.setText("Shop now");
                        getSupportActionBar().setTitle("My Wishlist");


                    }
                } else {

                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                    getSupportActionBar().setTitle("My Wishlist");

                }
                // Runs on every response branch so the pull-to-refresh spinner always stops;
                // scrolling uses click_pos, which is set before a server removal.
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.smoothScrollToPosition(click_pos);
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // On a network or parsing failure the same "Try again" warning as a null body is
                // shown, and the spinner is stopped here because the onResponse path is not taken.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle("My Wishlist");

            }
        });

    }

    /**
     * Binds arrayListAdapter to the grid: product rows for non-null entries, and a loading or
     * footer row for null entries. It also watches scrolling to report when the end of the list is
     * reached.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Not a view type despite its name: 0 makes null rows use the loading layout, any other
         * value set through setLoadNoData makes them use the footer layout.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private boolean isLoading;
        /**
         * The end is reached when the last visible position plus this value is at least the item
         * count; for 10 items that means position 9 is on screen.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        public ArrayList<DiyaProduct> arrayListAdapter;
        public Context activity;

        public RecyclerViewAdapter(Context context, ArrayList<DiyaProduct> arrayList, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayList;
            this.activity = context;

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Clearing first means only the newest adapter's listener reacts to scrolling after
            // each reload.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);

                    // Example: totalItemCount 10 and lastVisibleItem 9 give 10 <= 10, so the
                    // listener fires; isLoading then blocks further calls until setLoaded resets
                    // it.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });

        }

        /**
         * Field initializers run inside the constructor after super(itemView) returns, so itemView
         * is already set when these lookups run.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView save_txt = (TextView) itemView.findViewById(R.id.save_txt);
            public TextView offer_txt = (TextView) itemView.findViewById(R.id.offer_txt);
            public LikeButton fav_img = (LikeButton) itemView.findViewById(R.id.fav_img);
            public ImageView main_img = (ImageView) itemView.findViewById(R.id.main_img);
            public TextView title_txt = (TextView) itemView.findViewById(R.id.title);
            public TextView final_amt_txt = (TextView) itemView.findViewById(R.id.final_amt_txt);
            public TextView text_addtocart = (TextView) itemView.findViewById(R.id.text_addtocart);
            public TextView tot_amt_txt = (TextView) itemView.findViewById(R.id.tot_amt_txt);
            public CardView card_remove = (CardView) itemView.findViewById(R.id.card_remove);

            public DataViewHoldernew(View itemView) {
                super(itemView);

            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry marks a placeholder row at the end, and any product entry is a normal
            // item.
            return this.arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_wishlist, parent, false);
                return new DataViewHoldernew(view);
            } else if (viewType == VIEW_TYPE_LOADING) {

                if (VIEW_TYPE_NO_DATA == 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    return new LoadingViewHolder(view);
                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(view);
                }
            }
            // Reached only for a view type other than the two above, which getItemViewType does
            // not return.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DataViewHoldernew) {

                DataViewHoldernew holder_new = (DataViewHoldernew) holder;

                // A discount of exactly "0" after trimming hides the offer badge; INVISIBLE keeps
                // its space, so cards stay aligned.
                if (arrayListAdapter.get(position).getDiscountPercentage().trim().equals("0")) {
                    holder_new.offer_txt.setVisibility(View.INVISIBLE);
                } else {
                    holder_new.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                    holder_new.offer_txt.setVisibility(View.VISIBLE);
                }

                // The prices are compared as trimmed strings, so "500" and "500.00" count as
                // different and still show the strike-through price and the saving.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    holder_new.tot_amt_txt.setVisibility(View.GONE);
                    holder_new.save_txt.setVisibility(View.GONE);
                } else {
                    holder_new.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder_new.save_txt.setVisibility(View.VISIBLE);
                }

                // The offer text is written even when the badge is hidden above, so a recycled
                // view always carries the current item's value.
                holder_new.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                holder_new.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                holder_new.final_amt_txt.setText("₹" + arrayListAdapter.get(position).getTotalAmt().toString());
                // The list price is wrapped in strike tags and rendered through Html.fromHtml so
                // it shows crossed out.
                holder_new.tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + arrayListAdapter.get(position).getProAmt().toString() + "</strike>"));
                // Saving is the list price minus the final price, without trailing zeros; for
                // example 500 - 350 = 150 shows "Save ₹150", and "499.00" - "349.00" too.
                String final_amt = new BigDecimal(arrayListAdapter.get(position).getProAmt().trim()).subtract(new BigDecimal(arrayListAdapter.get(position).getTotalAmt().trim())).stripTrailingZeros().toPlainString();
                holder_new.save_txt.setText("Save ₹" + final_amt);

                // The image field can hold several URLs separated by commas; only the first is
                // shown, and a value with no comma is used whole.
                String[] split1 = arrayListAdapter.get(position).getImage().toString().split(",");
                // Loads at original size with no resize or transform, skips the memory cache but
                // keeps all variants on disk, and shows the same loading drawable while waiting
                // and on error.
                Glide.with(activity)
                        .load(split1[0])
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.drawable.diya_image_loading)
                        .placeholder(R.drawable.diya_image_loading)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .into(holder_new.main_img);

                // The listener keeps the position from bind time; wishList rebinds all rows after
                // a removal so these captured positions stay in step with the list.
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                        intent.putExtra("activity_from", "wishlist");
                        intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                        startActivity(intent);
                    }
                });

                // Both branches set "View more", so the in-cart flag does not change the button
                // text here.
                if (arrayListAdapter.get(position).getCart_list_in().equals("1")) {
                    holder_new.text_addtocart.setText("View more");
                } else {
                    holder_new.text_addtocart.setText("View more");

                }

                // The like button is hidden on this screen; items are removed through card_remove
                // instead.
                holder_new.fav_img.setVisibility(View.GONE);

                holder_new.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UseMe.isNetworkAvailable(activity)) {

                            // The action follows the button text: "Go to cart" opens the cart
                            // screen, and "View more" opens the product view marked as coming from
                            // the wishlist.
                            if (holder_new.text_addtocart.getText().equals("Go to cart")) {
                                Intent intent = new Intent(activity, DiyaMyCard.class);
                                startActivity(intent);

                            } else if (holder_new.text_addtocart.getText().equals("View more")) {
                                Intent intent = new Intent(v.getContext(), DiyaProductView.class);
                                intent.putExtra("activity_from", "wishlist");
                                intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                                startActivity(intent);
                            }

                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }

                    }
                });

                // Needs the network even for the local-only path; it also sets
                // DiyaMainPage.load_resume to 1 before showing the confirmation.
                holder_new.card_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            DiyaMainPage.load_resume = 1;
                            deleteDialog(position, arrayListAdapter.get(position).getId());
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }

                    }
                });


            } else if (holder instanceof NoDataViewHolder) {
                // The footer text depends on connectivity at bind time, not on why loading
                // stopped.
                NoDataViewHolder holder_NoData = (NoDataViewHolder) holder;
                boolean net_check = UseMe.isNetworkAvailable(activity);
                holder_NoData.id_no.setText(net_check ? "No more admin details" : UseString.NET_CHECK);

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder holderLoading = (LoadingViewHolder) holder;
                // The progress bar is hidden as soon as the loading row is bound.
                holderLoading.progressBar.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 500);
            }
        }

        /**
         * Local-only toggle for users who are not registered: if the id is already in the wishlist
         * table it is deleted and its row removed from the grid, otherwise the id is inserted. The
         * stored count and the empty or list view are then updated to match.
         */
        private void wishList(int i_fav_img) {
            try {
                Cursor cursor1 = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(arrayListAdapter.get(i_fav_img).getId())});
                cursor1.moveToFirst();

                if (cursor1.getCount() != 0) {
                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(arrayListAdapter.get(i_fav_img).getId())});
                    Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG).show();


                    // arrayListDiyaProduct is the same list as arrayListAdapter, so removing by
                    // index here shrinks the adapter's data before it is notified.
                    arrayListDiyaProduct.remove(i_fav_img);
                    recyclerViewAdapter.notifyItemRemoved(i_fav_img);

                    // notifyItemRemoved does not rebind the remaining rows, whose listeners still
                    // hold old positions; the full refresh 500 ms later, after the removal
                    // animation, rebinds them with current positions.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    },500);

                } else {
                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(arrayListAdapter.get(i_fav_img).getId())});
                    Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG).show();
                }
                cursor1.close();

                try {
                    // The stored USER_WISHLIST_COUNT is recounted from the table, so after an
                    // insert or a delete it matches the number of local rows.
                    Cursor cur2 = sqLiteDatabase.rawQuery("select * from wishlist", null);
                    cur2.moveToFirst();
                    diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", cur2.getCount());
                    System.out.println("Error count : " + cur2.getCount());
                    cur2.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Error : " + e.getMessage());
                }

                // Removing the last item switches to the empty-wishlist warning, whose "Shop now"
                // button closes this screen.
                if (arrayListDiyaProduct.size() == 0) {
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    getSupportActionBar().setTitle("My Wishlist");
                    warning_imageView.setImageResource(R.drawable.diya_image_wishlist_empty);
                    warning_text.setText("Your wishlist is empty!");
                    warning_text_click.setText("Shop now");
                } else {
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("My Wishlist (" + arrayListDiyaProduct.size() + ")");

                }


            } catch (Exception ignore) {
                ignore.printStackTrace();
                System.out.println("Error : " + ignore.getMessage());
            }
        }

        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View view) {
                super(view);

                id_no = (TextView) view.findViewById(R.id.id_no);

            }
        }


        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            }
        }

        /**
         * Asks for confirmation before removing item i with product id id; the view named text_no
         * is labelled "Remove" and text_yes is labelled "Cancel".
         */
        private void deleteDialog(int i, String id) {

            Dialog dialog = new Dialog(DiyaMyWishList.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView text_no = (TextView) dialog.findViewById(R.id.text_no);
            TextView text_yes = (TextView) dialog.findViewById(R.id.text_yes);
            TextView text_head = (AppCompatTextView) dialog.findViewById(R.id.text_head);
            TextView text_content = (AppCompatTextView) dialog.findViewById(R.id.text_content);

            text_no.setText("Remove");
            text_yes.setText("Cancel");
            text_head.setVisibility(View.GONE);
            // The product title is placed inside a red font tag in HTML text, so a title
            // containing markup would also be read as HTML.
            text_content.setText(Html.fromHtml("Are you sure want to remove <font color=red>" + arrayListAdapter.get(i).getTitle() + "</font>?"));

            text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registered users, whose USER_REG_STATUS equals "SUCCESS", remove through the
                    // server; all others only change the local table through wishList.
                    if (outerActivity().diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                        dialog.dismiss();

                        // Stored before the server call so the reload that follows scrolls back
                        // near the removed position.
                        click_pos = i;
                        RecyclerViewAdapter.this.outerActivity().removeWishlist(id);

                    } else {
                        dialog.dismiss();
                        RecyclerViewAdapter.this.wishList(i);
                    }

                }
            });

            text_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        /**
         * Counts null placeholder rows as items too.
         */
        public int getItemCount() {
            if (arrayListAdapter == null) {
                return 0;
            }
            return arrayListAdapter.size();
        }

        /**
         * The load-more listener starts out null, and the scroll listener skips the callback while
         * it is null but still sets isLoading.
         */
        public void setOnLoadMoreListener(DiyaOnLoadMoreListener diyaOnLoadMoreListener) {

            this.mDiyaOnLoadMoreListener = diyaOnLoadMoreListener;
        }

        /**
         * Must be called after a page finishes loading, or the scroll listener stays blocked by
         * isLoading.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Changes only how null rows are inflated; rows already created keep their layout until
         * new ones are built.
         */
        public void setLoadNoData(int type) {
            VIEW_TYPE_NO_DATA = type;
        }

        /**
         * Gives the dialog's anonymous listeners a named path back to the enclosing activity.
         */
        final DiyaMyWishList outerActivity() {
            return DiyaMyWishList.this;
        }

    }

    /**
     * Removes one product on the server while a dialog that cannot be cancelled blocks the screen.
     * On success it deletes the local row, stores the count reported by the server, and reloads
     * the whole list through firstLoad; the dialog is closed on every outcome.
     */
    private void removeWishlist(String id) {
        ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setMessage("Removing...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "remove_favorite");
        map.put("pro_id", "" + id);
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));

        System.out.println("==pro_id " + id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(DiyaMyWishList.this, "USER_MOBILE"));

        diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null) {
                    // Only the first element's status decides success, the same rule firstLoad
                    // uses.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        try {

                            // The local delete runs only after the server confirms; a local
                            // database error is printed, and the count update and reload still
                            // run.
                            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(id)});
                            if (cursor.getCount() != 0) {
                                sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(id)});
                            }

                            cursor.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("Error : " + e.getMessage());
                        }

                        // The stored count comes from the server's reply rather than a local
                        // recount, and Integer.parseInt needs that value to be a plain decimal
                        // integer string.
                        diyaSharedPreference.putInt(DiyaMyWishList.this, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));
                        Snackbar.make(parentLayout, "Item removed successfully", Snackbar.LENGTH_LONG).show();

                        // Rebuilds the list from the local table, which no longer holds the
                        // removed id, so the grid and title count update.
                        firstLoad(DiyaMyWishList.this);
                    } else {
                        UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
                }
                // Closing here covers both the success and the failure-status branches; onFailure
                // closes it separately.
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(DiyaMyWishList.this, UseString.RESPONSE_MSG);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so later resumes do not reload again unless
        // something sets it to 1 again.
        if (load_resume == 1) {
            load_resume = 0;

            // Same offline handling as onCreate: the retry warning shows and no request is
            // started.
            if (UseMe.isNetworkAvailable(DiyaMyWishList.this)) {
                layout_menu.setVisibility(View.VISIBLE);
                layout_warning.setVisibility(View.GONE);

                firstLoad(DiyaMyWishList.this);

            } else {
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                warning_text.setText(UseString.NET_CHECK_LOAD);
                warning_text_click.setText("Retry");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the shared database handle before the activity is torn down.
        sqLiteDatabase.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
