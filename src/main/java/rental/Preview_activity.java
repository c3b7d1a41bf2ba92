/*
 * Shows a preview of one rental or sale listing whose details are all read from PreferenceStore
 * keys written elsewhere, chiefly item_type_id, rentt_types and imageurl. onCreate sets the
 * toolbar title from the listing type, fills a ViewPager with the comma-separated image URLs and
 * loads the listing's detail page into a WebView, with a progress dialog that stays up until the
 * first page finishes. Tapping an image or the image label stores the full URL list and the chosen
 * index back into preferences and opens Activity_slider, which reads them from there. The share
 * menu item builds a long multi-line text from the same preference keys and hands it to
 * CalendarUtils.shareCalendarLink.
 */
package rental;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import viewpagerindicator.CirclePageIndicator;

public class Preview_activity extends AppCompatActivity {

    public WebView webView;
    /**
     * Stateless accessor; every read and write in this activity goes through it with the activity
     * as context.
     */
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Image URLs split from the stored comma-separated string; these feed the pager, while
     * imageUrl keeps the raw string for the click checks.
     */
    public String[] imageUrls;
    public ViewPager viewPager;
    public String imageUrl;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String eng, tamil_link, link;
        // Up navigation closes the preview; the call still falls through to super at the end of
        // the method.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_share) {
            int shareint;
            // user_type "rental" selects the rent wording and rental download link; any other
            // value selects the sale wording and link.
            if (prefs.getString2(Preview_activity.this, "user_type").equals("rental")) {
                shareint = 1;
            } else {
                shareint = 2;
            }
            if (shareint == 1) {

                link = "http://links.example/rental-android";
                eng = "Rent - ";
                tamil_link = "வாடகை";
                tamil_link = "டெமோ தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட " + tamil_link + " தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  " + link + "\n\n ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://links.example/ios-calendar\n\n";

            } else {
                link = "https://links.example/sale-android";
                eng = "Price - ";
                tamil_link = "விற்பனை";
                tamil_link = "டெமோ தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட " + tamil_link + " தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  " + link + "\n\n ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://links.example/ios-calendar\n\n";

            }

