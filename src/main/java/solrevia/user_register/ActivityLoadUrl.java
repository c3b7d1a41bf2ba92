/*
 * Shows a full-screen WebView page whose URL comes from the launching intent's "url" extra.
 * onCreate sets the secure window flag, inflates and installs the view binding, and reads the URL,
 * which stays empty when there are no extras. It then clears the WebView's cache and history,
 * enables JavaScript and window opening from scripts, loads the URL, consumes long presses and
 * attaches LoadUrlWebViewClient for loading-dialog handling. setBinding must run before any
 * getBinding call.
 */
package solrevia.user_register;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import databinding.ActivityLoadBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLoadUrl extends AppCompatActivity {

    private String url = "";

    public ActivityLoadBinding binding;

    /**
     * Before setBinding has run, this throws Kotlin's uninitialized-property exception instead of
     * returning null.
     */
    public final ActivityLoadBinding getBinding() {
        ActivityLoadBinding activityLoadBinding = this.binding;
        if (activityLoadBinding != null) {
            return activityLoadBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: blocks screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setBinding(ActivityLoadBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().root);
        Bundle extras = getIntent().getExtras();
        // If extras exist but hold no "url" string, checkNotNull throws, so a launch that carries
        // other extras but no URL fails here.
        if (extras != null) {
            String string = extras.getString("url");
            Intrinsics.checkNotNull(string);
            this.url = string;
        }
        System.out.println("load webivew url : " + this.url);
        getBinding().webView.clearCache(true);
        getBinding().webView.clearHistory();
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getBinding().webView.loadUrl(this.url);
        // Long presses are consumed so the page shows no selection or context menu
        getBinding().webView.setOnLongClickListener(view -> true);
        getBinding().webView.setWebViewClient(new LoadUrlWebViewClient(this));
    }

    public final void setBinding(ActivityLoadBinding activityLoadBinding) {
        Intrinsics.checkNotNullParameter(activityLoadBinding, "<set-?>");
        this.binding = activityLoadBinding;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
