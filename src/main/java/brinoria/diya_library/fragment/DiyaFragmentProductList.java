/*
 * Shows one category's products in a two-column grid, fetched in pages from a Retrofit endpoint as
 * the user scrolls, with cart and wishlist actions on each card. The fragment and its inner
 * adapter share arrayListDiyaProduct, the same list object, in which a trailing null marks a
 * footer row. firstLoad clears and refills that list and loadMore appends pages; load_more, the
 * adapter's isLoading flag and the load_request counter keep one page request in flight and drop
 * stale ones. Registered users' wishlist and cart go through the server, while other users toggle
 * a local SQLite wishlist table. The host activity must implement OnClickCallbackFromFragment.
 */
package brinoria.diya_library.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyWishList;
import brinoria.diya_library.activity.DiyaOnLoadMoreListener;
import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.anim_wishlist.LikeButton;
import brinoria.diya_library.anim_wishlist.OnLikeListener;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Expects arguments holding "cat_id" and a host that implements OnClickCallbackFromFragment.
 * Views, the database handle and the product list are fields so that the anonymous callbacks and
 * the inner adapter can all reach them.
 */
public class DiyaFragmentProductList extends Fragment {

    /**
     * Rebuilt after every successful first load. It is null until the first one succeeds, which is
     * why the refresh and clear paths check it before notifying.
     */
    public RecyclerViewAdapter recyclerViewAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout layout_warning, layout_menu, parentLayout;
    public TextView warning_text_click, warning_text;
    public ImageView warning_imageView;
    /**
     * Supplies the user keys sent with each request and USER_REG_STATUS, which decides between the
     * server and the local wishlist path.
     */
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    private ShimmerFrameLayout mShimmerViewContainer;
    public DiyaAPIInterface diyaApiInterface;
    public DiyaProduct diyaProduct;

    /**
     * Product rows in display order, shared by reference with the adapter. While a page is being
     * fetched, or after paging was attempted offline, the last entry is null and the adapter draws
     * it as a footer. Code that removes the footer drops the last entry without checking it.
     */
    public ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * load_more is 1 from the moment onLoadMore appends a footer until loadMore's response appends
     * a page or resets it; while it is 1, further onLoadMore calls request nothing. click_pos
     * holds the index of the last row whose wishlist state changed through the server, and refresh
     * resets it to 0.
     */
    public int load = 0, load_more = 0, click_pos = 0;
    /**
     * Generation number of first loads. firstLoad increments it and loadMore captures it, so a
     * page that returns after a refresh or resume has reloaded the list is discarded rather than
     * appended to the new rows.
     */
    private int load_request = 0;

    /**
     * Set in onAttach by casting the host. It is called after each wishlist change and each cart
     * add so that the host can refresh its counts.
     */
    private OnClickCallbackFromFragment onClickCallbackFromFragment;
    /**
     * Handle on the app-private database diya_database. Its wishlist table holds one wishlist_id
     * row per wished product. The handle is opened in onCreateView and closed in onDestroy.
     */
    public SQLiteDatabase sqLiteDatabase;
    /**
     * Category sent with every product request, read from the arguments in onCreateView.
     */
    public String category_id = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnClickCallbackFromFragment; otherwise this cast throws
        // ClassCastException and the fragment cannot attach.
        onClickCallbackFromFragment = (OnClickCallbackFromFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.diya_layout_test, container, false);

        Bundle bundle = this.getArguments();
        // getArguments returns null when the fragment was created without arguments, and getString
        // would then throw here. The caller must supply a bundle holding cat_id.
        category_id = bundle.getString("cat_id");
        System.out.println("=====category_id  " + category_id);

