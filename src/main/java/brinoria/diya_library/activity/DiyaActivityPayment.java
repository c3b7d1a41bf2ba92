/*
 * Builds a form-encoded POST from the user, cart and order data that earlier screens stored as
 * JSON in shared preferences, and opens the payment page with it in a WebView. onCreate parses the
 * three stored lists, joins every cart entry's id, cart id and quantity into comma-separated
 * strings, chooses the payment URL with an optional campaign query, posts the body, then
 * configures the WebView. Link taps are intercepted: tel: links open the dialer and all others
 * load in the same view. The page reports back through the WebAppInterface bridge registered as
 * "Android", whose text commands close this screen or replace the task with another screen, while
 * the back button is ignored.
 */
package brinoria.diya_library.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DiyaActivityPayment extends AppCompatActivity {

    public WebView webView;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Reused for each of the three Gson parses in onCreate, so after onCreate it holds the
     * item-list type.
     */
    public Type type;
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    public ArrayList<DiyaCartList.ItemDetail> arrayItemDetail = new ArrayList<>();
    public ArrayList<DiyaCartList.CartListDetail> arrayCartListDetail = new ArrayList<>();
    /**
     * Comma-joined values built in onCreate in cart order, so position n in each of the three
     * strings belongs to the same cart entry.
     */
    public String pro_id = "", cart_id = "", quantity = "";
    public Gson gson;
    public DiyaAPIInterface diyaApiInterface;

    public Toolbar toolbar;

    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_web);
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        gson = new Gson();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        webView = (WebView) findViewById(R.id.web);

        // The user and item lists are read at index 0 when the body is built, so each stored list
        // needs at least one entry before this screen opens.
        String userJson = diyaSharedPreference.getString(DiyaActivityPayment.this, "ARRAY_USER_DETAILS");
        String cartJson = diyaSharedPreference.getString(DiyaActivityPayment.this, "ARRAY_USER_PLACE_ORDER_LIST");
        String itemJson = diyaSharedPreference.getString(DiyaActivityPayment.this, "ARRAY_USER_PAY_DETAILS");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UserDtail objects instead of generic maps.
        type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {}.getType();
        arrayListUser = gson.fromJson(userJson, type);

        type = new TypeToken<ArrayList<DiyaCartList.CartListDetail>>() {}.getType();
        arrayCartListDetail = gson.fromJson(cartJson, type);

        type = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {}.getType();
        arrayItemDetail = gson.fromJson(itemJson, type);

        // Joins values without a leading comma: cart entries with ids "5" and "9" give pro_id "5",
        // then "5,9"; cart_id and quantity are built the same way.
        for (int i = 0 ; i < arrayCartListDetail.size() ; i ++) {
            pro_id = pro_id.equals("") ? arrayCartListDetail.get(i).getId() : pro_id + "," + arrayCartListDetail.get(i).getId();
            cart_id = cart_id.equals("") ? arrayCartListDetail.get(i).getCartId() : cart_id + "," + arrayCartListDetail.get(i).getCartId();
            quantity = quantity.equals("") ? arrayCartListDetail.get(i).getQty() : quantity + "," + arrayCartListDetail.get(i).getQty();
        }

        System.out.println("== diya USER_CAMPAIGN "+ diyaSharedPreference.getString(DiyaActivityPayment.this, "USER_CAMPAIGN").trim());
        // An empty or all-blank USER_CAMPAIGN gives URL_PAYMENT unchanged; otherwise the trimmed
        // value is appended as a query, so "abc" gives URL_PAYMENT + "?c=abc".
        url = diyaSharedPreference.getString(DiyaActivityPayment.this, "USER_CAMPAIGN").trim().length() == 0 ? UseString.URL_PAYMENT : UseString.URL_PAYMENT + "?c=" + diyaSharedPreference.getString(DiyaActivityPayment.this, "USER_CAMPAIGN").trim();
        String postData = null;
        try {
            System.out.println("== diya login_mobile "+ arrayListUser.get(0).getLoginMobile());
            System.out.println("== diya mobile "+ arrayListUser.get(0).getMobile());

            // Each value is URL-encoded as UTF-8, so the commas in the joined lists are sent as
            // %2C; the "" + prefix turns a null getter result into the text "null". The card_id[]
            // key carries the joined cart ids, and only the first user and first item detail are
            // sent.
            postData = "pro_id[]=" + URLEncoder.encode("" + pro_id, "UTF-8")
                    + "&card_id[]=" + URLEncoder.encode("" + cart_id,"UTF-8")
                    + "&total_qty[]=" + URLEncoder.encode("" + quantity, "UTF-8")
                    + "&total_amt=" + URLEncoder.encode("" + arrayItemDetail.get(0).getTotalAmt(), "UTF-8")
                    + "&from_app=" + URLEncoder.encode("" + diyaSharedPreference.getString(DiyaActivityPayment.this, "USER_APP"), "UTF-8")
                    + "&lang_id=" + URLEncoder.encode("" + diyaSharedPreference.getString(DiyaActivityPayment.this, "USER_LANGUAGE"), "UTF-8")
                    + "&user_id=" + URLEncoder.encode("" + arrayListUser.get(0).getUser_id(), "UTF-8")
                    + "&name=" + URLEncoder.encode("" + arrayListUser.get(0).getName(), "UTF-8")
                    + "&mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getMobile(), "UTF-8")
                    + "&login_mobile=" + URLEncoder.encode("" + arrayListUser.get(0).getLoginMobile(), "UTF-8")
                    + "&state=" + URLEncoder.encode("" + arrayListUser.get(0).getState_id(), "UTF-8")
                    + "&email=" + URLEncoder.encode("" + arrayListUser.get(0).getEmail(), "UTF-8")
                    + "&address=" + URLEncoder.encode("" + arrayListUser.get(0).getAddress(), "UTF-8")
                    + "&pincode=" + URLEncoder.encode("" + arrayListUser.get(0).getPincode(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this handler is not expected to run.
            e.printStackTrace();
        }

        // postUrl sends the bytes as the body of a POST to the chosen URL; after encoding the body
        // is plain ASCII, so the default charset of getBytes does not change it.
        webView.postUrl(url, postData.getBytes());

        // Exposes WebAppInterface to the page's JavaScript as the global object Android; only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new WebAppInterface(DiyaActivityPayment.this), "Android");
        // Scale 1 together with overview mode and a wide viewport makes the page zoom out to fit
        // the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing history, form data and cache, and then LOAD_NO_CACHE, makes each load come from
        // the network with no earlier form values.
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
                        // If no app can handle the dial intent, the exception is dropped and the
                        // page stays as it is.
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

        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Doing nothing here means the back button neither closes this screen nor goes back in the
     * WebView, so leaving depends on the page's commands.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Bridge object the page calls through Android; JavaScript calls its exported methods on a
     * WebView background thread rather than the UI thread.
     */
    public class WebAppInterface {
        public Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(DiyaActivityPayment droid_activity) {
            this.context = droid_activity;
        }

        /**
         * Handles navigation commands sent from the web page
         */
        @JavascriptInterface
        public void showToast(String data) {

            System.out.println("== diya response : " + data);
            // Commands are matched after toLowerCase, so "HOME" and "home" act the same; the
            // checks are independent and any unknown string does nothing. "try_again" only closes
            // this screen, which returns to the previous one.
            if (data.toLowerCase().equals("try_again")) {
                finish();
            }

            // Each navigation command first checks the network. If it is up, the target screen
            // starts in a fresh task with the old one cleared, so the cart and payment screens
            // leave the back stack; if it is down, a centred toast appears and this screen stays.
            if (data.toLowerCase().equals("home")) {
                if (UseMe.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, DiyaMainPage.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Tells the target screen it was opened from payment; the my_cart branch sends
                    // no such extra.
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
        }

    }
}
