/*
 * Shows the user's cart as a list fetched from the server, with a summary row at the end, and lets
 * the user change quantities, remove items and go on to place an order. firstLoad is the one path
 * that fetches the cart. It clears the two shared lists and posts a get_card_list request. On
 * success it fills arrayListProduct with the rows plus one null entry and arrayListPaymentItem
 * with the totals, then builds a fresh adapter. Quantity changes (addCartlist) and removals
 * (removeCart) call firstLoad again after a Success reply, and placeOrder sets load so that
 * onResume refetches on return.
 */
package brinoria.diya_library.activity;

import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.anim_wishlist.LikeButton;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The warning layout replaces the list for offline, empty and failed states, and the current text
 * of warning_text_click decides what a tap on it does.
 */
public class DiyaMyCard extends AppCompatActivity {

    /**
     * Replaced by a new adapter on every successful load, so code outside firstLoad must not keep
     * a reference to an older instance.
     */
    public RecyclerView recyclerView;
    public RecyclerViewAdapter recyclerViewAdapter;
    /**
     * The summary views in the activity layout mirror the summary row in the list.
     * menu_text_total_amount belongs to the toolbar action view and stays null until
     * onCreateOptionsMenu runs, which is why firstLoad checks it before each use.
     */
    public TextView warning_text_click, warning_text, text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount, menu_text_total_amount;
    public ImageView warning_imageView;
    public RelativeLayout layout_menu, layout_warning, parentLayout, layout_included;
    public Toolbar toolbar;
    public DiyaAPIInterface diyaApiInterface;
    /**
     * The adapter holds this same list instance, so clearing it in firstLoad also empties the
     * visible list. After a successful load its last element is null, and the adapter draws that
     * entry as the summary row.
     */
    public ArrayList<DiyaCartList.CartListDetail> arrayListProduct = new ArrayList<>();
    /**
     * Holds the totals from the server's item details; the summary row and the summary views read
     * only index 0.
     */
    public ArrayList<DiyaCartList.ItemDetail> arrayListPaymentItem = new ArrayList<>();
    /**
     * Set to 1 by placeOrder and checked in onResume, which resets it to 0 before reloading.
     */
    public int load = 0;
    public String category_id = "";
    /**
     * Opened in onCreate under the name diya_database in private mode and closed in onDestroy.
     */
    public SQLiteDatabase sqLiteDatabase;
    private ShimmerFrameLayout mShimmerViewContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_mycart);
        sqLiteDatabase = this.openOrCreateDatabase("diya_database", MODE_PRIVATE, null);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);

        text_total_items = findViewById(R.id.text_total_items);
        text_total_items_quantity = findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = findViewById(R.id.text_total_items_amount);
        text_shipping_charge = findViewById(R.id.text_shipping_charge);
        text_total_amount = findViewById(R.id.text_total_amount);
        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        layout_included = findViewById(R.id.layout_include);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        recyclerView = findViewById(R.id.recyclerView);
        // A one-column GridLayoutManager lays the rows out as a vertical list, and as a subclass
        // of LinearLayoutManager it satisfies the cast in the adapter's constructor.
        GridLayoutManager layoutManager = new GridLayoutManager(DiyaMyCard.this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // The single Retrofit service behind the three requests in this activity: the cart fetch,
        // the quantity update and the removal.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        // The label acts as state. "Shop now" is set for an empty cart and opens the main page.
        // "Retry" (offline) and "Try again" (failed load) fall into the else branch and reload.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        Intent intent = new Intent(v.getContext(), DiyaMainPage.class);
                        // NEW_TASK together with CLEAR_TASK clears the current task before the
                        // main page starts, so back does not return to this cart; finish() then
                        // ends this instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "shop_now");
                        startActivity(intent);
                        finish();
                    } else {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyCard.this);
                    }
                } else {
                    // When offline, only a snackbar appears and the warning layout stays as it is.
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);

        // Online, the refresh spinner is stopped inside firstLoad's callbacks; offline, it is
        // stopped right here and the offline warning is shown instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                    if (recyclerViewAdapter != null) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_included.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    firstLoad(DiyaMyCard.this);
                } else {
                    // Stopping the spinner here is needed because no request is sent on this path,
                    // so no callback will stop it.
                    swipeRefreshLayout.setRefreshing(false);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });
        // Start-up uses the same online/offline split as the refresh listener and onResume.
        if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(DiyaMyCard.this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }


    /**
     * Fetches the cart and rebuilds the screen from the reply. The context supplies the preference
     * values for the request and becomes the adapter's context. The lists are cleared and the
     * adapter notified before the request, so no stale rows remain while the shimmer placeholder
     * runs. Both callbacks end by stopping the swipe refresh spinner.
     */
    private void firstLoad(final Context context) {

        arrayListProduct.clear();
        arrayListPaymentItem.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_card_list");
        // If getString returns null, the "" + prefix sends the text null instead of leaving the
        // field out.
        map.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        map.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));

        diyaApiInterface.getCartList(map).enqueue(new Callback<List<DiyaCartList>>() {
            @Override
            public void onResponse(Call<List<DiyaCartList>> call, Response<List<DiyaCartList>> response) {
                if (response.body() != null) {
                    // Success is judged only by the status of the first cart detail. The reply
                    // must hold at least one DiyaCartList with at least one cart detail, since
                    // get(0) throws on an empty list.
                    if (response.body().get(0).getCartDetails().get(0).getStatus().equals("Success")) {

                        arrayListProduct.addAll(response.body().get(0).getCartDetails());
                        arrayListPaymentItem.addAll(response.body().get(0).getItemDetails());
                        // trailing null entry is rendered as the summary footer
                        arrayListProduct.add(null);

                        // The adapter constructor adds its own scroll listener to recyclerView, so
                        // the old ones are removed first. Without this, each reload would add
                        // another listener and every scroll would run all of them.
                        recyclerView.clearOnScrollListeners();
                        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayListProduct, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        // getTotalCart must be a plain decimal integer string, because
                        // Integer.parseInt throws NumberFormatException on values such as "3.0" or
                        // an empty string.
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getItemDetails().get(0).getTotalCart()));
                        text_total_items.setText(new StringBuilder("").append(response.body().get(0).getItemDetails().get(0).getTotalCart()).toString());
                        text_total_items_quantity.setText(new StringBuilder("").append(response.body().get(0).getItemDetails().get(0).getTotalQty()).toString());
                        // Amounts are shown as the server's text with a rupee sign in front and no
                        // reformatting, so a getProAmt of "500" becomes ₹500.
                        text_total_items_amount.setText(new StringBuilder("\u20B9").append(response.body().get(0).getItemDetails().get(0).getProAmt()).toString());
                        text_shipping_charge.setText(new StringBuilder("\u20B9").append(response.body().get(0).getItemDetails().get(0).getShippingChages()).toString());
                        text_total_amount.setText(new StringBuilder("\u20B9").append(response.body().get(0).getItemDetails().get(0).getTotalAmt()).toString());
                        if (menu_text_total_amount != null) {
                            menu_text_total_amount.setText(new StringBuilder("\u20B9").append(response.body().get(0).getItemDetails().get(0).getTotalAmt()).toString());
                        }
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (arrayListProduct.size() == 0) {
                            getSupportActionBar().setTitle("My Cart");
                        } else {
                            // With getTotalCart "3" the title reads "My Cart (3)".
                            getSupportActionBar().setTitle(new StringBuilder("My Cart (").append(response.body().get(0).getItemDetails().get(0).getTotalCart()).append(")").toString());

                        }

                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        // The summary panel is shown only on this path; every other path hides it.
                        layout_included.setVisibility(View.VISIBLE);

                    } else {
                        // A status other than Success counts as an empty cart. The stored cart
                        // count is reset to 0 and the warning offers "Shop now", which leaves for
                        // the main page instead of reloading.
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", 0);
                        layout_menu.setVisibility(View.GONE);
                        layout_included.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_text.setText("Your cart is empty!");
                        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
                        warning_text_click.setText("Shop now");
                        getSupportActionBar().setTitle("My Cart");
                    }
                } else {
                    // Retrofit gives no body for a non-2xx reply, so an HTTP error lands here and
                    // shows the generic message with a "Try again" label that reloads.
                    layout_menu.setVisibility(View.GONE);
                    layout_included.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text_click.setText("Try again");
                    getSupportActionBar().setTitle("My Cart");
                }
                // This runs after all three branches. On an empty cart or a null response.body(), the
                // lists were cleared at the start of firstLoad, so this takes the size-0 path and
                // blanks the menu total. On success it repeats the title and menu total already
                // set above.
                if (arrayListProduct.size() == 0) {
                    getSupportActionBar().setTitle("My Cart");
                    if (menu_text_total_amount != null) {
                        menu_text_total_amount.setText("");
                    }
                } else {
                    getSupportActionBar().setTitle(new StringBuilder("My Cart (").append(response.body().get(0).getItemDetails().get(0).getTotalCart()).append(")").toString());
                    if (menu_text_total_amount != null) {
                        menu_text_total_amount.setText(new StringBuilder("\u20B9").append(response.body().get(0).getItemDetails().get(0).getTotalAmt()).toString());
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<DiyaCartList>> call, Throwable throwable) {
                // Network and conversion errors land here and leave the screen as in the no-body
                // case: warning shown, summary hidden, plain title.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_included.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle("My Cart");
            }
        });
    }


    //<editor-fold desc="RecyclerView Adapter">
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shares the activity's product list by reference and draws each CartListDetail as a cart
         * row and the null entry as the summary row. As an inner class it also reads the
         * activity's arrayListPaymentItem, diyaSharedPreference and diyaApiInterface directly.
         */
        public ArrayList<DiyaCartList.CartListDetail> arrayListAdapter;
        public Context activity;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Called when scrolling reaches the end; with no listener set, only isLoading changes.
         */
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        /**
         * VIEW_TYPE_NO_DATA is a switch, not a view type. At 0 the null entry uses the cart
         * summary layout; any other value set through setLoadNoData makes it use
         * diya_layout_footer_layout instead.
         */
        private int totalItemCount, lastVisibleItem, VIEW_TYPE_NO_DATA = 0;
        private boolean isLoading = false;
        /**
         * With a threshold of 1, the end check fires once the last visible position reaches the
         * final index. For example, with 5 items a lastVisibleItem of 4 gives 5 <= 4 + 1.
         */
        private final int visibleThreshold = 1;

        public RecyclerViewAdapter(Context mcontext, ArrayList<DiyaCartList.CartListDetail> arrayListHorizontal, RecyclerView recyclerView) {
            arrayListAdapter = arrayListHorizontal;
            this.activity = mcontext;
            // The layout manager must already be set on recyclerView, and must be a
            // LinearLayoutManager or a subclass, when the adapter is built.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    // isLoading stops repeat calls while the end stays in view. It is set even
                    // when no listener exists, and only setLoaded clears it.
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
         * Re-arms the end-of-list check so that onLoadMore can fire again on a later scroll.
         */
        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry maps to VIEW_TYPE_LOADING, which here means the summary row rather than
            // a progress view.
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * Any non-zero value chooses the alternate layout for the null entry.
         */
        public void setLoadNoData(int isLoadNoData) {
            this.VIEW_TYPE_NO_DATA = isLoadNoData;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_cart, parent, false);
                return new DataViewHoldernew(view);

            } else if (viewType == VIEW_TYPE_LOADING) {
                // The layout is chosen when the holder is created, so changing VIEW_TYPE_NO_DATA
                // later affects only holders created after the change.
                if (VIEW_TYPE_NO_DATA == 0) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_cart_bottom, parent, false);
                    return new LoadingViewHolder(view);

                } else {
                    View view = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    return new NoDataViewHolder(view);
                }
            }
            // getItemViewType returns only 0 or 1, so this line is reached only for a view type
            // that method never produces.
            return null;
        }


        /**
         * Asks before removing the row at itempos. The text_no view carries the Remove action and
         * text_yes the Cancel action, so the labels run opposite to the ids. A removal is sent
         * only when USER_REG_STATUS is SUCCESS; otherwise Remove just closes the dialog.
         */
        private void deleteDialog(final int itempos, final String cart_id) {
            final Dialog dialog = new Dialog(DiyaMyCard.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView text_no = dialog.findViewById(R.id.text_no);
            TextView text_yes = dialog.findViewById(R.id.text_yes);
            AppCompatTextView text_head = dialog.findViewById(R.id.text_head);
            AppCompatTextView text_content = dialog.findViewById(R.id.text_content);

            text_no.setText("Remove");
            text_yes.setText("Cancel");
            text_head.setVisibility(View.GONE);

            // The product title is placed inside the HTML string and shown in red, so
            // Html.fromHtml also interprets any markup the title contains.
            text_content.setText(Html.fromHtml("Are you sure want to remove " + "<font color=red>" + arrayListAdapter.get(itempos).getTitle() + "</font>?"));

            text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // equals is called on the stored value, so getString must return a non-null
                    // string for USER_REG_STATUS.
                    if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                        dialog.dismiss();
                        removeCart(cart_id);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            text_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DataViewHoldernew) {
                final DataViewHoldernew DataViewHoldernew = (DataViewHoldernew) holder;

                // The struck-through price and the saving are hidden only when the two amount
                // strings match after trimming. The comparison is on text, so "450" and "450.00"
                // count as different and both stay visible.
                if (arrayListAdapter.get(position).getTotalAmt().trim().equals(arrayListAdapter.get(position).getProAmt().trim())) {
                    DataViewHoldernew.tot_amt_txt.setVisibility(View.GONE);
                    DataViewHoldernew.save_txt.setVisibility(View.GONE);
                } else {
                    DataViewHoldernew.tot_amt_txt.setVisibility(View.VISIBLE);
                    DataViewHoldernew.save_txt.setVisibility(View.VISIBLE);
                }

                // Shows the server's discount value followed by "% offer"; for example, 10 becomes
                // "10% offer".
                DataViewHoldernew.offer_txt.setText(arrayListAdapter.get(position).getDiscountPercentage().toString() + "% offer");
                DataViewHoldernew.title_txt.setText(arrayListAdapter.get(position).getTitle().toString());
                DataViewHoldernew.final_amt_txt.setText(new StringBuilder("\u20B9").append(arrayListAdapter.get(position).getTotalAmt().toString()).toString());
                DataViewHoldernew.tot_amt_txt.setText(Html.fromHtml(new StringBuilder("<strike> \u20B9").append(arrayListAdapter.get(position).getProAmt().toString()).append("</strike>").toString()));
                // The difference without trailing zeros. With getProAmt() "500" and getTotalAmt()
                // "450", the row shows "Save ₹50".
                String value = new BigDecimal(arrayListAdapter.get(position).getProAmt().trim()).subtract(new BigDecimal(arrayListAdapter.get(position).getTotalAmt().trim())).stripTrailingZeros().toPlainString();
                DataViewHoldernew.save_txt.setText(new StringBuilder("Save \u20B9").append(value).toString());
                DataViewHoldernew.text_quantity.setText(new StringBuilder("").append(arrayListAdapter.get(position).getQty().toString()).toString());


                // getImage may hold several comma-separated URLs, and only the first is loaded. A
                // string without commas still splits into one element, so index 0 always exists.
                String[] image_array = arrayListAdapter.get(position).getImage().toString().split(",");

                // Loads the image at its original size with no transformation or animation. It is
                // kept out of the memory cache but cached on disk, and the loading drawable serves
                // as both placeholder and error image.
                Glide.with(activity)
                        .load(image_array[0])
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.drawable.diya_image_loading)
                        .placeholder(R.drawable.diya_image_loading)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .dontTransform()
                        .into(DataViewHoldernew.main_img);


                DataViewHoldernew.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(v.getContext(), DiyaProductFullView.class);
                            // Opens the full product view for this row's product id, but only when
                            // a network is available.
                            intent.putExtra("product_id", arrayListAdapter.get(position).getId());
                            startActivity(intent);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                DataViewHoldernew.card_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            // Sets static load flags on DiyaMainPage and DiyaProductView before
                            // the dialog opens, so they stay set even if the user then cancels.
                            DiyaMainPage.load_resume = 1;
                            DiyaProductView.load = 1;
                            deleteDialog(position, arrayListAdapter.get(position).getCartId());
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                // Tapping the quantity text or its surrounding layout opens the same quantity
                // menu. The two handlers are identical and need to be changed together.
                DataViewHoldernew.text_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!UseMe.isNetworkAvailable(activity)) {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                            return;
                        }

                        PopupMenu popupMenu = new PopupMenu(activity, v);
                        popupMenu.inflate(R.menu.diya_quantity_menu_item);

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The chosen value shows at once, before the server answers. After
                                // a Success reply firstLoad rebuilds the row from the server; on
                                // an error reply the chosen text stays.
                                DataViewHoldernew.text_quantity.setText(new StringBuilder("").append(item.getTitle()).toString());
                                if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                                    if (UseMe.isNetworkAvailable(activity)) {
                                        // The menu item's title is sent as qty, so the titles in
                                        // diya_quantity_menu_item are exactly what reaches the
                                        // server.
                                        addCartlist(DataViewHoldernew.text_addtocart, position, arrayListAdapter.get(position).getId(), new StringBuilder("").append(item.getTitle()).toString());
                                    } else {
                                        UseMe.toast_center(activity, UseString.NET_CHECK);
                                        return false;
                                    }
                                } else {
                                    if (UseMe.isNetworkAvailable(activity)) {
                                        // A user who is not registered goes to mobile verification
                                        // instead of updating the cart, with this row's product id
                                        // saved in preferences first.
                                        diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                        Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                        intent.putExtra("click_from", "my_cart");
                                        startActivity(intent);
                                    } else {
                                        UseMe.toast_center(activity, UseString.NET_CHECK);
                                        return false;
                                    }
                                }
                                return false;
                            }
                        });


                        popupMenu.show();
                    }
                });

                DataViewHoldernew.layout_quantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!UseMe.isNetworkAvailable(activity)) {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                            return;
                        }

                        PopupMenu popupMenu = new PopupMenu(activity, v);
                        popupMenu.inflate(R.menu.diya_quantity_menu_item);

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                DataViewHoldernew.text_quantity.setText(new StringBuilder("").append(item.getTitle()).toString());
                                if (diyaSharedPreference.getString(activity, "USER_REG_STATUS").equals("SUCCESS")) {
                                    if (UseMe.isNetworkAvailable(activity)) {
                                        addCartlist(DataViewHoldernew.text_addtocart, position, arrayListAdapter.get(position).getId(), new StringBuilder("").append(item.getTitle()).toString());
                                    } else {
                                        UseMe.toast_center(activity, UseString.NET_CHECK);
                                        return false;
                                    }
                                } else {
                                    if (UseMe.isNetworkAvailable(activity)) {
                                        diyaSharedPreference.putString(activity, "USER_ADD_TO_CART_ID", arrayListAdapter.get(position).getId());
                                        Intent intent = new Intent(activity, DiyaActivityMobileVerify.class);
                                        intent.putExtra("click_from", "my_cart");
                                        startActivity(intent);
                                    } else {
                                        UseMe.toast_center(activity, UseString.NET_CHECK);
                                        return false;
                                    }
                                }
                                return false;
                            }
                        });
                        popupMenu.show();
                    }
                });

            } else if (holder instanceof LoadingViewHolder) {
                // The values come from index 0 of arrayListPaymentItem, which firstLoad fills
                // before creating the adapter; an empty list would make get(0) throw.
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

                loadingViewHolder.text_total_items.setText(new StringBuilder("").append(arrayListPaymentItem.get(0).getTotalCart()).toString());
                loadingViewHolder.text_total_items_quantity.setText(new StringBuilder("").append(arrayListPaymentItem.get(0).getTotalQty()).toString());
                loadingViewHolder.text_total_items_amount.setText(new StringBuilder("\u20B9").append(arrayListPaymentItem.get(0).getProAmt()).toString());
                loadingViewHolder.text_shipping_charge.setText(new StringBuilder("\u20B9").append(arrayListPaymentItem.get(0).getShippingChages()).toString());
                loadingViewHolder.text_total_amount.setText(new StringBuilder("\u20B9").append(arrayListPaymentItem.get(0).getTotalAmt()).toString());

            }
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener mDiyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = mDiyaOnLoadMoreListener;
        }


        /**
         * Holds the views of one cart row from diya_layout_list_item_cart, looked up once when the
         * holder is created.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView save_txt, offer_txt, title_txt, final_amt_txt, tot_amt_txt, text_quantity, text_addtocart;
            public ImageView main_img;
            public LikeButton fav_img;
            public LinearLayout layout_quantity;
            public CardView card_remove;

            public DataViewHoldernew(View v) {
                super(v);
                save_txt = itemView.findViewById(R.id.save_txt);
                offer_txt = itemView.findViewById(R.id.offer_txt);

                fav_img = itemView.findViewById(R.id.fav_img);
                main_img = itemView.findViewById(R.id.main_img);

                title_txt = itemView.findViewById(R.id.title);
                final_amt_txt = itemView.findViewById(R.id.final_amt_txt);
                text_quantity = itemView.findViewById(R.id.text_quantity);
                text_addtocart = itemView.findViewById(R.id.text_addtocart);
                tot_amt_txt = itemView.findViewById(R.id.tot_amt_txt);
                card_remove = itemView.findViewById(R.id.card_remove);
                layout_quantity = itemView.findViewById(R.id.layout_quantity);

            }
        }

        /**
         * Holder for the summary row. Its text views share ids with the activity's summary views,
         * but they are looked up inside the inflated row layout.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public TextView text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount;

            public LoadingViewHolder(View v) {
                super(v);
                text_total_items = v.findViewById(R.id.text_total_items);
                text_total_items_quantity = v.findViewById(R.id.text_total_items_quantity);
                text_total_items_amount = v.findViewById(R.id.text_total_items_amount);
                text_shipping_charge = v.findViewById(R.id.text_shipping_charge);
                text_total_amount = v.findViewById(R.id.text_total_amount);

            }
        }

        /**
         * Holder for the alternate summary layout used when VIEW_TYPE_NO_DATA is non-zero;
         * onBindViewHolder sets nothing on it.
         */
        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View v) {
                super(v);
                id_no = v.findViewById(R.id.id_no);

            }
        }

        /**
         * Sends the new quantity for product id as an add_card request, behind a progress dialog
         * the user cannot cancel. On a Success reply it stores the server's cart count and reloads
         * the cart with firstLoad; any other reply, or a failure, shows the generic message.
         */
        private  void addCartlist(final TextView text_addtocart, final int position, String id, String qty) {

            final ProgressDialog mProgress = new ProgressDialog(activity);
            mProgress.setMessage("Adding...");
            mProgress.setCancelable(false);
            mProgress.show();

            HashMap<String, String> map = new HashMap<>();
            // No language or app value is sent here, unlike the fetch in firstLoad.
            map.put("action", "add_card");
            map.put("pro_id", id + "");
            map.put("mobileno", "" + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            map.put("user_id", "" + diyaSharedPreference.getString(activity, "USER_ID"));
            map.put("qty", qty + "");


            System.out.println("==pro_id " + id);
            System.out.println("==mobileno " + diyaSharedPreference.getString(activity, "USER_MOBILE"));
            diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
                @Override
                public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                    if (response.body() != null) {
                        if (response.body().get(0).getStatus().equals("Success")) {
                            // getCartItem must be a plain decimal integer string for
                            // Integer.parseInt, and the reload starts before the progress dialog
                            // is dismissed.
                            diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                            firstLoad(DiyaMyCard.this);
                        } else {
                            UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                        }
                    } else {
                        UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                    }
                    mProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable throwable) {
                    System.out.println("==error " + throwable.getMessage());
                    mProgress.dismiss();
                    call.cancel();
                    UseMe.toast_center(activity, UseString.RESPONSE_MSG);
                }
            });
        }
    }

    //</editor-fold>

    public void shopNow(View view){
        // Acts as the back action; onBackPressed only defers to the superclass.
        onBackPressed();
    }

    /**
     * If the from_account flag is 1, it is reset to 0 and the main page starts in a fresh task
     * with activity_from my_cart. Otherwise this activity just finishes and the previous screen
     * shows.
     */
    public void continueShopping(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }

        // Resetting the flag before leaving means the next call takes the finish path unless the
        // flag is set to 1 again.
        if (diyaSharedPreference.getInt(view.getContext(), "from_account") == 1) {
            diyaSharedPreference.putInt(view.getContext(), "from_account", 0);
            Intent intent = new Intent(view.getContext(), DiyaMainPage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("activity_from", "my_cart");
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Saves the cart for the next screen, then opens either registration or the place-order
     * screen. ARRAY_USER_DETAILS must hold a JSON list of user details with at least one entry,
     * because get(0) is read without a check.
     */
    public void placeOrder(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
            return;
        }

        // Set before leaving so that onResume reloads the cart. The null footer stays in the shown
        // list, since it is dropped only from a copy below.
        load = 1;
        Gson gson = new Gson();

        String obj = diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS");
        Type type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType();
        ArrayList<DiyaOtpCheck.UserDtail> arrayList_details = gson.fromJson(obj, type);
        System.out.println("== diya" + " " + "getUser_status " + arrayList_details.get(0).getUser_status());

        // The totals list is stored whole under ARRAY_USER_PAY_DETAILS, for reading by the screens
        // started below.
        String value = gson.toJson(arrayListPaymentItem);
        diyaSharedPreference.putString(DiyaMyCard.this, "ARRAY_USER_PAY_DETAILS", value);
        // drop the null footer entry from a copy before storing the order list
        ArrayList<DiyaCartList.CartListDetail> arrayListOrder = new ArrayList<>(arrayListProduct);
        arrayListOrder.remove(null);
        String value_order = gson.toJson(arrayListOrder);
        diyaSharedPreference.putString(view.getContext(), "ARRAY_USER_PLACE_ORDER_LIST", value_order);

        Intent intent = null;
        // A status of "New User" goes to registration with click "add" and activity_from
        // "my_place_order"; any other status opens DiyaActivityPlaceOrder directly.
        if (arrayList_details.get(0).getUser_status().equals("New User")) {
            intent = new Intent(DiyaMyCard.this, DiyaActivityUserReg.class);
            intent.putExtra("click", "add");
            intent.putExtra("activity_from", "my_place_order");
        } else {
            intent = new Intent(DiyaMyCard.this, DiyaActivityPlaceOrder.class);
        }
        startActivity(intent);
    }

    /**
     * Removes one cart entry. deleteDialog passes the row's getCartId here, and it is sent under
     * the cart_id key. A Success reply shows a snackbar, stores the server's cart count and
     * reloads through firstLoad; the progress dialog is dismissed on every path.
     */
    private void removeCart(String pro_id) {

        final ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setMessage("Removing...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap<String, String> map = new HashMap<>();
        // Only the action, the cart id and the mobile number are sent; no user id goes with this
        // request.
        map.put("action", "remove_card");
        map.put("cart_id", pro_id + "");
        map.put("mobileno", new StringBuilder("").append(diyaSharedPreference.getString(this, "USER_MOBILE")).toString());
        System.out.println("==pro_id " + pro_id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(this, "USER_MOBILE"));
        diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null) {
                    if (response.body().get(0).getStatus().equals("Success")) {
                        Snackbar.make(parentLayout, "Item removed from cart", Snackbar.LENGTH_LONG).show();
                        diyaSharedPreference.putInt(DiyaMyCard.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                        firstLoad(DiyaMyCard.this);
                    } else {
                        UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable throwable) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(DiyaMyCard.this, UseString.RESPONSE_MSG);
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, whose action view shows the cart total.
        // menu_text_total_amount is captured here so firstLoad can fill it. A tap on the view is
        // routed to onOptionsItemSelected, which acts only on the home id, so for this item only
        // the superclass handling runs.
        getMenuInflater().inflate(R.menu.diya_toolmenu_cart, menu);
        final MenuItem action_text = menu.findItem(R.id.action_text);
        action_text.setVisible(true);
        View cart_layout = action_text.getActionView();

        menu_text_total_amount = cart_layout.findViewById(R.id.text_total_amount);

        cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(action_text);
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // load is cleared before the reload, so later resumes do not refetch until placeOrder sets
        // it again.
        if (load == 1) {
            load = 0;
            if (UseMe.isNetworkAvailable(DiyaMyCard.this)) {
                layout_menu.setVisibility(View.VISIBLE);
                layout_warning.setVisibility(View.GONE);
                firstLoad(DiyaMyCard.this);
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
        // Closes the database opened in onCreate before the superclass tears the activity down.
        sqLiteDatabase.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home-as-up arrow behaves like back, and the superclass result is still returned.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
