/*
 * Runs the payment step of a book order: on open it asks the server for an order ID, an amount and
 * a response URL, shows the amount, and lets the user pick one of five payment rows. The pay
 * button either opens the web payment page or hands a UPI pay link to an installed UPI app. The
 * fields order_id, discount_amount and RES_URL link the server fetch to the later steps and are
 * empty until that fetch succeeds. When the UPI app returns with request code 1000, a success or
 * failure report is built from those fields and posted through the web page activity. Network or
 * server errors swap the main layout for an error panel whose card closes the screen.
 */
package brinoria.book.store.library.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;
import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.noInternet;
import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.noInternetCon;
import static brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings.serverNotRes;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.appInstalledOrNot;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.getAndroidId;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.isNetworkAvailable;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.paymentLink;
import static brinoria.book.store.library.supports.BrinoriaBookStore_Utils.toast_normal;

/**
 * Activity whose UI state lives in public fields; the listeners set up in onCreate and the async
 * server fetch read and write them.
 */
public class BrinoriaBookStore_OnlinePaymentActivity extends AppCompatActivity {

    public ImageView ppay_img, gpay_img, othpay_img, netpay_img, cardpay_img;
    public LinearLayout gpay, phone_pay, other_pay, net_pay, card_pay;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

    /**
     * One-slot holders for the highlighted payment row: selected_view is the row just tapped and
     * pre_selected_view is the one highlighted before it, which must be reset on the next tap.
     */
    public final View[] pre_selected_view = {null}, selected_view = {null};
    /**
     * Same one-slot pattern for the check-mark images that go with each row.
     */
    public final ImageView[] pre_selected_img = {null}, selected_img = {null};
    /**
     * postdetails holds the form-encoded report built in onActivityResult; the other strings keep
     * their empty defaults in the code here.
     */
    public String details = "", postdetails = "", product_id = "", title = "", filename1 = "";
    public TextView intimate_text, submit_button;
    /**
     * Filled by the server reply in upi_process (order_id, discount_amount, RES_URL) or by the
     * launching intent (paytm_url); they stay empty until then, so paying before the fetch
     * succeeds would send empty values.
     */
    public String discount_amount = "", order_id = "", RES_URL = "", paytm_url = "";
    public LinearLayout main_lay;
    public RelativeLayout empty_lay;
    public ImageView empty_imgg, imgLoading, g_pay_logo, phonepe_logo;
    public TextView empty_txttt, empty_card_txt, g_pay_title, phonepe_title;
    public CardView empty_card;

    /**
     * Loading spinner animation, taken from imgLoading's drawable in onCreate; it is started while
     * the server fetch runs and stopped by every path that hides the spinner.
     */
    public AnimationDrawable frameAnimation;

    /**
     * Log tag and message prefixes shared by the background thread and the handler in upi_process.
     */
    public String TAG = "dragon_test", logExceptionMsg = "OnlinePaymentActivity Exception : ", logThreadResMsg = "OnlinePaymentActivity Thread Response : ", logHandlerResMsg = "OnlinePaymentActivity Handler Response : ";

