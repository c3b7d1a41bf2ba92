/*
 * Shows the signed-in user's shopping cart. first_load posts a get_user_cart request on a
 * background thread and parses the reply into listt and price_list, and RecyclerViewAdapter
 * renders one card per book followed by a price summary row. Quantity changes from each card's
 * popup go through cartQTYUpdate, and removals go through removeCart; each posts to the same
 * endpoint and refreshes price_list, the toolbar total and the adapter. Every network method hands
 * its reply back through a Handler on the calling looper and does its UI work inside
 * runOnUiThread. When loading fails or the cart is empty, serverNotFound, networkNotFound or
 * noItemInCart replace the list with a shared empty layout whose button either reloads or opens
 * the main book screen.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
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
 * Every request uses the user id stored under books_user_id in shared preferences, and each
 * successful reply writes the server's cart count back under global_cart_count.
 */
public class BrinoriaBookStore_Cart_list extends AppCompatActivity {

    public StringBuilder builder =  new StringBuilder();
    public Toolbar mToolbar;
    public TextView title;
    /**
     * Animation of the full-screen loading image. first_load starts it; it is stopped when the
     * reply is handled or when any of the three empty-state screens is shown.
     */
    public AnimationDrawable frameAnimation;
    public ImageView imgLoading;
    public LinearLayout bottom_lay;
    public RecyclerView list;
    /**
     * Cart rows, shared by reference with the adapter as moviesList. Each entry maps field names
     * to string values, and a trailing null entry stands for the price summary row.
     */
    public ArrayList<HashMap<String, Object>> listt;
    /**
     * Holds total_price, total_qty and cart_count as strings. It is the same map instance the
     * adapter reads, so updates here appear on the next rebind.
     */
    public HashMap<String, Object> price_list;
    public RecyclerViewAdapter ListAdapter;
    public SQLiteDatabase myDb;
    public RelativeLayout empty_lay;
    public ImageView empty_imgg;
    public TextView empty_txttt;
    public CardView empty_card;
    public TextView empty_card_txt;
    /**
     * Set in onCreate when the launch intent carries a gotoHome string extra; the extra's value
     * itself is ignored.
     */
    public boolean gotoHome = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Toolbar copy of the cart total. It is hidden while loading and on every empty-state screen,
     * and shown again after a successful load.
     */
    public TextView toolbar_amt_txt;
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Cart_list Exception : ";
    public String logThreadResMsg = "Cart_list Thread Response : ";
    public String logHandlerResMsg = "Cart_list Handler Response : ";

    @Override
    public void onBackPressed() {
        // Only finishes the activity; the toolbar up arrow is routed here too through
        // onOptionsItemSelected.
        finish();
    }

    @Override
    protected void onDestroy() {
        // onCreate opens the handle, so it is closed here, but only while it is still open.
        if (myDb != null && myDb.isOpen()) {
            myDb.close();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_cart_list);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        mToolbar = findViewById(R.id.app_bar);
        // Opens or creates the app-private database, which onDestroy closes again.
        myDb = openOrCreateDatabase("fav_db",MODE_PRIVATE,null);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);
        title = findViewById(R.id.title);
        title.setText("My Cart");
        toolbar_amt_txt = findViewById(R.id.toolbar_amt_txt);

        imgLoading = findViewById(R.id.img_loading);
        // The cast requires the img_loading drawable to be an animation drawable; any other
        // drawable type throws ClassCastException here.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();

        bottom_lay = findViewById(R.id.bottom_lay);
        list = findViewById(R.id.list);

        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        empty_card = findViewById(R.id.empty_card);
        empty_card_txt = findViewById(R.id.empty_card_txt);

