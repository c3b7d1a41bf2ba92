/*
 * Shows a list of books in a RecyclerView, one row per map in a caller-supplied list, with title,
 * prices, discount badge, stock state, a Glide-loaded thumbnail, and cart and wishlist icons.
 * Tapping the card shares the book's app_url. Tapping the cart either posts an add-to-cart
 * request, opens the cart screen, or sends unregistered users to registration. Tapping the
 * wishlist posts to the server for registered users, or toggles a row in the local fav_db table
 * otherwise. Each network call runs on a worker thread that fills a one-element array and then
 * signals a Handler, which posts the result handling to the UI thread.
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
import java.util.Objects;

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

/**
 * Each row map must hold title, discount_am, book_amount, discount_per, thumbnail_image, app_url,
 * stock, in_cart, wishlist and bookid, because every value is read with toString() and a missing
 * key throws during bind or click.
 */
public class BrinoriaBookStore_ListAdapter_1 extends RecyclerView.Adapter<BrinoriaBookStore_ListAdapter_1.MyViewHolder> {
    /**
     * The caller's list is kept as is, not copied; click handlers write new in_cart and wishlist
     * values back into its maps so later rebinds show the toggled state.
     */
    private ArrayList<HashMap<String, Object>> moviesList;
    /**
     * Opened lazily in onBindViewHolder and used only by the wishlist click for users whose
     * registration is not complete.
     */
    public SQLiteDatabase myDb;
    public Context context;
    public Activity activity;
    /**
     * Only the three-argument constructor sets this; it stays null otherwise, which is why
     * addToCart checks it before calling refreshCartCount.
     */
    public BrinoriaBookStore_CartCountRefresher cartCountRefresher;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public String TAG = "dragon_test";
    public String logExceptionMsg = "BrinoriaBookStore_ListAdapter_1 Exception : ";
    public String logThreadResMsg = "BrinoriaBookStore_ListAdapter_1 Thread Response : ";
    public String logHandlerResMsg = "BrinoriaBookStore_ListAdapter_1 Handler Response : ";


    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException;
     * activity is later needed for runOnUiThread and Glide.
     */
    public BrinoriaBookStore_ListAdapter_1(Context context, ArrayList<HashMap<String, Object>> moviesList) {
        this.moviesList = moviesList;
        this.context = context;
        activity = (Activity) context;
    }

    public BrinoriaBookStore_ListAdapter_1(Context context, ArrayList<HashMap<String, Object>> moviesList, BrinoriaBookStore_CartCountRefresher cartCountRefresher) {
        this.moviesList = moviesList;
        this.context = context;
        this.cartCountRefresher = cartCountRefresher;
        activity = (Activity) context;
    }

