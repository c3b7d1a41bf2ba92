package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.LongClickBlocker;

import j.a_2;
import j.j_2;

import java.util.Objects;

import callbacks.DownloadHandler;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * Shows the testimonial page of the first entry in Mat_Match_List_New.fragmentList in a WebView.
 * That list must hold at least one item before this screen opens, or the get throws.
 */
public class Mat_Testimonial extends j_2 {
    public WebView wv;
    public static final int def = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.applySettings(this);
        setContentView(R.layout.mat_payment_account);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name_tamil);
        t0().y(toolbar);
        a_2 actionBar = u0();
        Objects.requireNonNull(actionBar).m(true);

        wv = findViewById(R.id.load_pay);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(Mat_Match_List_New.fragmentList.get(0).getTestmonial());
        wv.setInitialScale(1);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // History, form data and cache are cleared and caching is turned off, so each open loads
        // the page from the network.
        wv.clearHistory();
        wv.clearFormData();
        wv.clearCache(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Long presses go to LongClickBlocker, and downloads go to DownloadHandler.
        wv.setOnLongClickListener(LongClickBlocker.INSTANCE);
        wv.setDownloadListener(new DownloadHandler(this));

    }

    /**
     * The screen is finished directly, so Back never steps through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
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
        MatrimonyUtils.applySettings(this);
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(Mat_Testimonial.this);
        MatrimonyUtils.logScreen(mFirebaseAnalytics,"Testimonial Screen");
    }
}
