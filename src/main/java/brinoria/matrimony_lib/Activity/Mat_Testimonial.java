/*
 * Configures a WebView to load a fresh page zoomed out to fit the screen, with no cached data.
 * Long presses are swallowed and downloads are handed to other apps. Back and the home button both
 * reapply MatrimonyUtils settings before finishing, as onResume does on each resume.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * Shows the testimonial page of the first entry in Mat_Match_List_New.fragment_list in a WebView.
 * That list must hold at least one item before this screen opens, or the get throws.
 */
public class Mat_Testimonial extends AppCompatActivity {
    public WebView wv;
    /**
     * Declared but not read anywhere in this class.
     */
    public static final int def = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.applySettings(this);
        setContentView(R.layout.mat_payment_account);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name_tamil);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        wv = findViewById(R.id.load_pay);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(Mat_Match_List_New.fragment_list.get(0).getTestmonial());
        // An initial scale of 1 together with overview mode and a wide viewport zooms the page out
        // to fit the screen width.
        wv.setInitialScale(1);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // History, form data and the cache are wiped, and LOAD_NO_CACHE makes later loads fetch
        // from the network instead of the cache.
        wv.clearHistory();
        wv.clearFormData();
        wv.clearCache(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Long presses are swallowed, and a download goes to whichever app opens its address.
        wv.setOnLongClickListener(v -> true);
        wv.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));

    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and finishes after reapplying the settings.
        MatrimonyUtils.applySettings(Mat_Testimonial.this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MatrimonyUtils.applySettings(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reapplied on every resume, not only at creation.
        MatrimonyUtils.applySettings(this);
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(Mat_Testimonial.this);
        MatrimonyUtils.logScreen(mFirebaseAnalytics,"Testimonial Screen");
    }
}
