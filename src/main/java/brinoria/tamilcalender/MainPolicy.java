/*
 * Shows a policy web page in a WebView with screen capture blocked, and logs a screen-view
 * analytics event. onCreate inflates the binding, clears the WebView's cache and history, enables
 * JavaScript and starts the page load. Each page start shows the shared CalendarUtils progress
 * dialog on the UI thread. Each page finish dismisses the dialog held in
 * CalendarUtils.progressDialog. The binding field is assigned early in onCreate, before any
 * getBinding call, so the getter's uninitialized check never fires here.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.ActivityLoadBinding;
import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class MainPolicy extends AppCompatActivity {
    public FirebaseAnalytics analytics;

    public ActivityLoadBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_SECURE as both value and mask changes only that bit. The window is then
        // treated as secure, so its content is kept out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Must come before the first getBinding call, which throws while binding is still null.
        binding = ActivityLoadBinding.inflate(getLayoutInflater());
        setContentView(getBinding().rootView);

        analytics = FirebaseAnalytics.getInstance(this);
        getBinding().webView.clearCache(true);
        getBinding().webView.clearHistory();
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getBinding().webView.loadUrl("https://www.app-publisher.example/privacy.php");
        getBinding().webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        getBinding().webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                Activity activity = MainPolicy.this;
                // The dialog is shown on the UI thread. It is skipped when the activity is
                // finishing, so no dialog is opened for a window that is going away.
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing()) {
                        CalendarUtils.showProgressDialog(activity, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
                    }
                });
                super.onPageStarted(webView, url, bitmap);
            }

            // Dismisses the shared progress dialog once the page has loaded
            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                try {
                    // If the static dialog is null, an uninitialized-property exception is raised.
                    // The catch below swallows it, so a load that finishes without a dialog only
                    // prints a message.
                    Dialog dialog = CalendarUtils.progressDialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mProgress");
                        throw null;
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    // Any failure to dismiss is only printed; the super call below still runs.
                    System.out.println((Object) e.getMessage());
                }
                super.onPageFinished(view, url);
            }

        });

        Bundle params = new Bundle();
        // The screen name and class are fixed strings, so every open of this screen logs the same
        // screen_view pair.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Privacy_Policy");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainPolicy");
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        Intrinsics.checkNotNull(firebaseAnalytics);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Returns the inflated layout binding. Throws UninitializedPropertyAccessException if called
     * before onCreate assigns it.
     */
    public final ActivityLoadBinding getBinding() {
        ActivityLoadBinding activityLoadBinding = this.binding;
        if (activityLoadBinding != null) {
            return activityLoadBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
