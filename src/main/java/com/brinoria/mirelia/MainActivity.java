/*
 * Signs a user in by mobile number and OTP, and settles a book purchase paid through UPI. mainPage
 * holds the number entry and otpLayout the code entry. onCreate wires submit, resend and verify to
 * separate listeners, and onBackPressed steps from the code panel back to the number panel.
 * Amount_pay_fun_old opens a UPI app under request code 1000. onActivityResult takes its answer,
 * posts the outcome to the server on a worker thread, then runs a completion or failure runnable
 * through a main-thread handler. startPaymentWebview hands payment to a web view screen instead.
 */
package com.brinoria.mirelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.chaos.view.PinView;

import app.quadevik.ApiClient;
import app.quadevik.HideViewTouchListener;
import app.callbacks.JsonHttpClient;
import app.quadevik.PaymentFailureRunnable2;
import app.quadevik.QuadeVikUtils;
import app.quadevik.PhoneNumberClickListener;
import app.quadevik.PrefsHelper;
import app.quadevik.PurchaseCompleteRunnable;
import app.quadevik.ResendOtpClickListener;
import app.quadevik.VerifyOtpClickListener;
import app.network.api.ApiService;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.tamilcalender.R;

public class MainActivity extends AppCompatActivity {

    public EditText mobileEdit;
    public CardView submitCard;
    public TextView mobileErrorText;
    public PrefsHelper prefs;
    public ApiService api;
    /**
     * Both start empty and are reported to the server after a UPI payment; orderId is also sent to
     * the UPI app as the transaction reference.
     */
    public String orderId = "", lastId = "";

    public static final int DEFAULT_CODE = 0;

    public String otpSent, otpInput = "", otpHint = "";
    public LinearLayout mainPage, otpLayout;
    public CardView otpCard;
    public PinView pinView;
    public Dialog dialog = null;
    /**
     * The PinView watcher compares the entered PIN with this value. While it is null no entry
     * matches, since String.equals(null) returns false.
     */
    public String expectedOtp;
    /**
     * Starts at 90; onBackPressed cancels countDownTimer and sets this back to 90 when it closes
     * the code panel.
     */
    public int secondsLeft = 90;
    public TextView resendText;
    public CountDownTimer countDownTimer;
    public String mobileNumber;
    public String enteredMobile = "";
    public String status = "";

