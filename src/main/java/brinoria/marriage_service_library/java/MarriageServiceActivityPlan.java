/*
 * Shows a subscription-plans web page inside a dialog-style activity and closes itself when that
 * page signals it. The layout's list and title are hidden, so only the WebView and a theme-tinted
 * progress bar remain. The page URL comes from a service-type name stored in preferences, and the
 * page reports back through a JavaScript bridge. ProgressWebViewClient shows and hides the
 * progress bar as pages load. The contentView field is set in onCreate and read through
 * getContentView, both by onCreate and by the bridge.
 */
package brinoria.marriage_service_library.java;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;


import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import brinoria.marriage_service_library.R;

import utils.ServiceUrls;
import app.callbacks.CalendarUtils;

public final class MarriageServiceActivityPlan extends BaseActivity {

    public static final int DEFAULT_FLAG;
    public WebView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_share_dialog);
        // Touches outside the window do not end the activity, which leaves the page's close signal
        // as the exit this code provides.
        this.setFinishOnTouchOutside(false);

        TextView textView = findViewById(R.id.tit_txt);
        ListView listView = findViewById(R.id.share_list);
        WebView webView = findViewById(R.id.web_lay);
        this.contentView = webView;
        ProgressBar progressBar = findViewById(R.id.progressBar);

        // The title is styled here but then hidden below with the list.
        textView.setBackgroundColor(CalendarUtils.getThemeColor(this));
        textView.setText("Plans");
        textView.setGravity(Gravity.CENTER);

        listView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        progressBar.setIndeterminateTintList(ColorStateList.valueOf(CalendarUtils.getThemeColor(this)));

        getContentView().getSettings().setSupportZoom(true);
        getContentView().setVisibility(View.VISIBLE);

        // Returning true consumes every long press, so the WebView's default long-press handling
        // such as text selection does not start.
        getContentView().setOnLongClickListener(v -> true);

        getContentView().getSettings().setJavaScriptEnabled(true);

        // Scale 1, overview mode and a wide viewport together zoom the page out so its full width
        // fits the screen.
        getContentView().setInitialScale(1);
        getContentView().getSettings().setLoadWithOverviewMode(true);
        getContentView().getSettings().setUseWideViewPort(true);
        getContentView().getSettings().setJavaScriptEnabled(true);
        getContentView().getSettings().setDomStorageEnabled(true);

        // The page's JavaScript calls Android.showToast(payment, startDate, endDate).
        getContentView().addJavascriptInterface(new WebBridge(), "Android");

        // Clearing history, form data and cache, together with LOAD_NO_CACHE below, makes each
        // opening fetch the page from the network.
        getContentView().clearHistory();
        getContentView().clearFormData();
        getContentView().clearCache(true);

        getContentView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        getContentView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // The plans page is chosen by the service type stored in preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        // The stored name is appended as-is, so a stored "gold" loads PLAN_URL + "gold", and a
        // missing entry loads PLAN_URL alone.
        String userServiceTypeName = sharedPreferences.getString("user_service_type_name", "");
        getContentView().loadUrl(ServiceUrls.PLAN_URL + userServiceTypeName);

        getContentView().setWebViewClient(new ProgressWebViewClient(progressBar));

    }


    /**
     * Returns the WebView assigned in onCreate and throws UninitializedPropertyAccessException if
     * it is read before that, so the trailing return is never reached.
     */
    public final WebView getContentView() {
        WebView webView = this.contentView;
        if (webView != null) {
            return webView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content_view");
        return null;
    }

    // When the page reports "close" as the payment value, the activity finishes.
    public final class WebBridge {
        /**
         * Only methods with this annotation are callable from page JavaScript, and the WebView
         * invokes them on its own thread, not the UI thread.
         */
        @JavascriptInterface
        public final void showToast(String payment, String start_date, String end_date) {
            // Each check throws if the page passes null for that argument, so nothing below runs
            // in that case.
            Intrinsics.checkNotNullParameter(payment, "payment");
            Intrinsics.checkNotNullParameter(start_date, "start_date");
            Intrinsics.checkNotNullParameter(end_date, "end_date");
            String response = "response : " + payment + " - " + start_date + " - " + end_date;
            System.out.println((Object) response);
            // Lowercasing lets "Close" or "CLOSE" match as well, and any other value is only
            // printed.
            String payment2 = payment.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(payment2, "(this as java.lang.String).toLowerCase()");
            if (payment2.equals("close") == true) {
                MarriageServiceActivityPlan.this.finish();
            }
        }
    }


    static {
        DEFAULT_FLAG = 0;
    }

}
