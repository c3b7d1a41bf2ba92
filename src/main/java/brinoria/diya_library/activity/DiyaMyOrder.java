/*
 * Shows the order history of the user whose details are stored in preferences. onCreate checks
 * connectivity, then firstLoad posts a my_orders request through Retrofit. On a Success status it
 * fills a one-column list through the inner RecyclerViewAdapter. One warning panel serves the
 * offline, empty-list and failed-request states, and its button label decides whether a tap closes
 * the screen or reloads. Pull-to-refresh and the retry button both go through firstLoad, which
 * empties the shared order list before each request. Tapping a row opens the order detail screen,
 * and back returns to the main page when this screen was reached from payment.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaOrderList;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity owns the order list state. arrayDiyaOrderList is handed to the adapter by
 * reference, so clearing or filling it here changes what the list shows once the adapter is
 * notified.
 */
public class DiyaMyOrder extends AppCompatActivity {

    public ArrayList<DiyaOrderList> arrayDiyaOrderList = new ArrayList<>();
    public ArrayList<DiyaOrderList.ProductDetail> arrayOrderListProductDetail = new ArrayList<>();
    public DiyaProduct diyaProduct;
    /**
     * activity_from comes from the launching Intent and is null when that extra is absent.
     * onBackPressed calls equals on the literal, so a null value simply compares false.
     */
    public String category_id = "", activity_from = "";
    public RelativeLayout parentLayout, layout_menu, layout_warning;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public RecyclerViewAdapter recyclerViewAdapter;
    public SQLiteDatabase sqLiteDatabase;
    public TextView warning_text_click, warning_text;
    public ImageView warning_imageView;
    public SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    public DiyaAPIInterface diyaApiInterface;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * firstLoad resets both to 0 before every request, and load becomes 1 only after a successful
     * response has filled the list.
     */
    public int load = 0, load_more = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_myorder);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        Intent intent = getIntent();
        if (intent != null)
            activity_from = intent.getStringExtra("activity_from");
        // Opens the private local database, creating it if absent. It stays open for the
        // activity's lifetime and onDestroy closes it.
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        recyclerView = findViewById(R.id.recyclerView);
        // The grid has one column. The adapter's scroll listener casts this manager to
        // LinearLayoutManager, which works because GridLayoutManager extends it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // This Retrofit service proxy is the one firstLoad calls for getOrderList.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(DiyaMyOrder.this)) {
                    // The button label doubles as state. firstLoad sets it to Shop now only for an
                    // empty order list, so a tap then closes this screen. The Retry and Try again
                    // labels reload in place.
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        finish();
                    } else {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyOrder.this);
                    }
                } else {
                    // When offline, the panel and label stay as they are and only a snackbar
                    // explains why nothing happened.
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(DiyaMyOrder.this)) {
                    if (recyclerViewAdapter != null)
                        recyclerViewAdapter.notifyDataSetChanged();
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    // The refresh spinner is not stopped here; the response and failure callbacks
                    // inside firstLoad stop it.
                    firstLoad(DiyaMyOrder.this);
                } else {
                    // No request is made while offline, so no callback would stop the spinner; it
                    // has to be stopped here.
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Sets the initial screen state: list area and request when online, otherwise the warning
        // panel with a Retry button that goes through the click listener above.
        if (UseMe.isNetworkAvailable(this)) {
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }

    }

    /**
     * Resets the paging counters and clears the shared list before the request, so a reload
     * replaces the previous orders instead of appending to them. The shimmer placeholder is shown
     * while the call is in flight.
     */
    private void firstLoad(final Context context) {

        load = 0;
        load_more = 0;
        arrayDiyaOrderList.clear();
        if (recyclerViewAdapter != null)
            recyclerViewAdapter.notifyDataSetChanged();

        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);

        HashMap<String, String> maprequest = new HashMap<>();
        maprequest.put("action", "my_orders");
        // Each stored value is concatenated onto an empty string. A missing preference therefore
        // goes out as the four-letter text null instead of a null map entry.
        maprequest.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        maprequest.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        maprequest.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        maprequest.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        // The call is enqueued asynchronously, and Retrofit delivers both callbacks on the main
        // thread, so they can touch views directly.
        Call<List<DiyaOrderList>> call = diyaApiInterface.getOrderList(maprequest);
        call.enqueue(new Callback<List<DiyaOrderList>>() {
            @Override
            public void onResponse(Call<List<DiyaOrderList>> call, Response<List<DiyaOrderList>> response1) {
                if (response1.body() != null) {
                    // The server reports the outcome in the status field of the first element.
                    // Only Success is read as an order list; every other status is shown as an
                    // empty order history.
                    if (response1.body().get(0).getStatus().equals("Success")) {
                        arrayDiyaOrderList.addAll(response1.body());
                        // Drops the scroll listener of the previous adapter before the new
                        // adapter's constructor adds its own, so repeated reloads do not stack
                        // listeners.
                        recyclerView.clearOnScrollListeners();
                        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayDiyaOrderList,recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        load = 1;
                        // The title shows the order count. For example, 3 orders give My Orders
                        // (3).
                        getSupportActionBar().setTitle("My Orders (" + arrayDiyaOrderList.size() + ")");
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text.setText("Your order list is empty!");
                        warning_text_click.setText("Shop now");
                        getSupportActionBar().setTitle("My Orders");

                    }
                } else {
                    // A null body, which Retrofit returns for a non-2xx response, gets the generic
                    // error panel and a Try again button that reloads.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                    getSupportActionBar().setTitle("My Orders");
                }
                // Reached by both the success and empty branches, so a pull-to-refresh spinner
                // stops whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<DiyaOrderList>> call, Throwable t) {
                // Runs on network or conversion errors. It shows the same error panel as a null
                // body and also stops the refresh spinner.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle("My Orders");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        if (sqLiteDatabase != null)
            sqLiteDatabase.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened with activity_from equal to payment, back first starts the main page and
        // forwards the same value. Every path then finishes this activity.
        if ("payment".equals(activity_from)) {
            Intent intent = new Intent(DiyaMyOrder.this, DiyaMainPage.class);
            intent.putExtra("activity_from", activity_from);
            startActivity(intent);
        }
        this.finish();
    }


    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed, so it gets the same payment handling as
        // the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds orders to rows. A null entry in the list is given the non-item view type, and
     * scrolling near the end fires an optional load-more listener that isLoading guards.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Acts as a switch rather than a view type. With 0, the non-item type inflates the loading
         * row; any other value inflates the footer row. setLoadNoData changes it.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        /**
         * Becomes true once the end is reached and stays true until setLoaded, so further
         * scrolling does not fire the listener again.
         */
        private boolean isLoading = false;
        /**
         * With 10 items, the trigger fires once the last visible position reaches 9, because 10 <=
         * 9 + 1.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;
        public ArrayList<DiyaOrderList> arrayListAdapter;
        public Context activity;

        public RecyclerViewAdapter(Context activity, ArrayList<DiyaOrderList> arrayListAdapter,
                                   RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            // Fires the load-more listener once the last item comes into view
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            System.out.println("total count : " + totalItemCount);
                            System.out.println("last count : " + lastVisibleItem);
                            if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (mDiyaOnLoadMoreListener != null) {
                                    mDiyaOnLoadMoreListener.onLoadMore();
                                }
                                // isLoading is set even when no listener is registered, so the
                                // trigger stays disarmed until setLoaded is called.
                                isLoading = true;
                            }
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so RecyclerView sees zero rows instead of failing.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry marks a placeholder row. The switch maps the computed constant 1 back
            // to VIEW_TYPE_LOADING and anything else to VIEW_TYPE_ITEM.
            switch (arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM) {
                case 1:
                    return VIEW_TYPE_LOADING;
                default:
                    return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof DataViewHoldernew) {
                DataViewHoldernew holder = (DataViewHoldernew) viewHolder;
                // Each text is built from the order at this position; the empty-string prefixes
                // turn null fields into the text null.
                holder.text_order_id.setText("Order ID : " + arrayListAdapter.get(position).getOrderId());
                holder.text_track_id.setText("" + arrayListAdapter.get(position).getTrackId());
                holder.text_status.setText("" + arrayListAdapter.get(position).getProductStatus());
                holder.text_date_time.setText("" + arrayListAdapter.get(position).getOrderDate() +
                        " " + arrayListAdapter.get(position).getOrderTime());

                // An IsDispatch value of "0" hides the tracking-id row and any other value shows
                // it. Both branches set visibility because recycled holders keep the state of
                // their previous row.
                if (arrayListAdapter.get(position).getIsDispatch().equals("0")) {
                    holder.layout_track_id.setVisibility(View.GONE);
                } else {
                    holder.layout_track_id.setVisibility(View.VISIBLE);
                }
                // The tracking card is hidden on every bound row.
                holder.card_track.setVisibility(View.GONE);
                // The listeners capture the position at bind time. A row tap opens the detail
                // screen with that order's id when online, otherwise it shows a centred toast.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(activity, DiyaMyOrderView.class);
                            intent.putExtra("order_id", arrayListAdapter.get(position).getOrderId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });
                holder.text_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            String url = "";
                            if (!arrayListAdapter.get(position).getTrackUrl().contains("https://")) {
                                url = "https://" + arrayListAdapter.get(position).getTrackUrl();
                            } else {
                                url = arrayListAdapter.get(position).getTrackUrl();
                            }
                            UseMe.custom_tabs(activity, "" + url);
                        } else {
                            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                        }
                    }
                });
                holder.text_invoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            String url = "";
                            if (!arrayListAdapter.get(position).getInvoice().contains("https://")) {
                                url = "" + arrayListAdapter.get(position).getInvoice();
                            } else {
                                url = arrayListAdapter.get(position).getInvoice();
                            }
                            UseMe.custom_tabs(activity, "" + url);
                        } else {
                            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                        }
                    }
                });

            } else if (viewHolder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) viewHolder;
                // The footer text depends on connectivity at the moment the row is bound, not when
                // the list was loaded.
                String net_status = UseMe.isNetworkAvailable(activity)
                        ? "No more admin details" : UseString.NET_CHECK;
                noDataViewHolder.id_no.setText(net_status);
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder userViewHolder = (LoadingViewHolder) viewHolder;
                userViewHolder.progressBar.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            // getItemViewType returns only 0 or 1, so the default branch that yields null is not
            // reached by this adapter.
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    view = LayoutInflater.from(activity)
                            .inflate(R.layout.diya_layout_list_item_order, parent, false);
                    holder = new DataViewHoldernew(view);
                    break;
                case VIEW_TYPE_LOADING:
                    // Both layouts share the non-item view type, so the flag must be set before
                    // those rows are created. Holders already built keep the layout they were
                    // inflated with.
                    if (VIEW_TYPE_NO_DATA == 0) {
                        view = LayoutInflater.from(activity)
                                .inflate(R.layout.diya_layout_item_loading, parent, false);
                        holder = new RecyclerViewAdapter.LoadingViewHolder(view);
                    } else {
                        view = LayoutInflater.from(activity)
                                .inflate(R.layout.diya_layout_footer_layout, parent, false);
                        holder = new RecyclerViewAdapter.NoDataViewHolder(view);
                    }
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        public class LoadingViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progressBar);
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
         * Looks up each row view once when the holder is created, so binding a recycled row only
         * sets values and listeners.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {

            public TextView text_order_id, text_track_id, text_status, text_invoice, text_date_time,
                    text_track;

            public CardView card_track;

            public LinearLayout layout_track_id;


            public DataViewHoldernew(View inflate) {
                super(inflate);

                text_order_id = (TextView) itemView.findViewById(R.id.text_order_id);
                text_track_id = (TextView) itemView.findViewById(R.id.text_track_id);
                text_status = (TextView) itemView.findViewById(R.id.text_status);
                text_date_time = (TextView) itemView.findViewById(R.id.text_date_time);
                text_track = (TextView) itemView.findViewById(R.id.text_track);
                text_invoice = (TextView) itemView.findViewById(R.id.text_invoice);
                card_track = (CardView) itemView.findViewById(R.id.card_track);
                layout_track_id = (LinearLayout) itemView.findViewById(R.id.layout_track_id);
            }
        }

        /**
         * Re-arms the end-of-list trigger, typically after the next page has been appended.
         */
        public void setLoaded() {
            isLoading = false;
        }

        public void setLoadNoData(int value) {
            this.VIEW_TYPE_NO_DATA = value;
        }

        /**
         * Stores the callback fired by the scroll listener. Without one, reaching the end only
         * sets isLoading.
         */
        public void setOnLoadMoreListener(DiyaOnLoadMoreListener mDiyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = mDiyaOnLoadMoreListener;
        }
    }
}
