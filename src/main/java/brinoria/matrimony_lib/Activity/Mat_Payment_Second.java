package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;

import brinoria.matrimony_lib.R;

/**
 * The payment result: the gateway's answer ("data", form-encoded) is posted to the order's
 * response page ("link"), which the server shows.
 */
public class Mat_Payment_Second extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_payment_account);
        String link = getIntent().getStringExtra("link");
        String data = getIntent().getStringExtra("data");
        webView = findViewById(R.id.load_pay);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.postUrl("" + link, ("" + data).getBytes(StandardCharsets.UTF_8));
    }
}
