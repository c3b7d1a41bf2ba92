package brinoria.book.store.library.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.book.store.library.R;

/**
 * The store's payment page: opens the "url" extra, posting the "post" extra to it when there is
 * one (a UPI answer handed on to the server).
 */
public class BrinoriaBookStore_Payment_Webview extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_payment_webview);
        webView = findViewById(R.id.payment_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        String post = getIntent().getStringExtra("post");
        if (post != null && !post.isEmpty()) {
            webView.postUrl(url, post.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }
}
