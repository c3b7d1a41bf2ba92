/*
 * Runs the place-order screen. On start it posts a "check_out" request for the saved user id,
 * caches the reply's profile, address, online-payment and cash-on-delivery blocks in shared
 * preferences, and shows the totals for the chosen payment method. The order button opens a
 * confirm dialog: cash on delivery posts "cod_order_confirm", and online payment opens the payment
 * screen with a built link. Each request runs on a plain Thread and stores its reply in a
 * one-element array; a Handler on the calling thread's looper then runs the UI work through
 * runOnUiThread. The fields url_link and address_id_ are set by chcek_change, onResume and the
 * address methods, and are read when an order is placed.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Check_out extends AppCompatActivity {
    /**
     * View references, all bound in onCreate; the other methods use them without null checks, so
     * they must not run before setContentView and the findViewById calls.
     */
    public TextView title, address_txt, change_address_txt, txt_grant, txt_shipping, txt_net_price, order_but, empty_txttt;
    public TextView book_title, discount_am, book_amount;
    public Toolbar mToolbar;
    public ScrollView list;
    public RadioButton radio_online, radio_cod;
    public LinearLayout bottom_lay;
    public ImageView imgLoading, empty_imgg, book_img;
    public BrinoriaBookStore_PrefValue sharedPreference;
    public RelativeLayout empty_lay;
    public CardView empty_card, main_book_card;
    /**
     * Payment link taken from the "paylink" of the cached online-payment block by chcek_change; it
     * is set to "" when the cash-on-delivery totals are shown.
     */
    public String url_link = "";
    /**
     * Id of the delivery address sent by both order paths; it stays "" until onResume,
     * addressChange or the change-address dialog sets it.
     */
    public String address_id_ = "";
    /**
     * Parallel arrays filled by getAddress: address[i] is the display text for the entry whose id
     * is address_id[i]. They start empty.
     */
    public String[] address = {}, address_id = {};
    /**
     * Sent as "bookid", with spinner_qty, in the "check_out_single" requests.
     */
    public String book_id;
    public AnimationDrawable frameAnimation;
    public AppCompatSpinner book_qty;
    /**
     * Quantity sent with book_id; starts at "1".
     */
    public String spinner_qty = "1";
    /**
     * Kept in a field so the dialog's OK listener can dismiss it.
     */
    public Dialog change_address;
    /*debug TAG*/
    public String TAG = "dragon_test";
    /**
     * Prefixes for log lines; the "=== method ===" marker after each one tells which request
     * logged it.
     */
    public String logExceptionMsg = "Cart_list Exception : ";
    public String logThreadResMsg = "Cart_list Thread Response : ";
    public String logHandlerResMsg = "Cart_list Handler Response : ";

    /**
     * Binds the views, wires the listeners, then calls first_load. The loading image's drawable
     * must be an AnimationDrawable, because the cast below fails otherwise, and every loading
     * toggle starts or stops frameAnimation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_check_out);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);

        title = (TextView) findViewById(R.id.title);

        imgLoading = (ImageView) findViewById(R.id.img_loading);
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        address_txt = (TextView) findViewById(R.id.address_txt);
        change_address_txt = (TextView) findViewById(R.id.change_address_txt);
        radio_online = (RadioButton) findViewById(R.id.radio_online);
        radio_cod = (RadioButton) findViewById(R.id.radio_cod);
        txt_grant = (TextView) findViewById(R.id.txt_grant);
        txt_shipping = (TextView) findViewById(R.id.txt_shipping);
        txt_net_price = (TextView) findViewById(R.id.txt_net_price);
        order_but = (TextView) findViewById(R.id.order_but);
        list = (ScrollView) findViewById(R.id.list);
        bottom_lay = (LinearLayout) findViewById(R.id.bottom_lay);

        main_book_card = (CardView) findViewById(R.id.main_book_card);
        book_img = (ImageView) findViewById(R.id.book_img);
        book_title = (TextView) findViewById(R.id.book_title);
        discount_am = (TextView) findViewById(R.id.discount_am);
        book_amount = (TextView) findViewById(R.id.book_amount);
        book_qty = (AppCompatSpinner) findViewById(R.id.book_qty);

        title.setText("Place Order");

        /*empty or no internet*/
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        empty_imgg = (ImageView) findViewById(R.id.empty_imgg);
        empty_txttt = (TextView) findViewById(R.id.empty_txttt);
        empty_card = (CardView) findViewById(R.id.empty_card);

        // Retry on the empty or error card: it reloads when the network is up and shows the
        // no-internet state again when it is not.
        empty_card.setOnClickListener(v -> {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                first_load();
            } else {
                networkNotFound(true);
            }
        });

        // chcek_change runs in both branches, so the totals are redrawn for whichever radio is
        // checked after the click, online or not.
        radio_online.setOnClickListener(v -> {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                radio_online.setChecked(true);
                radio_cod.setChecked(false);

            } else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
            chcek_change();
        });

        radio_cod.setOnClickListener(v -> {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                radio_online.setChecked(false);
                radio_cod.setChecked(true);
            } else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
            chcek_change();
        });

        // Opens the address screen. When the user returns, onResume re-reads the cached addresses
        // and the saved delivery_address.
        change_address_txt.setOnClickListener(v -> {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                Intent gotoMyorder = new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_AddressViewActivity.class);
                startActivity(gotoMyorder);
            } else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        // A new confirm dialog is built on every click. Its yes button picks the order path from
        // the radios, and the dialog is dismissed after either path, and after the offline toast
        // too.
        order_but.setOnClickListener(v -> {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                // MinWidth dialog theme with no action bar; only the yes button and the cancel
                // image are wired.
                Dialog confirm_dia = new Dialog(BrinoriaBookStore_Check_out.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                confirm_dia.setContentView(R.layout.brinoria_book_store_order_conform_dia_lay);
                confirm_dia.setCanceledOnTouchOutside(false);
                CardView logout_yes_btn = confirm_dia.findViewById(R.id.logout_yes_btn);
                ImageView cancle_img = confirm_dia.findViewById(R.id.cancle_img);

                logout_yes_btn.setOnClickListener(v1 -> {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                        // Cash on delivery is tested first. If neither radio is checked, no
                        // request is sent and the dialog just closes.
                        if (radio_cod.isChecked()) {
                            cod_conform();
                        } else if (radio_online.isChecked()) {
                            // Adds the device id and the chosen address id to the link that
                            // chcek_change took from "paylink". A link "L" becomes "L&aid=<android
                            // id>&uaid=<address_id_>". The suffix goes onto a copy of whatever
                            // url_link holds at this moment.
                            String pay_link = url_link + "&aid=" + BrinoriaBookStore_Utils.getAndroidId(BrinoriaBookStore_Check_out.this) + "&uaid=" + address_id_;
                            // The payment screen gets the link under the extra key "paytm_url".
                            startActivity(new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_OnlinePaymentActivity.class).putExtra("paytm_url", pay_link));
                        }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                    confirm_dia.dismiss();
                });

                cancle_img.setOnClickListener(v1 -> confirm_dia.dismiss());

                confirm_dia.show();
            } else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_SupportStrings.noInternet);
            }

            // Logs the current link on every click, whichever branch ran.
            Log.i("dragon_test", "url_link : " + url_link);
        });
        first_load();
    }

    /**
     * The toolbar's home arrow closes the screen. The item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each load has cached new data. It reads the first profile entry's "firstname",
     * then resets the payment choice to online and redraws the totals with chcek_change. A profile
     * string that is not a JSON array only prints the exception, and the radios are still reset.
     */
    @SuppressLint("SetTextI18n")
    public void address_set(int xc) {
        try {
            JSONArray jary = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_profile"));
            if (jary.length() > 0) {
                jary.getJSONObject(0).getString("firstname");
            }

        } catch (JSONException e) {
            System.out.println("EXJSONException===" + e.getMessage());
        }

        // Forcing online here means every reload lands on online payment, with url_link taken from
        // the fresh cache.
        radio_online.setChecked(true);
        radio_cod.setChecked(false);


        chcek_change();

    }

    /**
     * Parses the cached block for the checked method and shows the first entry's "total", "ship"
     * and "net_amount" behind a rupee sign. Example: onlinepayment =
     * [{"total":"500","ship":"40","net_amount":"540","paylink":"L"}] shows "₹ 500", "₹ 40" and "₹
     * 540" and sets url_link to "L". An empty array leaves the texts and url_link as they were,
     * and a parse error only prints. The two ifs are separate, so if both radios were checked the
     * cash-on-delivery values, drawn last, would remain.
     */
    public void chcek_change() {
        if (radio_online.isChecked()) {
            try {
                JSONArray jary = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "onlinepayment"));
                if (jary.length() > 0) {
                    JSONObject jobj = jary.getJSONObject(0);
                    txt_grant.setText("₹ " + jobj.getString("total"));
                    txt_shipping.setText("₹ " + jobj.getString("ship"));
                    txt_net_price.setText("₹ " + jobj.getString("net_amount"));
                    // The "" + makes a new string; this is the base that the order button extends
                    // into the payment link.
                    url_link = "" + jobj.getString("paylink");
                    Log.i("dragon_test", "url_link : " + url_link);
                }

            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e.getMessage());
            }
        }
        if (radio_cod.isChecked()) {
            try {
                JSONArray jary = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "cashondelivery"));
                if (jary.length() > 0) {
                    JSONObject jobj = jary.getJSONObject(0);
                    txt_grant.setText("₹ " + jobj.getString("total"));
                    txt_shipping.setText("₹ " + jobj.getString("ship"));
                    txt_net_price.setText("₹ " + jobj.getString("net_amount"));
                    // Clears the online link whenever the cash-on-delivery totals are shown.
                    url_link = "";
                }

            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e.getMessage());
            }
        }

    }

    // Shows the chosen delivery address and stores its id as the delivery address
    public void addressChange(int po){
        // With exactly one id, po chooses the entry. Otherwise the saved delivery_address picks
        // between the first two entries and po is not read. Example: address_id = {"7","9"} with
        // "9" saved shows address[1] and sets address_id_ to "9". If the saved id matches neither
        // entry, nothing changes.
        if (address_id.length == 1) {
            address_txt.setText("" + address[po]);
            // The view's tag holds the id of the address it shows.
            address_txt.setTag("" + address_id[po]);
            address_id_ = address_id[po] + "";
            sharedPreference.putString(BrinoriaBookStore_Check_out.this, "delivery_address", "" + address_id_);
        } else {
            if (address_id[0].equals(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {
                address_txt.setText("" + address[0]);
                address_txt.setTag("" + address_id[0]);
                address_id_ = address_id[0] + "";
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "delivery_address", "" + address_id_);
            } else if (address_id[1].equals(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {
                address_txt.setText("" + address[1]);
                address_txt.setTag("" + address_id[1]);
                address_id_ = address_id[1] + "";
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "delivery_address", "" + address_id_);
            }
        }
    }

    /**
     * Shows the loading animation and hides the list, bottom bar and empty layout. It then posts
     * "check_out" with the saved user id on a worker thread. The Handler is tied to the calling
     * thread's looper, the UI thread when called from onCreate or the retry card, and it hands the
     * reply to runOnUiThread. An error marker or "[]" in the reply leads to the server or network
     * error state. Otherwise the four blocks are cached and the list appears.
     */
    @SuppressLint("SetTextI18n")
    public void first_load() {
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        bottom_lay.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        empty_lay.setVisibility(View.GONE);

        // One-element array: the anonymous Thread and Runnable can only capture final locals, so
        // the reply passes through this cell. It starts as "" and becomes null only if
        // makeServiceCall returns null.
        final String[] result = {""};
        Looper looper = Looper.myLooper();
        // Throws at once if called from a thread without a looper, because the Handler below needs
        // one.
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleMessage(@NonNull Message msg) {
                Runnable myRunnable = new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // Both tests are substring checks on the raw text, so "[]"
                                // anywhere in the reply, even inside one field, leads to an error
                                // screen.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    // An error reply is shown as a network problem when the device
                                    // is offline, and as a server problem otherwise.
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
                                        serverNotFound(true);
                                    } else {
                                        networkNotFound(true);
                                    }
                                } else {
                                    JSONArray jary = new JSONArray(result[0]);
                                    JSONObject jobj = jary.getJSONObject(0);
                                    // Each block is read with getString, so nested arrays are
                                    // stored as JSON text and parsed again later by chcek_change,
                                    // onResume and getAddress. A missing key throws and leads to
                                    // the server error state.
                                    sharedPreference.putString(BrinoriaBookStore_Check_out.this, "books_profile", jobj.getString("profile"));
                                    sharedPreference.putString(BrinoriaBookStore_Check_out.this, "books_address", jobj.getString("address"));
                                    sharedPreference.putString(BrinoriaBookStore_Check_out.this, "onlinepayment", jobj.getString("onlinepayment"));
                                    sharedPreference.putString(BrinoriaBookStore_Check_out.this, "cashondelivery", jobj.getString("cashondelivery"));

                                    // Redraws the totals from the values just cached, with online
                                    // payment selected.
                                    address_set(0);

                                    list.setVisibility(View.VISIBLE);
                                    bottom_lay.setVisibility(View.VISIBLE);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, logHandlerResMsg + "=== first_load ===" + e.getMessage());
                                serverNotFound(true);
                            }

                        } else {
                            serverNotFound(true);
                        }
                        // The animation is stopped on every branch, including after the error
                        // screens.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                    }
                };
                runOnUiThread(myRunnable);
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass httpClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("action", "check_out");
                        jObjP.put("user_id", sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posts the request object to BrinoriaBookStore_Utils.data. If this throws,
                    // result[0] keeps its "" and the handler still fires.
                    result[0] = httpClass.makeServiceCall(BrinoriaBookStore_Utils.data, jObjP);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== first_load ===" + result[0]);
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== first_load ===" + e.getMessage());
                }
                // Sent after both success and a caught exception, so the UI always gets a chance
                // to leave the loading state.
                handler.sendEmptyMessage(0);
            }

        };
        // When offline the thread is never started, so the handler never fires and the no-internet
        // screen stays up.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Check_out.this)) {
            thread.start();
        } else {
            networkNotFound(true);
        }

    }

    /**
     * true shows the error layout with the no-internet text and image and hides the list, loader
     * and bottom bar. false shows the list and hides the error layout but leaves the bottom bar as
     * it is.
     */
    public void networkNotFound(boolean isShow) {
        if (isShow) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }

    }

    /**
     * Same layout switch as networkNotFound, with the server-not-responding text and image.
     */
    public void serverNotFound(boolean isShow) {
        if (isShow) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Re-selects the shown address from the cached "books_address" each time the screen resumes,
     * including on return from the address screen. On first start it runs before the first_load
     * reply arrives, so it reads whatever is already in the cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            JSONArray jary = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_address"));
            if (jary.length() > 0) {
                JSONObject jobj = jary.getJSONObject(0);
                // No address chosen yet: show the first cached address. address_id_ takes the
                // id of that address.
                if (sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address").isEmpty()) {
                    // Shows the address on four lines: line one, district, state and pincode.
                    address_txt.setText(jobj.getString("addressline1") + "\n" + jobj.getString("district") + "\n" + jobj.getString("state") + "\n" + jobj.getString("pincode"));
                    address_id_ = jobj.getString("id");
                } else {
                    // Checks every cached entry against the saved id. When one matches, its text
                    // is shown and its id kept; when none match, the earlier text and address_id_
                    // stay.
                    for (int p = 0; p < jary.length(); p++) {
                        jobj = jary.getJSONObject(p);
                        if (jobj.getString("id").equals(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {
                            address_txt.setText(jobj.getString("addressline1") + "\n" + jobj.getString("district") + "\n" + jobj.getString("state") + "\n" + jobj.getString("pincode"));
                            address_id_ = sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address");
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            System.out.println("EXJSONException===" + e1.getMessage());
        }
    }

    /**
     * Shows a progress dialog and posts "cod_order_confirm" with address_id_, the device id and
     * the user id. The first reply entry with "status" equal to "success" counts as a placed
     * order: a toast, isPaymentResult set to "my_orders", the cart count removed, this screen
     * finished and the main screen started. Any other status shows an error toast, and a parse
     * error only logs. Every reply, null included, ends by dismissing the dialog.
     */
    public void cod_conform() {
        // The dialog is dismissed later through the static BrinoriaBookStore_Utils.mProgress
        // field, not through a local reference.
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Check_out.this, "Order in Process...", false);
        BrinoriaBookStore_Utils.mProgress.show();
        final String[] result = {""};
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void handleMessage(@NonNull Message msg) {
                Runnable myRunnable = new Runnable() {
                    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        // A null reply skips the parsing but still reaches the dismiss below.
                        if (result[0] != null) {
                            try {
                                JSONArray jary = new JSONArray(result[0]);
                                JSONObject jobj = jary.getJSONObject(0);
                                if (jobj.getString("status").equals("success")) {
                                    Toast.makeText(BrinoriaBookStore_Check_out.this, "Order successfully placed", Toast.LENGTH_SHORT).show();
                                    BrinoriaBookStore_Utils.isPaymentResult = "my_orders";
                                    sharedPreference.removeString(BrinoriaBookStore_Check_out.this, "global_cart_count");
                                    finish();

                                    Intent gotoMyorder = new Intent(BrinoriaBookStore_Check_out.this, BrinoriaBookStore_MainBookActivity.class);
                                    gotoMyorder.putExtra("via_deeplink", false);
                                    // CLEAR_TOP with NEW_TASK starts the main screen on top of the
                                    // current stack, and via_deeplink false is passed along.
                                    gotoMyorder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    gotoMyorder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(gotoMyorder);

                                } else {
                                    Toast.makeText(BrinoriaBookStore_Check_out.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i("EVENT", "response : " + e);
                            }
                        }

                        // Any exception from dismiss is caught and printed, so the callback always
                        // completes.
                        try {
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass httpClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("action", "cod_order_confirm");
                        // address_id_ is read on the worker thread when the request is built, so
                        // it holds the address chosen at confirm time.
                        jObjP.put("user_address", "" + address_id_);
                        jObjP.put("aid", "" + BrinoriaBookStore_Utils.getAndroidId(BrinoriaBookStore_Check_out.this));
                        jObjP.put("user_id", sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = httpClass.makeServiceCall(BrinoriaBookStore_Utils.data, jObjP);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }

        };
        thread.start();
    }

    /**
     * Sends the same "check_out" request as first_load but has no error screens: the reply goes
     * straight to view_set, and the list and bottom bar are shown whatever came back. Exceptions
     * in the worker are swallowed, leaving result[0] as "".
     */
    @SuppressLint("NotifyDataSetChanged")
    public void data_load() {
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        list.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        final String[] result = {""};
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void handleMessage(@NonNull Message msg) {
                Runnable myRunnable = new Runnable() {
                    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        view_set(result[0]);
                        try {
                            imgLoading.setVisibility(View.GONE);
                            frameAnimation.stop();

                            list.setVisibility(View.VISIBLE);
                            bottom_lay.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass httpClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("action", "check_out");
                        jObjP.put("user_id", sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = httpClass.makeServiceCall(BrinoriaBookStore_Utils.data, jObjP);
                    System.out.println("response : single_view" + result[0]);
                    Log.i("EVENT", "response : single_view" + result[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(0);
            }

        };
        thread.start();
    }

    /**
     * Like data_load, but posts "check_out_single" with book_id and spinner_qty, and also shows
     * the single-book card when the reply is handled.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void data_load_1() {
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        list.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        final String[] result = {""};
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void handleMessage(@NonNull Message msg) {
                Runnable myRunnable = new Runnable() {
                    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        view_set(result[0]);
                        try {
                            imgLoading.setVisibility(View.GONE);
                            frameAnimation.stop();

                            main_book_card.setVisibility(View.VISIBLE);
                            list.setVisibility(View.VISIBLE);
                            bottom_lay.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass httpClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("action", "check_out_single");
                        jObjP.put("user_id", sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));
                        jObjP.put("bookid", book_id);
                        jObjP.put("quantity", spinner_qty);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = httpClass.makeServiceCall(BrinoriaBookStore_Utils.data, jObjP);
                    System.out.println("response : single_view" + result[0]);
                    Log.i("EVENT", "response : single_view" + result[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(0);
            }

        };
        thread.start();
    }

    /**
     * Caches profile, address, online-payment and cash-on-delivery from the first reply entry. If
     * a key is missing, the puts made before it stay and the rest keep their old cached values.
     * address_set runs for every non-null reply, even after a parse error, so the totals come from
     * whatever the cache then holds.
     */
    @SuppressLint("SetTextI18n")
    public void view_set(String result) {


        if (result != null) {
            try {
                JSONArray ja = new JSONArray(result);
                JSONObject jo = ja.getJSONObject(0);
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "books_profile", jo.getString("profile"));
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "books_address", jo.getString("address"));
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "onlinepayment", jo.getString("onlinepayment"));
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "cashondelivery", jo.getString("cashondelivery"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("EVENT", "response : " + e);
            }
            address_set(0);
        }
    }

    /**
     * Repeats the "check_out_single" request behind a progress dialog instead of the loading
     * animation, and does not hide the list. view_set refreshes the cache and totals, and the
     * dialog is closed 600 ms later.
     */
    public void qtyLoader() {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Check_out.this, "Loading please wait...", false).show();
        final String[] result = {""};
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
            @Override
            public void handleMessage(@NonNull Message msg) {
                Runnable myRunnable = new Runnable() {
                    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        view_set(result[0]);

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BrinoriaBookStore_Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // This runs inside the runOnUiThread callback, so Looper.myLooper() is the
                        // main looper and the delayed dismiss runs on the UI thread.
                        new Handler(Looper.myLooper()).postDelayed(myRunnable, 600);

                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass httpClass = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("action", "check_out_single");
                        jObjP.put("user_id", sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_user_id"));
                        jObjP.put("bookid", book_id);
                        jObjP.put("quantity", spinner_qty);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = httpClass.makeServiceCall(BrinoriaBookStore_Utils.data, jObjP);
                    System.out.println("response : single_view" + result[0]);
                    Log.i("EVENT", "response : single_view" + result[0]);
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(0);
            }

        };
        thread.start();
    }

    /**
     * Builds address and address_id from the cached "books_address". Each display string has four
     * comma-ended lines, for example "12 Road,\nDistrict,\nState,\nPinCode - 600001.\n". An empty
     * array or a parse error keeps the previous arrays. The progress dialog is shown and dismissed
     * within this one call.
     */
    @SuppressLint("SetTextI18n")
    public void getAddress() {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Check_out.this, "Loading please wait...", false).show();
        try {
            JSONArray jary = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "books_address"));
            if (jary.length() > 0) {
                address = new String[jary.length()];
                address_id = new String[jary.length()];
                for (int sf = 0; sf < jary.length(); sf++) {
                    JSONObject jobj = jary.getJSONObject(sf);
                    address[sf] = jobj.getString("addressline1") + ",\n" + jobj.getString("district") + ",\n" + jobj.getString("state") + ",\n" + "PinCode - " + jobj.getString("pincode") + ".\n";
                    address_id[sf] = jobj.getString("id") + "";
                }
            }
        } catch (JSONException e1) {
            System.out.println("EXJSONException===" + e1.getMessage());
        }
        BrinoriaBookStore_Utils.mProgress.dismiss();
    }

    /**
     * Shows the first two entries of address, so it needs at least one entry, as filled by
     * getAddress; address[0] is read unconditionally. With two or more entries, the second card is
     * shown, the add card hidden, and the tick placed on the saved delivery_address. OK copies the
     * ticked entry into address_txt, address_id_ and the saved delivery_address, then closes the
     * dialog.
     */
    public void changeAddressDialog() {
        change_address = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        change_address.setContentView(R.layout.brinoria_book_store_change_address_dia_lay);
        change_address.setCanceledOnTouchOutside(false);
        // Neither a back press nor an outside touch closes the dialog; only OK dismisses it.
        change_address.setCancelable(false);

        CardView address_1_card = change_address.findViewById(R.id.address_1_card);
        CardView address_2_card = change_address.findViewById(R.id.address_2_card);
        CardView add_address_card = change_address.findViewById(R.id.add_address_card);
        CardView ok_btn = change_address.findViewById(R.id.ok_btn);
        TextView address_1 = change_address.findViewById(R.id.address_1);
        ImageView check_address_1 = change_address.findViewById(R.id.check_address_1);
        TextView address_2 = change_address.findViewById(R.id.address_2);
        ImageView check_address_2 = change_address.findViewById(R.id.check_address_2);
        if (address.length > 1) {
            address_1.setText(address[0]);
            address_2.setText(address[1]);
            if (address_id[0].equals(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {
                check_address_2.setVisibility(View.GONE);
                check_address_1.setVisibility(View.VISIBLE);
            } else if (address_id[1].equals(sharedPreference.getString(BrinoriaBookStore_Check_out.this, "delivery_address"))) {
                check_address_1.setVisibility(View.GONE);
                check_address_2.setVisibility(View.VISIBLE);
            }
            add_address_card.setVisibility(View.GONE);
            address_2_card.setVisibility(View.VISIBLE);
        } else {
            address_1.setText(address[0]);
        }
        address_1_card.setOnClickListener(v -> {
            if (address.length > 1) {
                // The tick moves only when the other card holds it. If the saved id matched
                // neither entry and no tick is visible, these clicks change nothing.
                if (check_address_2.getVisibility() == View.VISIBLE) {
                    check_address_2.setVisibility(View.GONE);
                    check_address_1.setVisibility(View.VISIBLE);
                }
            }
        });
        address_2_card.setOnClickListener(v -> {
            if (address.length > 1) {
                if (check_address_1.getVisibility() == View.VISIBLE) {
                    check_address_1.setVisibility(View.GONE);
                    check_address_2.setVisibility(View.VISIBLE);
                }
            }
        });

        add_address_card.setOnClickListener(v -> {
            Intent i = new Intent(this, BrinoriaBookStore_Main_profile.class);
            i.putExtra("change_address", "check_out");
            // Opens the profile screen with change_address set to "check_out" and request code
            // 1000; the dialog stays open behind it.
            startActivityForResult(i, 1000);
        });
        ok_btn.setOnClickListener(v -> {
            // With no tick visible, OK only logs the current address and closes the dialog.
            if (check_address_1.getVisibility() == View.VISIBLE) {
                address_txt.setText("" + address[0]);
                address_txt.setTag("" + address_id[0]);
                address_id_ = "" + address_id[0];
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "delivery_address", "" + address_id_);
                Log.i(TAG, "address[0] : " + address_txt.getText().toString());
                Log.i(TAG, "address_id[0] : " + address_id_);
            } else if (check_address_2.getVisibility() == View.VISIBLE) {
                address_txt.setText("" + address[1]);
                address_txt.setTag("" + address_id[1]);
                address_id_ = "" + address_id[1];
                sharedPreference.putString(BrinoriaBookStore_Check_out.this, "delivery_address", "" + address_id_);
                Log.i(TAG, "address[1] : " + address_txt.getText().toString());
                Log.i(TAG, "address_id[1] : " + address_id_);
            }
            Log.i(TAG, "address txt : " + address_txt.getText().toString());
            Log.i(TAG, "address id : " + address_id_);
            change_address.dismiss();
        });

        change_address.show();
    }

    /**
     * Fills the spinner with "1" up to limit, for limits "1" to "5"; any other limit gives an
     * empty list. The selection index is qty_ minus 1: limit "3" and qty_ "2" give options 1, 2, 3
     * with index 1 ("2") selected. A qty_ that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public void set_spin_ada(AppCompatSpinner spin, String limit, String qty_) {
        String[] qty = {};
        if (limit.equals("5")) {
            qty = new String[]{"1", "2", "3", "4", "5"};
        } else if (limit.equals("4")) {
            qty = new String[]{"1", "2", "3", "4"};
        } else if (limit.equals("3")) {
            qty = new String[]{"1", "2", "3"};
        } else if (limit.equals("2")) {
            qty = new String[]{"1", "2"};
        } else if (limit.equals("1")) {
            qty = new String[]{"1"};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(BrinoriaBookStore_Check_out.this, android.R.layout.simple_spinner_item, qty);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setSelection(Integer.parseInt(qty_) - 1);
    }


}
