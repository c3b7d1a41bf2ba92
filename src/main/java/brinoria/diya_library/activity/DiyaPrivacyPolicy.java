/*
 * Shows the web page passed in the url extra inside a WebView with JavaScript on, and displays an
 * animated loading image while each page loads. Navigation stays inside the WebView except for
 * tel: links, which open the dialer. Back behaves normally unless the DIYA_OTHERS preference is 1;
 * then it resets the flag and restarts the main page as a fresh task.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DiyaPrivacyPolicy extends AppCompatActivity {
    public String url = "";
    public ImageView loading;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_privacy_policy);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        loading = (ImageView) findViewById(R.id.loading);
        loading.setVisibility(View.GONE);

        // Loads the animated indicator into the image while it is still hidden; onPageStarted
        // shows it and onPageFinished hides it.
        Glide.with(this).load(R.drawable.diya_icon_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(loading);
        final WebView webb = (WebView) findViewById(R.id.web);
        // Cache and history are cleared before loading, so the page is fetched fresh and back
        // cannot return to earlier pages.
        webb.clearCache(true);
        webb.clearHistory();
        webb.getSettings().setJavaScriptEnabled(true);
        webb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webb.loadUrl(url);

        // Returning true consumes the long press, which stops the WebView from starting text
        // selection or its context menu.
        webb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loading.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    }
                });

                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer, web links stay inside this WebView
                System.out.println("==== link " + url);
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (url.contains("http://") || url.contains("https://")) {
                    try {
                        webb.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView the app handled the URL itself, so a link with
                // any other scheme is simply ignored.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (diyaSharedPreference.getInt(this, "DIYA_OTHERS") == 1) {
            diyaSharedPreference.putInt(this, "DIYA_OTHERS", 0);
            Intent intent = new Intent(this, DiyaMainPage.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the main page becomes
            // its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("activity_from", "deeplink");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