    public void Amount_pay_fun_old(String pay) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "examplestore" + '@' + "examplebank")
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", "" + orderId)
                .appendQueryParameter("tn", prefs.getString3(MainActivity.this, "PDR_STORE_BUY_title"))
                .appendQueryParameter("am", "" + "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_dis_amount"))
                .appendQueryParameter("cu", "INR");
        Uri uri = builder.build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        if (pay.equals("other_upi")) {
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
            // resolveActivity returns null when no installed app can open the link, so a toast is
            // shown instead of a launch.
            if (null != chooser.resolveActivity(getPackageManager())) {
                startActivityForResult(chooser, 1000);
            } else {
                Toast.makeText(MainActivity.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();

            }
        } else {
            try {
                // When a package is named, a missing app surfaces as ActivityNotFoundException at
                // launch and is caught here.
                upiPayIntent.setPackage(pay);
                startActivityForResult(upiPayIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears view_pdf and passes the given text as the post body, with the stored product id, to
     * Payment_Webview. It then finishes, so this screen does not stay behind it.
     */
    public void startPaymentWebview(String text) {
        prefs.putString3(MainActivity.this, "view_pdf", "");
        Intent intent = new Intent(this, Payment_Webview.class);
        intent.putExtra("url", "https://books.example/mirelia/paytm/pgRedirect_app.php");
        intent.putExtra("post", text + "");
        intent.putExtra("product_id", "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_product_id"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) { // result returned by the UPI payment app
            // Of the four extras, only Status picks the branch and txnId is forwarded to the
            // server; txnRef and responseCode are only printed.
            if (data != null) {
                final String paymentStatus = data.getStringExtra("Status");
                final String transactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");
                System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
                System.out.println("dddd onActivityResult transactionID--" + transactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);
                // Upper-casing makes the match case-insensitive. A status other than SUCCESS,
                // FAILURE or FAILED falls through both branches, and nothing is reported.
                if (paymentStatus.toUpperCase().equals("SUCCESS")){ //status : SUCCESS then report the successful payment to the server
                    // A one-element array lets the anonymous thread store the server reply, since
                    // a captured local must be effectively final.
                    final String[] text = {""};
                    Dialog dialog = QuadeVikUtils.createProgressDialog(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false);
                    dialog.show();
                    // The handler is bound to the looper of the thread running onActivityResult,
                    // which is the main thread, so handleMessage runs there once the worker
                    // signals. requireNonNull fails at once if that thread has no looper.
                    final Handler handler = new PurchaseTask(Objects.requireNonNull(Looper.myLooper()), MainActivity.this) {
                        @Override
                        public void handleMessage(Message msg) {
                            // The runnable receives this handler, which carries the activity.
                            // runOnUiThread runs it immediately, because handleMessage is already
                            // on the main thread.
                            PurchaseCompleteRunnable paymentCompleteRunnable = new PurchaseCompleteRunnable(this);
                            runOnUiThread(paymentCompleteRunnable);
                        }
                    };
                    final Thread feedback_update_thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                System.out.println("feedback_update_thread starts");
                                JsonHttpClient t1 = new JsonHttpClient();
                                ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
                                // One map holds the order, product, record id, UPI transaction id
                                // and stored amount, marked TXN_SUCCESS. ORDERID comes from the
                                // orderId field, not from the txnRef extra.
                                HashMap<String, String> map = new HashMap();
                                map.put("ORDERID", "" + orderId);
                                map.put("productid", "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                map.put("last_id", "" + lastId);
                                map.put("TXNID", "" + transactionID);
                                map.put("TXNAMOUNT", "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_dis_amount"));
                                map.put("PAYMENTMODE", "UPI");
                                map.put("CURRENCY", "INR");
                                map.put("STATUS", "TXN_SUCCESS");
                                map.put("RESPMSG", "Txn Success");
                                values.add(map);
                                text[0] = t1.post("https://www.books.example/mirelia/paytm/response_gpay.php", values);
                                System.out.println("feedback_update_thread ends");
                            } catch (Exception e) {
                            }
                            // Sits after the try, so the message is sent whether or not the post
                            // threw. Any exception is dropped, so the completion runnable runs
                            // even if the server was never reached.
                            handler.sendEmptyMessage(0);
                        }
                    };

                    feedback_update_thread.start();
                }
                else if (paymentStatus.toUpperCase().equals("FAILURE") || paymentStatus.toUpperCase().equals("FAILED")) { //status : FAILURE then report the failed payment to the server
                    final String[] text = {""};
                    Dialog dialog = QuadeVikUtils.createProgressDialog(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false);
                    dialog.show();

                    // Same pattern as the success branch, with FailureTask and
                    // PaymentFailureRunnable2 in place of the completion pieces.
                    final Handler handler = new FailureTask(Objects.requireNonNull(Looper.myLooper()), MainActivity.this) {
                        @Override
                        public void handleMessage(Message msg) {
                            PaymentFailureRunnable2 paymentFailureRunnable = new PaymentFailureRunnable2(this);
                            runOnUiThread(paymentFailureRunnable);
                        }
                    };
                    final Thread feedback_update_thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                System.out.println("feedback_update_thread starts");
                                JsonHttpClient t1 = new JsonHttpClient();
                                ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap();

                                map.put("ORDERID", "" + orderId);
                                map.put("productid", "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                map.put("last_id", "" + lastId);
                                map.put("TXNID", "" + transactionID);
                                map.put("TXNAMOUNT", "" + prefs.getString3(MainActivity.this, "PDR_STORE_BUY_dis_amount"));
                                map.put("PAYMENTMODE", "UPI");
                                map.put("CURRENCY", "INR");
                                // Only STATUS and RESPMSG differ from the success report.
                                map.put("STATUS", "TXN_FAILURE");
                                map.put("RESPMSG", "Txn Failure");

                                values.add(map);
                                text[0] = t1.post("https://www.books.example/mirelia/paytm/response_gpay.php", values);
                                System.out.println("feedback_update_thread ends");

                            } catch (Exception e) {
                            }
                            handler.sendEmptyMessage(0);
                        }
                    };

                    feedback_update_thread.start();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the code panel cancels any running countdown and returns to the number panel
        // without leaving the screen. Only back from the number panel closes the activity; if
        // neither panel is visible, back does nothing.
        if (otpLayout.getVisibility() == View.VISIBLE) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            secondsLeft = 90;
            otpLayout.setVisibility(View.GONE);
            mainPage.setVisibility(View.VISIBLE);
        } else if (mainPage.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quadevik_pdf);
        mobileEdit = (EditText) findViewById(R.id.mobile_number);
        submitCard = (CardView) findViewById(R.id.submit_cview);
        api = ApiClient.getApiService();
        mobileErrorText = (TextView) findViewById(R.id.mobile_number_error);
        mainPage = (LinearLayout) findViewById(R.id.main_page);
        otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
        otpCard = (CardView) findViewById(R.id.otp_cview);
        pinView = (PinView) findViewById(R.id.pinView);
        prefs = new PrefsHelper();
        resendText = (TextView) findViewById(R.id.resend);
        mobileEdit.setOnTouchListener(new HideViewTouchListener(this));

        resendText.setOnClickListener(new ResendOtpClickListener(this));

        submitCard.setOnClickListener(new PhoneNumberClickListener(this));


        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every change the whole entry is compared with expectedOtp, and a match only
                // hides the soft keyboard; the watcher sends nothing and changes no fields.
                String entered_otp = pinView.getText().toString();
                if (!TextUtils.isEmpty(entered_otp)) {
                    if (entered_otp.equals(expectedOtp)) {
                        View view = pinView;
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otpCard.setOnClickListener(new VerifyOtpClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the dialog is not dismissed here.
        if (dialog != null) {
            dialog = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the locale from QuadeVikUtils.language each time the screen returns to the
        // foreground.
        QuadeVikUtils.setLocale(MainActivity.this, QuadeVikUtils.language);
    }
    /** The main-thread handler that reports a confirmed UPI payment; activity is this screen. */
    public static class PurchaseTask extends Handler {
        /**
         * Final, so each handler stays tied to the screen passed to its constructor.
         */
        public final MainActivity activity;

        public PurchaseTask(Looper looper, MainActivity activity) {
            super(looper);
            this.activity = activity;
        }
    }

    /** The main-thread handler that reports a failed UPI payment; activity is this screen. */
    public static class FailureTask extends Handler {
        /**
         * Set once in the constructor, like the field in PurchaseTask.
         */
        public final MainActivity activity;

        public FailureTask(Looper looper, MainActivity activity) {
            super(looper);
            this.activity = activity;
        }
    }

}