        Bundle bub = getIntent().getExtras();
        // Any non-null string under gotoHome sets the flag, whatever its value.
        if (bub != null && bub.getString("gotoHome") != null) {
            gotoHome = true;
        }
        empty_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                    // The button label picks the action. "Try Again", set by serverNotFound and
                    // networkNotFound, reloads the cart. Any other label, such as "Shop now" from
                    // noItemInCart, opens the main book screen with the clear-top and clear-task
                    // flags.
                    if (empty_card_txt.getText().toString().equals("Try Again")){
                        first_load();
                    }else {
                        Intent ArrayListtent = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_MainBookActivity.class);
                        ArrayListtent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(ArrayListtent);
                    }
                }else{
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });


        // A grid with one span lays the cards out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        list.setLayoutManager(mLayoutManager);
        listt = new ArrayList<>();
        price_list = new HashMap<>();
        // The adapter gets the very same list and map objects, so first_load can fill them and
        // then only needs notifyDataSetChanged.
        ListAdapter = new RecyclerViewAdapter(this, listt, price_list);
        list.setAdapter(ListAdapter);

        TextView cntShop = findViewById(R.id.continue_to_shop);
        cntShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                    Intent ArrayListtent = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_MainBookActivity.class);
                    ArrayListtent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(ArrayListtent);
                }else{
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        TextView checkout = findViewById(R.id.check_out);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                    // Checkout opens only when listt has entries. The size counts the null summary
                    // row as well.
                    if(listt.size() != 0){
                        Intent i = new Intent(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_Check_out.class);
                        startActivity(i);
                    }else{
                        Toast.makeText(BrinoriaBookStore_Cart_list.this, "No item in cart list", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)) {
                    first_load();
                }else
                    networkNotFound(true);
                // The pull-to-refresh spinner is switched off at once, because first_load shows
                // its own loading image and keeps swiping disabled until its reply is handled.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        // The initial load runs only when a network is reported; otherwise the network error
        // screen is shown straight away.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this))
            first_load();
        else {
            networkNotFound(true);
        }

    }

    /**
     * Turns moviesList into two kinds of rows. A non-null map becomes a book card with quantity,
     * remove and open actions, and a null entry becomes the price summary row, which reads
     * price_list.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        /**
         * Despite the name, this type inflates the cart price details layout that shows the
         * totals.
         */
        private final int VIEW_TYPE_LOADING = 1;
        public Context context;
        public ArrayList<HashMap<String, Object>> moviesList;
        public HashMap<String, Object> price_list;

        public RecyclerViewAdapter(Context context, ArrayList<HashMap<String, Object>> moviesList, HashMap<String, Object> price_list) {
            this.moviesList = moviesList;
            this.price_list = price_list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty rather than throwing.
            return moviesList == null ? 0 : moviesList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries map to the summary row type, and every other entry maps to a book card.
            return (moviesList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

            if (holder1 instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) holder1;

                // Each card reads its row's values with toString. The keys title, unitprice,
                // unitweight, added_date, offer_amount, image, quantity, item_id and app_url must
                // all be present, or the bind throws NullPointerException.
                holder.title_txt.setText("" + moviesList.get(position).get("title").toString());
                holder.book_amount.setText("\u20B9" + moviesList.get(position).get("unitprice").toString());
                holder.weight_txt.setText(new StringBuilder("Unit weight : ").append(moviesList.get(position).get("unitweight").toString()).append(" g").toString());
                holder.datee_txt.setText("Added this product on \n" + moviesList.get(position).get("added_date").toString());
                // offer_amount must be an integer string. For example, "15" shows the badge as
                // "15% OFF", while "0" hides both the badge and its layout.
                if(Integer.parseInt(moviesList.get(position).get("offer_amount").toString()) != 0) {
                    holder.per_lay.setVisibility(View.VISIBLE);
                    holder.per_txt.setVisibility(View.VISIBLE);
                    holder.per_txt.setText(moviesList.get(position).get("offer_amount").toString() + "% OFF");
                }else {
                    holder.per_lay.setVisibility(View.GONE);
                    holder.per_txt.setVisibility(View.GONE);
                }

                // A throwaway ImageView is created only to get a started animation from the
                // loading slider resource. Glide uses that animation as both the placeholder and
                // the error image for the cover.
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.brinoria_book_store_loading_slider);
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.start();

                Glide.with(context).load(new StringBuilder("").append(moviesList.get(position).get("image").toString()).toString())
                        .placeholder(frameAnimation).error(frameAnimation).into(holder.main_imgg);

                // The price here goes through Integer.parseInt, so "120" shows as "₹120". A
                // non-integer unitprice throws NumberFormatException.
                @SuppressLint("SetTextI18n") String file6 = new StringBuilder("").append("\u20B9").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString())).toString();
                holder.discount_am.setText(file6);
                holder.spinn.setText("" + moviesList.get(position).get("quantity").toString());

                holder.spinn.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onClick(View view) {
                        // The quantity popup opens only when a network is reported, because every
                        // choice is sent to the server at once.
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                            final PopupMenu menu = new PopupMenu(BrinoriaBookStore_Cart_list.this, holder.spinn);
                            menu.getMenuInflater().inflate(R.menu.brinoria_book_store_qty_count_popmenu, menu.getMenu());
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // The row's price is set to unitprice times the chosen number,
                                    // stored as a string. For example, unitprice "120" with choice
                                    // "3" gives price "360". A title outside 1 to 5 leaves price
                                    // unchanged, but quantity still takes that title.
                                    if (item.getTitle().equals("1")) {
                                        moviesList.get(position).put("price", new StringBuilder("").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString()) * 1).toString());
                                    } else if (item.getTitle().equals("2")) {
                                        moviesList.get(position).put("price", new StringBuilder("").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString()) * 2).toString());
                                    } else if (item.getTitle().equals("3")) {
                                        moviesList.get(position).put("price", new StringBuilder("").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString()) * 3).toString());
                                    } else if (item.getTitle().equals("4")) {
                                        moviesList.get(position).put("price", new StringBuilder("").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString()) * 4).toString());
                                    } else if (item.getTitle().equals("5")) {
                                        moviesList.get(position).put("price", new StringBuilder("").append(Integer.parseInt(moviesList.get(position).get("unitprice").toString()) * 5).toString());
                                    }
                                    moviesList.get(position).put("quantity", new StringBuilder("").append(item.getTitle()).toString());
                                    holder.spinn.setText("" + moviesList.get(position).get("quantity").toString());
                                    // Sends add_to_cart with the chosen quantity as the new
                                    // amount. The totals in the reply are applied in
                                    // cartQTYUpdate, which rebinds the summary row.
                                    cartQTYUpdate("add_to_cart", new StringBuilder("").append(sharedPreference.getString(context, "books_user_id")).toString(),new StringBuilder("").append(moviesList.get(position).get("item_id").toString()).toString(),new StringBuilder("").append(item.getTitle()).toString());
                                    return true;
                                }
                            });

                            menu.show();

                        }else{
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }
                });

                holder.remove_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                            // The confirmation dialog cannot be dismissed by touching outside it,
                            // so the user must choose yes or no.
                            final Dialog confirm_dia = new Dialog(BrinoriaBookStore_Cart_list.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                            confirm_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
                            confirm_dia.setCanceledOnTouchOutside(false);
                            TextView dialog_text = confirm_dia.findViewById(R.id.dialog_txt);
                            CardView logout_yes_btn = confirm_dia.findViewById(R.id.logout_yes_btn);
                            CardView logout_no_btn = confirm_dia.findViewById(R.id.logout_no_btn);
                            dialog_text.setText("Are you sure want to remove the book from cart?");
                            logout_yes_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The network is checked again when the user confirms, since
                                    // the dialog can stay open for a while. The dialog closes in
                                    // either case.
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                                        // The position is the one captured when this card was
                                        // bound, and removeCart deletes the row at exactly that
                                        // index.
                                        removeCart("remove_cart", new StringBuilder("").append(sharedPreference.getString(context, "books_user_id")).toString(), new StringBuilder("").append(moviesList.get(position).get("item_id").toString()).toString(),position);
                                    }else{
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                                    }
                                    confirm_dia.dismiss();
                                }
                            });
                            logout_no_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm_dia.dismiss();
                                }
                            });
                            confirm_dia.show();
                        }else{
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }
                });

                holder.back_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this)){
                            // Opens the book through its app_url, with "my_cart" passed as the
                            // origin.
                            BrinoriaBookStore_Utils.callFrom(context, new StringBuilder("").append(moviesList.get(position).get("app_url").toString()).toString(), "my_cart");
                        }else{
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                    }
                });

            } else if (holder1 instanceof LoadingViewHolder) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder1;
                // Binding the summary row also copies the total into the toolbar, so both show the
                // same figure after every rebind.
                loadingHolder.cart_count_txt.setText("" + price_list.get("cart_count"));
                loadingHolder.total_qty_txt.setText("" + price_list.get("total_qty"));
                loadingHolder.total_amount_txt.setText("\u20B9 " + price_list.get("total_price"));
                toolbar_amt_txt.setText("\u20B9 " + price_list.get("total_price"));
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if(viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(context).inflate(R.layout.brinoria_book_store_cart_list_item, parent, false);
                return new DataViewHoldernew(view);
            } else if(viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(context).inflate(R.layout.brinoria_book_store_cart_price_details_lay, parent, false);
                return new LoadingViewHolder(view);
            }
            // getItemViewType only ever returns 0 or 1, so this null fallback is never reached.
            return null;
        }



        /**
         * These fields use field initializers, which Java runs after super(v) has set itemView, so
         * each lookup finds views in the inflated card.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {

            public DataViewHoldernew(View v) {
                super(v);
            }

            public ImageView wish_imgg = itemView.findViewById(R.id.wish_imgg);
            public ImageView main_imgg = itemView.findViewById(R.id.main_imgg);
            public TextView title_txt = itemView.findViewById(R.id.title_txt);
            public TextView discount_am = itemView.findViewById(R.id.discount_am);
            public TextView book_amount = itemView.findViewById(R.id.book_amount);
            public LinearLayout per_lay = itemView.findViewById(R.id.per_lay);
            public TextView per_txt = itemView.findViewById(R.id.per_txt);
            public TextView datee_txt = itemView.findViewById(R.id.datee_txt);
            public TextView weight_txt = itemView.findViewById(R.id.weight_txt);
            public TextView spinn = itemView.findViewById(R.id.spinn);
            public ImageView remove_but = itemView.findViewById(R.id.remove_but);
            public ImageView reply_button = itemView.findViewById(R.id.reply_button);
            public CardView back_card = itemView.findViewById(R.id.back_card);


        }

        /**
         * Holds the three total fields of the price summary row.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {

            public TextView cart_count_txt;
            public TextView total_qty_txt;
            public TextView total_amount_txt;

            public LoadingViewHolder(View v) {
                super(v);
                cart_count_txt = (TextView) v.findViewById(R.id.cart_count_txt);
                total_qty_txt = (TextView) v.findViewById(R.id.total_qty_txt);
                total_amount_txt = (TextView) v.findViewById(R.id.total_amount_txt);
            }

        }


        /**
         * Removes book_id from the user's cart on a background thread and, on success, drops row i
         * from the list. The progress dialog shown first is dismissed at the end of the handler
         * whatever the outcome, including a JSON parse failure.
         */
        public void removeCart(final String action,final String user_id, final String book_id, final int i) {
            BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Cart_list.this, "Removing...", Boolean.FALSE).show();

            // A one-element array lets the anonymous thread store the reply and the handler read
            // it later.
            final String[] result = {""};

            // The Handler is bound to the calling thread's looper, which is the UI thread when
            // this runs from a click. requireNonNull throws if the caller has no looper.
            @SuppressLint("HandlerLeak") Handler h = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                public void handleMessage(Message msg) {
                    Runnable ast = new Runnable() {

                        @Override
                        public void run() {
                            // A null reply only shows the server-not-responding toast and leaves
                            // the list as it was.
                            if (result[0] != null) {
                                try {
                                    // The reply is parsed only when it contains the success
                                    // marker. Its first object carries the new cart_count,
                                    // total_price and total_qty.
                                    if (result[0].contains(BrinoriaBookStore_SupportStrings.serverSuccess)) {
                                        JSONArray j1 = new JSONArray(result[0]);
                                        JSONObject jobj = j1.getJSONObject(0);
                                        sharedPreference.putString(BrinoriaBookStore_Cart_list.this, "global_cart_count", "" + jobj.getString("cart_count"));

                                        price_list.put("total_price", jobj.getString("total_price"));
                                        price_list.put("total_qty", jobj.getString("total_qty"));
                                        price_list.put("cart_count", jobj.getString("cart_count"));

                                        toolbar_amt_txt.setText("\u20B9 " + price_list.get("total_price"));
                                        title.setText("My Cart(" + jobj.getString("cart_count") + ")");

                                        // For example, removing index 0 from [A, B, null] leaves
                                        // [B, null], which has size 2, so the list stays. Removing
                                        // B next leaves [null], where size minus one is 0, so the
                                        // empty-cart screen appears.
                                        moviesList.remove(i);
                                        notifyDataSetChanged();

                                        // only the price summary row is left
                                        if (moviesList.size() - 1 == 0 || moviesList.get(0) == null)
                                            noItemInCart(true);

                                        // After a successful removal, the refresh flags for the
                                        // home, list, search, view and wish-list pages are all
                                        // raised in BrinoriaBookStore_Utils.
                                        BrinoriaBookStore_Utils.homePageRefresh = true;
                                        BrinoriaBookStore_Utils.bookListPageRefresh = true;
                                        BrinoriaBookStore_Utils.bookSearchPageRefresh = true;
                                        BrinoriaBookStore_Utils.bookViewPageRefresh = true;
                                        BrinoriaBookStore_Utils.bookWishListPageRefresh = true;

                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.removeFromCart);

                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== removeCart ===" + e);
                                }
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }

                            // This sits after the try/catch so the dialog closes on success, on
                            // failure and on a parse error alike.
                            BrinoriaBookStore_Utils.mProgress.dismiss();

                        }
                    };
                    // The handler already runs on its looper; runOnUiThread then runs the block
                    // immediately on the UI thread, or posts it there otherwise.
                    runOnUiThread(ast);

                }
            };


            // The request body holds action, user_id and bookid as strings. A failure while
            // filling it is only printed, and the request is still sent.
            Thread t = new Thread() {
                public void run() {
                    try {
                        BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "" + action);
                            jsonObject.put("user_id", "" + user_id);
                            jsonObject.put("bookid", "" + book_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result[0] = nbshhc.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);

                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== removeCart ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, logExceptionMsg + "=== Thread removeCart ===" + e);
                    }
                    // The message is sent outside the try so the UI step, including dismissing the
                    // progress dialog, runs even when the service call throws.
                    h.sendEmptyMessage(0);
                }
            };

            t.start();
        }

    }


    /**
     * Puts the screen into its loading state, clears any previous cart and fetches it again.
     * Swiping stays disabled until the handler finishes, so a second pull cannot start an
     * overlapping load.
     */
    public void first_load() {
        swipeRefreshLayout.setEnabled(false);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        bottom_lay.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        toolbar_amt_txt.setVisibility(View.GONE);
        // Both containers are cleared and the adapter is notified before fetching, so no old rows
        // are bound against an emptied price_list.
        if (listt.size() > 0) {
            listt.clear();
            price_list.clear();
            ListAdapter.notifyDataSetChanged();
        }
        empty_lay.setVisibility(View.GONE);

        final String[] result = {""};

        @SuppressLint("HandlerLeak") Handler h = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                Runnable ast = new Runnable() {

                    @Override
                    public void run() {
                        if (result[0] != null) {

                            try {
                                // A reply with the failure marker or "[]" is not parsed. If it
                                // lacks "[]", the empty-cart screen is shown when online. If it
                                // contains "[]", the server error screen is shown when online.
                                // When offline, either case shows the network screen.
                                if(result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")){
                                    if (!result[0].contains("[]")) {
                                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this))
                                            noItemInCart(true);
                                        else
                                            networkNotFound(true);
                                    }else {
                                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this))
                                            serverNotFound(true);
                                        else
                                            networkNotFound(true);
                                    }
                                } else {
                                    // The expected reply is an array whose first object holds a
                                    // cart_list array of items and an amount_details array of
                                    // totals.
                                    JSONArray j1 = new JSONArray(result[0]);
                                    JSONObject jobj = j1.getJSONObject(0);
                                    JSONArray cartItems = jobj.getJSONArray("cart_list");

                                    for (int i = 0; i < cartItems.length(); i++) {
                                        // Each item is copied field by field as strings. A missing
                                        // key makes getString throw JSONException, which the catch
                                        // below turns into the server error screen.
                                        JSONObject cartItem = cartItems.getJSONObject(i);
                                        HashMap<String, Object> hmap = new HashMap<>();
                                        hmap.put("queue_id", cartItem.getString("queue_id"));
                                        hmap.put("item_id", cartItem.getString("item_id"));
                                        hmap.put("title", cartItem.getString("title"));
                                        hmap.put("unitprice", cartItem.getString("unitprice"));
                                        hmap.put("price", cartItem.getString("price"));
                                        hmap.put("quantity", cartItem.getString("quantity"));
                                        hmap.put("image", cartItem.getString("image"));
                                        hmap.put("unitweight", cartItem.getString("unitweight"));
                                        hmap.put("weight", cartItem.getString("weight"));
                                        hmap.put("status", cartItem.getString("status"));
                                        hmap.put("max_quantity", cartItem.getString("max_quantity"));
                                        hmap.put("app_url", cartItem.getString("app_url"));
                                        hmap.put("added_date", cartItem.getString("added_date"));
                                        hmap.put("offer_amount", cartItem.getString("offer_amount"));
                                        listt.add(hmap);
                                    }

                                    // The totals come from the first amount_details entry. Its
                                    // cart_count is also saved to preferences and shown in the
                                    // title, for example "My Cart(3)".
                                    JSONArray amountDetails = j1.getJSONObject(0).getJSONArray("amount_details");
                                    JSONObject price = amountDetails.getJSONObject(0);
                                    price_list.put("total_price", price.getString("total_price"));
                                    price_list.put("total_qty", price.getString("total_qty"));
                                    price_list.put("cart_count", price.getString("cart_count"));
                                    sharedPreference.putString(BrinoriaBookStore_Cart_list.this, "global_cart_count", price.getString("cart_count"));
                                    title.setText("My Cart(" + price.getString("cart_count") + ")");

                                    // null entry is shown as the price summary row
                                    listt.add(null);

                                    if (listt.size() > 0) {
                                        ListAdapter.notifyDataSetChanged();
                                        list.setVisibility(View.VISIBLE);
                                        bottom_lay.setVisibility(View.VISIBLE);
                                        toolbar_amt_txt.setVisibility(View.VISIBLE);

                                        toolbar_amt_txt.setText("\u20B9 " + price_list.get("total_price"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "first_load" + e);
                                // A parse failure shows the server error screen in place of the
                                // list.
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);

                        }
                        // Runs after every branch, so the loading image always stops and swiping
                        // is enabled again.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                        swipeRefreshLayout.setEnabled(true);
                    }
                };
                runOnUiThread(ast);

            }
        };


        Thread t = new Thread() {
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Requests the whole cart for the stored user id.
                        jsonObject.put("action", "get_user_cart");
                        jsonObject.put("user_id", sharedPreference.getString(BrinoriaBookStore_Cart_list.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = nbshhc.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);

                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "first_load" + e);
                }
                // Sent outside the try so the handler always runs and restores the screen, even
                // when the call throws.
                h.sendEmptyMessage(0);
            }
        };

        // The network is checked again before starting. When offline, the handler never runs, so
        // swiping is re-enabled here.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Cart_list.this))
            t.start();
        else {
            networkNotFound(true);
            swipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Fills a spinner with the choices 1 up to max for max values "1" to "5"; any other max leaves
     * it with no choices. The selection index is selcval minus one, so selcval "3" selects index
     * 2, which is "3". selcval must be an integer string.
     */
    public void set_spin_ada(AppCompatSpinner sppp, String max, String selcval) {
        String[] items = {};
        if (max.equals("5")) {
            items = new String[]{"1", "2", "3", "4", "5"};
        } else if (max.equals("4")) {
            items = new String[]{"1", "2", "3", "4"};
        } else if (max.equals("3")) {
            items = new String[]{"1", "2", "3"};
        } else if (max.equals("2")) {
            items = new String[]{"1", "2"};
        } else if (max.equals("1")) {
            items = new String[]{"1"};
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(BrinoriaBookStore_Cart_list.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sppp.setAdapter(adapter);
        sppp.setSelection(Integer.parseInt(selcval) - 1);
    }

    /**
     * Sends the new quantity for book_id on a background thread, with an "Adding..." progress
     * dialog shown meanwhile. On success it stores the returned totals and rebinds the adapter so
     * the summary row shows them. The toolbar title is not changed here.
     */
    public void cartQTYUpdate(final String action, final String user_id, final String book_id, final String quantity) {

        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Cart_list.this, "Adding...", Boolean.FALSE).show();

        final String[] result = {""};

        @SuppressLint("HandlerLeak") Handler h = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                Runnable ast = new Runnable() {

                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {

                                // Only a reply containing the success marker is parsed; its first
                                // object holds the new totals.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverSuccess)) {
                                    JSONArray j1 = new JSONArray(result[0]);
                                    JSONObject jobj = j1.getJSONObject(0);
                                    sharedPreference.putString(BrinoriaBookStore_Cart_list.this, "global_cart_count", "" + jobj.getString("cart_count"));

                                    price_list.put("total_price", jobj.getString("total_price"));
                                    price_list.put("total_qty", jobj.getString("total_qty"));
                                    price_list.put("cart_count", jobj.getString("cart_count"));

                                    toolbar_amt_txt.setText("\u20B9 " + price_list.get("total_price"));

                                    // Rebinding the whole list refreshes the summary row, which
                                    // reads price_list.
                                    ListAdapter.notifyDataSetChanged();

                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== cartQTYUpdate ===" + e);
                            }
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Cart_list.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }

                        // Placed after the try/catch so the dialog closes whether the update
                        // succeeded, failed or could not be parsed.
                        BrinoriaBookStore_Utils.mProgress.dismiss();

                    }
                };
                runOnUiThread(ast);

            }
        };


        // The request body holds action, user_id, bookid and quantity, all as strings.
        Thread t = new Thread() {
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass nbshhc = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "" + action);
                        jsonObject.put("user_id", "" + user_id);
                        jsonObject.put("bookid", "" + book_id);
                        jsonObject.put("quantity", "" + quantity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    result[0] = nbshhc.makeServiceCall(BrinoriaBookStore_Utils.data, jsonObject);

                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== cartQTYUpdate ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== Thread cartQTYUpdate ===" + e);
                }
                // Sent even after an exception, so the dialog is always dismissed by the handler.
                h.sendEmptyMessage(0);
            }
        };

        t.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the activity through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With true, replaces the list, bottom bar and toolbar total with the empty layout, showing
     * the server image and a "Try Again" button that makes empty_card reload. With false, only the
     * list is shown again and the empty layout hidden.
     */
    public void serverNotFound(boolean get) {
        if (get) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_card_txt.setText("Try Again");
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
            title.setText("My Cart");
            toolbar_amt_txt.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout swap as serverNotFound, but with the no-internet text and image. Its "Try Again"
     * label likewise makes empty_card reload.
     */
    public void networkNotFound(boolean get) {
        if (get) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_card_txt.setText("Try Again");
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
            title.setText("My Cart");
            toolbar_amt_txt.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-cart image with a "Shop now" label, which makes empty_card open the main
     * book screen. It also resets the title to a count of zero.
     */
    public void noItemInCart(boolean get) {
        if (get) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noItemInCart);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_no_cart);
            empty_card_txt.setText("Shop now");
            title.setText("My Cart(0)");
            toolbar_amt_txt.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }


}
