/*
 * Builds a cash-on-delivery order from cart, user and payment lists stored as JSON in preferences,
 * posts it as a form body into a WebView, and reacts to keywords that the loaded page sends back.
 * onCreate decodes the three lists and joins product, cart and quantity values into parallel
 * comma-separated strings. It then adds the first product amount to the shipping charge and
 * URL-encodes every field into one POST body. Links tapped in the page stay in the WebView, except
 * tel: links, which open the dialer. PaymentJsBridge is exposed to page scripts as "Android" and
 * turns strings such as try_again, home, my_order and my_cart into closing this screen or starting
 * another one.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.LogUtils;

import brinoria.diya_library.pojo.DiyaCartList.CartListDetail;
import brinoria.diya_library.pojo.DiyaCartList.ItemDetail;
import brinoria.diya_library.pojo.DiyaOtpCheck.UserDtail;


import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import brinoria.diya_library.R;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.UseMe;

public class DiyaActivityPaymentCod extends AppCompatActivity {
    public WebView webView;
    public DiyaSharedPreference prefs = new DiyaSharedPreference();
    public DiyaAPIInterface apiService;
    public Gson gson;
    /**
     * These three lists are replaced in onCreate by the lists that Gson decodes, so the empty
     * initial lists exist only until then.
     */
    public ArrayList<UserDtail> userDetails = new ArrayList<>();
    public ArrayList<ItemDetail> payDetails = new ArrayList<>();
    public ArrayList<CartListDetail> placeOrderList = new ArrayList<>();

    /**
     * The accumulators must start empty, because the loop below uses the empty check to leave out
     * a leading comma on the first item.
     */
    public String productIds = "", cartIds = "", quantities = "";
    public String postUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);
        apiService = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        gson = new Gson();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        webView = findViewById(R.id.web);

        // Each key holds a JSON array. The TypeToken subclasses below carry the generic element
        // type, which Gson needs because a plain class literal loses it through erasure.
        String arrayUserDetails = prefs.getString(DiyaActivityPaymentCod.this, "ARRAY_USER_DETAILS");
        String arrayUserPlaceOrderList = prefs.getString(DiyaActivityPaymentCod.this, "ARRAY_USER_PLACE_ORDER_LIST");
        String arrayUserPayDetails = prefs.getString(DiyaActivityPaymentCod.this, "ARRAY_USER_PAY_DETAILS");

        Type user = new TypeToken<ArrayList<UserDtail>>() {
        }.getType();
        userDetails = gson.fromJson(arrayUserDetails, user);

        Type product = new TypeToken<ArrayList<CartListDetail>>() {
        }.getType();
        placeOrderList = gson.fromJson(arrayUserPlaceOrderList, product);

        Type payDetail = new TypeToken<ArrayList<ItemDetail>>() {
        }.getType();
        payDetails = gson.fromJson(arrayUserPayDetails, payDetail);

        // All three strings are built in the same pass, so position n in each one refers to the
        // same cart entry. For example, ids 5 and 9 with quantities 2 and 1 give productIds "5,9"
        // and quantities "2,1".
        for (int i = 0; i < placeOrderList.size(); i++) {
            productIds = productIds.equals("") ? placeOrderList.get(i).getId() : productIds + "," + placeOrderList.get(i).getId();
            cartIds = cartIds.equals("") ? placeOrderList.get(i).getCartId() : cartIds + "," + placeOrderList.get(i).getCartId();
            quantities = quantities.equals("") ? placeOrderList.get(i).getQty() : quantities + "," + placeOrderList.get(i).getQty();
        }

        postUrl = "https://shop.example/cod_response.php";

        String postData = null;
        try {

            System.out.println("== diya login_mobile " + userDetails.get(0).getLoginMobile());
            System.out.println("== diya mobile " + userDetails.get(0).getMobile());
            System.out.println("== diya url " + postUrl);
            System.out.println("== diya c " + prefs.getString(DiyaActivityPaymentCod.this, "USER_CAMPAIGN").trim());
            System.out.println("== diya s " + prefs.getString(DiyaActivityPaymentCod.this, "USER_SOURCE").trim());
            System.out.println("== diya m " + prefs.getString(DiyaActivityPaymentCod.this, "USER_MEDIUM").trim());
            // Amounts are stored as strings and only the first payment entry is used. For example,
            // a product amount of "450" and a shipping charge of "50" give totalAmount 500.
            int int_pro_amount = Integer.parseInt(payDetails.get(0).getProAmt());
            int int_ship_amount = Integer.parseInt(payDetails.get(0).getShippingChages());
            int totalAmount = int_pro_amount + int_ship_amount;
            System.out.println("== diya total_amt " + totalAmount);
            final String cod_app = prefs.getString(DiyaActivityPaymentCod.this, "USER_APP");
            final String cod_lang = prefs.getString(DiyaActivityPaymentCod.this, "USER_LANGUAGE");
            // Each value is concatenated after "" so that a null getter result is encoded as the
            // text "null" instead of failing. The bracketed names pro_id[], card_id[] and
            // total_qty[] each carry a whole comma list as a single value. UTF-8 is a standard
            // charset, so the checked exception below is not expected in practice.
            postData = "pro_id[]=" + URLEncoder.encode("" + productIds, "UTF-8")
                    + "&card_id[]=" + URLEncoder.encode("" + cartIds, "UTF-8")
                    + "&total_qty[]=" + URLEncoder.encode("" + quantities, "UTF-8")
                    + "&total_amt=" + URLEncoder.encode("" + totalAmount, "UTF-8")
                    + "&from_app=" + URLEncoder.encode("" + cod_app, "UTF-8")
                    + "&lang_id=" + URLEncoder.encode("" + cod_lang, "UTF-8")
                    + "&user_id=" + URLEncoder.encode("" + userDetails.get(0).getUser_id(), "UTF-8")
                    + "&name=" + URLEncoder.encode("" + userDetails.get(0).getName(), "UTF-8")
                    + "&mobile=" + URLEncoder.encode("" + userDetails.get(0).getMobile(), "UTF-8")
                    + "&login_mobile=" + URLEncoder.encode("" + userDetails.get(0).getLoginMobile(), "UTF-8")
                    + "&state=" + URLEncoder.encode("" + userDetails.get(0).getState_id(), "UTF-8")
                    + "&email=" + URLEncoder.encode("" + userDetails.get(0).getEmail(), "UTF-8")
                    + "&address=" + URLEncoder.encode("" + userDetails.get(0).getAddress(), "UTF-8")
                    + "&pincode=" + URLEncoder.encode("" + userDetails.get(0).getPincode(), "UTF-8")
                    + "&postel_user=" + URLEncoder.encode("" + this.prefs.getString(this, "USER_COURIER_TYPE").trim(), "UTF-8")
                    + "&c=" + URLEncoder.encode("" + prefs.getString(DiyaActivityPaymentCod.this, "USER_CAMPAIGN").trim(), "UTF-8")
                    + "&s=" + URLEncoder.encode("" + prefs.getString(DiyaActivityPaymentCod.this, "USER_SOURCE").trim(), "UTF-8")
                    + "&m=" + URLEncoder.encode("" + prefs.getString(DiyaActivityPaymentCod.this, "USER_MEDIUM").trim(), "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.log("== diya postData ", postData, System.out);
        System.out.println("== diya postData " + postData.getBytes());

        // postUrl issues a POST with these bytes as the form body. The encoded string is ASCII, so
        // the default charset in getBytes does not change it.
        webView.postUrl(postUrl, postData.getBytes());
        webView.addJavascriptInterface(new PaymentJsBridge(DiyaActivityPaymentCod.this), "Android");

        // An initial scale of 1, combined with overview mode and a wide viewport, fits the page to
        // the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing history, form data and cache, together with LOAD_NO_CACHE below, makes each
        // visit fetch the page from the network instead of reusing a stored copy.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true stops the WebView's own navigation, so every link is handled
                // here. tel: links go to ACTION_DIAL, which opens the dialer with the number
                // filled in but does not place the call, and any failure to start it is ignored.
                // All other links are loaded again in this same WebView through loadUrl.
                System.out.println("==== link " + link);

                if (link.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        view.loadUrl(link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Do nothing to disable back button
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * PaymentJsBridge is an inner class so that it can call finish and startActivity on the
     * enclosing activity. context holds that same activity and is used for preferences, network
     * checks and intents.
     */
    public class PaymentJsBridge {
        public Context context;

        public PaymentJsBridge(DiyaActivityPaymentCod c) {
            context = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {

            System.out.println("== diya response : " + toast);

            // try_again closes this screen with no network check.
            if (toast.toLowerCase().equals("try_again")) {
                DiyaActivityPaymentCod.this.finish();
            }

            if (toast.toLowerCase().equals("home")) {

                if (UseMe.isNetworkAvailable(context)) {
                    Intent intent;
                    // When DIRECT_APP is 0, the user goes to the library's main page. Otherwise
                    // the user goes to UseMe.getOpenActivity, and if that returns null, the
                    // screen stays open.
                    if (prefs.getInt(context, "DIRECT_APP") == 0) {
                        intent = new Intent(context, DiyaMainPage.class);
                        // These flags replace the existing task with the new screen, and finish
                        // closes this one as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        startActivity(intent);
                        finish();
                    } else {
                        if (UseMe.getOpenActivity(context) != null) {
                            intent = new Intent(context, UseMe.getOpenActivity(context));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("activity_from", "home");
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // When the network check fails, only a toast is shown and the payment page
                    // stays open.
                    UseMe.toast_center(context, "Check Your Internet Connection");
                }
            }

            // my_order opens the order list and marks it with activity_from "payment", as the
            // DIRECT_APP == 0 home case does.
            if (toast.toLowerCase().equals("my_order")) {
                if (UseMe.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, DiyaMyOrder.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("activity_from", "payment");
                    startActivity(intent);
                    finish();
                } else {
                    UseMe.toast_center(context, "Check Your Internet Connection");
                }
            }

            if (toast.toLowerCase().equals("my_cart")) {

                if (UseMe.isNetworkAvailable(context)) {

                    // Unlike the other destinations, the cart screen is started without an
                    // activity_from extra.
                    Intent intent = new Intent(context, DiyaMyCard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    UseMe.toast_center(context, "Check Your Internet Connection");

                }
            }


        }

    }
}