        // onCreateView can run again on the same instance after its view is destroyed. The handle
        // is therefore reused while it is still open, and reopened only when it is missing or was
        // closed by onDestroy.
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getActivity().openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        }

        warning_text_click = (TextView) view.findViewById(R.id.warning_text_click);
        warning_text = (TextView) view.findViewById(R.id.warning_text);
        warning_imageView = (ImageView) view.findViewById(R.id.warning_imageView);
        // Default image only. The offline and error branches replace it before they show the
        // warning panel.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        layout_menu = (RelativeLayout) view.findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) view.findViewById(R.id.layout_warning);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // GridLayoutManager extends LinearLayoutManager, which is the type the adapter's
        // constructor casts to when it reads the last visible position.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // One service instance serves every product, cart and wishlist request made by this
        // fragment and its adapter.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color,
                R.color.app_theme_color, R.color.app_theme_color);

        // Pull-to-refresh reloads from the first page only when the device is online. When
        // offline, it stops the spinner, shows a snackbar and leaves the current rows in place.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (UseMe.isNetworkAvailable(getContext())) {

                    click_pos = 0;

                    if (recyclerViewAdapter != null) {
                        // This only rebinds the current rows; firstLoad clears the shared list and
                        // notifies again.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }

                    load = 0;
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);

                    // Besides refilling the list, this resets load_more and increments
                    // load_request, so a page still in flight is dropped when it returns.
                    firstLoad();

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(parentLayout, "" + UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });


        // The warning panel's button retries after an offline start, an empty list or a failed
        // request. Whichever branch showed the panel has already set the button's label.
        warning_text_click.setOnClickListener(view1 -> {
            if (UseMe.isNetworkAvailable(getActivity())) {
                layout_menu.setVisibility(View.VISIBLE);
                layout_warning.setVisibility(View.GONE);
                firstLoad();
            } else {
                Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
            }
        });

        // Initial load. When offline, the grid stays hidden and the warning panel offers Retry
        // instead.
        if (UseMe.isNetworkAvailable(getActivity())) {

            click_pos = 0;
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


        return view;
    }

    /**
     * Starts a fresh fetch of the first page. It resets the paging state, empties the list and
     * shows the shimmer; on success it builds a new adapter over the refilled list. A failed
     * request or a non-Success reply switches to the warning panel instead of the grid.
     */
    private void firstLoad() {

        // Both flags return to 0 so that the next end-of-list scroll may page again.
        load = load_more = 0;
        load_request++;
        // The adapter holds this same list, so it must be told about the clear before the next
        // layout pass. Otherwise it could bind positions that no longer exist.
        arrayListDiyaProduct.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }

        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_product");
        map.put("cat_id", "" + category_id);
        // Carries the count of rows already held, which is always 0 here because the list was just
        // cleared. loadMore sends the count without its footer.
        map.put("limit", "" + arrayListDiyaProduct.size());
        // The identity and language values are read from preferences on every request, so a change
        // to them shows up on the next load.
        map.put("mobileno", "" + diyaSharedPreference.getString(getActivity(), "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(getActivity(), "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(getActivity(), "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(getActivity(), "USER_ID"));

        System.out.println("==sam 123456 ");
        System.out.println("==limit " + arrayListDiyaProduct.size());

        Call<List<DiyaProduct>> call = diyaApiInterface.getProduct(map);
        call.enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, retrofit2.Response<List<DiyaProduct>> response) {
                // The shimmer and the refresh spinner are stopped before the body is checked, so
                // they end in every branch of a response.
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // A reply counts as data only when the body is a non-empty list. The first
                // element's status decides between a filled grid and the empty panel, and on
                // Success the whole list, first element included, becomes rows.
                if (response.body() != null && response.body().size() > 0) {
                    if (response.body().get(0).getStatus().equals("Success")) {
                        arrayListDiyaProduct.addAll(response.body());
                        // A fresh adapter is built on every first load, which resets its isLoading
                        // flag. Each adapter replaces the scroll listeners on the same
                        // RecyclerView with its own.
                        recyclerViewAdapter = new RecyclerViewAdapter(getContext(), arrayListDiyaProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        // A scroll to the end fires this listener once per isLoading cycle of the
                        // adapter built just above.
                        recyclerViewAdapter.setOnLoadMoreListener(new DiyaOnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (UseMe.isNetworkAvailable(getContext())) {
                                    System.out.println("=====load 2 " + arrayListDiyaProduct.size());
                                    // Paging starts only when the list holds at least 10 entries.
                                    // With a shorter first page, for example 8 rows, nothing is
                                    // requested, but the adapter still sets isLoading, so no page
                                    // is requested until the next first load builds a new adapter.
                                    if (arrayListDiyaProduct.size() > 9) {
                                        if (load_more == 0) {
                                            // The null entry becomes the loading footer, and flag
                                            // 0 gives a newly created footer holder the spinner
                                            // layout. The footer must be appended before loadMore
                                            // runs, because loadMore subtracts it from the count
                                            // it sends.
                                            arrayListDiyaProduct.add(null);
                                            recyclerViewAdapter.setLoadNoData(0);
                                            recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                            // Blocks another request until loadMore's response
                                            // resets the flag.
                                            load_more = 1;
                                            loadMore();
                                            System.out.println("==sam 123456789 ");
                                        }
                                    }
                                } else {
                                    // When offline, no request is made. Flag 1 gives a newly
                                    // created footer holder the footer layout, whose bind shows
                                    // the offline snackbar.
                                    arrayListDiyaProduct.add(null);
                                    recyclerViewAdapter.setLoadNoData(1);
                                    recyclerViewAdapter.notifyItemInserted(arrayListDiyaProduct.size() - 1);
                                }
                            }
                        });

                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);
                        // Marks that the first page is on screen; both refresh and firstLoad set
                        // it back to 0.
                        load = 1;
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                    } else {
                        // A non-Success status in the first element means the category has no
                        // products. The grid is hidden and the panel button reads Refresh.
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text.setText("Product list is empty!");
                        warning_text_click.setText("Refresh");
                    }
                } else {
                    // A null or empty body is treated as a server error and gets the same panel as
                    // a transport failure.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // A transport failure, including a request made while offline, shows the error
                // panel with Try again. The rows that firstLoad cleared stay empty.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
            }
        });
    }

    /**
     * Drops the last entry, which callers expect to be the null footer, and notifies its removal.
     * For 10 rows plus a footer, the size goes from 11 to 10 and position 10 is reported as
     * removed. On an empty list it does nothing.
     */
    private void removeFooter() {
        if (arrayListDiyaProduct.size() != 0) {
            arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
            recyclerViewAdapter.notifyItemRemoved(arrayListDiyaProduct.size());
        }
    }

    /**
     * Requests the next page after onLoadMore has appended the footer and set load_more. The
     * response removes the footer and then either appends rows and re-arms paging, or leaves
     * paging stopped.
     */
    private void loadMore() {
        System.out.println("==load more1 " + arrayListDiyaProduct.size());
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_product");
        map.put("cat_id", "" + category_id);
        // the last entry is the loading footer, so it is not counted
        map.put("limit", "" + (arrayListDiyaProduct.size() - 1));
        map.put("mobileno", "" + diyaSharedPreference.getString(getActivity(), "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(getActivity(), "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(getActivity(), "USER_LANGUAGE"));
        map.put("user_id", "" + diyaSharedPreference.getString(getActivity(), "USER_ID"));

        System.out.println("==limit " + arrayListDiyaProduct.size());
        // Captures the current generation. firstLoad increments load_request, so a mismatch in
        // either callback means the list now belongs to a newer load. For example, this call
        // captures 3, a refresh raises the counter to 4, and the late reply is ignored.
        final int request = load_request;
        Call<List<DiyaProduct>> call = diyaApiInterface.getProduct(map);
        call.enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, retrofit2.Response<List<DiyaProduct>> response) {
                // The stale check comes before any list change, so a late page never removes a row
                // from the reloaded list or adds rows to it.
                if (request != load_request) {
                    return;
                }
                if (response.body() != null && response.body().size() > 0) {
                    System.out.println("==load more1 " + response.body().get(0).getStatus());
                    // On Success, the footer is removed and the page appended; setLoaded and
                    // load_more 0 then let the next end-of-list scroll fetch again. With 10 rows
                    // and a 10-row page, the list goes from 11 entries to 20.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        if (arrayListDiyaProduct.size() != 0) {
                            arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                            int scrollPosition = arrayListDiyaProduct.size();
                            recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                        }

                        arrayListDiyaProduct.addAll(response.body());

                        recyclerViewAdapter.setLoaded();
                        // Rebinds everything after the append, because the removal notify above
                        // covers only the footer position.
                        recyclerViewAdapter.notifyDataSetChanged();
                        System.out.println("==load more123 " + arrayListDiyaProduct.size());

                        load_more = 0;
                    } else {
                        // A non-Success page ends the data. Only the footer is removed, and
                        // isLoading and load_more stay set, so scrolling requests nothing more
                        // until the next first load.
                        if (arrayListDiyaProduct.size() != 0) {
                            arrayListDiyaProduct.remove(arrayListDiyaProduct.size() - 1);
                            int scrollPosition = arrayListDiyaProduct.size();
                            recyclerViewAdapter.notifyItemRemoved(scrollPosition);
                        }
                    }
                } else {
                    // An empty page ends paging like a non-Success one; a missing body frees it.
                    removeFooter();
                    if (response.body() == null) {
                        recyclerViewAdapter.setLoaded();
                        load_more = 0;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                System.out.println("====getStaff " + t.getMessage());
                call.cancel();
                // A failure from an older generation is ignored, just like a stale response.
                if (request != load_request) {
                    return;
                }
                // A failure removes the footer and resets both flags, so the next end-of-list
                // scroll retries with the same count.
                removeFooter();
                recyclerViewAdapter.setLoaded();
                load_more = 0;
            }
        });
    }

    /**
     * Binds the shared product list to card and footer views, triggers paging from its scroll
     * listener, and runs the cart and wishlist actions behind each card. It uses the fragment's
     * fields directly: the database, the service, the preference helper, parentLayout and the host
     * callback.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context activity;
        public ArrayList<DiyaProduct> arrayListAdapter;
        /**
         * A null list entry maps to VIEW_TYPE_LOADING, and any other entry maps to a product card.
         */
        private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
        /**
         * Chooses the layout for footer holders: 0 gives the spinner layout and 1 the offline
         * footer layout. onLoadMore sets it before each footer is inserted, and only
         * onCreateViewHolder reads it.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        /**
         * True from the scroll that fires onLoadMore until setLoaded is called. While it is true,
         * scrolling never fires onLoadMore again.
         */
        private boolean isLoading = false;
        /**
         * With a threshold of 1, the trigger fires once the last item is on screen.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        public RecyclerViewAdapter(Context activity_, ArrayList<DiyaProduct> contentAdapter, RecyclerView recyclerView) {
            arrayListAdapter = contentAdapter;
            activity = activity_;
            // The cast holds because the fragment installs a GridLayoutManager, a subclass of
            // LinearLayoutManager. The layout manager must be set before the adapter is built.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.clearOnScrollListeners();
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            System.out.println("total count : " + totalItemCount);
                            System.out.println("last count : " + lastVisibleItem);
                            // Example: with 12 entries and position 11 as the last visible item,
                            // 12 <= 11 + 1 fires onLoadMore. isLoading is set afterwards whatever
                            // the listener did, so each trigger needs a later setLoaded to re-arm.
                            if (!isLoading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (mDiyaOnLoadMoreListener != null) {
                                    mDiyaOnLoadMoreListener.onLoadMore();
                                }
                                isLoading = true;
                            }
                        }
                    });
        }

        @Override
        public int getItemViewType(int position) {
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        /**
         * Affects only footer holders created after this call.
         */
        public void setLoadNoData(int view_type_no_data) {
            VIEW_TYPE_NO_DATA = view_type_no_data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder vh;

            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item, viewGroup, false);
                vh = new DataViewHoldernew(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View v = null;
                if (VIEW_TYPE_NO_DATA == 0) {
                    v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, viewGroup, false);
                    vh = new LoadingViewHolder(v);
                } else {
                    v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, viewGroup, false);
                    vh = new NoDataViewHolder(v);
                }
            } else {
                vh = null;
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

            // pos is the position at bind time. Every listener set below captures it and reads the
            // list at that index when tapped.
            if (viewHolder instanceof DataViewHoldernew) {
                DataViewHoldernew holder = (DataViewHoldernew) viewHolder;

                // A discount of "0" hides the tag. Any other value is shown as given, so "15"
                // reads "15% offer".
                if (arrayListAdapter.get(pos).getDiscountPercentage().trim().equals("0")) {
                    holder.offer_txt.setVisibility(View.GONE);
                } else {
                    holder.offer_txt.setText(arrayListAdapter.get(pos).getDiscountPercentage().toString() + "% offer");
                    holder.offer_txt.setVisibility(View.VISIBLE);
                }

                // The label also acts as state: the cart and buy handlers compare it with "Go to
                // cart" to choose between opening the cart and adding the product.
                if (arrayListAdapter.get(pos).getCart_list_in().equals("1")) {
                    holder.text_addtocart.setText("Go to cart");
                } else {
                    holder.text_addtocart.setText("Add to cart");
                }

                // The amounts are compared as trimmed strings, so equal prices hide both the
                // struck price and the saving. "500" and "500.00" count as different, so both
                // views are shown.
                if (arrayListAdapter.get(pos).getTotalAmt().trim().equals(arrayListAdapter.get(pos).getProAmt().trim())) {
                    holder.tot_amt_txt.setVisibility(View.GONE);
                    holder.save_txt.setVisibility(View.GONE);
                } else {
                    holder.tot_amt_txt.setVisibility(View.VISIBLE);
                    holder.save_txt.setVisibility(View.VISIBLE);
                }

                holder.title_txt.setText(arrayListAdapter.get(pos).getTitle().toString());
                holder.final_amt_txt.setText("₹" + arrayListAdapter.get(pos).getTotalAmt().toString());

                // The original price is wrapped in a strike tag, so Html.fromHtml renders it
                // crossed out.
                holder.tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + arrayListAdapter.get(pos).getProAmt().toString() + "</strike>"));
                // The difference without trailing zeros; for example, proAmt "500" and totalAmt
                // "450" show "Save ₹50", and "500.50" and "450" "Save ₹50.5".
                holder.save_txt.setText("Save ₹" + new BigDecimal(arrayListAdapter.get(pos).getProAmt().trim()).subtract(new BigDecimal(arrayListAdapter.get(pos).getTotalAmt().trim())).stripTrailingZeros().toPlainString());

                // The image field is a comma-separated list, and the card shows only its first
                // entry. String.split always returns at least one element, so image[0] exists even
                // when there is no comma.
                String[] image = arrayListAdapter.get(pos).getImage().toString().split(",");
                // The memory cache is skipped and the disk cache keeps all variants. The loading
                // drawable serves as both placeholder and error image, and the image is requested
                // at its original size.
                Glide.with(activity).load(image[0]).error(R.drawable.diya_image_loading).placeholder(R.drawable.diya_image_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().dontTransform().override(Target.SIZE_ORIGINAL).into(holder.main_img);

                // The liked and unLiked callbacks run the same toggle. For registered users, the
                // row's wishlist_in chooses add or remove on the server; for other users, the
                // presence of a local row decides. In neither case does the callback that fired
                // decide.
                holder.fav_img.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(pos, arrayListAdapter.get(pos).getWishlist_in(), arrayListAdapter.get(pos).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {

                            // Local wishlist path for unregistered users: a matching row is
                            // deleted, otherwise one is inserted, and a snackbar reports the
                            // outcome. Any database exception is caught and logged, leaving the
                            // stored count and the host untouched.
                            String product_id = arrayListAdapter.get(pos).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(product_id)});
                                cursor.moveToFirst();
                                Snackbar snackbar = null;
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(product_id)});
                                    snackbar = Snackbar
                                            .make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(product_id)});
                                    snackbar = Snackbar
                                            .make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                }

                                snackbar.show();

                                try {
                                    // The stored count is the total number of rows in the local
                                    // table after the toggle, not a figure from the server.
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
                                // The host is notified only after the toggle has run without an
                                // exception.
                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {

                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(pos, arrayListAdapter.get(pos).getWishlist_in(), arrayListAdapter.get(pos).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {

                            String product_id = arrayListAdapter.get(pos).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(product_id)});
                                cursor.moveToFirst();
                                Snackbar snackbar = null;
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(product_id)});
                                    // Unlike the liked callback, this one also resets the button's
                                    // drawables from the new table state. After an insert, the
                                    // like drawable is diya_icon_fav and the unlike one
                                    // diya_icon_unfav; after a delete the two are swapped.
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_fav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                                    snackbar = Snackbar
                                            .make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(product_id)});
                                    likeButton.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                                    likeButton.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                                    snackbar = Snackbar
                                            .make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                }

                                snackbar.show();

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

                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }
                    }
                });

                // The standalone icon shows wishlist state. For unregistered users it comes from
                // the local table; for registered users it comes from wishlist_in, where "1" shows
                // diya_icon_unfav, the same drawable checkWishList uses for a product present in
                // the table.
                if (!diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                    checkWishList(arrayListAdapter.get(pos).getId(), holder.fav_img1);
                } else if (arrayListAdapter.get(pos).getWishlist_in().equals("1")) {
                    holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                } else {
                    holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                }

                // Opening the product page needs a connection. It passes the product id, with
                // activity_from set to "home".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent i = new Intent(view.getContext(), DiyaProductView.class);
                            i.putExtra("activity_from", "home");
                            i.putExtra("product_id", arrayListAdapter.get(pos).getId());
                            startActivity(i);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                holder.text_addtocart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared on every tap, so onResume reloads only if the flag is set to 1
                        // again afterwards.
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                if (holder.text_addtocart.getText().equals("Go to cart")) {
                                    Intent i = new Intent(activity, DiyaMyCard.class);
                                    startActivity(i);
                                } else {
                                    // Mode 0 adds the product and stays on this screen with a
                                    // snackbar; the buy button passes 1 instead.
                                    addCartlist(pos, holder.text_addtocart, 0, arrayListAdapter.get(pos).getId());
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {

                            // Unregistered users go to mobile verification, with the product id
                            // saved under USER_ADD_TO_CART_ID. Nothing is added to the cart here.
                            if (UseMe.isNetworkAvailable(activity)) {
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(pos).getId());
                                Intent i = new Intent(activity, DiyaActivityMobileVerify.class);
                                i.putExtra("click_from", "my_cart");
                                startActivity(i);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });

                // Same flow as the cart button, except that a fresh add uses mode 1, which opens
                // the cart once the server confirms.
                holder.text_buynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiyaMainPage.load_resume = 0;
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                if (holder.text_addtocart.getText().equals("Go to cart")) {
                                    Intent i = new Intent(activity, DiyaMyCard.class);
                                    startActivity(i);
                                } else {
                                    addCartlist(pos, holder.text_addtocart, 1, arrayListAdapter.get(pos).getId());
                                }
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }

                        } else {

                            if (UseMe.isNetworkAvailable(activity)) {
                                diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(pos).getId());
                                Intent i = new Intent(activity, DiyaActivityMobileVerify.class);
                                i.putExtra("click_from", "my_cart");
                                startActivity(i);
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });

                // Tapping the standalone icon runs the same toggle as the LikeButton. On the local
                // path, this handler also sets the icon directly from the new table state.
                holder.fav_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                            if (UseMe.isNetworkAvailable(activity)) {
                                addWishlist(pos, arrayListAdapter.get(pos).getWishlist_in(), arrayListAdapter.get(pos).getId());
                            } else {
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        } else {

                            String product_id = arrayListAdapter.get(pos).getId();
                            try {
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(product_id)});
                                cursor.moveToFirst();
                                Snackbar snackbar = null;
                                if (cursor.getCount() == 0) {
                                    sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(product_id)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_unfav);
                                    snackbar = Snackbar
                                            .make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (UseMe.isNetworkAvailable(getActivity())) {
                                                startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                            } else {
                                                UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                            }
                                        }
                                    });
                                    snackbar.setActionTextColor(Color.YELLOW);
                                } else {
                                    sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(product_id)});
                                    holder.fav_img1.setImageResource(R.drawable.diya_icon_fav);
                                    snackbar = Snackbar
                                            .make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                                }
                                snackbar.show();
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

                                onClickCallbackFromFragment.onClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error : " + e.getMessage());
                            }
                        }

                    }
                });

            } else if (viewHolder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) viewHolder;

                // The footer's text view is hidden. The offline notice comes from the snackbar
                // below, shown whenever this footer binds while the device is still offline.
                noDataViewHolder.id_no.setVisibility(View.GONE);

                if (!UseMe.isNetworkAvailable(activity)) {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                // The progress bar is hidden as soon as the loading footer binds.
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 500);
            }

        }

        /**
         * Re-arms the scroll trigger. Only loadMore calls it: after an appended page, a null body
         * or a failure, but not after a non-Success or empty page.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * firstLoad's success branch calls this once for each adapter it builds.
         */
        public void setOnLoadMoreListener(DiyaOnLoadMoreListener endless) {
            this.mDiyaOnLoadMoreListener = endless;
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
         * Holds the card's views; title_txt is looked up by the id title.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public LikeButton fav_img;
            public ImageView fav_img1, main_img;
            public TextView title_txt, final_amt_txt, text_buynow, text_addtocart, tot_amt_txt, save_txt, offer_txt;

            public DataViewHoldernew(View v) {
                super(v);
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
            }
        }

        /**
         * Adds one unit of the product to the server cart behind a modal progress dialog that
         * cannot be cancelled and is dismissed in both callbacks. num is the row's list index, and
         * pos is the mode: 0 shows an Added to Cart snackbar, 1 goes straight to the cart.
         */
        private void addCartlist(int num, TextView txt_btn, int pos, String pro_id_str) {
            final ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();

            HashMap<String, String> map = new HashMap<>();
            map.put("action", "add_card");
            map.put("pro_id", pro_id_str + "");
            map.put("mobileno", diyaSharedPreference.getString(activity, "USER_MOBILE") + "");
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            map.put("qty", "1");

            System.out.println("==pro_id " + pro_id_str);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));

            Call<List<DiyaCartWishlist>> call = diyaApiInterface.getCartWishlist(map);

            call.enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, retrofit2.Response<List<DiyaCartWishlist>> response) {
                    // Success is read from the first element of the reply; any other reply shows
                    // the generic response message.
                    if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {

                        // The row is replaced by a copy with cart_list_in set to "1", so a later
                        // bind of this position labels it "Go to cart". The list is the adapter's
                        // own, so the replacement is visible without another fetch.
                        DiyaProduct diyaProduct = new DiyaProduct();

                        diyaProduct.setId(arrayListAdapter.get(num).getId());
                        diyaProduct.setCard_id(arrayListAdapter.get(num).getCard_id());
                        diyaProduct.setWishlist_in(arrayListAdapter.get(num).getWishlist_in());
                        diyaProduct.setCart_list_in("1");
                        diyaProduct.setDiscountAmt(arrayListAdapter.get(num).getDiscountAmt());
                        diyaProduct.setDiscountPercentage(arrayListAdapter.get(num).getDiscountPercentage());
                        diyaProduct.setDiscription(arrayListAdapter.get(num).getDiscription());
                        diyaProduct.setImage(arrayListAdapter.get(num).getImage());
                        diyaProduct.setProAmt(arrayListAdapter.get(num).getProAmt());
                        diyaProduct.setQty(arrayListAdapter.get(num).getQty());
                        diyaProduct.setShippingAmt(arrayListAdapter.get(num).getShippingAmt());
                        diyaProduct.setShippingCharges(arrayListAdapter.get(num).getShippingCharges());
                        diyaProduct.setStatus(arrayListAdapter.get(num).getStatus());
                        diyaProduct.setSubtags(arrayListAdapter.get(num).getSubtags());
                        diyaProduct.setTitle(arrayListAdapter.get(num).getTitle());
                        diyaProduct.setTotalAmt(arrayListAdapter.get(num).getTotalAmt());
                        diyaProduct.setWeight(arrayListAdapter.get(num).getWeight());

                        // No notify follows; the tapped label is updated through txt_btn instead.
                        arrayListDiyaProduct.set(num, diyaProduct);

                        if (pos == 0) {
                            Snackbar snackbar = Snackbar
                                    .make(parentLayout, "Added to Cart", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Go to Cart", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (UseMe.isNetworkAvailable(getActivity())) {
                                        startActivity(new Intent(getActivity(), DiyaMyCard.class));
                                    } else {
                                        UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                    }
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            snackbar.show();
                            txt_btn.setText("Go to cart");

                            // The cart count comes from the reply's cart item field and must parse
                            // as an integer, or Integer.parseInt throws NumberFormatException
                            // before the host is notified.
                            diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                            onClickCallbackFromFragment.onClick();
                        } else {
                            txt_btn.setText("Go to cart");
                            diyaSharedPreference.putInt(activity, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                            onClickCallbackFromFragment.onClick();
                            Intent i = new Intent(activity, DiyaMyCard.class);
                            startActivity(i);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    mProgress.dismiss();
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
         * Sends add_wishlist when the row's wishlist_in is "0" and remove_favorite otherwise. On
         * success it mirrors the change in the local table, replaces the row with a copy whose
         * wishlist_in is flipped, shows a snackbar, stores the server's wishlist count and
         * notifies the host.
         */
        private void addWishlist(int num, String wishlist_id, String pro_id_str) {
            HashMap<String, String> map = new HashMap<>();
            if (wishlist_id.trim().equals("0")) {
                map.put("action", "add_wishlist");
            } else {
                map.put("action", "remove_favorite");
            }

            map.put("pro_id", pro_id_str + "");
            map.put("mobileno", diyaSharedPreference.getString(activity, "USER_MOBILE") + "");
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));

            System.out.println("==pro_id " + pro_id_str);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));

            Call<List<DiyaCartWishlist>> call = diyaApiInterface.getCartWishlist(map);

            call.enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, retrofit2.Response<List<DiyaCartWishlist>> response) {
                    if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {
                        Snackbar snackbar = null;
                        // Records which row changed; refresh resets it to 0.
                        click_pos = num;

                        try {
                            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(pro_id_str)});
                            cursor.moveToFirst();
                            // The local mirror is toggled by whether a row exists, regardless of
                            // which action was sent. A database error here is only logged, and the
                            // rest of the success handling still runs.
                            if (cursor.getCount() == 0) {
                                sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{String.valueOf(pro_id_str)});
                            } else {
                                sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{String.valueOf(pro_id_str)});
                            }

                            cursor.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("Error : " + e.getMessage());
                        }
                        // Flipping wishlist_in in the copy makes the next server call for this row
                        // send the opposite action.
                        if (wishlist_id.trim().equals("0")) {
                            DiyaProduct diyaProduct = new DiyaProduct();

                            diyaProduct.setId(arrayListAdapter.get(num).getId());
                            diyaProduct.setCard_id(arrayListAdapter.get(num).getCard_id());
                            diyaProduct.setWishlist_in("1");
                            diyaProduct.setCart_list_in(arrayListAdapter.get(num).getCart_list_in());
                            diyaProduct.setDiscountAmt(arrayListAdapter.get(num).getDiscountAmt());
                            diyaProduct.setDiscountPercentage(arrayListAdapter.get(num).getDiscountPercentage());
                            diyaProduct.setDiscription(arrayListAdapter.get(num).getDiscription());
                            diyaProduct.setImage(arrayListAdapter.get(num).getImage());
                            diyaProduct.setProAmt(arrayListAdapter.get(num).getProAmt());
                            diyaProduct.setQty(arrayListAdapter.get(num).getQty());
                            diyaProduct.setShippingAmt(arrayListAdapter.get(num).getShippingAmt());
                            diyaProduct.setShippingCharges(arrayListAdapter.get(num).getShippingCharges());
                            diyaProduct.setStatus(arrayListAdapter.get(num).getStatus());
                            diyaProduct.setSubtags(arrayListAdapter.get(num).getSubtags());
                            diyaProduct.setTitle(arrayListAdapter.get(num).getTitle());
                            diyaProduct.setTotalAmt(arrayListAdapter.get(num).getTotalAmt());
                            diyaProduct.setWeight(arrayListAdapter.get(num).getWeight());

                            arrayListDiyaProduct.set(num, diyaProduct);
                            snackbar = Snackbar
                                    .make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Go to Wishlist", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (UseMe.isNetworkAvailable(getActivity())) {
                                        startActivity(new Intent(getActivity(), DiyaMyWishList.class));
                                    } else {
                                        UseMe.toast_center(getActivity(), UseString.NET_CHECK);
                                    }
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);

                        } else {

                            DiyaProduct diyaProduct = new DiyaProduct();

                            diyaProduct.setId(arrayListAdapter.get(num).getId());
                            diyaProduct.setCard_id(arrayListAdapter.get(num).getCard_id());
                            diyaProduct.setWishlist_in("0");
                            diyaProduct.setCart_list_in(arrayListAdapter.get(num).getCart_list_in());
                            diyaProduct.setDiscountAmt(arrayListAdapter.get(num).getDiscountAmt());
                            diyaProduct.setDiscountPercentage(arrayListAdapter.get(num).getDiscountPercentage());
                            diyaProduct.setDiscription(arrayListAdapter.get(num).getDiscription());
                            diyaProduct.setImage(arrayListAdapter.get(num).getImage());
                            diyaProduct.setProAmt(arrayListAdapter.get(num).getProAmt());
                            diyaProduct.setQty(arrayListAdapter.get(num).getQty());
                            diyaProduct.setShippingAmt(arrayListAdapter.get(num).getShippingAmt());
                            diyaProduct.setShippingCharges(arrayListAdapter.get(num).getShippingCharges());
                            diyaProduct.setStatus(arrayListAdapter.get(num).getStatus());
                            diyaProduct.setSubtags(arrayListAdapter.get(num).getSubtags());
                            diyaProduct.setTitle(arrayListAdapter.get(num).getTitle());
                            diyaProduct.setTotalAmt(arrayListAdapter.get(num).getTotalAmt());
                            diyaProduct.setWeight(arrayListAdapter.get(num).getWeight());

                            arrayListDiyaProduct.set(num, diyaProduct);

                            snackbar = Snackbar
                                    .make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_LONG);
                        }

                        snackbar.show();
                        // The wishlist count comes from the reply's wishlist item field and must
                        // parse as an integer.
                        diyaSharedPreference.putInt(activity, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));
                        onClickCallbackFromFragment.onClick();

                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    // Rebinds every row after any response, so the icons follow wishlist_in. A
                    // transport failure skips this and only shows a toast.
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
         * Sets the icon from the local table: no matching row shows diya_icon_fav, and any match
         * shows diya_icon_unfav. It also makes the icon visible, and it queries on the main thread
         * each time an unregistered user's card binds.
         */
        private void checkWishList(String product_id, ImageView fav_img) {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{String.valueOf(product_id)});
            cursor.moveToFirst();
            int i = cursor.getCount();
            fav_img.setVisibility(View.VISIBLE);
            if (i == 0) {
                fav_img.setImageResource(R.drawable.diya_icon_fav);
            } else {
                fav_img.setImageResource(R.drawable.diya_icon_unfav);
            }

            cursor.close();
        }
    }

    /**
     * Closes the database handle opened in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Reloads from the first page when DiyaMainPage.load_resume is 1. The flag is cleared first,
     * so the reload runs once each time the flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DiyaMainPage.load_resume == 1) {
            DiyaMainPage.load_resume = 0;
            firstLoad();
        }
    }

    /**
     * Implemented by the host activity. onClick is a signal with no arguments, sent after a local
     * or server wishlist change and after a successful cart add.
     */
    public interface OnClickCallbackFromFragment {
        void onClick();
    }

}