    /**
     * The request body is the same for add and remove; flag 1 only selects the "Adding..." text
     * and the add toast, and any other flag selects the remove ones, so the server decides what
     * the request does.
     */
    public void addOrRemoveWish(String action, String user_id, String book_id, int flag) {
        if (flag == 1) {
            BrinoriaBookStore_Utils.mProgress(context, "Adding...", false).show();
        } else {
            BrinoriaBookStore_Utils.mProgress(context, "Removing...", false).show();
        }
        // A one-element array lets the worker thread hand its response to the handler; it starts
        // as "" and becomes whatever makeServiceCall returns, possibly null.
        final String[] result = new String[]{""};
        // The Handler is bound to the calling thread's Looper, and requireNonNull throws if this
        // method is called from a thread without one; the UI thread has one.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // A response counts as handled only if it contains "status" and
                                // parses as a JSON array whose first object has status "exist" or
                                // "new". For example, [{"status":"new"}] with flag 1 shows the
                                // add-to-wishlist toast, while any other status shows no toast at
                                // all.
                                if (result[0].contains("status")) {
                                    JSONArray jsonarray = new JSONArray(result[0]);
                                    JSONObject jsonObject1 = jsonarray.getJSONObject(0);
                                    if (jsonObject1.getString("status").trim().equals("exist") || jsonObject1.getString("status").trim().equals("new")) {
                                        if (flag == 1) {
                                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.addToWish);
                                        } else {
                                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.removeFromWish);
                                        }
                                    }
                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== addOrRemoveWish ===" + e);
                                System.out.println(TAG + " " + logHandlerResMsg + "=== addOrRemoveWish ===" + e);
                            }
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                        // This runs on every path, so the progress dialog shown at the start of
                        // the method is always closed once the response is handled.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };

                activity.runOnUiThread(myRunnable);
            }
        };
        Thread t = new Thread() {
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject postDataParams = new JSONObject();
                    try {
                        postDataParams.put("action", "" + action);
                        postDataParams.put("user_id", "" + user_id);
                        postDataParams.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = BrinoriaBookStore_Utils.data;
                    result[0] = sh.makeServiceCall(url, postDataParams);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== addOrRemoveWish ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== addOrRemoveWish ===" + e);
                }
                // The message is sent after the try/catch, so the handler runs even when the
                // request failed and the dialog is still dismissed.
                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * Works like addOrRemoveWish, but success means the response contains "success". The first
     * object's cart_count is then saved as global_cart_count, and the optional refresher is told
     * to update its count.
     */
    public void addToCart(String action, String user_id, String book_id) {
        BrinoriaBookStore_Utils.mProgress(context, "Adding...", false).show();
        final String[] result = new String[]{""};
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                if (result[0].contains("success")) {
                                    JSONArray jsonarray = new JSONArray(result[0]);
                                    JSONObject jsonObject1 = jsonarray.getJSONObject(0);
                                    // A missing cart_count throws JSONException, which skips both
                                    // the refresh and the toast.
                                    sharedPreference.putString(context, "global_cart_count", "" + jsonObject1.getString("cart_count"));
                                    if (cartCountRefresher != null) {
                                        cartCountRefresher.refreshCartCount();
                                    }
                                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.addToCart);
                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + e);
                                System.out.println(TAG + " " + logHandlerResMsg + "=== addToCart ===" + e);
                            }
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };

                activity.runOnUiThread(myRunnable);
            }
        };
        Thread t = new Thread() {
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject postDataParams = new JSONObject();
                    try {
                        postDataParams.put("action", "" + action);
                        postDataParams.put("user_id", "" + user_id);
                        postDataParams.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = BrinoriaBookStore_Utils.data;
                    result[0] = sh.makeServiceCall(url, postDataParams);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== addToCart ===" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }


    /**
     * Looks up each row's views once, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView wish_imgg, cart_imgg, main_imgg;
        public TextView title_txt, discount_am, book_amount, per_txt, out_of_stock_txt;
        public CardView back_card;
        public LinearLayout per_lay;

        public MyViewHolder(View view) {
            super(view);
            wish_imgg = itemView.findViewById(R.id.wish_imgg);
            cart_imgg = itemView.findViewById(R.id.cart_imgg);
            main_imgg = itemView.findViewById(R.id.main_imgg);

            title_txt = itemView.findViewById(R.id.title_txt);
            discount_am = itemView.findViewById(R.id.discount_am);
            book_amount = itemView.findViewById(R.id.book_amount);
            back_card = itemView.findViewById(R.id.back_card);
            per_lay = itemView.findViewById(R.id.per_lay);
            per_txt = itemView.findViewById(R.id.per_txt);
            out_of_stock_txt = itemView.findViewById(R.id.out_of_stock_txt);

        }

    }

    /**
     * Returning the position gives every row its own view type. RecyclerView reuses a holder only
     * for the same type, so a holder is never rebound to a different position; onCreateViewHolder
     * ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // fav_db is opened on the first bind and reused afterwards; the wishlist click for
        // unregistered users uses this handle.
        if (myDb == null || !myDb.isOpen()) {
            myDb = context.openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        }

        holder.title_txt.setText("" + moviesList.get(position).get("title").toString());
        holder.discount_am.setText("₹" + moviesList.get(position).get("discount_am").toString());
        holder.book_amount.setText("₹" + moviesList.get(position).get("book_amount").toString());
        // discount_per must be an integer string, or parseInt throws NumberFormatException. For
        // example, "15" shows "15% OFF", while "0" hides both the badge layout and its text.
        if (Integer.parseInt("" + moviesList.get(position).get("discount_per").toString()) != 0) {
            holder.per_lay.setVisibility(View.VISIBLE);
            holder.per_txt.setVisibility(View.VISIBLE);
            holder.per_txt.setText("" + moviesList.get(position).get("discount_per").toString() + "% OFF");
        } else {
            holder.per_lay.setVisibility(View.GONE);
            holder.per_txt.setVisibility(View.GONE);
        }

        // The struck-through original price appears only when it is higher than the discounted
        // one. For example, 500 against 400 shows it, and 400 against 400 hides it. Both values
        // must parse as integers.
        if (Integer.parseInt("" + moviesList.get(position).get("book_amount").toString()) > Integer.parseInt("" + moviesList.get(position).get("discount_am").toString())) {
            holder.book_amount.setVisibility(View.VISIBLE);

        } else {
            holder.book_amount.setVisibility(View.GONE);
        }
        // OR-ing the flag into the existing flags leaves them unchanged on rebind, so every bind
        // can set it again safely.
        holder.book_amount.setPaintFlags(holder.book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // This ImageView is never added to the layout; it only turns the resource into a drawable
        // that can be cast and started.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.brinoria_book_store_loading_slider);
        // The cast requires brinoria_book_store_loading_slider to be an animation-list drawable. It
        // is started here so the placeholder animates while the image loads.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.start();
        // The same animation serves as both placeholder and error image, so a failed load keeps
        // showing the loading frames. With the application context, Glide ties the request to the
        // application rather than to this activity.
        Glide.with(activity.getApplicationContext()).load("" + moviesList.get(position).get("thumbnail_image").toString()).placeholder(frameAnimation).error(frameAnimation).into(holder.main_imgg);

        // The handler captures this bind's position and shares that row's app_url, but only when a
        // network is available.
        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("new_arrivals_ : " + moviesList.get(position).get("app_url").toString());
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(position).get("app_url").toString());
                } else {
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        // Only the exact value "out" hides the cart icon and shows the out-of-stock label; any
        // other stock value shows the cart.
        if (moviesList.get(position).get("stock").toString().equals("out")) {
            holder.cart_imgg.setVisibility(View.GONE);
            holder.out_of_stock_txt.setVisibility(View.VISIBLE);
        } else {
            holder.cart_imgg.setVisibility(View.VISIBLE);
            holder.out_of_stock_txt.setVisibility(View.GONE);
        }

        // "0" means not in the cart; any other value shows the in-cart icon.
        holder.cart_imgg.setImageResource(moviesList.get(position).get("in_cart").toString().equals("0") ? R.drawable.brinoria_book_store_cart_icon_0 : R.drawable.brinoria_book_store_cart_icon_1);

        holder.cart_imgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    Intent intent;
                    if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                        // The map and icon are updated before the request, so a failed add still
                        // shows the book as in the cart until the list is reloaded. The return
                        // skips the startActivity at the end.
                        if (moviesList.get(position).get("in_cart").toString().equals("0")) {
                            moviesList.get(position).put("in_cart", "1");
                            holder.cart_imgg.setImageResource(R.drawable.brinoria_book_store_cart_icon_1);
                            addToCart("add_to_cart", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString());
                            return;
                        } else {
                            // A book already marked in the cart opens the cart screen instead of
                            // sending another add request.
                            intent = new Intent(context, BrinoriaBookStore_Cart_list.class);
                        }
                    } else {
                        // Unregistered users go to registration with the action and book id as
                        // extras, so that screen has what it needs to complete the add.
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

        holder.wish_imgg.setImageResource(moviesList.get(position).get("wishlist").toString().equals("0") ? R.drawable.brinoria_book_store_whislist_0 : R.drawable.brinoria_book_store_whislist_1);

        holder.wish_imgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check wraps both branches, so even the purely local fav_db toggle is
                // refused while offline.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    if (sharedPreference.getString(context, "books_reg_status").equals("Registration complete")) {
                        // The icon and map flip first, and then the matching request is sent, with
                        // flag 1 for add and 0 for remove.
                        if (moviesList.get(position).get("wishlist").toString().equals("0")) {
                            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_1);
                            moviesList.get(position).put("wishlist", "1");
                            addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 1);
                        } else {
                            holder.wish_imgg.setImageResource(R.drawable.brinoria_book_store_whislist_0);
                            moviesList.get(position).put("wishlist", "0");
                            addOrRemoveWish("wishlist", "" + sharedPreference.getString(context, "books_user_id"), "" + moviesList.get(position).get("bookid").toString(), 0);
                        }
                    } else {
                        // Requires fav_table to exist in fav_db, since this adapter only opens the
                        // database. A row matching bookid means the book is already a local
                        // favourite, so it is deleted; otherwise a row is inserted.
                        Cursor cursor = myDb.rawQuery("select * from fav_table where bookid = ?", new String[]{moviesList.get(position).get("bookid").toString()});
                        cursor.moveToFirst();
                        cursor.getCount();
                        if (cursor.getCount() != 0) {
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
                        // The cursor is closed after either branch so each click does not leave a
                        // cursor open on myDb.
                        cursor.close();
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_module_list_item1, parent, false);

        return new MyViewHolder(itemView);
    }


}
