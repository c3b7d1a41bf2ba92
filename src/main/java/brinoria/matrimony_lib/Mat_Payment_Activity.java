/*
 * Hosts a payment web page in a WebView and lets that page report its result back through a
 * JavaScript bridge. onCreate reads the page address from the "link" extra and sets up the WebView
 * with caching turned off. It installs a client that sends every navigation through a network
 * check and shows a blocking progress dialog while each page loads. The page then calls
 * Android.Payment_status, which stores a successful transaction in shared preferences under "pay"
 * and can close the activity.
 */
package brinoria.matrimony_lib;

import app.toast.MaterialToast;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class Mat_Payment_Activity extends AppCompatActivity {

    public WebView webView;
    public Mat_SharedPreference sp;
    public String link;
    public SQLiteDatabase mydatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_payment_account);
        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Sample App");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // link stays null when the intent has no extras, and the concatenation below then
            // loads the text "null".
            link = bundle.getString("link");
        }

        webView = findViewById(R.id.load_pay);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("" + link);
        // Exposes WebAppInterface to page scripts under the name "Android", so the page calls
        // window.Android.Payment_status(status, refresh).
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Clearing history, form data and cache here, together with LOAD_NO_CACHE below, makes
        // each visit fetch the payment pages from the network.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Consume long clicks on the page
        webView.setOnLongClickListener(v -> true);

        // The dialog is not cancelable, so it blocks input from onPageStarted until onPageFinished
        // cancels it.
        ProgressDialog progressDialog = new ProgressDialog(Mat_Payment_Activity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from navigating on its own. The link is loaded
                // here only when a connection is available; otherwise a toast is shown and the
                // current page stays.
                if (Mat_Utils.isNetworkAvailable(Mat_Payment_Activity.this)) {
                    view.loadUrl(url);
                } else {
                    MaterialToast.makeDurationToast(Mat_Payment_Activity.this, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressDialog.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the database handle opened in onCreate.
        if (mydatabase != null) {
            mydatabase.close();
        }
        super.onDestroy();
    }

    public class WebAppInterface {
        public Context context;

        public WebAppInterface(Mat_Payment_Activity c) {
            context = c;
        }

        @JavascriptInterface
        public void Payment_status(String status, String refresh) {

            System.out.println("oooo --qq  " + status);
            if (status.equals("TXN_SUCCESS")) {

                sp.putString(Mat_Payment_Activity.this, "pay", "yes");

            }
            if (refresh.equals("yes")) {
                finish();
            }
        }
    }

}