            // Types 1 and anything not 2 or 3 (including 4 and unknown values) add a Bedroom line;
            // types 2 and 3 add only the category label.
            if (prefs.getString2(Preview_activity.this, "rentt_types").equals("1")) {
                tamil_link = tamil_link + "வீடு / அடுக்குமாடி\n";
                tamil_link = tamil_link + "\nBedroom -  ";
                tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "bedrooms_sp");
            } else if (prefs.getString2(Preview_activity.this, "rentt_types").equals("2")) {
                tamil_link = tamil_link + "கடை / அலுவலகம்\n";
            } else if (prefs.getString2(Preview_activity.this, "rentt_types").equals("3")) {
                tamil_link = tamil_link + "மனை / காலியிடம்\n";
            } else {
                tamil_link = tamil_link + "பேயிங் கெஸ்ட்\n";
                tamil_link = tamil_link + "\nBedroom -  ";
                tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "bedrooms_sp");
            }
            // eng is the "Rent - " or "Price - " label chosen above, so the amount line reads, for
            // example, "Rent - 12000" when rent_sp holds 12000.
            tamil_link = tamil_link + "\n" + eng;
            tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "rent_sp");
            tamil_link = tamil_link + "\nDeposit -  ";
            tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "deposit_sp");
            tamil_link = tamil_link + "\nDistrict  -  ";
            tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "district_sp");
            tamil_link = tamil_link + "\nCity  -  ";
            tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "taluk_sp");
            tamil_link = tamil_link + "\nPlace  -  ";
            // The deep link reuses item_type_id, the same id that onCreate puts in the WebView
            // URL, so the shared link points at the listing being previewed.
            tamil_link = tamil_link + prefs.getString2(Preview_activity.this, "place_sp") + "\nமேலும் விவரங்களுக்கு : https://www.rentals.example/rental/api/deeplinking.php?id=" + prefs.getString2(Preview_activity.this, "item_type_id") + "\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற\n டெமோ நாட்காட்டியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : " + link + " \n\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://links.example/ios-calendar";
            CalendarUtils.shareCalendarLink(Preview_activity.this, tamil_link);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_preview);
        AppBarLayout appbar = findViewById(R.id.app_bar_lay);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity.this));
        appbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity.this));

        // Only the values "1" to "4" set a title; any other value leaves the toolbar with its
        // default title.
        if (prefs.getString2(Preview_activity.this, "rentt_types").equals("1")) {
            toolbar.setTitle("வீடு / அடுக்குமாடி");
            getSupportActionBar().setTitle("வீடு / அடுக்குமாடி");
        } else if (prefs.getString2(Preview_activity.this, "rentt_types").equals("2")) {
            toolbar.setTitle("கடை / அலுவலகம்");
            getSupportActionBar().setTitle("கடை / அலுவலகம்");
        } else if (prefs.getString2(Preview_activity.this, "rentt_types").equals("3")) {
            toolbar.setTitle("மனை / காலியிடம்");
            getSupportActionBar().setTitle("மனை / காலியிடம்");
        } else if (prefs.getString2(Preview_activity.this, "rentt_types").equals("4")) {
            toolbar.setTitle("பேயிங் கெஸ்ட்");
            getSupportActionBar().setTitle("பேயிங் கெஸ்ட்");
        }


        appbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity.this));
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        viewPager = findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // String.split drops trailing empty strings, so an empty stored value yields one empty
        // entry, while a value made only of commas such as ",," yields zero entries and is
        // replaced below.
        imageUrls = prefs.getString2(this, "imageurl").split(",");
        imageUrl = prefs.getString2(this, "imageurl");
        if (imageUrls.length == 0) {
            // Keeps the pager non-empty; this entry loads like any other and falls back to the
            // error drawable if it cannot load.
            imageUrls = new String[]{"nooo"};
        }
        TextView imagepath = findViewById(R.id.img_click);
        viewPager.setAdapter(new ImagePagerAdapter(Preview_activity.this, imageUrls));
        indicator.setViewPager(viewPager);
        final float density = getResources().getDisplayMetrics().density;
        // Radius is given in pixels, so 5 is scaled by density: on a 2.0 density screen the dots
        // get a 10 px radius.
        indicator.setRadius(5 * density);
        webView.loadUrl(new StringBuilder("https://www.rentals.example/rental/api/single_view_v1.php?id=").append(prefs.getString2(Preview_activity.this, "item_type_id")).toString());

        // Consume long clicks so the page shows no selection menu
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        try {
            // The dialog is stored in CalendarUtils.progressDialog, which onPageFinished later
            // dismisses; any failure to show it is ignored.
            CalendarUtils.showProgressDialog(Preview_activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        } catch (Exception e) {

        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismissing can throw if no dialog was shown or the window is gone, so the
                // exception is swallowed to keep page loading going.
                try {

                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true keeps the WebView on the detail page; every link the page tries to
            // follow opens in a custom tab instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(Preview_activity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        // The label opens the slider at the page the pager currently shows.
        imagepath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CalendarUtils.isNetworkConnected(Preview_activity.this)) {
                    // A raw string of five characters or fewer is treated as having no images, so
                    // an empty imageurl shows the no-photo toast.
                    if (imageUrl.length() > 5) {
                        // Writes the unsplit string back because Activity_slider reads the list
                        // from this key, together with the start index stored next.
                        prefs.putString2(Preview_activity.this, "imageurl", imageUrl);
                        prefs.putInt2(Preview_activity.this, "image_poss_val", viewPager.getCurrentItem());

                        Intent intent = new Intent(Preview_activity.this, Activity_slider.class);
                        startActivity(intent);
                    } else {
                        CalendarUtils.showCenteredToast(Preview_activity.this, "புகைப்படம் ஏதும் இல்லை");
                    }
                } else {
                    CalendarUtils.showCenteredToast(Preview_activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Serves one inflated image layout per URL; the layout itself is the page key, which
     * isViewFromObject compares against and destroyItem removes.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public String[] imageUrls;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Never zero in practice, because onCreate replaces an empty split result with a
            // single entry.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

            // Same flow as the image label in onCreate, but the slider opens at this page's own
            // position captured when the page was built.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        // Checks the activity's raw imageUrl rather than this adapter's array, so
                        // the decision covers the whole listing, not this one page.
                        if (imageUrl.length() > 5) {
                            prefs.putString2(Preview_activity.this, "imageurl", imageUrl);
                            prefs.putInt2(Preview_activity.this, "image_poss_val", position);

                            Intent intent = new Intent(Preview_activity.this, Activity_slider.class);
                            startActivity(intent);
                        } else {
                            CalendarUtils.showCenteredToast(Preview_activity.this, "புகைப்படம் ஏதும் இல்லை");
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Preview_activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                    }

                }
            });


            if (prefs.getInt2(Preview_activity.this, "activity_value") == 1) {
                // Loads the image at its original size, showing the empty-rental drawable while
                // loading and if loading fails.
                Glide.with(context).load(imageUrls[position]).placeholder(R.drawable.rental_empty).error(R.drawable.rental_empty).override(Target.SIZE_ORIGINAL).into(imageView);
            } else {
                Glide.with(context).load(imageUrls[position]).placeholder(R.drawable.rental_empty).error(R.drawable.rental_empty).override(Target.SIZE_ORIGINAL).into(imageView);
            }

            // The page must be added to the container before it is returned, or the pager would
            // keep a key with no visible view.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // The adapter keeps no state of its own; the pager restores only its current position.
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always closes the preview and is consumed here, so the WebView's own history is
            // never walked back.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
