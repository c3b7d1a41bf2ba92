/*
 * Shows one item, picked by the item_type_id and sytaria_type keys in PreferenceStore, as a themed
 * web page, an image pager, and toolbar actions for share, report and favourite. onCreate opens
 * the local SQLite store, builds the image URLs and page URL from the item id, and starts loading
 * the page behind a progress dialog. The favourite state lives in the sytaria_saved table.
 * onCreateOptionsMenu reads it to choose the icon and keeps the Menu so that a later toggle in
 * onOptionsItemSelected can swap that icon. The progress dialog is held statically in
 * CalendarUtils and is dismissed by whichever callback finishes first: the page load or the
 * feedback request.
 */
package brinoria.calendar.services.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import a.PreviewRefreshTask;

import e.ItemClickListener;

import f.ShareRunnable;

import app.callbacks.CalendarUtils;
import app.callbacks.ConsumeLongClickListener;
import app.callbacks.PreferenceStore;
import fl.ReportCheckListener;
import fl.ReportSubmitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jl.FeedbackItem;

import kl.ApiService;
import kl.LoggerHolder;
import kl.RetrofitProvider;

import b.CloseClickListener;

import brinoria.calendar.services.library.R;
import viewpagerindicator.CirclePageIndicator;

import ol.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity whose state comes almost wholly from PreferenceStore keys read again at each use, so
 * the shown item follows whatever those keys hold when a method runs.
 */
public final class CalendarServicesPreview extends AppCompatActivity {
    public LinearLayout main_layout;
    /**
     * Static and shared with ImagePagerAdapter, which reads activity_value through it without
     * needing an activity reference.
     */
    public static PreferenceStore configReader = new PreferenceStore();
    public WebView content_view;
    public ViewPager viewPager;
    /**
     * Comma-joined form of the pager URLs, kept in a static field so it outlives this instance.
     */
    public static String imageUrl;
    /**
     * Opened in onCreate and closed in onDestroy; the favourite toggle and menu setup query it in
     * between.
     */
    public SQLiteDatabase myDB1;
    /**
     * Same address as the loaded page plus a trailing "&share" flag; it is stored but not loaded
     * here.
     */
    public String shareURL = "";
    /**
     * Null until onCreateOptionsMenu runs; the favourite toggle needs it set so it can update the
     * icon.
     */
    public Menu _menu;

