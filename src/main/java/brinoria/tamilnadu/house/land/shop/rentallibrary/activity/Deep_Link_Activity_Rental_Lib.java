/*
 * Opens a rental listing from an incoming VIEW link. It cuts the rental id out of the link and
 * loads the single-view page for that id into a WebView. A loading dialog that cannot be cancelled
 * stays up until the page finishes. tel: links inside the page go to the dialer and all other
 * links go to AppNavigator, and an EditSingleRentView action is posted for the id. A link that is
 * not a VIEW with data, or that lacks "rental/", sends the user to the home activity on a cleared
 * task. The back key always takes that same route home.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import clickactions.BackClickListener;
import clickactions.GoLandListener;

import en.BackNavigationListener;

import of.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;


import model.RentalItem;

import lp.ApiClient;
import lp.ApiService;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;

import utils.AppNavigator;

import viewcallbacks.ApiResponseListener;
import app.callbacks.ConsumeLongClickListener;

public final class Deep_Link_Activity_Rental_Lib extends AppCompatActivity {
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public ImageView rentImg;
    public WebView contentView;
    public Toolbar toolbar;
    public ExtendedFloatingActionButton shareFab;
    public ApiService apiService;
    public Dialog dialog;
    public ArrayList<RentalItem> rentalItems = new ArrayList<>();
    /**
     * rentalId is cut from the incoming link in onCreate and stays empty when the link is
     * rejected. id is never assigned in this activity.
     */
    public String rentalId = "", id = "";

    public static final int REQUEST_CODE_CONSTANT = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link_rental_lib);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rentImg = (ImageView) findViewById(R.id.rent_img);
        contentView = (WebView) findViewById(R.id.content_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shareFab = (ExtendedFloatingActionButton) findViewById(R.id.share_fab);

        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this));

        apiService = ApiClient.getClient().getApiService();

        // Only a VIEW intent that carries a data string is treated as a listing link; anything
        // else falls through to the home redirect below.
        String action = this.getIntent().getAction();
        String dataString = this.getIntent().getDataString();
        Uri data = this.getIntent().getData();
        if ("android.intent.action.VIEW".equals(action) && dataString != null) {
            // Links without "rental/" in their text are not treated as listings: the user is sent
            // home and this activity finishes.
            if (!String.valueOf(data).contains("rental/")) {
                // If AppNavigator knows no home activity, nothing is started and the activity just
                // finishes.
                if (AppNavigator.getHomeActivityClass(this) != null) {
                    Intent intent = new Intent(this, AppNavigator.getHomeActivityClass(this));
                    // NEW_TASK combined with CLEAR_TASK empties the current task, so the home
                    // activity becomes its root and back from there leaves the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // finish() does not end onCreate. The rest of the setup still runs, with rentalId
                // left empty.
                this.finish();
            } else {
                // The rental id is what is left of the link after the base URL and four more characters
                String main_url = String.valueOf(data).contains("deeplinking_sale") ? "https://www.rental-host.example/rental/api/deeplinking_sale.php" : "https://www.rental-host.example/rental/api/deeplinking.php";
                // The base address is compiled as a regular expression, so each dot in it matches
                // any character. Example: a link made of the base address followed by "?id=57"
                // becomes "?id=57" after replaceAll, and dropping four characters leaves "57".
                Pattern pattern = Pattern.compile(main_url);
                String replaced = pattern.matcher(String.valueOf(data)).replaceAll("");
                String substring = replaced.substring(4);
                rentalId = "" + substring;
            }
        } else {
            if (AppNavigator.getHomeActivityClass(this) != null) {
                Intent intent = new Intent(this, AppNavigator.getHomeActivityClass(this));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            this.finish();
        }
        // The page is requested before the WebViewClient and dialog are set up. Their callbacks
        // still see both, because the callbacks are delivered on the main thread after onCreate
        // returns.
        getContentView().loadUrl("https://www.rental-host.example/rental/api/single_view_v1.php?id=" + rentalId);
        getContentView().setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        getContentView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // An exception thrown by dismiss is swallowed, so finishing a page never stops the
                // callback from reaching super.
                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String utl) {
                // Returning true in both branches keeps the WebView on its page. tel: opens the
                // dialer with that number filled in, and every other link is passed to
                // AppNavigator, whose exceptions are only printed.
                if (utl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(utl));
                    startActivity(intent);
                    return true;
                } else {
                    try {
                        AppNavigator.openLink(Deep_Link_Activity_Rental_Lib.this, utl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        shareFab.setOnClickListener(new GoLandListener(this));
        rentImg.setOnClickListener(new BackClickListener(this));

        // The dialog cannot be cancelled by touch or back. In this activity only onPageFinished
        // dismisses it, and it is never dismissed on destroy.
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setContentView(R.layout.loading_dialog_rental_lib);

        ImageView loadingImg = getDialog().findViewById(R.id.loading_img);
        ImageView loadingImg1 = getDialog().findViewById(R.id.loading_img1);
        TextView loadingTxt = getDialog().findViewById(R.id.loading_txt);
        loadingTxt.setText("ஏற்றுகிறது. காத்திருக்கவும் ...");
        RequestManager loadingRequests = Glide.with(this);
        RequestBuilder loadingRequest = ImageLoader.load(R.drawable.loading_rental_lib,
                loadingRequests, R.drawable.loading_rental_lib);
        // No disk or memory caching, so both dialog images load afresh each time the activity
        // opens.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        ((RequestBuilder) loadingRequest.diskCacheStrategy(cacheStrategy).skipMemoryCache(true)).into(loadingImg);
        RequestManager wayRequests = Glide.with(this);
        ImageLoader.load(R.drawable.way_rental_lib,
                wayRequests, R.drawable.way_rental_lib).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(loadingImg1);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().show();

        // Sends EditSingleRentView with the extracted id, which is empty for a rejected link. The
        // map is logged at error level, and ApiResponseListener receives the response.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("action", "EditSingleRentView");
        dataMap.put("id", String.valueOf(rentalId));
        Log.e("Send_Action_Edit", String.valueOf(dataMap));
        apiService.sendAction(dataMap).enqueue(new ApiResponseListener(Deep_Link_Activity_Rental_Lib.this));
    }

    public final Dialog getDialog() {
        return dialog;
    }

    /**
     * Back never returns to an earlier screen. It opens the home activity on a cleared task when
     * AppNavigator provides one, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (AppNavigator.getHomeActivityClass(this) != null) {
            Intent intent = new Intent(this, AppNavigator.getHomeActivityClass(this));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        this.finish();
    }

    public final CollapsingToolbarLayout getCollapsingToolbar() {
        return collapsingToolbar;
    }

    public final WebView getContentView() {
        return contentView;
    }
}