    // "other_payment" opens the web payment page, any other tag is the package of the UPI app to pay with
    private void processSelectedPayment(View ppay) {

        // No row tapped yet means selected_view is still null, so the user only gets a toast.
        if (selected_view[0] != null) {

            // The row's view tag decides the route, so each layout row must carry a tag; getTag()
            // returning null here would throw.
            if (selected_view[0].getTag().toString().equals("other_payment")) {
                if (isNetworkAvailable(BrinoriaBookStore_OnlinePaymentActivity.this)) {
                    Intent net_pay = new Intent(BrinoriaBookStore_OnlinePaymentActivity.this, BrinoriaBookStore_Payment_Webview.class);
                    // paytm_url comes from the launching intent; it is null if the extras lacked
                    // that key and empty if there were no extras.
                    net_pay.putExtra("url", paytm_url);
                    startActivity(net_pay);
                } else {
                    toast_normal(BrinoriaBookStore_OnlinePaymentActivity.this, noInternet);
                }
            }
            else {
                if (isNetworkAvailable(BrinoriaBookStore_OnlinePaymentActivity.this)) {
                    // Every tag other than "other_payment" is passed on as-is, so the tag must be
                    // either an app package name or "other_upi".
                    Amount_pay_fun_old("" + selected_view[0].getTag().toString());
                } else {
                    toast_normal(BrinoriaBookStore_OnlinePaymentActivity.this, noInternet);
                }
            }
        } else {
            Toast.makeText(BrinoriaBookStore_OnlinePaymentActivity.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a UPI deep link and starts a payment app for result with request code 1000, which
     * onActivityResult matches. With "other_upi" the system chooser lets the user pick any app
     * that handles the link; any other value is used as the target package.
     */
    public void Amount_pay_fun_old(String pac_name) {
        System.out.println("pac name : " + pac_name);

        // appendQueryParameter encodes each value, so an order ID or title with spaces or '&'
        // stays one parameter; for example am=150 with cu=INR asks for 150 rupees.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", "payee@examplebank")
                .appendQueryParameter("pn", "ExampleStore")
                .appendQueryParameter("tn", title)
                .appendQueryParameter("tr", "" + order_id)
                .appendQueryParameter("am", "" + discount_amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        String error = "Something went wrong... Please try again...";

        // The chooser is checked with resolveActivity first, so with no UPI app installed the user
        // gets the no-app message instead of a crash.
        if (pac_name.equals("other_upi")) {
            Intent chooser = Intent.createChooser(intent, "Pay with");
            if (chooser.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooser, 1000);
                return;
            } else {
                error = "No UPI app found, please install one to continue";
            }
        } else {
            // for individual apps
            try {
                // setPackage limits the link to one app; if that app is absent,
                // startActivityForResult throws ActivityNotFoundException, which falls through to
                // the generic error toast.
                intent.setPackage(pac_name);
                startActivityForResult(intent, 1000);
                return;
            } catch (ActivityNotFoundException e) {

            }
        }

        // error always holds a message when control reaches here, because both successful launch
        // paths return early.
        if (error != null) {
            Toast.makeText(BrinoriaBookStore_OnlinePaymentActivity.this, error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Switches between the offline panel and the main layout. The true branch also stops the
     * spinner and hides the pay button, so it is safe to call while loading; the false branch
     * brings back only the layouts, not the button.
     */
    public void networkNotFound(boolean isError) {
        if (isError) {
            main_lay.setVisibility(GONE);
            imgLoading.setVisibility(GONE);
            frameAnimation.stop();
            submit_button.setVisibility(GONE);
            empty_lay.setVisibility(VISIBLE);
            empty_txttt.setText(noInternetCon);
            empty_card_txt.setText("Go Back");
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            main_lay.setVisibility(VISIBLE);
            empty_lay.setVisibility(GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first so fragments and other result handlers still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);

        // Only the UPI launch (request 1000) is handled; the web page result (request 1002)
        // reaches this method but is ignored.
        if (requestCode == 1000) {

            // A back press or an app that returns no data gives a null intent, and then nothing is
            // reported.
            if (data != null) {
                String paymentStatus = data.getStringExtra("Status");
                String transactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");
                System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
                System.out.println("dddd onActivityResult transactionID--" + transactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);

                // Success is matched without regard to case. Example: order_id "A1", txnId null,
                // amount "150" gives
                // ORDERID=A1&TXNID=&TXNAMOUNT=150&PAYMENTMODE=UPI&CURRENCY=INR&STATUS=TXN_SUCCESS&RESPMSG=Txn+Success,
                // since URLEncoder turns spaces into '+'.
                if ("SUCCESS".equalsIgnoreCase(paymentStatus)) {
                    try {
                        // order_id and discount_amount are the values from the server fetch, not
                        // the ones returned by the UPI app, so the report echoes what the server
                        // issued.
                        postdetails = "ORDERID=" + URLEncoder.encode("" + order_id, "UTF-8") +
                                "&TXNID=" + URLEncoder.encode(transactionID == null ? "" : transactionID, "UTF-8") +
                                "&TXNAMOUNT=" + URLEncoder.encode(discount_amount, "UTF-8") +
                                "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8") +
                                "&CURRENCY=" + URLEncoder.encode("INR", "UTF-8") +
                                "&STATUS=" + URLEncoder.encode("TXN_SUCCESS", "UTF-8") +
                                "&RESPMSG=" + URLEncoder.encode("Txn Success", "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("almighty", "success");

                    }
                } else if ("FAILURE".equalsIgnoreCase(paymentStatus) || "Failed".equals(paymentStatus)) {

                    // A null transaction ID becomes an empty string, because URLEncoder.encode
                    // would throw on null.
                    String transactionId = "";

                    if (transactionID != null) {
                        transactionId = "" + transactionID;
                    }

                    try {
                        postdetails = "ORDERID=" + URLEncoder.encode("" + order_id, "UTF-8") +
                                "&TXNID=" + URLEncoder.encode(transactionId, "UTF-8") +
                                "&TXNAMOUNT=" + URLEncoder.encode(discount_amount, "UTF-8") +
                                "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8") +
                                "&CURRENCY=" + URLEncoder.encode("INR", "UTF-8") +
                                "&STATUS=" + URLEncoder.encode("TXN_FAILURE", "UTF-8") +
                                "&RESPMSG=" + URLEncoder.encode("Txn Failure", "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("almighty", "failed");
                    }
                } else {
                    // Any other status (for example SUBMITTED or none at all) returns without
                    // posting, so the server gets no report for that attempt.
                    return;
                }

                // The report is posted to the server-given response URL through the web page
                // activity. If encoding failed above, postdetails still holds its previous value.
                payment_web(postdetails, RES_URL);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.brinoria_book_store_activity_online_payment);

        gpay = findViewById(R.id.g_pay);
        phone_pay = findViewById(R.id.p_pay);
        other_pay = findViewById(R.id.other_pay);
        net_pay = findViewById(R.id.net_pay);
        card_pay = findViewById(R.id.card_pay);
        gpay_img = findViewById(R.id.select_gpay_img);
        ppay_img = findViewById(R.id.select_ppay_img);
        othpay_img = findViewById(R.id.select_othpay_img);
        netpay_img = findViewById(R.id.select_netpay_img);
        cardpay_img = findViewById(R.id.select_cardpay_img);
        intimate_text = findViewById(R.id.intimate_text);
        submit_button = findViewById(R.id.btn_ok);
        main_lay = findViewById(R.id.main_lay);
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        empty_card = findViewById(R.id.empty_card);
        empty_card_txt = findViewById(R.id.empty_card_txt);
        imgLoading = findViewById(R.id.img_loading);
        // The cast needs img_loading's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        g_pay_logo = findViewById(R.id.g_pay_logo);
        phonepe_logo = findViewById(R.id.phonepe_logo);
        g_pay_title = findViewById(R.id.g_pay_title);
        phonepe_title = findViewById(R.id.phonepe_title);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getString returns null if the extras lack "paytm_url", which overwrites the empty
            // default.
            paytm_url = b.getString("paytm_url");
        }

        // A row for an app that is not installed is hidden so it can't be chosen; if the app is
        // present, its real icon and label replace the placeholders.
        if (!appInstalledOrNot("com.google.android.apps.nbu.paisa.user", BrinoriaBookStore_OnlinePaymentActivity.this)){
            gpay.setVisibility(GONE);
        }
        else {
            final PackageManager pm = getPackageManager();
            Drawable d;

            try {
                d = getPackageManager().getApplicationIcon("com.google.android.apps.nbu.paisa.user");
                g_pay_logo.setImageDrawable(d);
                // The package manager gives a CharSequence label; it is cast to String for
                // setText.
                String appName = (String) pm.getApplicationLabel(pm.getApplicationInfo("com.google.android.apps.nbu.paisa.user", 0x80));
                g_pay_title.setText(appName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        // Same install check and icon/label lookup as above, for the second UPI app row.
        if (!appInstalledOrNot("com.phonepe.app", BrinoriaBookStore_OnlinePaymentActivity.this)){
            phone_pay.setVisibility(GONE);
        }
        else {
            final PackageManager pm = getPackageManager();
            Drawable d;

            try {
                d = getPackageManager().getApplicationIcon("com.phonepe.app");
                phonepe_logo.setImageDrawable(d);
                String appName = (String) pm.getApplicationLabel(pm.getApplicationInfo("com.phonepe.app", 0x80));
                phonepe_title.setText(appName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        // The error panel's card is the only way out of the offline or server-error state, and it
        // simply closes the activity.
        empty_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        // The five row listeners share one pattern: remember the tapped view, reset the background
        // and check image of the row highlighted before, then highlight the new one. Tapping the
        // same row twice resets it and highlights it again, so it stays selected.
        gpay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selected_view[0] = v;

                // The first tap has no earlier row to reset; either way pre_selected_view ends up
                // as the tapped row.
                if (pre_selected_view[0] != null) {
                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_deselect_payment));
                    pre_selected_view[0] = selected_view[0];
                } else {
                    pre_selected_view[0] = selected_view[0];
                }

                // Each row's own check image is set explicitly, because the tapped view v is the
                // row container, not its image.
                selected_img[0] = gpay_img;

                if (pre_selected_img[0] != null) {
                    pre_selected_img[0].setImageResource(R.drawable.brinoria_book_store_deselect_check);
                    pre_selected_img[0] = selected_img[0];
                } else {
                    pre_selected_img[0] = selected_img[0];
                }

                // getResources().getDrawable(int) without a theme is deprecated, but it still
                // returns the drawable here.
                selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_select_payment));
                selected_img[0].setImageResource(R.drawable.brinoria_book_store_select_check);
            }
        });
        // Same selection logic, with the second app row and its check image.
        phone_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selected_view[0] = v;

                if (pre_selected_view[0] != null) {
                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_deselect_payment));
                    pre_selected_view[0] = selected_view[0];
                } else {
                    pre_selected_view[0] = selected_view[0];
                }

                selected_img[0] = ppay_img;

                if (pre_selected_img[0] != null) {
                    pre_selected_img[0].setImageResource(R.drawable.brinoria_book_store_deselect_check);
                    pre_selected_img[0] = selected_img[0];
                } else {
                    pre_selected_img[0] = selected_img[0];
                }

                selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_select_payment));
                selected_img[0].setImageResource(R.drawable.brinoria_book_store_select_check);
            }
        });
        // Same selection logic; this row's tag decides whether the web page or the UPI chooser is
        // used.
        other_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selected_view[0] = v;

