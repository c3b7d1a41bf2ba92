/*
 * Shows one pushed notification: the title, message and image address come from the launching
 * intent's extras. The message goes into a WebView, loaded directly when it starts with "http" and
 * otherwise wrapped in an HTML page that uses a bundled font. The image address is loaded into the
 * backdrop with Glide. A WebViewClient shows a progress dialog while a page loads and sends tapped
 * links to a custom tab. Leaving through the close button or Back can route to Main_open_new,
 * driven by the stored "Noti_add" flag. Once per calendar day a full-screen dialog is shown over
 * the screen.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.DialogDismissTask2;

import java.util.Calendar;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class NotificationRead1 extends AppCompatActivity {

    /**
     * Preference store behind the "Noti_add" flag, the "open_or_eixt" background choice and the
     * per-day "open…" keys.
     */
    public PreferenceStore prefs;
    public ImageView image;
    /**
     * url is only the backdrop image address given to Glide; mess is either a web address or an
     * HTML body fragment.
     */
    public String url, title, mess;
    public WebView web;
    public AppCompatButton button;
    public FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay1);

        prefs = new PreferenceStore();
        image = findViewById(R.id.backdrop);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        web = findViewById(R.id.web);
        final NestedScrollView scroll = findViewById(R.id.scrool);
        LinearLayout ads_layout = findViewById(R.id.ads_lay);

        // Without extras, title, mess and url stay null, so the fallback message page below is
        // shown.
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            title = ex.getString("title");
            mess = ex.getString("message");
            url = ex.getString("url");
        }

        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        ((TextView) findViewById(R.id.sticky)).setText(title);
        web.getSettings().setJavaScriptEnabled(true);
        String appon = "<!DOCTYPE html> <html><head>" + "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" + " </head> <body ><br><br><br>" + mess + "<br></body></html>";
        if (mess != null && mess.length() != 0) {
            if (mess.startsWith("http")) {
                web.loadUrl(mess);
            } else {
                web.loadDataWithBaseURL("", appon, "text/html", "utf-8", null);
            }
        } else {
            // A null or empty message gets a fixed Tamil message with the same styling instead of
            // a blank page.
            appon = "<!DOCTYPE html> <html><head>" + "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" + " </head> <body ><br><br><br>" + " தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும். " + "<br></body></html>";
            web.loadDataWithBaseURL("", appon, "text/html", "utf-8", null);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Any exception from dismissing the shared progress dialog is swallowed, so
                    // the super call still runs.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                try {
                    // A progress dialog is requested on every page start, and exceptions are
                    // ignored so loading continues.
                    CalendarUtils.showProgressDialog(NotificationRead1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            // Returning true stops the WebView from navigating itself, so every link it would load
            // opens in a custom tab instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                CalendarUtils.openCustomTab(NotificationRead1.this, url);
                return true;
            }
        });


        // The "" + url concatenation passes the text "null" rather than null when no url extra was
        // given. Memory and disk caching are both disabled, so the image is fetched on each open.
        Glide.with(this).load("" + url).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);

        button = findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 1 is reset to 0 and Main_open_new is started after finishing; any
                // other value only finishes, returning to whatever is underneath.
                if (prefs.getInt2(NotificationRead1.this, "Noti_add") == 1) {
                    prefs.putInt2(getApplicationContext(), "Noti_add", 0);
                    Intent main = new Intent(NotificationRead1.this, Main_open_new.class);
                    finish();
                    startActivity(main);
                } else {
                    finish();
                }
            }
        });

        // Show the open dialog once per day

        int value = prefs.getInt2(NotificationRead1.this, "open" + getTodayKey());
        // The key is "open" plus today's key, so a stored 0 means the dialog has not been shown
        // today.
        if (value == 0) {
            // The key is marked before showing, so a later launch the same day skips the dialog
            // even if this one never appears.
            prefs.putInt2(NotificationRead1.this, "open" + getTodayKey(), 1);
            if (!isFinishing()) {
                Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.open_lay);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                RelativeLayout rel = dialog.findViewById(R.id.layy);

                // Values 0 to 3 each pick a background; any other value leaves the layout's own
                // background.
                if (prefs.getInt2(NotificationRead1.this, "open_or_eixt") == 0) {
                    rel.setBackgroundResource(R.drawable.opennn);
                } else if (prefs.getInt2(NotificationRead1.this, "open_or_eixt") == 1) {
                    rel.setBackgroundResource(R.drawable.opennn1);
                } else if (prefs.getInt2(NotificationRead1.this, "open_or_eixt") == 2) {
                    rel.setBackgroundResource(R.drawable.exittt2);
                } else if (prefs.getInt2(NotificationRead1.this, "open_or_eixt") == 3) {
                    rel.setBackgroundResource(R.drawable.exittt3);
                }

                // Close the dialog after 5 seconds
                new Handler().postDelayed(
                        new DialogDismissTask2(this, dialog),
                        5000);
                // The dismiss task is already posted with its 5000 ms delay when the dialog
                // appears.
                dialog.show();
            }
        }

    }

    /**
     * Calendar.MONTH is zero-based, hence month+1. Parts are not zero-padded, so day 7 of month
     * index 0 gives "7/1/" followed by the year.
     */
    public String getTodayKey(){
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (month+1) + "/" + year;
    }


    /**
     * Unlike the close button, Back always resets "Noti_add" and always starts Main_open_new.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        prefs.putInt2(getApplicationContext(), "Noti_add", 0);
        Intent main = new Intent(this, Main_open_new.class);
        finish();
        startActivity(main);
    }

    /**
     * A screen_view analytics event is logged on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Noti_read");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }
}
