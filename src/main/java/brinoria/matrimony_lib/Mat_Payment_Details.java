/*
 * Reads its title and page address from the intent in onCreate, sets up the WebView, then loads
 * the page; the toolbar's up arrow ends the screen.
 */
package brinoria.matrimony_lib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.matrimony.listeners.PaymentDownloadListener;

/**
 * Payment history (and the referral page): the server's page in a WebView. The page comes in the
 * "link" extra; without one, the signed-in member's history at Mat_Utils.Pament_URL is shown.
 * Downloads from the page open in an outside viewer.
 */
public class Mat_Payment_Details extends AppCompatActivity {

    public WebView webView;
    public Mat_SharedPreference sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the page out of screenshots, screen recordings and the recent-apps
        // thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.mat_payment_account);
        sp = new Mat_SharedPreference();

        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("tit");
        toolbar.setTitle(title != null ? title : "Payment History");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String link = getIntent().getStringExtra("link");
        if (link == null) {
            // With no user_id stored, the address is the bare Pament_URL.
            link = Mat_Utils.Pament_URL + sp.getString(this, "user_id");
        }

        webView = findViewById(R.id.load_pay);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network, so the history shown is never a
        // cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Consuming long presses stops text selection and the context menu on the page.
        webView.setOnLongClickListener(v -> true);
        webView.setDownloadListener(new PaymentDownloadListener(this));
        webView.loadUrl(link);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
