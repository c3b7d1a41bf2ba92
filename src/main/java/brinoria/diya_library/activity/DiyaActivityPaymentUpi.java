/*
 * Posts the outcome of a UPI payment to a callback URL passed in the launching Intent, shows the
 * server's reply in a WebView, and uses the same link handling and "Android" bridge as the card
 * payment screen. onCreate reads the url, status, amount and order_id extras, form-encodes them
 * with the app id and a fixed payment type, and posts them to that URL. upi_initial hands the
 * payment off to UpiPaymentRunnable on the UI thread. A result that arrives in onActivityResult
 * with request code 10001 goes to upiPaymentDataOperation, which parses the UPI app's key=value
 * reply, shows a toast and passes TXN_SUCCESS or TXN_FAILURE to Send_Transaction_Details.
 */
package brinoria.diya_library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import app.payment.UpiPaymentRunnable;

import com.google.gson.Gson;

public class DiyaActivityPaymentUpi extends AppCompatActivity {

    public WebView webView;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public Type type;
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    public ArrayList<DiyaCartList.ItemDetail> arrayItemDetail = new ArrayList<>();
    public ArrayList<DiyaCartList.CartListDetail> arrayCartListDetail = new ArrayList<>();
    public String upi_package = "";
    public Gson gson;
    public DiyaAPIInterface diyaApiInterface;

    public Toolbar toolbar;