                if (pre_selected_view[0] != null) {
                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_deselect_payment));
                    pre_selected_view[0] = selected_view[0];
                } else {
                    pre_selected_view[0] = selected_view[0];
                }

                selected_img[0] = othpay_img;

                if (pre_selected_img[0] != null) {
                    pre_selected_img[0].setImageResource(R.drawable.brinoria_book_store_deselect_check);
                    pre_selected_img[0] = selected_img[0];
                } else {
                    pre_selected_img[0] = selected_img[0];
                }

                selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_select_payment));
                selected_img[0].setImageResource(R.drawable.brinoria_book_store_select_check);
            }
        });
        // Same selection logic for the net-banking row; where it leads depends on its tag in
        // processSelectedPayment.
        net_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selected_view[0] = v;

                if (pre_selected_view[0] != null) {
                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_deselect_payment));
                    pre_selected_view[0] = selected_view[0];
                } else {
                    pre_selected_view[0] = selected_view[0];
                }

                selected_img[0] = netpay_img;

                if (pre_selected_img[0] != null) {
                    pre_selected_img[0].setImageResource(R.drawable.brinoria_book_store_deselect_check);
                    pre_selected_img[0] = selected_img[0];
                } else {
                    pre_selected_img[0] = selected_img[0];
                }

                selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_select_payment));
                selected_img[0].setImageResource(R.drawable.brinoria_book_store_select_check);
            }
        });
        // Same selection logic for the card row; its tag likewise picks the route.
        card_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selected_view[0] = v;

                if (pre_selected_view[0] != null) {
                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_deselect_payment));
                    pre_selected_view[0] = selected_view[0];
                } else {
                    pre_selected_view[0] = selected_view[0];
                }

                selected_img[0] = cardpay_img;

                if (pre_selected_img[0] != null) {
                    pre_selected_img[0].setImageResource(R.drawable.brinoria_book_store_deselect_check);
                    pre_selected_img[0] = selected_img[0];
                } else {
                    pre_selected_img[0] = selected_img[0];
                }

                selected_view[0].setBackground(getResources().getDrawable(R.drawable.brinoria_book_store_select_payment));
                selected_img[0].setImageResource(R.drawable.brinoria_book_store_select_check);
            }
        });
        // The pay button is wired before the fetch starts, but it stays hidden until upi_process
        // gets a valid reply.
        submit_button.setOnClickListener(this::processSelectedPayment);

        // The server fetch runs only when a network is seen at start-up; otherwise the offline
        // panel shows at once and no retry is made.
        if (isNetworkAvailable(BrinoriaBookStore_OnlinePaymentActivity.this)) {
            upi_process();
        } else {
            networkNotFound(true);
        }


    }

    /**
     * Opens the web page activity with the target URL and the form body to post, for request code
     * 1002. "" + turns a null argument into the text "null".
     */
    public void payment_web(String details, String url) {

        Intent paytm = new Intent(BrinoriaBookStore_OnlinePaymentActivity.this, BrinoriaBookStore_Payment_Webview.class);
        paytm.putExtra("url", "" + url);
        paytm.putExtra("post", "" + details);
        startActivityForResult(paytm, 1002);

    }

    /**
     * Same layout swap as networkNotFound but with the server message and image; its false branch
     * also makes the pay button visible again.
     */
    public void serverNotFound(boolean isError) {
        if (isError) {
            main_lay.setVisibility(GONE);
            imgLoading.setVisibility(GONE);
            frameAnimation.stop();
            submit_button.setVisibility(GONE);
            empty_lay.setVisibility(VISIBLE);
            empty_txttt.setText(serverNotRes);
            empty_card_txt.setText("Go Back");
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            main_lay.setVisibility(VISIBLE);
            submit_button.setVisibility(VISIBLE);
            empty_lay.setVisibility(GONE);
        }
    }

    /**
     * Fetches the payment details off the main thread, then shows the amount or the server-error
     * panel. The layout is hidden and the spinner started first, so the user can't pay with empty
     * order data.
     */
    public void upi_process() {

        main_lay.setVisibility(GONE);
        submit_button.setVisibility(GONE);
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        empty_lay.setVisibility(GONE);

        // One-slot holder written by the worker thread and read by the handler; it starts as "",
        // so a failed call leads to the error panel.
        final String[] result = {""};

        @SuppressLint("HandlerLeak")
        Handler h = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        // The reply must be non-null and contain the text "status" before it is
                        // parsed; this checks only for the substring, not for a status key.
                        if (result[0] != null && result[0].contains("status")) {
                            try {
                                // A JSON array is expected; its first object supplies ORDER_ID,
                                // responceurl and pay. A missing key or an empty array throws
                                // JSONException and shows the server-error panel.
                                JSONArray jsonArray = new JSONArray(result[0]);

                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                order_id = jsonObject.getString("ORDER_ID");
                                RES_URL = jsonObject.getString("responceurl");
                                discount_amount = jsonObject.getString("pay");

                                intimate_text.setText("₹ " + discount_amount);
                                submit_button.setText("PAY ₹ " + discount_amount);

                                main_lay.setVisibility(View.VISIBLE);
                                submit_button.setVisibility(VISIBLE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== upi_process ===" + e);
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);
                        }

                        // The spinner is stopped on every path, success or error.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                    }
                });
            }
        };

        // The network call runs on a separate thread because Android forbids network access on the
        // main thread.
        new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject detailsobj = new JSONObject();
                    try {
                        // The request body has an empty upi_pay flag, the stored user ID, the
                        // stored delivery address ID and the device's Android ID; "" + turns a
                        // missing stored value into the text "null".
                        detailsobj.put("upi_pay", "");
                        detailsobj.put("uid", "" + sharedPreference.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "books_user_id"));
                        detailsobj.put("uaid", "" + sharedPreference.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "delivery_address"));
                        detailsobj.put("aid", "" + getAndroidId(BrinoriaBookStore_OnlinePaymentActivity.this));
                        System.out.println("data=====" + sharedPreference.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "books_user_id"));
                        System.out.println("data=====" + sharedPreference.getString(BrinoriaBookStore_OnlinePaymentActivity.this, "delivery_address"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Blocks this worker thread until the server replies; the reply text becomes
                    // result[0].
                    result[0] = sh.makeServiceCall(paymentLink, detailsobj);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== upi_process ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "=== upi_process ===" + e);
                }
                // Sent after the try block, so the handler runs and takes the spinner down even
                // when the call failed; the message content is unused.
                h.sendEmptyMessage(0);
            }
        }.start();

    }

}
