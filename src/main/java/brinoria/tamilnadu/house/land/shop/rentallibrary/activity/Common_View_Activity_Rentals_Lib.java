/*
 * Shows one rental listing. The header image comes from the IMAGE_URL extra, and the body is a
 * server page loaded into a WebView using the ID extra. A loading dialog that cannot be cancelled
 * covers the screen until the page finishes. The WebViewClient keeps every link out of the
 * WebView: tel: links go to the dialer and all others go to AppNavigator. onCreate also posts an
 * EditSingleRentView action for the same id. The dialog field is shared by onCreate, which shows
 * it, and by the page-finished callback and onDestroy, which dismiss it.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import kotlin.jvm.internal.Ref;

import of.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.app.AppCompatActivity;

import imageactions.GoHomeListener;


import java.util.ArrayList;
import java.util.HashMap;


import model.RentalItem;

import lp.ApiClient;
import lp.ApiService;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;

import shareactions.BackNavigationListener;

import toolbaractions.TrackerClickListener;

import utils.AppNavigator;

import viewcallbacks.AppBarOffsetListener;
import viewcallbacks.RateClickListener;

import app.callbacks.ConsumeLongClickListener;

public final class Common_View_Activity_Rentals_Lib extends AppCompatActivity {
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public ImageView rentImg;
    public WebView contentView;
    public Toolbar toolbar;
    public ExtendedFloatingActionButton shareFab;
    public Dialog dialog;
    public ApiService apiService;
    public ArrayList<RentalItem> rentalItems = new ArrayList<>();

    public static final int REQUEST_CODE_CONSTANT = 0;
    /** Set to 1 by the payment page when it closes (its "Close"). */
    public static int refreshFlag;
    /**
     * Filled from intent extras in onCreate. A missing extra, or no extras at all, gives the
     * four-letter string "null" and not an empty string, because String.valueOf receives a null
     * Object.
     */
    public String imageUrl = "", title = "", id = "", type = "";

    /**
     * Sets a fixed collapsing-toolbar title with white collapsed text. It then registers an offset
     * listener that receives the given title, this activity and two shared state holders while the
     * app bar scrolls.
     */
    public final void setupToolbarTitle(String title) {
        getCollapsingToolbar().setTitle("வீடு / அடுக்குமாடி குடியிருப்பு");
        getCollapsingToolbar().setCollapsedTitleTextColor(Color.WHITE);

        // Kotlin Ref objects are mutable boxes handed to the listener, so a value it changes in
        // one offset callback is still there on the next. They start as true and -1.
        Ref.BooleanRef isShow = new Ref.BooleanRef();
        isShow.element = true;
        Ref.IntRef scrollRange = new Ref.IntRef();
        scrollRange.element = -1;
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(scrollRange, this, title, isShow));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_rentals_lib);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rentImg = (ImageView) findViewById(R.id.rent_img);
        contentView = (WebView) findViewById(R.id.content_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shareFab = (ExtendedFloatingActionButton) findViewById(R.id.share_fab);

        // The layout's toolbar replaces the action bar here, so the up and show-home calls that
        // follow configure that toolbar.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // In this activity the service is used only at the end of onCreate, to send the view
        // action.
        apiService = ApiClient.getClient().getApiService();

        toolbar.setNavigationOnClickListener(new TrackerClickListener(this));

        // Each extra is read with get(), so whatever type was stored is turned into its string
        // form.
        imageUrl = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("IMAGE_URL"));
        title = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("TITLE"));
        id = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("ID"));
        type = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("TYPE"));

        setupToolbarTitle(title);

        // NONE together with skipMemoryCache(true) makes Glide load these images afresh each time
        // instead of from a cached copy. The same strategy is reused for both dialog images below.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        // Only the first of the comma-separated image URLs is shown in the header
        Glide.with(this).asDrawable()
                .placeholder(R.drawable.rental_empty_rental_lib).diskCacheStrategy(cacheStrategy).error(R.drawable.rental_empty_rental_lib)
                .load(imageUrl.split(",")[0]).skipMemoryCache(true).into(getRentImg());
        // The page is addressed only by id; with no ID extra the query ends in "null".
        getContentView().loadUrl("https://www.rental-host.example/rental/api/single_view_v1.php?id=" + id);
        getContentView().setOnLongClickListener(ConsumeLongClickListener.INSTANCE);

        // The dialog is built after loadUrl, but WebViewClient callbacks are delivered on the main
        // thread after onCreate returns, so onPageFinished finds it already created and shown.
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setContentView(R.layout.loading_dialog_rental_lib);

        ImageView loadingImg = getDialog().findViewById(R.id.loading_img);
        ImageView loadingImg1 = getDialog().findViewById(R.id.loading_img1);
        TextView loadingTxt = getDialog().findViewById(R.id.loading_txt);
        loadingTxt.setText("ஏற்றுகிறது. காத்திருக்கவும் ...");
        RequestManager loadingRequests = Glide.with(this);
        ImageLoader.load(R.drawable.loading_rental_lib,
                loadingRequests, R.drawable.loading_rental_lib).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(loadingImg);
        RequestManager wayRequests = Glide.with(this);
        ImageLoader.load(R.drawable.way_rental_lib,
                wayRequests, R.drawable.way_rental_lib).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(loadingImg1);
        // Neither an outside touch nor the back key can close the dialog. In this activity it goes
        // away only when a page finishes or the activity is destroyed.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().show();

        getContentView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for each page load. Any exception thrown by dismiss is
                // swallowed, so the callback still reaches super.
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
                // Both branches return true, so the WebView never navigates by itself. A tel: link
                // opens the dialer with that number filled in, and every other link is handed to
                // AppNavigator; its exceptions are only printed.
                if (utl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(utl));
                    startActivity(intent);
                    return true;
                } else {
                    try {
                        AppNavigator.openLink(Common_View_Activity_Rentals_Lib.this, utl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        shareFab.setOnClickListener(new BackNavigationListener(this));
        getRentImg().setOnClickListener(new GoHomeListener(this));

        // The action and id are sent as a string map and logged at error level. The call is
        // enqueued, and its response goes to RateClickListener with this activity.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("action", "EditSingleRentView");
        dataMap.put("id", String.valueOf(id));
        Log.e("Send_Action_Edit", String.valueOf(dataMap));
        apiService.sendAction(dataMap).enqueue(new RateClickListener(Common_View_Activity_Rentals_Lib.this));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed before super. The null check covers the case where onCreate never built it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public final Dialog getDialog() {
        return dialog;
    }

    public final ImageView getRentImg() {
        return rentImg;
    }

    public final CollapsingToolbarLayout getCollapsingToolbar() {
        return collapsingToolbar;
    }

    public final WebView getContentView() {
        return contentView;
    }
}
