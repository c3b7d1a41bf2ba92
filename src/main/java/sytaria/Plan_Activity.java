package sytaria;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.R;

/**
 * The provider plans page that num_reg's plan button opens: the services' plan list for the
 * chosen "sytaria_type", shown in a WebView.
 */
public class Plan_Activity extends BaseActivity {

    public WebView webView;
    public PreferenceStore prefs = new PreferenceStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay1);
        webView = (WebView) findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.calendar-backend.example/calendar/services/api/plans.php?type="
                + android.net.Uri.encode(prefs.getString2(this, "sytaria_type")));
    }
}
