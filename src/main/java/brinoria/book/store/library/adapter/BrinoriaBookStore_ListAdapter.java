/*
 * Binds a list of book entries, each a string-keyed map, to card views in a RecyclerView, showing
 * title, prices, discount badge, cover image, cart icon and wishlist icon. Tapping a card shares
 * the entry's app_url. Cart and wishlist taps first check the network and the registration status
 * stored in shared preferences, then open another activity, call the server through addToCart or
 * addOrRemoveWish, or toggle a row in a local SQLite table. Both server methods follow the same
 * path: show a progress dialog, send a JSON request on a background thread, store the reply in a
 * one-element array, then signal a Handler that handles the reply on the UI thread. Each row's map
 * is changed in place, so later binds show the new cart or wishlist state.
 */
package brinoria.book.store.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.activity.BrinoriaBookStore_Cart_list;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_CartCountRefresher;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class BrinoriaBookStore_ListAdapter extends RecyclerView.Adapter<BrinoriaBookStore_ListAdapter.MyViewHolder> {

    /**
     * Used only by addToCart, to store the cart count from the server reply under
     * global_cart_count.
     */
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    /**
     * The caller's list, held without copying. Each map must hold title, discount_am, book_amount,
     * discount_per, thumbnail_image, app_url, stock, in_cart, wishlist and bookid. Every value is
     * read with toString, so a missing key throws NullPointerException during bind or click.
     */
    private ArrayList<HashMap<String, Object>> moviesList;
    public Activity activity;
    public Context context;
    /**
     * Opened lazily by onBindViewHolder and queried only on the unregistered wishlist path. The
     * queries expect a table fav_table with columns id and bookid, and this class does not create
     * it.
     */
    public SQLiteDatabase myDb;
    /**
     * Left null by the two-argument constructor. addToCart checks for null, so a successful add
     * then updates the stored count without notifying anyone.
     */
    public BrinoriaBookStore_CartCountRefresher cartCountRefresher;
    /**
     * Log tag and message prefixes that are combined with the method name in every log line below.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "BrinoriaBookStore_ListAdapter Exception : ";
    public String logThreadResMsg = "BrinoriaBookStore_ListAdapter Thread Response : ";
    public String logHandlerResMsg = "BrinoriaBookStore_ListAdapter Handler Response : ";


    /**
     * Looks up the list item's child views once for each inflated view, so binds reuse the
     * references instead of searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView wish_imgg, main_imgg, cart_imgg;
        public TextView title_txt, discount_am, book_amount, per_txt;
        public CardView back_card;
        public LinearLayout per_lay;
        public TextView out_of_stock_txt;

        public MyViewHolder(View view) {
            super(view);

            wish_imgg = (ImageView) itemView.findViewById(R.id.wish_imgg);
            main_imgg = (ImageView) itemView.findViewById(R.id.main_imgg);

            title_txt = (TextView) itemView.findViewById(R.id.title_txt);
            discount_am = (TextView) itemView.findViewById(R.id.discount_am);
            book_amount = (TextView) itemView.findViewById(R.id.book_amount);

            back_card = (CardView) itemView.findViewById(R.id.back_card);

            per_lay = (LinearLayout) itemView.findViewById(R.id.per_lay);
            per_txt = (TextView) itemView.findViewById(R.id.per_txt);

            cart_imgg = (ImageView) itemView.findViewById(R.id.cart_imgg);
            out_of_stock_txt = (TextView) itemView.findViewById(R.id.out_of_stock_txt);
        }
    }


    /**
     * Leaves cartCountRefresher null. This is the only difference from the three-argument
     * constructor.
     */
    public BrinoriaBookStore_ListAdapter(Context con, ArrayList<HashMap<String, Object>> moviesList) {
        this.moviesList = moviesList;
        context = con;
        this.activity = (Activity) con;
    }

    /**
     * onBindViewHolder and both network callbacks call through activity, which both constructors
     * set from con; con must be an Activity or the cast throws ClassCastException.
     */
    public BrinoriaBookStore_ListAdapter(Context con, ArrayList<HashMap<String, Object>> moviesList, BrinoriaBookStore_CartCountRefresher cartCountRefresher) {
        this.moviesList = moviesList;
        context = con;
        this.cartCountRefresher = cartCountRefresher;
        this.activity = (Activity) con;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_module_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Opened on the first bind and reused afterwards; the local wishlist below uses this handle.
        if (myDb == null || !myDb.isOpen()) {
            myDb = context.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        }

        // Each text comes from the map value's toString, so numeric values are shown as they
        // print.
        holder.title_txt.setText(new StringBuilder().append("").append(moviesList.get(position).get("title").toString()).toString());

        holder.discount_am.setText(new StringBuilder().append("₹").append(moviesList.get(position).get("discount_am").toString()).toString());

        holder.book_amount.setText(new StringBuilder().append("₹").append(moviesList.get(position).get("book_amount").toString()).toString());

        // discount_per must parse as an int, or NumberFormatException is thrown during bind. For
        // example, "20" shows the badge as "20% OFF", while "0" hides both the badge layout and
        // its text.
        if (Integer.parseInt(new StringBuilder().append("").append(moviesList.get(position).get("discount_per").toString()).toString()) != 0) {
            holder.per_lay.setVisibility(View.VISIBLE);
            holder.per_txt.setVisibility(View.VISIBLE);
            holder.per_txt.setText(new StringBuilder().append("").append(moviesList.get(position).get("discount_per").toString()).append("% OFF").toString());

        } else {
            holder.per_lay.setVisibility(View.GONE);
            holder.per_txt.setVisibility(View.GONE);


        }

        // The original price is shown only when it is strictly greater than the discounted price.
        // For example, book_amount 500 with discount_am 400 shows both prices, while equal values
        // hide book_amount. Both values must parse as ints.
        if (Integer.parseInt(new StringBuilder().append("").append(moviesList.get(position).get("book_amount").toString()).toString()) >
                Integer.parseInt(new StringBuilder().append("").append(moviesList.get(position).get("discount_am").toString()).toString())) {

            holder.book_amount.setVisibility(View.VISIBLE);
        } else {

            holder.book_amount.setVisibility(View.GONE);
        }

        // The strike-through flag is OR'd into the existing flags, so binding the same recycled
        // holder again leaves the flag set once rather than changing it.
        holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // A throwaway ImageView that exists only to load and start the animation drawable. The
        // cast requires the resource to be an animation list. Glide then uses the drawable as both
        // the placeholder and the error image for the thumbnail.
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        AnimationDrawable animImg = (AnimationDrawable) img.getDrawable();
        animImg.start();


        (Glide.with(activity.getApplicationContext()).load(new StringBuilder().append("").append(moviesList.get(position).get("thumbnail_image").toString()).toString()).placeholder(animImg).error(animImg)).into(holder.main_imgg);


        //Share Lay
        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Sharing needs a connection. Without one, only a toast is shown.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {

                    BrinoriaBookStore_Utils.share_funbooks(context, new StringBuilder().append("").append(moviesList.get(position).get("app_url").toString()).toString());

                } else {

                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }

            }
        });



        //Cart Visible
        if (moviesList.get(position).get("stock").toString().equals("out")) {
            // Only the exact string "out" hides the cart icon and shows the out-of-stock label.
            // Any other stock value shows the cart icon.
            holder.cart_imgg.setVisibility(View.GONE);
            holder.out_of_stock_txt.setVisibility(View.VISIBLE);
        } else {
            holder.cart_imgg.setVisibility(View.VISIBLE);
            holder.out_of_stock_txt.setVisibility(View.GONE);
        }

        // in_cart "0" means the book is not in the cart. Any other value shows the filled icon,
        // and a click then opens the cart list instead of adding.
        if (moviesList.get(position).get("in_cart").toString().equals("0")) {
            holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_0);
        } else {
            holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
        }

        //Cart Click
        holder.cart_imgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cart click outcomes: offline shows a toast. Registered with in_cart "0" calls
                // addToCart. Registered with the book already in the cart opens the cart list.
                // Unregistered opens the registration screen with action and book_id extras.
                BrinoriaBookStore_PrefValue sharedPref = new BrinoriaBookStore_PrefValue();

                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {

                    Intent in;
                    // Registration is judged by an exact match on this stored string. Any other
                    // value is treated as not registered.
                    if (sharedPref.getString(context, "books_reg_status").equals("Registration complete")) {
                        if (moviesList.get(position).get("in_cart").toString().equals("0")) { //Add To Cart
                            addToCart("add_to_cart", new StringBuilder().append("").append(sharedPref.getString(context, "books_user_id")).toString(), new StringBuilder().append("").append(moviesList.get(position).get("bookid").toString()).toString(), holder, position);

                            // Without this return, in would be unassigned at startActivity on this
                            // path, which Java rejects.
                            return;
                        } else { //Goto Cart
                            in = new Intent(context, BrinoriaBookStore_Cart_list.class);
                        }
                    } else { //Login and process
                        in = new Intent(context, BrinoriaBookStore_Main_num_reg.class);
                        // These extras name the pending action and the book for the registration
                        // screen.
                        in.putExtra("action", "add_to_cart");
                        in.putExtra("book_id", moviesList.get(position).get("bookid").toString());
                    }
                    context.startActivity(in);


                } else {

                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);

                }
            }
        });

        // wishlist "0" shows the empty icon. Any other value shows the filled icon.
        if (moviesList.get(position).get("wishlist").toString().equals("0")) {
            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
        } else {
            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
        }

        //Wish Click
        holder.wish_imgg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BrinoriaBookStore_PrefValue sharedPref = new BrinoriaBookStore_PrefValue();

                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {

                    // Registered users go to the server. The current map value picks index 1 to
                    // add when it is "0", and index 0 to remove otherwise.
                    if (sharedPref.getString(context, "books_reg_status").equals("Registration complete")) {

                        if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                            addOrRemoveWish("wishlist", new StringBuilder().append("").append(sharedPref.getString(context, "books_user_id")).toString(), new StringBuilder().append("").append(moviesList.get(position).get("bookid").toString()).toString(), 1, holder, position);
                        } else {
                            addOrRemoveWish("wishlist", new StringBuilder().append("").append(sharedPref.getString(context, "books_user_id")).toString(), new StringBuilder().append("").append(moviesList.get(position).get("bookid").toString()).toString(), 0, holder, position);
                        }

                    } else {

                        // Not registered: keep the wishlist in the local database
                        Cursor cur_cnt = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{moviesList.get(position).get("bookid").toString()});

                        // Only the row count decides the toggle. The cursor position is not read.
                        cur_cnt.moveToFirst();
                        cur_cnt.getCount();

                        // An existing row is deleted and the entry is marked "0". Otherwise a row
                        // is inserted with a null id and the entry is marked "1". The icon and map
                        // change at once, with no server call.
                        if (cur_cnt.getCount() != 0) {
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
                        // Closed after either branch, once the count has been used.
                        cur_cnt.close();
                    }
                } else {

                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }

        });

    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type. RecyclerView therefore
        // reuses a holder only for the same position, and onCreateViewHolder ignores viewType.
        return position;
    }


    @Override
    public int getItemCount() {
        // The list size is read on every call, so changes to the caller's list count once the
        // adapter is notified.
        return moviesList.size();
    }

    /**
     * Called only from the cart click listener on the UI thread. holder and position are captured
     * so that the reply updates that row.
     */
    public void addToCart(String action, String user_id, String book_id, MyViewHolder holder, int position) {

        // The dialog is dismissed at the end of the UI runnable on every reply outcome, including
        // a JSON parse error.
        BrinoriaBookStore_Utils.mProgress(context, "Adding...", false).show();

        // A one-element array so the anonymous thread can write the reply while the reference
        // stays final. It is written before sendEmptyMessage and read only after the message
        // arrives. If the call throws, it stays "".
        final String[] result = {""};

        // Bound to the calling thread's looper, which is the main thread here, so runOnUiThread
        // runs the runnable at once.
        final Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here

                Runnable myRunnable = new Runnable() {

                    @Override
                    public void run() {

                        // A null reply shows serverNotRes. Any reply without the substring
                        // "success", including the "" left by a failed call, also shows
                        // serverNotRes. A matching reply is parsed as a JSON array whose first
                        // object must carry cart_count.
                        if (result[0] != null) {

                            try {
                                String msg;
                                if (result[0].contains("success")) {

                                    JSONArray jsonArray = new JSONArray(result[0]);
                                    JSONObject c = jsonArray.getJSONObject(0);

                                    // For example, a cart_count of 3 is stored as "3" before the
                                    // refresher reads it.
                                    sharedPreference.putString(context, "global_cart_count", "" + c.getString("cart_count"));
                                    if (cartCountRefresher != null) {
                                        cartCountRefresher.refreshCartCount();
                                    }

                                    // Marking the map "1" makes the next bind show the filled
                                    // icon, and the next click opens the cart list.
                                    moviesList.get(position).put("in_cart", "1");
                                    holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);

                                    msg = BrinoriaBookStore_SupportStrings.addToCart;

                                } else {
                                    msg = BrinoriaBookStore_SupportStrings.serverNotRes;
                                }
                                BrinoriaBookStore_Utils.toast_normal(context, msg);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + e);
                            }


                        } else {

                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                        // This is reached after the success, failure and exception paths alike.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };

                activity.runOnUiThread(myRunnable);

            }
        };

        // API Call
        Thread thread = new Thread() {
            // The request is built and sent off the UI thread. Any exception is logged, and the
            // handler is still signalled afterwards.
            public void run() {
                try {

                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();


                    JSONObject j_data = new JSONObject();
                    try {
                        // All three values are forced to strings by prefixing "", so a null
                        // argument becomes "null".
                        j_data.put("action", "" + action);
                        j_data.put("user_id", "" + user_id);
                        j_data.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The reply string is stored as is. The parsing and any UI changes happen
                    // later, in the handler.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, j_data);

                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== Thread addToCart ===" + e);

                }

                // Sent after the try block on every path, so the dialog is dismissed even when the
                // request fails.
                mHandler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    //Wish Add or Remove
    public void addOrRemoveWish(String action, String user_id, String book_id, int index, MyViewHolder holder, int position) {

        // Dismissed later in the UI runnable, the same way as in addToCart.
        BrinoriaBookStore_Utils.mProgress(context, index == 1 ? "Adding..." : "Removing...", false).show();

        // Same handoff as in addToCart: the thread writes the reply, and the handler reads it
        // after the message.
        final String[] result = {""};

        // Created on the UI thread by the wishlist click listener, so the runnable runs
        // immediately.
        final Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here

                Runnable myRunnable = new Runnable() {

                    @Override
                    public void run() {

                        if (result[0] != null) {

                            try {
                                // A reply counts only when it contains "status" and the first
                                // object's trimmed status is "exist" or "new". Any other status
                                // changes nothing and shows no toast. A reply without "status",
                                // including "" after a failed call, shows serverNotRes.
                                if (result[0].contains("status")) {

                                    JSONArray jsonArray = new JSONArray(result[0]);

                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    if (jsonObject.getString("status").trim().equals("exist") || jsonObject.getString("status").trim().equals("new")) {

                                        String msg;
                                        // The new icon and map value follow index, not the reply.
                                        // For example, index 0 with status "exist" still marks the
                                        // entry "0".
                                        if (index == 1) {

                                            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
                                            moviesList.get(position).put("wishlist", "1");
                                            msg = BrinoriaBookStore_SupportStrings.addToWish;
                                        } else {

                                            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                                            moviesList.get(position).put("wishlist", "0");
                                            msg = BrinoriaBookStore_SupportStrings.removeFromWish;
                                        }
                                        BrinoriaBookStore_Utils.toast_normal(context, msg);
                                    }

                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== addOrRemoveWish ===" + e);
                            }

                        } else {
                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                        // Runs after every branch, so a status other than exist or new still
                        // closes the dialog.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };

                activity.runOnUiThread(myRunnable);

            }
        };

        // API Call
        Thread thread = new Thread() {
            public void run() {
                try {

                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();


                    JSONObject j_data = new JSONObject();
                    try {
                        j_data.put("action", "" + action);
                        j_data.put("user_id", "" + user_id);
                        j_data.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Same endpoint and payload shape as addToCart. Only the action value differs.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, j_data);

                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== addOrRemoveWish ===" + result[0]);

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== addOrRemoveWish ===" + e);

                }

                // Posted after the try block, so the UI runnable always runs and dismisses the
                // dialog.
                mHandler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

}