    public String url = "";
    /**
     * Filled from Intent extras in onCreate; getStringExtra returns null for a missing extra, so
     * any of them can be null after that.
     */
    public String CALLBACK_URL = "", CALLBACK_STATUS = "", TXNAMOUNT = "", ORDER_ID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);

        Intent i = getIntent();
        if (i != null) {
            // The extra "url" is both the POST target and the page shown, and "status", "amount"
            // and "order_id" become the STATUS, TXNAMOUNT and ORDERID fields.
            CALLBACK_URL = i.getStringExtra("url");
            CALLBACK_STATUS = i.getStringExtra("status");
            TXNAMOUNT = i.getStringExtra("amount");
            ORDER_ID = i.getStringExtra("order_id");
        }

        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        gson = new Gson();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        webView = (WebView) findViewById(R.id.web);

        String postData = null;
        try {
            System.out.println("==== CALLBACK : "+ CALLBACK_STATUS);
            System.out.println("==== CALLBACK : "+ CALLBACK_URL);
            System.out.println("==== CALLBACK : "+ ORDER_ID);
            System.out.println("==== CALLBACK : "+ TXNAMOUNT);

            // Values are URL-encoded as UTF-8 and a null extra is sent as the text "null";
            // payment_type is always "upi_payment", which needs no escaping.
            postData = "STATUS=" + URLEncoder.encode("" + CALLBACK_STATUS, "UTF-8")
                    + "&from_app=" + URLEncoder.encode("" + diyaSharedPreference.getString(DiyaActivityPaymentUpi.this, "USER_APP"), "UTF-8")
                    + "&TXNAMOUNT=" + URLEncoder.encode("" + TXNAMOUNT, "UTF-8")
                    + "&ORDERID=" + URLEncoder.encode("" + ORDER_ID, "UTF-8")
                    + "&payment_type=" + URLEncoder.encode("upi_payment", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Unlike the card screen, the target is whatever callback URL the caller supplied, not a
        // fixed payment URL.
        webView.postUrl(CALLBACK_URL, postData.getBytes());

        webView.addJavascriptInterface(new WebAppInterface(DiyaActivityPaymentUpi.this), "Android");
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //  this code special for tel:
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("==== link " + url);
                if (url.startsWith("tel:")) {
                    try {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse(url));
                        startActivity(dialIntent);

                    } catch (Exception ignored) {

                    }

                } else {
                    try {
                        view.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false lets the WebView's default long-press handling run, unlike the
                // card payment screen.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
    }

    public class WebAppInterface {
        public Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(DiyaActivityPaymentUpi droid_activity) {
            this.context = droid_activity;
        }

        /**
         * Handles navigation commands sent from the web page
         */
        @JavascriptInterface
        public void showToast(String data) {

            // Wrapping the whole dispatch means an exception from any command is printed and does
            // not escape into the JavaScript bridge call.
            try {
                System.out.println("== diya response : " + data);

                // Commands match after toLowerCase; "try_again" closes only this screen, and the
                // other three start their screen in a cleared task or show a no-network toast.
                if (data.toLowerCase().equals("try_again")) {
                    finish();
                }

                if (data.toLowerCase().equals("home")) {
                    if (UseMe.isNetworkAvailable(context)) {
                        Intent intent = new Intent(context, DiyaMainPage.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        startActivity(intent);
                        finish();
                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }
                }

                if (data.toLowerCase().equals("my_order")) {
                    if (UseMe.isNetworkAvailable(context)) {
                        Intent intent = new Intent(context, DiyaMyOrder.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        startActivity(intent);
                        finish();
                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }
                }

                if (data.toLowerCase().equals("my_cart")) {
                    if (UseMe.isNetworkAvailable(context)) {
                        Intent intent = new Intent(context, DiyaMyCard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        UseMe.toast_center(context, UseString.NET_CHECK);
                    }

                }
            } catch (Exception e) {
                System.out.println("== diya response error : " + e);
            }
        }

    }


    /**
     * runOnUiThread runs the runnable at once if called on the UI thread; otherwise it queues it
     * there.
     */
    private void upi_initial(final String upi_id, final String order_id, final String amount) {
        runOnUiThread(new UpiPaymentRunnable(this, upi_id, order_id, amount));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("=====", "onActivityResult: " + data);
        // Only request code 10001 is handled, and other results are ignored. A null result Intent
        // gives a null response string, which is added to the list as is.
        if (requestCode == 10001) {
            Log.d("=====", "onActivityResult: " + data);
            ArrayList<String> dataList = new ArrayList<>();
            String str = data != null ? data.getStringExtra("response") : null;
            // The list always holds exactly one element, which upiPaymentDataOperation reads at
            // index 0.
            dataList.add(str);
            upiPaymentDataOperation(DiyaActivityPaymentUpi.this, dataList, diyaSharedPreference, webView);
        }

    }

    public void upiPaymentDataOperation(Activity activity, ArrayList<String> data, DiyaSharedPreference diyaSharedPreference, WebView web) {
        // Without a network connection, only the no-network toast is shown and the response is not
        // parsed or reported.
        if (UseMe.isNetworkAvailable(activity)) {

            String str = data.get(0);
            Log.d("=====", "upiPaymentDataOperation: " + str);

            Log.d("UPIPAY", "upiPaymentDataOperation: " + str);
            // A null response becomes "discard", which has no '=' and so is treated as a
            // cancellation: toast "Payment cancelled by user." and status TXN_FAILURE.
            str = str == null ? "discard" : str;
            String payMethodName = "";
            String txnRef = "";
            String status = "";

            // the UPI app answers with "key=value" pairs joined by '&'
            String respArr[] = str.split("&");
            for (String arr : respArr) {
                String[] equalStr = arr.split("=");
                // split("=") drops trailing empty parts, so "Status=" has length 1 and counts as a
                // cancel marker; a value that itself contains '=' keeps only the part before it.
                if (equalStr.length >= 2) {

                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())
                            || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        // ApprovalRefNo and txnRef both write txnRef, so whichever comes later in
                        // the response wins.
                        txnRef = equalStr[1];
                    }
                } else {
                    // Any piece without a key=value pair sets this marker, but it only changes the
                    // message when the status is not success.
                    payMethodName = "Payment cancelled by user.";
                }
            }

            diyaSharedPreference.getString(activity, "EMPLOYER_PLAN_AMOUND");
            diyaSharedPreference.getString(activity, "EMPLOYER_PLAN_ID");


            // The status was lowercased during parsing, so "SUCCESS" matches here, and toUpperCase
            // turns it back into "TXN_SUCCESS".
            if (status.equals("success")) {
                UseMe.toast_center(activity, "Transaction successful.");
                Log.d("UPI", "responseStr: " + txnRef);

                Send_Transaction_Details("TXN_" + status.toUpperCase());

            } else {
                // Cancelled and failed payments differ only in the toast; both report TXN_FAILURE.
                if ("Payment cancelled by user.".equals(payMethodName)) {
                    UseMe.toast_center(activity, "Payment cancelled by user.");
                } else {
                    UseMe.toast_center(activity, "Transaction failed.Please try again");
                }

                Send_Transaction_Details("TXN_FAILURE");

            }

        } else {

            UseMe.toast_center(activity, UseString.NET_CHECK);
        }


    }


    private void Send_Transaction_Details(final String status) {
    }

}
