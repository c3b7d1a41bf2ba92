/*
 * Shows the details of one order, whose id comes from the "order_id" intent extra, by fetching it
 * over Retrofit and filling summary text views, a horizontal product list and a vertical tracking
 * timeline. Three sibling layouts act as screen states (progress, the content in layout_menu, and
 * warning), and each path through the code makes exactly one of them visible. firstLoad is the
 * single loader; it is reached from onCreate, from swipe-to-refresh and from the warning button,
 * and on a "Success" reply it rebuilds both adapters over the activity's shared lists. Only the
 * first element of the reply list is read. The two adapters are inner classes, so they use the
 * activity's getResources and startActivity directly.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaOrderDetails;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.timeline_view.TimelineView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are shared between onCreate, the asynchronous callbacks in firstLoad and the inner
 * adapters; the adapters keep references to the product and track lists below rather than copies,
 * so adding to those lists changes what the adapters report.
 */
public class DiyaMyOrderView extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView,recyclerViewTrack;
    public RecyclerViewAdapter recyclerViewAdapter;
    public RecyclerViewAdapterTrack recyclerViewAdapterTrack;
    public RelativeLayout parentLayout, layout_progress,layout_menu,layout_warning;
    public ImageView image_loading,warning_imageView;
    public TextView warning_text,warning_text_click,text_total_items,text_total_items_quantity,text_total_items_amount,text_shipping_charge
            ,text_total_amount,text_name,text_address,text_number,text_order_id,text_track_id,text_status,text_date_time,text_track,text_invoice;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public DiyaAPIInterface diyaApiInterface;
    /**
     * Holds the whole reply; it is replaced only in the success branch of firstLoad, and the
     * invoice click handler reads its element 0.
     */
    public ArrayList<DiyaOrderDetails> arrayListDiyaOrderDetails = new ArrayList<>();
    /**
     * These four child lists are cleared at the start of every firstLoad and refilled from element
     * 0 of a successful reply.
     */
    public ArrayList<DiyaOrderDetails.ProductDetail> arrayListProductDetails = new ArrayList<>();
    public ArrayList<DiyaOrderDetails.UserDetail> arrayListUserDetails = new ArrayList<>();
    public ArrayList<DiyaOrderDetails.PaymentDetail> arrayListPaymentDetails = new ArrayList<>();
    public ArrayList<DiyaOrderDetails.TrackDetail> arrayListTrackDetails = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public CardView card_track,card_invoice;
    public LinearLayout layout_track_id;
    public String order_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_myorder_view);
        // The API proxy must exist before firstLoad runs, since every request goes through
        // diyaApiInterface.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        // ---------------- Toolbar declaration -----------------------
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        // ---------------- get the intent -----------------------
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and firstLoad's "" + order_id
            // then sends the text "null".
            order_id = intent.getStringExtra("order_id");
        }
        image_loading = findViewById(R.id.image_loading);
        // Loads the loading animation into image_loading with both memory and disk caching turned
        // off, using one still drawable as both placeholder and error image.
        Glide.with(this).load(R.drawable.diya_icon_loading).
                error(R.drawable.diya_image_loading)
                .placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                .dontTransform()
                .into(image_loading);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapters cast each list's layout manager to LinearLayoutManager, so these managers
        // must be set before firstLoad builds the adapters.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewTrack = findViewById(R.id.recyclerViewTrack);
        recyclerViewTrack.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        parentLayout = findViewById(R.id.parentLayout);
        layout_progress = findViewById(R.id.layout_progress);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        // Default warning image; every warning state below sets its own image before showing the
        // layout.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        text_total_items = findViewById(R.id.text_total_items);
        text_total_items_quantity = findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = findViewById(R.id.text_total_items_amount);
        text_shipping_charge = findViewById(R.id.text_shipping_charge);
        text_total_amount = findViewById(R.id.text_total_amount);
        text_order_id = findViewById(R.id.text_order_id);
        text_track_id = findViewById(R.id.text_track_id);
        text_status = findViewById(R.id.text_status);
        text_date_time = findViewById(R.id.text_date_time);
        text_track = findViewById(R.id.text_track);
        text_invoice = findViewById(R.id.text_invoice);
        card_track = findViewById(R.id.card_track);
        card_invoice = findViewById(R.id.card_invoice);
        layout_track_id = findViewById(R.id.layout_track_id);
        // The track-id row starts hidden, and the success branch of firstLoad hides it again.
        layout_track_id.setVisibility(View.GONE);
        text_name = findViewById(R.id.text_name);
        text_address = findViewById(R.id.text_address);
        text_number = findViewById(R.id.text_number);

        // Start in the progress state; the network check at the end of onCreate either keeps it
        // and loads or switches to the warning state.
        layout_progress.setVisibility(View.VISIBLE);
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.GONE);

        // The button's label picks its action. "Shop now", which firstLoad sets when no order is
        // found, closes the screen, and any other label ("Retry" or "Try again") reloads. Changing
        // those label strings means changing this comparison too. Offline, only a snackbar is
        // shown and the state stays as it is.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    if (warning_text_click.getText().toString().equals("Shop now")){
                        finish();
                    } else {
                        layout_progress.setVisibility(View.VISIBLE);
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(view.getContext());
                    }
                } else {
                    Snackbar.make(parentLayout,UseString.NET_CHECK,Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // ---------------- Refresh the layout -----------------------
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The same colour is passed three times, so the refresh spinner shows a single colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, the screen returns to the progress state and reloads; the spinner is
                // stopped later by onResponse or onFailure. Offline, it is stopped here, and the
                // warning state offers "Retry".
                if (UseMe.isNetworkAvailable(DiyaMyOrderView.this)) {
                    if (recyclerViewAdapter != null){
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    layout_progress.setVisibility(View.VISIBLE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.GONE);
                    firstLoad(DiyaMyOrderView.this);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    layout_progress.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });

        // ---------------- invoice button action -----------------------

        text_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, a centred toast is shown; online, the first order's invoice address
                // opens through UseMe.custom_tabs.
                if (!UseMe.isNetworkAvailable(view.getContext())) {
                    UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                } else {
                    String url = "";
                    if (!arrayListDiyaOrderDetails.get(0).getInvoice().contains("https://")) {
                        url = "" + arrayListDiyaOrderDetails.get(0).getInvoice();
                    } else {
                        url = arrayListDiyaOrderDetails.get(0).getInvoice();
                    }
                    UseMe.custom_tabs(view.getContext(), url + "");
                }
            }
        });
        // First load of the screen; the offline branch matches the state swipe-to-refresh shows
        // when there is no network.
        if (UseMe.isNetworkAvailable(this)) {
            layout_progress.setVisibility(View.VISIBLE);
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(this);
        } else {
            layout_progress.setVisibility(View.GONE);
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    /**
     * Clears the four child lists but not the order list, sends the request asynchronously and
     * returns at once. Retrofit delivers the callbacks on the main thread, so they can touch views
     * directly. Each text parameter is "" + a value, so a missing preference is sent as "null".
     * For example, the map holds action=orders_details, order_id, mobileno, from_app and lang.
     */
    private void firstLoad(final Context context) {
        arrayListProductDetails.clear();
        arrayListUserDetails.clear();
        arrayListPaymentDetails.clear();
        arrayListTrackDetails.clear();
        System.out.println("== diya order_id "+order_id);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "orders_details");
        params.put("order_id", "" + order_id);
        params.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        params.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        params.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        Call<List<DiyaOrderDetails>> call = diyaApiInterface.getOrderDetails(params);
        call.enqueue(new Callback<List<DiyaOrderDetails>>() {
            @Override
            public void onResponse(Call<List<DiyaOrderDetails>> call, Response<List<DiyaOrderDetails>> response) {
                // A null or empty body counts as an error: a toast is shown, and the warning state
                // offers "Try again".
                if (response.body() != null && response.body().size()>0) {
                    // Only element 0 is checked, and its status must equal "Success" exactly, case
                    // included; any other value takes the "No order found!" branch.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        arrayListDiyaOrderDetails.clear();
                        // The order list is replaced only here, so after a failed reload it still
                        // holds the last successful reply.
                        arrayListDiyaOrderDetails.addAll(response.body());
                        arrayListProductDetails.addAll(response.body().get(0)
                                .getProductDetails());
                        arrayListUserDetails.addAll(response.body().get(0)
                                .getUserDetails());
                        arrayListPaymentDetails.addAll(response.body().get(0)
                                .getPaymentDetails());
                        arrayListTrackDetails.addAll(response.body().get(0)
                                .getTrackDetails());

                        // Removes the scroll listener that the previous adapter's constructor
                        // added, so repeated reloads leave one listener per list instead of
                        // stacking them.
                        recyclerView.clearOnScrollListeners();
                        recyclerViewAdapter = new RecyclerViewAdapter(context,arrayListProductDetails,recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        // Offline, a null sentinel is appended and the no-data flag is set to 1
                        // before notifyItemInserted. The flag must be set first because
                        // onCreateViewHolder reads it when the new row is created. Example:
                        // products [p0,p1,p2] become [p0,p1,p2,null], position 3 is inserted, and
                        // the footer shows the network message. Online, the size is only logged.
                        recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (!UseMe.isNetworkAvailable(context)) {
                                    arrayListProductDetails.add(null);
                                    recyclerViewAdapter.setLoadNoData(1);
                                    recyclerViewAdapter.notifyItemInserted(arrayListProductDetails.size() - 1);
                                } else {
                                    System.out.println("=====load 2 " + arrayListProductDetails.size());
                                }
                            }
                        });
                        // The same steps are repeated for the tracking list. No load-more listener
                        // is set on it, so its scroll trigger only sets its flag.
                        recyclerViewTrack.clearOnScrollListeners();
                        recyclerViewAdapterTrack = new RecyclerViewAdapterTrack(context,arrayListTrackDetails,recyclerViewTrack);
                        recyclerViewTrack.setAdapter(recyclerViewAdapterTrack);
                        // Each summary text reads index 0 of the payment and user lists, and
                        // amounts get a rupee prefix; for example, a total amount of 499 shows as
                        // "₹499".
                        text_total_items.setText(""+response.body().get(0).getPaymentDetails().get(0).getTotalCart());
                        text_total_items_quantity.setText(""+response.body().get(0).getPaymentDetails().get(0).getTotalQty());
                        text_total_items_amount.setText("₹"+response.body().get(0).getPaymentDetails().get(0).getProAmt());
                        text_shipping_charge.setText("₹"+response.body().get(0).getPaymentDetails().get(0).getShippingChages());
                        text_total_amount.setText("₹"+response.body().get(0).getPaymentDetails().get(0).getTotalAmt());
                        text_name.setText(""+response.body().get(0).getUserDetails().get(0).getName());
                        // The address and state name are shown on two lines.
                        text_address.setText(""+response.body().get(0).getUserDetails().get(0).getAddress()+"\n"+response.body().get(0).getUserDetails().get(0).getStateName());
                        text_number.setText("Phone Number : "+response.body().get(0).getUserDetails().get(0).getMobile());
                        text_order_id.setText(""+response.body().get(0).getOrderId());
                        text_status.setText(""+response.body().get(0).getProductStatus());
                        // The date and time are joined with one space.
                        text_date_time.setText(""+response.body().get(0).getOrderDate()+" "+response.body().get(0).getOrderTime());
                        layout_track_id.setVisibility(View.GONE);
                        // The invoice card is hidden when the invoice text is blank after trimming
                        // (for example "  "), and shown otherwise.
                        if (response.body().get(0).getInvoice().trim().length()==0){
                            card_invoice.setVisibility(View.GONE);
                        } else {
                            card_invoice.setVisibility(View.VISIBLE);
                        }
                        // Switch to the content state only after every view above has been filled.
                        layout_progress.setVisibility(View.GONE);
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                    }
                    else {
                        // A non-success response shows that no order was found, with a "Shop now"
                        // button that closes this screen.
                        layout_progress.setVisibility(View.GONE);
                        // The "Shop now" label set below is what makes the warning button close
                        // the screen instead of reloading.
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text.setText("No order found!");
                        warning_text_click.setText("Shop now");
                    }
                }  else {
                    // A null or empty body shares the failure path's toast and warning state.
                    UseMe.toast_center(context,UseString.RESPONSE_MSG);
                    showLoadError();
                }
                // The refresh spinner stops for both the success and the "No order found!"
                // outcomes, as well as for an empty body.
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<List<DiyaOrderDetails>> call, Throwable t) {
                // On failure the spinner stops, a toast is shown, and the warning state offers
                // "Try again".
                call.cancel();
                // Without this, a failed swipe-to-refresh would leave the spinner running.
                swipeRefreshLayout.setRefreshing(false);
                UseMe.toast_center(context,UseString.RESPONSE_MSG);
                showLoadError();
            }
        });
    }

    /**
     * Puts the screen in the generic error state. The "Try again" label is not "Shop now", so the
     * warning button treats it as a reload.
     */
    private void showLoadError() {
        layout_progress.setVisibility(View.GONE);
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.VISIBLE);
        warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
        warning_text.setText(UseString.RESPONSE_MSG);
        warning_text_click.setText("Try again");
    }

    /**
     * The toolbar's up arrow (android.R.id.home) acts as back; every item still goes on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Renders each TrackDetail as one timeline row. A null entry would report VIEW_TYPE_LOADING,
     * but only VIEW_TYPE_ITEM rows are inflated here.
     */
    public class RecyclerViewAdapterTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private int VIEW_TYPE_NO_DATA = 0;
        public ArrayList<DiyaOrderDetails.TrackDetail> arrayListAdapter;
        public Context activity;

        private boolean isLoading = false;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private int totalItemCount;
        private int lastVisibleItem;
        private final int visibleThreshold = 1;

        /**
         * The constructor adds a scroll listener to the given list; firstLoad clears old listeners
         * before building a new adapter.
         */
        public RecyclerViewAdapterTrack(final Context activity, ArrayList<DiyaOrderDetails.TrackDetail> arrayListModels, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListModels;
            this.activity = activity;
            // The cast requires the list to use a LinearLayoutManager, as set in onCreate.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // When the end of the list is visible, meaning the item count is no more than the last
            // visible position plus one, the listener is called once and isLoading is set.
            // Example: 4 items with position 3 visible gives 4 <= 4, so it fires. Only setLoaded
            // clears the flag so that it can fire again.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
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
            // A null list counts as zero rows.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry marks a sentinel row rather than a track step.
            if (arrayListAdapter.get(position)==null){
                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DataViewHoldernew) {
                final DataViewHoldernew userViewHolder = (DataViewHoldernew) holder;

                // Each text is "" + toString() of the getter's value.
                userViewHolder.text_track_title.setText(""+arrayListAdapter.get(position).getTitle().toString());
                userViewHolder.text_track_status.setText(""+arrayListAdapter.get(position).getStatus().toString());
                userViewHolder.text_track_date_time.setText(""+arrayListAdapter.get(position).getOrderDateTime().toString());
                // Rows are recycled, so every branch sets the line colours, marker, alpha and card
                // visibility to keep a reused row from keeping its previous state. A title that
                // contains "order" in any case is always drawn green and active with no track
                // card. Otherwise, isDispatch "1" means green, and any other value means red.
                // Example: "Order Placed" is green, and "Shipped" with isDispatch "0" is red.
                if (arrayListAdapter.get(position).getTitle().toLowerCase().contains("order")){
                    // getResources and getDrawable resolve against the enclosing activity because
                    // this is an inner class.
                    userViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.green), 0);
                    userViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.green), 0);
                    userViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_active));
                    userViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.green));
                    userViewHolder.layout_track.setAlpha(1);
                    userViewHolder.card_track.setVisibility(View.GONE);
                } else {
                    // isDispatch is compared with the string "1", so other strings, including
                    // "true", take the red branch.
                    if (arrayListAdapter.get(position).getIsDispatch().equals("1")){
                        userViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.green), 0);
                        userViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.green), 0);
                        userViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_active));
                        userViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.green));
                        userViewHolder.layout_track.setAlpha(1);
                        // For a dispatched step, the track card appears only when its track URL is
                        // not blank after trimming.
                        if (arrayListAdapter.get(position).getTrackUrl().trim().length()==0){
                            userViewHolder.card_track.setVisibility(View.GONE);
                        } else {
                            userViewHolder.card_track.setVisibility(View.VISIBLE);
                        }
                    } else {
                        userViewHolder.timelineView.setEndLineColor(getResources().getColor(R.color.red), 0);
                        userViewHolder.timelineView.setStartLineColor(getResources().getColor(R.color.red), 0);
                        userViewHolder.timelineView.setMarker(getResources().getDrawable(R.drawable.diya_icon_marker_inactive));
                        userViewHolder.timelineView.setMarkerColor(getResources().getColor(R.color.red));
                        // Undispatched steps are drawn at half opacity, and their track card is
                        // hidden.
                        userViewHolder.layout_track.setAlpha((float) 0.5);
                        userViewHolder.card_track.setVisibility(View.GONE);
                    }
                }
                // The listener is attached whatever the card's visibility, so it only fires on
                // rows where the card is shown. It opens the step's track URL, or toasts when
                // offline.
                userViewHolder.card_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UseMe.isNetworkAvailable(activity)) {
                            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                        } else {
                            UseMe.custom_tabs(activity, ""+arrayListAdapter.get(position).getTrackUrl());
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the item view type is inflated here; other view types return null.
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView;
                itemView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_track, parent, false);
                return new DataViewHoldernew(itemView);
            }
            return null;
        }

        /**
         * Clears the flag so that the next scroll to the end can call the listener again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Stored for compatibility with the product adapter; this adapter's onCreateViewHolder
         * does not read it.
         */
        public void setLoadNoData(int load_no_data) {
            this.VIEW_TYPE_NO_DATA = load_no_data;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Caches the row's views once per holder so that binding does not search the layout again.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView text_track_title,text_track_status,text_track_date_time;
            public TimelineView timelineView;
            public CardView card_track;
            public LinearLayout layout_track;

            public DataViewHoldernew(View itemView) {
                super(itemView);

                timelineView = itemView.findViewById(R.id.timelineView);
                text_track_title = itemView.findViewById(R.id.text_track_title);
                text_track_status = itemView.findViewById(R.id.text_track_status);
                text_track_date_time = itemView.findViewById(R.id.text_track_date_time);
                card_track = itemView.findViewById(R.id.card_track);
                layout_track = itemView.findViewById(R.id.layout_track);
            }
        }
    }

    /**
     * Shows the order's products as horizontal cards with the same end-of-list trigger as the
     * track adapter. Null sentinel rows become a footer, whose layout is chosen by
     * VIEW_TYPE_NO_DATA.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private int VIEW_TYPE_NO_DATA = 0;
        public ArrayList<DiyaOrderDetails.ProductDetail> arrayListAdapter;
        public Context activity;

        private boolean isLoading = false;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private int totalItemCount;
        private int lastVisibleItem;
        private final int visibleThreshold = 1;

        /**
         * The constructor registers its end-of-list scroll listener on the given list, and
         * firstLoad removes it again before the next rebuild.
         */
        public RecyclerViewAdapter(final Context activity, ArrayList<DiyaOrderDetails.ProductDetail> arrayListModels, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListModels;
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
                    // Fires once when the last row becomes visible (for example, 3 products with
                    // position 2 visible gives 3 <= 3). isLoading then stays true until setLoaded
                    // is called.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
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
            // A null list counts as zero rows.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry, added by the offline branch of onLoadMore, selects the footer view
            // type.
            if (arrayListAdapter.get(position)==null){
                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DataViewHoldernew) {
                final DataViewHoldernew userViewHolder = (DataViewHoldernew) holder;
                userViewHolder.text_title.setText(""+arrayListAdapter.get(position).getProductName().toString());
                // The amount gets a rupee prefix and the quantity a "Quantity : " label; for
                // example, 2 shows as "Quantity : 2".
                userViewHolder.text_amount.setText("₹"+arrayListAdapter.get(position).getProductAmt().toString());
                userViewHolder.text_quantity.setText("Quantity : "+arrayListAdapter.get(position).getProductQty().toString());

                // The product image field holds comma-separated addresses, and only the first is
                // loaded; for example, "a.jpg,b.jpg" loads "a.jpg". split always returns at least
                // one element, so arr[0] exists even for an empty string.
                String arr[] = arrayListAdapter.get(position).getProductImage().toString().split(",");
                Glide.with(activity).load(arr[0]).
                        error(R.drawable.diya_image_loading)
                        .placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                        .dontTransform()
                        .into(userViewHolder.main_img);

                // Tapping the card or its "view details" text opens DiyaProductFullView with the
                // row's product id as "product_id"; offline, a centred toast is shown instead.
                userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(v.getContext(), DiyaProductFullView.class);
                            intent.putExtra("product_id", arrayListAdapter.get(position).getProId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });
                userViewHolder.text_view_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(v.getContext(), DiyaProductFullView.class);
                            intent.putExtra("product_id", arrayListAdapter.get(position).getProId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });
            } else if (holder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                boolean isConnected = UseMe.isNetworkAvailable(activity);
                noDataViewHolder.id_no.setText(!isConnected ? UseString.NET_CHECK : "No more admin details");
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView;
                itemView = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_myorder, parent, false);
                return new DataViewHoldernew(itemView);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View noData;
                // The flag is read when the row is created. 0 gives the cart-bottom layout as a
                // LoadingViewHolder, and any other value gives the footer layout as a
                // NoDataViewHolder.
                if (VIEW_TYPE_NO_DATA == 0) {
                    noData = LayoutInflater.from(activity).inflate(R.layout.diya_layout_cart_bottom, parent, false);
                    return new LoadingViewHolder(noData);
                } else {
                    noData = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(noData);
                }
            }
            return null;
        }

        /**
         * Clears the flag so that the scroll listener can call onLoadMore again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Set to 1 by onLoadMore when offline, so the next footer row is built as a
         * NoDataViewHolder.
         */
        public void setLoadNoData(int load_no_data) {
            this.VIEW_TYPE_NO_DATA = load_no_data;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Holds the product card's views so that binding reuses them.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public ImageView main_img;
            public TextView text_title,text_amount,text_quantity,text_view_details;

            public DataViewHoldernew(View itemView) {
                super(itemView);

                main_img = itemView.findViewById(R.id.main_img);
                text_title = itemView.findViewById(R.id.text_title);
                text_amount = itemView.findViewById(R.id.text_amount);
                text_quantity = itemView.findViewById(R.id.text_quantity);
                text_view_details = itemView.findViewById(R.id.text_view_details);
            }
        }

        /**
         * Footer shown while the flag is 0; its progress bar is looked up by id in the cart-bottom
         * layout.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar);
            }
        }

        /**
         * Footer shown when the flag is non-zero; onBindViewHolder sets the text of id_no.
         */
        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View view) {
                super(view);
                id_no = view.findViewById(R.id.id_no);
            }
        }
    }
}