    /**
     * Starts empty and is replaced in onCreate with one or two URLs before the pager adapter is
     * built.
     */
    public String[] imageUrls = new String[0];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_preview1);
        // Private database file named myDB1 in app storage, created on first use.
        myDB1 = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        // A favourite is one row keyed by the pair (item_type_id, sytaria_type), both stored as
        // text. The uid column is only a row counter.
        myDB1.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_lay);
        Toolbar mToolBar = findViewById(R.id.app_bar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolBar.setBackgroundColor(CalendarUtils.getThemeColor(CalendarServicesPreview.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(CalendarServicesPreview.this));

        // The title comes from the fess_title preference; the surrounding empty strings turn a
        // null result into the text "null" rather than a null title.
        mToolBar.setTitle(""+configReader.getString(this, "fess_title")+"");

        getSupportActionBar().setTitle(""+configReader.getString(this, "fess_title")+"");
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(CalendarServicesPreview.this));


        main_layout = findViewById(R.id.main_lay);

        content_view = findViewById(R.id.web);
        // JavaScript is turned on before any URL is loaded, so the page's scripts run from the
        // first load.
        getWebView().getSettings().setJavaScriptEnabled(true);

        viewPager = findViewById(R.id.pager);
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        String item_other_photo = configReader.getString(CalendarServicesPreview.this, "item_other_photo");

        System.out.println("item_other_photo : " + item_other_photo);
        String item_other_photo1 = configReader.getString(CalendarServicesPreview.this, "item_other_photo");

        assert item_other_photo1 != null;
        // A non-blank item_other_photo adds a second image from the alternate host; both images
        // share the same file name.
        if (item_other_photo1.trim().length() > 0) {
            imageUrls = new String[2];
            // For item id 42 this gives AppConfig.imageBaseUrl + "42.webp".
            imageUrls[0] = AppConfig.imageBaseUrl  + configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp";
            imageUrls[1] = AppConfig.imageBaseUrlAlt + configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp";
            imageUrl = AppConfig.imageBaseUrl +configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp,"+
                    AppConfig.imageBaseUrlAlt +configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp";

        } else {
            imageUrls = new String[1];
            imageUrls[0] = AppConfig.imageBaseUrl + configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp";
            imageUrl = AppConfig.imageBaseUrl +configReader.getString(CalendarServicesPreview.this, "item_type_id") + ".webp";
        }

        if (imageUrls.length==0) imageUrls[0] = "nooo";
        // The adapter keeps the array reference, so the pager shows exactly these one or two pages
        // and the indicator draws one dot per page.
        viewPager.setAdapter(new ImagePagerAdapter(CalendarServicesPreview.this, imageUrls));
        indicator.setViewPager(viewPager);

        float density = getResources().getDisplayMetrics().density;
        // Radius is given in pixels, so 5 dp becomes 10 px on a density-2.0 screen.
        indicator.setRadius(5 * density);

        int primaryColor = CalendarUtils.getThemeColor(CalendarServicesPreview.this);
        // Masking drops the alpha byte and %06X pads to six hex digits: a theme colour of
        // 0xFF3F51B5 gives "#3F51B5", and substring(1) then yields "3F51B5" for the URL.
        String color = String.format("#%06X", (0xFFFFFF & primaryColor));
        shareURL = AppConfig.shareBaseUrl + configReader.getString(CalendarServicesPreview.this, "item_type_id") + "&color=" + color.substring(1) + "&share";
        // The page gets the theme colour as a query value, so its styling can match the toolbar.
        getWebView().loadUrl(AppConfig.shareBaseUrl + configReader.getString(CalendarServicesPreview.this, "item_type_id") + "&color=" + color.substring(1));
        // Long presses are handed to a shared listener that returns without further handling.
        getWebView().setOnLongClickListener(ConsumeLongClickListener.INSTANCE);

        try {
            // Shown before the WebViewClient is set; onPageFinished below dismisses it through the
            // same static CalendarUtils.progressDialog.
            CalendarUtils.createProgressDialog(CalendarServicesPreview.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        } catch (Exception e) {
        }

        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The isShowing check matters because the page may finish after the dialog was
                    // dismissed elsewhere or never shown.
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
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
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(CalendarServicesPreview.this,url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView the load was handled, so it does not navigate
                // itself even when opening the tab threw.
                return true;
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // The checks are not chained with else, but each menu id matches only one branch, and
        // super is still called after it.
        if (menu.getItemId() == android.R.id.home) {
            finish();
        }

        if (menu.getItemId() == R.id.action_share) {
            CalendarUtils.createProgressDialog(CalendarServicesPreview.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
            // The 10 ms post lets the progress dialog appear before ShareRunnable starts its work
            // on main_layout.
            main_layout.postDelayed(new ShareRunnable(main_layout, CalendarServicesPreview.this), 10);
        }
        // Builds the report dialog afresh on each tap; only report buttons 1, 2 and 5 remain
        // visible, with fixed labels.
        if (menu.getItemId() == R.id.action_edit) {
            final Dialog dialog = new Dialog(CalendarServicesPreview.this);
            dialog.setContentView(R.layout.cst_dialog_report);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText report = dialog.findViewById(R.id.report);
            final TextView report_txt = dialog.findViewById(R.id.report_txt);
            final LinearLayout layoutBottom = dialog.findViewById(R.id.layoutBottom);
            final RelativeLayout rel_lay = dialog.findViewById(R.id.rel_lay);
            final RelativeLayout top_lay = dialog.findViewById(R.id.top_lay);

            report_txt.setText("" + getResources().getString(R.string.cst_text_report));
            report.setHint("" + getResources().getString(R.string.cst_text_feedback));
            final TextView send = dialog.findViewById(R.id.send);
            RadioGroup report_group = dialog.findViewById(R.id.report_group);
            RadioButton report_btn4 = dialog.findViewById(R.id.reportbtn4);
            RadioButton report_btn3 = dialog.findViewById(R.id.reportbtn3);
            RadioButton report_btn2 = dialog.findViewById(R.id.reportbtn2);
            RadioButton report_btn1 = dialog.findViewById(R.id.reportbtn1);
            RadioButton report_btn5 = dialog.findViewById(R.id.reportbtn5);

            ImageView close_btn = dialog.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(new CloseClickListener(dialog, 2));
            report_btn4.setVisibility(View.GONE);
            report_btn3.setVisibility(View.GONE);
            // The free-text field starts hidden; ReportCheckListener receives it so a radio choice
            // can control it.
            report.setVisibility(View.GONE);

            layoutBottom.setBackgroundColor(Color.WHITE);
            rel_lay.setBackgroundColor(Color.WHITE);
            report_btn1.setTextColor(Color.BLACK);
            report_btn2.setTextColor(Color.BLACK);
            report_btn5.setTextColor(Color.BLACK);
            report.setTextColor(Color.BLACK);

            report_btn1.setText("தொலைபேசி எண் தவறானது ");
            report_btn2.setText("அனைத்து தகவலும் தவறானது ");
            report_btn5.setText("மற்றவை");
            send.setBackgroundColor(CalendarUtils.getThemeColor(CalendarServicesPreview.this));
            top_lay.setBackgroundColor(CalendarUtils.getThemeColor(CalendarServicesPreview.this));
            report_group.setOnCheckedChangeListener(new ReportCheckListener(report));
            // Submission gets the radio group, the text field and the dialog, so it can read the
            // choice and close the dialog.
            send.setOnClickListener(new ReportSubmitListener(report_group, CalendarServicesPreview.this, dialog, report));
            dialog.show();
        }

        if (menu.getItemId() == R.id.action_fav) {
            // Raised so the favourites list reloads the next time it checks this flag.
            CalendarServicesFavList.reloadFlag = 1;
            Cursor jesh = null;
            try {
                // Both values go in as bound arguments; String.valueOf turns a null preference
                // into the text "null", so such an item is still stored and matched under that
                // key.
                jesh = myDB1.rawQuery("select * from sytaria_saved where id = ? and types = ?", new String[]{String.valueOf(configReader.getString(CalendarServicesPreview.this, "item_type_id")), String.valueOf(configReader.getString(CalendarServicesPreview.this, "sytaria_type"))});

                // No matching row means the item is not saved yet, so the tap inserts it;
                // otherwise it deletes every row for that pair, which turns the action into a
                // toggle.
                if (jesh.getCount() == 0) {
                    myDB1.execSQL("INSERT INTO sytaria_saved (id,types) values (?,?);", new Object[]{String.valueOf(configReader.getString(CalendarServicesPreview.this, "item_type_id")), String.valueOf(configReader.getString(CalendarServicesPreview.this, "sytaria_type"))});
                    CalendarUtils.showToast(CalendarServicesPreview.this, "இந்த தகவல் சேமிக்கப்பட்டது");
                    // Updates the icon through the Menu stored in onCreateOptionsMenu rather than
                    // the tapped item.
                    _menu.findItem(R.id.action_fav).setIcon(R.drawable.cst_icon_baseline_favorite_24);
                } else {
                    myDB1.execSQL("delete from sytaria_saved where id = ? and types = ?", new Object[]{String.valueOf(configReader.getString(CalendarServicesPreview.this, "item_type_id")), String.valueOf(configReader.getString(CalendarServicesPreview.this, "sytaria_type"))});
                    CalendarUtils.showToast(CalendarServicesPreview.this, "சேமித்த இந்த தகவல் நீக்கப்பட்டது");
                    _menu.findItem(R.id.action_fav).setIcon(R.drawable.cst_icon_baseline_favorite_border_24);
                }
            } catch (SQLException e) {

                e.printStackTrace();
                System.out.println("==== fav errror " + e.getMessage());
            } finally {
                jesh.close();
            }
        }
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Posts one feedback form to the API and, on a successful response with a body, runs
     * PreviewRefreshTask on the UI thread.
     */
    public final void sendFeedback(String user_id, String rating, String queries, String news) {

        CalendarUtils.createProgressDialog(CalendarServicesPreview.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        Map<String, String> map = new HashMap<>();
        map.put("action", "feedback");
        // The rating key is always sent empty; the rating argument is sent under "type" and news
        // under "aid".
        map.put("rating", "");
        map.put("userid", "" + user_id + "");
        map.put("type", "" + rating + "");
        map.put("queres", "" + queries + "");
        map.put("aid", "" + news + "");

        System.out.println("== map : " + map);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The client with two-minute timeouts is built on every call, but only the first call's
        // client is kept inside the shared Retrofit instance.
        clientBuilder.connectTimeout(2, TimeUnit.MINUTES);
        clientBuilder.readTimeout(2, TimeUnit.MINUTES);
        clientBuilder.addInterceptor(LoggerHolder.interceptor);
        OkHttpClient httpLoggingInterceptor = clientBuilder.build();

        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Lenient parsing lets Gson accept JSON that is not strictly well-formed in the response.
        gsonBuilder.setLenient();
        com.google.gson.Gson builder = gsonBuilder.create();

        // The Retrofit instance is built once and shared afterwards
        if (RetrofitProvider.retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(httpLoggingInterceptor);
            retrofitBuilder.baseUrl(AppConfig.apiBaseUrl);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(builder));
            // the callbacks touch views: they run on the main thread, as Retrofit gives them on a device
            retrofitBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
            RetrofitProvider.retrofit = retrofitBuilder.build();
        }

        ApiService api = RetrofitProvider.retrofit.create(ApiService.class);
        // When the call cannot be created, nothing is enqueued and the progress dialog shown above
        // stays open.
        Call<ArrayList<FeedbackItem>> call = api != null ? api.postFeedback(map) : null;
        if (call != null) {
            call.enqueue(new Callback<ArrayList<FeedbackItem>>() {
                @Override
                public void onFailure(Call<ArrayList<FeedbackItem>> call, Throwable t) {
                    System.out.println("=== onFailure : " + t);
                    // Cancelling marks the failed call as cancelled before the dialog is dismissed
                    // and the error toast is shown.
                    call.cancel();
                    if (CalendarUtils.progressDialog.isShowing()) {
                        CalendarUtils.progressDialog.dismiss();
                    }
                    CalendarUtils.showToast(CalendarServicesPreview.this, "Something went wrong. Please try after some time");
                }

                @Override
                public void onResponse(Call<ArrayList<FeedbackItem>> call, Response<ArrayList<FeedbackItem>> response) {
                    boolean res = response.isSuccessful();

                    if (res) {

                        if (response.body() != null) {

                            try {
                                if (CalendarUtils.progressDialog.isShowing()) {
                                    CalendarUtils.progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The response body is only checked for null and not read here;
                            // PreviewRefreshTask receives the activity.
                            runOnUiThread(new PreviewRefreshTask(CalendarServicesPreview.this));

                        }

                        // Also covers a successful response with a null body, which closes the
                        // dialog without any toast.
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }

                    } else {
                        
                        // Any non-2xx status ends up here, gets the same toast as a network
                        // failure, and is not retried.
                        if (CalendarUtils.progressDialog.isShowing()) {
                            CalendarUtils.progressDialog.dismiss();
                        }
                        CalendarUtils.showToast(CalendarServicesPreview.this, "Something went wrong. Please try after some time");
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before inflation so the favourite toggle can later reach the action_fav item.
        _menu = menu;
        getMenuInflater().inflate(R.menu.cst_preview_tool_menu, menu);
        MenuItem edit_item = menu.findItem(R.id.action_edit);
        MenuItem action_fav = menu.findItem(R.id.action_fav);

        // Both items are forced visible whatever the menu resource sets, and the edit action is
        // relabelled as Report.
        edit_item.setVisible(true);
        action_fav.setVisible(true);
        edit_item.setTitle("Report");
        edit_item.setIcon(R.drawable.cst_icon_baseline_report_problem_24);

        Cursor jesh = null;
        try {
            // Same lookup as the toggle, so the icon drawn on first display matches the stored
            // state: a filled heart when a row exists and an outline when none does.
            jesh = myDB1.rawQuery("select * from sytaria_saved where  id = ? and types = ?", new String[]{String.valueOf(configReader.getString(CalendarServicesPreview.this, "item_type_id")), String.valueOf(configReader.getString(CalendarServicesPreview.this, "sytaria_type"))});
            if (jesh.getCount() == 0) {
                action_fav.setIcon(R.drawable.cst_icon_baseline_favorite_border_24);
            } else {
                action_fav.setIcon(R.drawable.cst_icon_baseline_favorite_24);
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            jesh.close();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity and returns true, so the WebView's own page history is
        // never stepped back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate; the menu handlers above use it and must not run
        // after this.
        if (myDB1 != null) {
            myDB1.close();
        }
        super.onDestroy();
    }

    public final WebView getWebView() {
        return content_view;
    }

    /**
     * Pager adapter that shows one Glide-loaded image per URL and keeps no state across restores.
     */
    public static final class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public String[] imageUrls;

        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per URL, so a single-image item shows one page and the indicator shows one
            // dot.
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(final ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.cst_slidingimages_layout, view, false);
            assert imageLayout != null;
            final ImageView imageView = imageLayout.findViewById(R.id.image);
            // The same drawable is used for the placeholder while loading and for the error image
            // after a failed load.
            int loader = R.drawable.cst_sytaria_empty;

            // Each image gets a listener that holds this adapter and its page index.
            imageView.setOnClickListener(new ItemClickListener(this, position));

            // Both branches set the same placeholder, error image and no memory or disk caching,
            // so each page shown fetches its image from the network again.
            if (CalendarServicesPreview.configReader.getInt(context, "activity_value") == 1) {
                com.bumptech.glide.Glide.with(context).load(imageUrls[position]).placeholder(loader).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).error(loader).into(imageView);
            }else {
                com.bumptech.glide.Glide.with(context).load(imageUrls[position]).placeholder(loader).error(loader).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(imageView);
            }

            // Added at index 0; the pager tells pages apart by the returned object, not by their
            // order in the container.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated page view itself as the key
            // object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null and ignoring restoreState means the adapter rebuilds its pages from
         * imageUrls after a restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


}
