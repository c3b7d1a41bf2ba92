/*
 * Shows one stored advertisement full screen and wires up its contact buttons. onCreate reads the
 * ad's image URL, contact values and ids from SharedPreference. It hides each of the three
 * optional buttons whose stored value is empty, then loads the image with Glide. Once the image is
 * ready, the listener reports a view at most once per post per day, using the local_ads_post table
 * in myDB1 as the record of reports already sent, and tints the image view with a color taken from
 * the picture. send_count does the network report on a worker thread, and myDB1 stays open from
 * onCreate until onDestroy.
 */
package brinoria.localads_lib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.localads_lib.image_slider.TouchImageView_l;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Main_Ads_view extends AppCompatActivity {
    public SharedPreference sharedPreference;
    public LinearLayout call_layout, web_layout, facebook_layout, youtube_layout;
    public TouchImageView_l full_view_ad;
    /**
     * Opened in onCreate and closed in onDestroy; the Glide listener both queries and inserts
     * through it.
     */
    public SQLiteDatabase myDB1;

    /**
     * Turns the drawable into a bitmap and lets Palette analyse it asynchronously. The most
     * vibrant color found becomes the background of the given view, with white as the fallback
     * when Palette finds no vibrant swatch. Nothing happens if the bitmap is recycled.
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
     * Asks PackageManager for the package info. A NameNotFoundException means the package is
     * absent and gives false; any lookup that returns gives true.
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
     * A BitmapDrawable that holds a bitmap hands back that same bitmap object. Any other drawable
     * is drawn into a new ARGB_8888 bitmap at its intrinsic size, so a 300 by 200 vector becomes a
     * 300 by 200 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a ColorDrawable that reports -1, get a 1 by 1
        // bitmap, because createBitmap rejects sizes of zero or less.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or the drawable would draw at whatever bounds it had
        // before and could leave the bitmap partly empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_view_lay);
        sharedPreference = new SharedPreference();
        // Each stored date and postid pair marks a post already reported for that day; uid only
        // gives each row a key.
        myDB1 = openOrCreateDatabase("myDB1", getApplicationContext().MODE_PRIVATE, null);
        myDB1.execSQL("CREATE TABLE IF NOT EXISTS local_ads_post (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,postid integer,date VARCHAR);");

        call_layout = (LinearLayout) findViewById(R.id.call_layout);
        web_layout = (LinearLayout) findViewById(R.id.web_layout);
        facebook_layout = (LinearLayout) findViewById(R.id.facebook_layout);
        youtube_layout = (LinearLayout) findViewById(R.id.youtube_layout);
        full_view_ad = (TouchImageView_l) findViewById(R.id.full_view_ad);

        // Each optional button stays visible only when its stored value is non-empty; the call
        // button is never hidden.
        if (sharedPreference.getString(Main_Ads_view.this,"L_ads_whats_number" ).equals("")) {
            web_layout.setVisibility(View.GONE);
        }
        if (sharedPreference.getString(Main_Ads_view.this,"L_ads_tube_url" ).equals("")) {
            youtube_layout.setVisibility(View.GONE);
        }
        if (sharedPreference.getString(Main_Ads_view.this,"L_ads_fb_url" ).equals("")) {
            facebook_layout.setVisibility(View.GONE);
        }

        // The loading resource is inflated through a throwaway ImageView only to obtain its
        // AnimationDrawable. The cast requires that resource to be a frame animation, and start
        // makes the placeholder animate while Glide loads.
        ImageView mImageView = new ImageView(Main_Ads_view.this);
        mImageView.setImageResource(R.drawable.local_xml_loading);
        AnimationDrawable frameAnimation = (AnimationDrawable) mImageView.getDrawable();
        frameAnimation.start();

        String url = sharedPreference.getString(Main_Ads_view.this,"L_ads_Img" );

        // Both caches are skipped, so the image is downloaded again every time this screen opens.
        GlideApp
                .with(this)
                .load(url)
                .placeholder(frameAnimation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling; no
                        // view is counted when the image fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The view is counted only when the two stored user ids differ. When they
                        // are equal, both the report and the insert are skipped, but the image is
                        // still themed.
                        if(!sharedPreference.getString(Main_Ads_view.this,"L_ads_list_userid" ).equals(sharedPreference.getString(Main_Ads_view.this,"L_ads_userid" )+"")){
                            String datee = Utils.get_curday_l(0);
                            System.out.println("=================####datee " + datee);
                            // Example: post 42 is opened twice on the same day. The first time the
                            // query finds no row, so send_count runs and a row for that date and
                            // post 42 is inserted; the second time it finds one row and nothing is
                            // sent. A new date string starts the count over.
                            Cursor cv4 = myDB1.rawQuery("select * from local_ads_post  where date = ? and postid = ?", new String[]{"" + datee, "" + sharedPreference.getString(Main_Ads_view.this,"L_ads_post_id" )});
                            System.out.println("=================####cv4 "+cv4.getCount());
                            if (cv4.getCount() == 0) {
                                System.out.println("=================####cv4 Request Send");
                                send_count(sharedPreference.getString(Main_Ads_view.this,"L_ads_userid" ),sharedPreference.getString(Main_Ads_view.this,"L_ads_post_id" ));
                                // The row is written right after the request thread starts,
                                // without waiting for its response, so a failed request is not
                                // retried that day.
                                myDB1.execSQL("INSERT INTO local_ads_post (date,postid) VALUES (?,?)", new Object[]{"" + datee, "" + sharedPreference.getString(Main_Ads_view.this,"L_ads_post_id" )});
                            }
                            cv4.close();
                        }
                        // Palette work is started through runOnUiThread, and the resulting color
                        // lands on the image view's own background, behind the picture.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                settheame(full_view_ad, resource);
                            }
                        });

                        // Returning false lets Glide still set the drawable into full_view_ad.
                        return false;
                    }
                })
                .into(full_view_ad);
        call_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent myIntent = new Intent(Intent.ACTION_DIAL);
                myIntent.setData(Uri.parse("tel:" + sharedPreference.getString(Main_Ads_view.this,"L_ads_phone" )));
                startActivity(myIntent);
            }
        });


        web_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String messageToSend = sharedPreference.getString(Main_Ads_view.this,"L_ads_whats_number" ) + "";

                if (appInstalledOrNot("com.whatsapp")) {
                    // The stored number gets a fixed +91 prefix and is passed as a deep link to
                    // Utils.custom_tabs_l. The check above only tests that the package is
                    // installed.
                    String url = "whatsapp://send?phone=+91" + messageToSend;

                    Utils.custom_tabs_l(Main_Ads_view.this, url);
                } else {
                    Utils.toast_center_l(Main_Ads_view.this, "App not installed");
                }
            }
        });
        facebook_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link opens only while Utils.isNetworkAvailable_l reports a connection;
                // otherwise a centered toast is shown instead.
                if (Utils.isNetworkAvailable_l(Main_Ads_view.this)) {

                    System.out.println("#=======#####" + sharedPreference.getString(Main_Ads_view.this,"L_ads_fb_url" ));

                    String uri = "" + sharedPreference.getString(Main_Ads_view.this,"L_ads_fb_url" );
                    Utils.custom_tabs_l(Main_Ads_view.this, uri);

                } else {
                    Utils.toast_center_l(Main_Ads_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        youtube_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable_l(Main_Ads_view.this)) {

                    Utils.custom_tabs_l(Main_Ads_view.this, sharedPreference.getString(Main_Ads_view.this,"L_ads_tube_url" ));

                } else {
                    Utils.toast_center_l(Main_Ads_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closing here releases the database handle opened in onCreate before the activity
        // finishes tearing down.
        if (myDB1 != null) {
            myDB1.close();
        }
        super.onDestroy();
    }

    /**
     * Posts the view report on a new thread so the network call stays off the caller's thread. The
     * response string is then passed back through a Handler that only logs.
     */
    public void send_count(String user_id, String post_id) {


        // Bound to the looper of the thread that calls send_count, so that thread must have a
        // looper.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                    }
                };
                runOnUiThread(myRunnable);
            }
        };
        Thread t = new Thread() {

            public void run() {
                String requestURL = Utils.user_ads_post;

                HttpHandler sh = new HttpHandler();
                String jsonStr = "";

                // The form data is a list with a single map of four fields: post_id, user_id, the
                // fixed action view_count, and viewed_by of 1.
                ArrayList<HashMap<String, String>> ads = new ArrayList<>();

                HashMap<String, String> ad = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append(post_id).append("");
                ad.put("post_id", builder.toString());

                builder = new StringBuilder();
                builder.append(user_id);
                ad.put("user_id", builder.toString());

                ad.put("action", "view_count");
                ad.put("viewed_by", "1");
                ads.add(ad);
                // Blocks this worker thread until the server answers; the response is only logged
                // and forwarded to the handler.
                jsonStr = sh.makeServiceCall(requestURL, ads);
                Log.i("EVENT", "response : " + jsonStr);


                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        t.start();

    }
}
