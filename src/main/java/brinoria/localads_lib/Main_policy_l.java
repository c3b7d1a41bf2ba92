/*
 * An activity that shows one web page, the address held in Utils.localads_privacy, inside a
 * WebView.
 */
package brinoria.localads_lib;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The advertisers' terms and conditions page, opened from the sign-up screen.
 */
public class Main_policy_l extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        WebView webView = findViewById(R.id.loadwebview);
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of passing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Utils.localads_privacy);
    }
}
