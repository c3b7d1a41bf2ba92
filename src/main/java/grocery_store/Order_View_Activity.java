/*
 * Shows one order page in a WebView and lets that page drive the app through a JavaScript object
 * named Android. onCreate records whether the screen was opened from a view intent, stores the
 * link under order_link and loads it. JsBridge methods hop to the UI thread to finish the screen,
 * open other screens, fetch a seller, or ask the user to confirm or cancel the order. A confirmed
 * choice runs UpdateOrder, whose result handling reads the status_val field that the bridge set
 * earlier. Hand-off to other screens goes through string keys in PreferenceStore.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;

import app.handlers.OrderViewRefreshRunnable;
import app.handlers.OrderViewRefreshRunnable2;
import app.handlers.OrderViewErrorRunnable;
import app.handlers.OrderViewErrorRunnable2;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_View_Activity extends AppCompatActivity {

    /**
     * Keyed string and int store shared with the other screens; every hand-off in this class is a
     * write here followed by starting or finishing an activity.
     */
    public PreferenceStore p = new PreferenceStore();
    public WebView view_order;
    /**
     * Status most recently chosen by the page ("1" confirm, "2" cancel in the dialog text); set by
     * order_status or order_cencel and read later in UpdateOrder.onPostExecute to pick the
     * follow-up runnable.
     */
    public String status_val = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order__view);

        view_order = findViewById(R.id.view_order);

        final Intent myin = getIntent();
        String myaction = myin.getAction();
        String link = myin.getDataString();
        Uri d = getIntent().getData();
        // deeplink is reset to "no" on every create and becomes "yes" only for an ACTION_VIEW
        // intent with data; onBackPressed relies on this flag.
        p.putString2(Order_View_Activity.this, "deeplink", "no");
        if (Intent.ACTION_VIEW.equals(myaction) && link != null) {
            p.putString2(Order_View_Activity.this, "deeplink", "yes");
            // Only this path overwrites order_link; any other launch loads whatever value is
            // already stored under that key.
            p.putString2(Order_View_Activity.this, "order_link", d + "");
        }
        // Consume long clicks so the page's context menu is not shown
        view_order.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // This client is replaced by the one set further down in onCreate, so once onCreate
        // returns only the later client's callbacks run.
        view_order.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CalendarUtils.showProgressDialog(Order_View_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e1) {

                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(Order_View_Activity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Loads before the settings below are applied; the second client and bridge are in place
        // before control returns to the main loop.
        view_order.loadUrl(p.getString2(Order_View_Activity.this, "order_link") + "");
        System.out.println("order_link : " + p.getString2(Order_View_Activity.this, "order_link"));
        view_order.getSettings().setJavaScriptEnabled(true);
        // The page calls the JsBridge methods through the global object named Android, which needs
        // JavaScript enabled.
        view_order.addJavascriptInterface(new JsBridge(), "Android");

        view_order.getSettings().setSupportMultipleWindows(true);
        view_order.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Initial scale 1 together with overview mode and wide viewport fits the page width to the
        // screen.
        view_order.setInitialScale(1);
        view_order.getSettings().setLoadWithOverviewMode(true);
        view_order.getSettings().setUseWideViewPort(true);
        view_order.getSettings().setJavaScriptEnabled(true);

        // History, form data and cache are cleared and caching is disabled, so every load fetches
        // the order page fresh.
        view_order.clearHistory();
        view_order.clearFormData();
        view_order.clearCache(true);
        view_order.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Final client: shows a progress dialog on start, dismisses it on finish, and decides
        // where each link goes.
        view_order.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pro) {

                super.onPageFinished(view, "" + pro);
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // tel: links open the dialer instead of loading, and the current page is
                    // reloaded.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        startActivity(intent);
                        view.reload();
                        return true;
                    } else {
                        // Only links whose host equals the host of the stored order_link stay in
                        // the WebView; with an order link on host A, a link on host B opens in a
                        // custom tab, and if order_link has no host every link goes to the custom
                        // tab.
                        String allowedHost = Uri.parse(p.getString2(Order_View_Activity.this, "order_link") + "").getHost();
                        if (allowedHost == null || !allowedHost.equals(Uri.parse(url).getHost())) {
                            CalendarUtils.openCustomTab(Order_View_Activity.this, url);
                            return true;
                        }
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always true, so the WebView never navigates by itself; same-host pages load only
                // through the explicit view.loadUrl call above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Skips the dialog once the activity is finishing, such as after a bridge call has
                // already called finish.
                if (!isFinishing())
                    CalendarUtils.showProgressDialog(Order_View_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
            }
        });


        view_order.setWebChromeClient(new WebChromeClient());

        // Replaces the identical listener set earlier; both swallow long presses.
        view_order.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    /**
     * Methods marked JavascriptInterface are callable from page script and run on a WebView
     * background thread, not the UI thread.
     */
    public class JsBridge {

        @android.webkit.JavascriptInterface
        public void go_to(final String action, final String shop_id, final String product_status, final String order_id) {
            System.out.println("resultJsonString  " + shop_id + " :: " + action + " :: " + product_status + " :: " + order_id);
            // Activity calls and dialog work must run on the UI thread, hence the post.
            Order_View_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CalendarUtils.isNetworkConnected(Order_View_Activity.this)) {
                        if (action.equals("home") || action.equals("close")) {
                            finish();
                        } else if (action.equals("1") || action.equals("2")) {
                            // tab_poss_activity receives the action itself, so action "2" stores
                            // "2".
                            p.putString2(Order_View_Activity.this, "reload_activity", "yes");
                            p.putString2(Order_View_Activity.this, "tab_poss_activity", "" + action);
                            finish();
                        } else if (action.equals("shop_again")) {
                            finish();
                            Order_View_Activity.this.startActivity(new Intent(Order_View_Activity.this, Shop_Singleview_Activity.class));

                        } else if (action.equals("edit")) {
                            // Keys are written before finish and startActivity so the order screen
                            // can read them when it starts; product_status "1" selects
                            // Shop_Order_Activity1, any other value Shop_Order_Activity.
                            p.putString2(Order_View_Activity.this, "finish_type", "not finish");
                            p.putString2(Order_View_Activity.this, "order_edit", "yes");
                            p.putString2(Order_View_Activity.this, "user_order_id", order_id + "");

                            finish();
                            if (product_status.equals("1"))
                                Order_View_Activity.this.startActivity(new Intent(Order_View_Activity.this, Shop_Order_Activity1.class));
                            else
                                Order_View_Activity.this.startActivity(new Intent(Order_View_Activity.this, Shop_Order_Activity.class));

                        } else if (action.equals("ordernow")) {
                            // Fetch_Seller reads get_shop_id back from the store, so this write
                            // must come before execute.
                            p.putString2(Order_View_Activity.this, "get_shop_id", shop_id + "");
                            new Fetch_Seller().execute();
                        }
                    } else {

                        CalendarUtils.showCenteredToast(Order_View_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void order_status(final String status_val, String order_id, String statu) {
            System.out.println("order_status status_val : " + Order_View_Activity.this.status_val + " order_id: " + order_id + " status : " + statu);

            Order_View_Activity.this.status_val = status_val;
            Order_View_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String confirm_type = "0";
                    showConfirmDialog(Integer.parseInt(status_val), Integer.parseInt(confirm_type), order_id);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void order_cencel(String order_id) {
            System.out.println("order_status  order_id: " + order_id);
            // Cancel always uses type 2, so both the question and the later result handling follow
            // the cancel path.
            Order_View_Activity.this.status_val = "2";
            Order_View_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String confirm_type = "0";
                    showConfirmDialog(2, Integer.parseInt(confirm_type), order_id);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void zoom_img(String _url) {
            Log.e("JsonString zoom_img", _url + "");

            System.out.println("JsonString zoom_img " + _url);

            if (CalendarUtils.isNetworkConnected(Order_View_Activity.this)) {
                p.putString2(Order_View_Activity.this, "imageurl", _url);
                p.putInt2(Order_View_Activity.this, "image_poss_val", 0);
                startActivity(new Intent(Order_View_Activity.this, Activity_slider.class));
            } else {
                CalendarUtils.showCenteredToast(Order_View_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
    }


    /*==================  update order  Start ========================*/

    public class UpdateOrder extends AsyncTask<String, Object, Object> {
        /**
         * Reference to the enclosing activity, kept on the task object that is passed to the
         * result runnables.
         */
        public final Order_View_Activity activity = Order_View_Activity.this;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shows Progress Bar Dialog and then call doInBackground method
            CalendarUtils.showProgressDialog(Order_View_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(String... args1) {
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "order_confirm_add");
                json.put("orderid", args1[1] + "");
                json.put("value", "" + args1[0]);


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            System.out.println("Update=== " + args1[1] + " - " + args1[0]);
            // A null response becomes the string "null", so onPostExecute treats it as a failure.
            return "" + jParser.post(CalendarUtils.groceryDataUrl, json);
        }

        @Override
        public void onPostExecute(Object dataa) {
            super.onPostExecute(dataa);
            System.out.println("Update=== " + dataa);

            // Success is detected by the substring "sucess", spelled as the code checks it,
            // anywhere in the response text.
            if ((dataa + "").contains("sucess")) {
                // Branches on the field, not on the value sent; for example after order_cencel the
                // field is "2", so OrderViewRefreshRunnable2 is used.
                if (status_val.equals("1")) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread executes the
                    // runnable immediately.
                    Order_View_Activity.this.runOnUiThread(new OrderViewRefreshRunnable(this));
                } else if (status_val.equals("2")) {
                    Order_View_Activity.this.runOnUiThread(new OrderViewRefreshRunnable2(this));

                } else {
                    Order_View_Activity.this.runOnUiThread(new OrderViewErrorRunnable(this));
                }
            } else {
                Order_View_Activity.this.runOnUiThread(new OrderViewErrorRunnable2(this));
            }
            // Dismissal is wrapped because progressDialog is a static of CalendarUtils and its
            // dismiss may throw; failures are only logged.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /*==================  update order  end ========================*/

    /*==================  seller_fetch  Start ========================*/

    public class Fetch_Seller extends AsyncTask<String, Object, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shows Progress Bar Dialog and then call doInBackground method
            CalendarUtils.showProgressDialog(Order_View_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public Object doInBackground(String... args1) {
            JsonHttpClient jParser = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "getseller");
                json.put("sellerid", p.getString2(Order_View_Activity.this, "get_shop_id") + "");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return "" + jParser.post(CalendarUtils.groceryDataUrl, json);
        }

        @Override
        public void onPostExecute(Object dataa) {
            super.onPostExecute(dataa);

            JSONArray mainarry = null;
            try {
                // A response that is not a JSON array, including "null", throws JSONException and
                // takes the catch path.
                mainarry = new JSONArray((dataa + ""));

                // An empty array also throws here, so nothing is stored and no screen opens.
                JSONObject joo = mainarry.getJSONObject(0);
                // Keys are written one by one; if a later field is missing, the keys stored before
                // it stay written even though the catch then blocks navigation.
                p.putString2(Order_View_Activity.this, "finish_type", "not finish");
                p.putString2(Order_View_Activity.this, "send_userid", joo.getString("id") + "");
                p.putString2(Order_View_Activity.this, "shop_name", joo.getString("shop_name").toString() + "");
                p.putString2(Order_View_Activity.this, "owner_name", joo.getString("owner_name").toString() + "");
                p.putString2(Order_View_Activity.this, "address", joo.getString("address").toString() + "");
                p.putString2(Order_View_Activity.this, "pincode", joo.getString("pincode").toString() + "");
                p.putString2(Order_View_Activity.this, "cityname", joo.getString("cityname").toString() + "");
                p.putString2(Order_View_Activity.this, "districtname", joo.getString("districtname").toString() + "");
                p.putString2(Order_View_Activity.this, "shop_mobile", joo.getString("shop_mobile").toString() + "");
                p.putString2(Order_View_Activity.this, "owner_mobile", joo.getString("owner_mobile").toString() + "");
                p.putString2(Order_View_Activity.this, "shop_type", joo.getString("shop_type").toString() + "");
                p.putString2(Order_View_Activity.this, "door_delivery", joo.getString("door_delivery").toString() + "");
                p.putString2(Order_View_Activity.this, "min_order_amt", joo.getString("min_order_amt").toString() + "");
                p.putString2(Order_View_Activity.this, "view_link", joo.getString("view_link").toString() + "");
                p.putString2(Order_View_Activity.this, "visible_type", "visible");
                p.putString2(Order_View_Activity.this, "order_edit", "no");

            } catch (JSONException e1) {
                e1.printStackTrace();
                mainarry = null;
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Shop_Order_Activity opens only when parsing and all reads succeeded.
            if (mainarry != null)
                Order_View_Activity.this.startActivity(new Intent(Order_View_Activity.this, Shop_Order_Activity.class));

        }
    }

    /*==================  seller_fetch  end ========================*/

    public void showConfirmDialog(final int type, final int val, final String id) {
        // type picks confirm (1) or cancel (any other value); val 0 asks a yes/no question whose
        // yes runs UpdateOrder, any other val shows an acknowledgement with a single button that
        // sets the reload keys and finishes.
        final Dialog dialog1 = new Dialog(Order_View_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.setContentView(R.layout.seller_info_dialog);

        TextView close = dialog1.findViewById(R.id.close);
        TextView submit = dialog1.findViewById(R.id.submit);
        TextView detail_txt = dialog1.findViewById(R.id.detail_txt);


        // Question mode keeps both buttons; acknowledgement mode hides close so submit is the only
        // way out.
        if (val == 0) {
            close.setText("     இல்லை     ");
            submit.setText("       ஆம்       ");
            if (type == 1)
                detail_txt.setText("இந்த Order-ஐ Confirm செய்ய வேண்டுமா?");
            else
                detail_txt.setText("இந்த Order-ஐ Cancel செய்ய வேண்டுமா?");
        } else {
            submit.setText("       சரி       ");
            close.setVisibility(View.GONE);
            if (type == 1)
                detail_txt.setText("இந்த Order Confirm செய்யப்பட்டது");
            else
                detail_txt.setText("இந்த Order Cancel செய்யப்பட்டது");
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Order_View_Activity.this)) {
                    dialog1.dismiss();

                    // Sends type as the value and id as the order id, for example type 1 and order
                    // id X give execute("1", X).
                    if (val == 0)
                        new UpdateOrder().execute(type + "", id);
                    else {
                        p.putString2(Order_View_Activity.this, "reload_activity", "yes");
                        p.putString2(Order_View_Activity.this, "tab_poss_activity", "" + type);
                        finish();
                    }
                } else
                    CalendarUtils.showCenteredToast(Order_View_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }

        });
        // Back and outside touches are disabled, so the dialog closes only through its buttons.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

    }

    @Override
    public void onBackPressed() {
        // For a deep-link launch there may be no app screen beneath this one, so the main screen
        // is started in a new, cleared task before finishing.
        if (p.getString2(Order_View_Activity.this, "deeplink").equals("yes"))
            startActivity(new Intent(Order_View_Activity.this, Main_QShop.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
