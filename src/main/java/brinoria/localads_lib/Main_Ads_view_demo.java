/*
 * Shows a stored advertisement full screen, reading every value from SharedPreference. onCreate
 * hides the optional buttons whose stored values are empty, loads the image with Glide behind an
 * animated placeholder, and attaches a click handler to each button. No database is opened and no
 * view is reported, so nothing here changes what is stored. settheame and drawableToBitmap extract
 * a background color from a drawable when a caller passes one in.
 */
package brinoria.localads_lib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import brinoria.localads_lib.image_slider.TouchImageView_l;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class Main_Ads_view_demo extends AppCompatActivity {
    public SharedPreference sharedPreference;
    public LinearLayout call_layout, web_layout, facebook_layout, youtube_layout;
    public TouchImageView_l full_view_ad;

    /**
     * Converts the drawable, asks Palette for its vibrant color in the background, and applies
     * that color to the view. White is the fallback when no vibrant swatch exists.
     */
    public void settheame(final ImageView Layout, Drawable imageView) {

        Bitmap bitmap;
        bitmap = drawableToBitmap(imageView);
        if (bitmap != null && !bitmap.isRecycled()) {
            Palette.Builder builder;
            builder = new Palette.Builder(bitmap);
            builder.generate(new Palette.PaletteAsyncListener() {
                public void onGenerated(Palette p) {
                    int vibrantColor = p.getVibrantColor(Color.parseColor("#ffffff"));
                    System.out.println("vibrant : " + vibrantColor);
                    Layout.setBackgroundColor(vibrantColor);
                }
            });
        }
    }

    /**
     * A NameNotFoundException from PackageManager is the only path to false; a lookup that returns
     * means the package is installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * BitmapDrawables return their own bitmap. Anything else is painted into a fresh ARGB_8888
     * bitmap sized to its intrinsic dimensions.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size, such as one reporting -1 for width, is painted into a
        // 1 by 1 bitmap, since createBitmap rejects sizes of zero or less.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Matching the bounds to the canvas makes the drawable fill the whole bitmap rather than
        // its earlier bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_view_lay);
        sharedPreference = new SharedPreference();

        call_layout = (LinearLayout) findViewById(R.id.call_layout);
        web_layout = (LinearLayout) findViewById(R.id.web_layout);
        facebook_layout = (LinearLayout) findViewById(R.id.facebook_layout);
        youtube_layout = (LinearLayout) findViewById(R.id.youtube_layout);
        full_view_ad = (TouchImageView_l) findViewById(R.id.full_view_ad);

        // Only the call button is always shown; each of the other three disappears when its stored
        // value is an empty string.
        if (sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_whats_number" ).equals("")) {
            web_layout.setVisibility(View.GONE);
        }
        if (sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_tube_url" ).equals("")) {
            youtube_layout.setVisibility(View.GONE);
        }
        if (sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_fb_url" ).equals("")) {
            facebook_layout.setVisibility(View.GONE);
        }

        // Inflating through a temporary ImageView yields the AnimationDrawable; the cast fails
        // unless the resource is a frame animation.
        ImageView mImageView = new ImageView(Main_Ads_view_demo.this);
        mImageView.setImageResource(R.drawable.local_xml_loading);
        AnimationDrawable frameAnimation = (AnimationDrawable) mImageView.getDrawable();
        frameAnimation.start();

        String url = sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_Img" );

        // With both caches disabled and no listener, the image is fetched anew on each open, and
        // nothing beyond the cross-fade happens once it arrives.
        GlideApp
                .with(this)
                .load(url)
                .placeholder(frameAnimation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(full_view_ad);
        call_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialer opens prefilled with the stored phone number; the call is not placed
                // automatically.
                Intent myIntent = new Intent(Intent.ACTION_DIAL);
                myIntent.setData(Uri.parse("tel:" + sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_phone" )));
                startActivity(myIntent);
            }
        });


        web_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String messageToSend = sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_whats_number" ) + "";

                // The link is built only when the package lookup succeeds, and the stored number
                // is appended after a fixed +91 prefix.
                if (appInstalledOrNot("com.whatsapp")) {
                    String url = "whatsapp://send?phone=+91" + messageToSend;

                    Utils.custom_tabs_l(Main_Ads_view_demo.this, url);
                } else {
                    Utils.toast_center_l(Main_Ads_view_demo.this, "App not installed");
                }
            }
        });
        facebook_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection the link is not opened and a centered toast appears
                // instead.
                if (Utils.isNetworkAvailable_l(Main_Ads_view_demo.this)) {
                    StringBuilder builder0 = new StringBuilder();
                    builder0.append(sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_fb_url" )).append("");
                    String uri = builder0.toString();

                    Utils.custom_tabs_l(Main_Ads_view_demo.this, uri);

                } else {
                    Utils.toast_center_l(Main_Ads_view_demo.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        youtube_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same network check; the stored URL is handed unchanged to Utils.custom_tabs_l.
                if (Utils.isNetworkAvailable_l(Main_Ads_view_demo.this)) {

                    Utils.custom_tabs_l(Main_Ads_view_demo.this, sharedPreference.getString(Main_Ads_view_demo.this,"L_ads_tube_url" ));

                } else {
                    Utils.toast_center_l(Main_Ads_view_demo.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

    }
}
