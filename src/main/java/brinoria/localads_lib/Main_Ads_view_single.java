/*
 * Shows one local ad in full screen, with buttons to call the advertiser or open the ad's chat,
 * Facebook or YouTube links. The post id arrives as an intent extra. get_data fetches the ad's
 * JSON on a worker thread, then copies it into the public string fields on the UI thread.
 * set_value then hides buttons whose value is empty and loads the image with Glide. Once the image
 * is ready, a local SQLite table allows at most one view-count request per post per day, and
 * Palette tints the image view's background. Pinch gestures scale the image, and the back key may
 * reopen the ad list.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Main_Ads_view_single extends AppCompatActivity {

    /**
     * All empty until get_data parses a response. The click listeners read these fields at click
     * time, so a tap before loading finishes uses empty values.
     */
    public String L_ads_whats_number = "",L_ads_tube_url="",L_ads_fb_url="",L_ads_Img="",L_ads_post_id="",L_ads_phone="";
    public LinearLayout call_layout, web_layout, facebook_layout, youtube_layout;
    public AppCompatImageView full_view_ad;
    public SharedPreference sharedPreference;
    /**
     * Opened in onCreate and closed in onDestroy. Its local_ads_post table records which posts
     * were counted as viewed on which date.
     */
    public SQLiteDatabase myDB1;

    /**
     * Converts the loaded drawable to a bitmap and lets Palette extract colors asynchronously. The
     * view's background becomes the vibrant swatch, or white when Palette finds none. A null or
     * recycled bitmap leaves the background unchanged.
     */
    public void settheame(final ImageView view, Drawable resource) {

        Bitmap bitmap = null;

        bitmap = drawableToBitmap(resource);
        if (bitmap != null && !bitmap.isRecycled()){

            androidx.palette.graphics.Palette.Builder b = new androidx.palette.graphics.Palette.Builder(bitmap);
            b.generate(new androidx.palette.graphics.Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(androidx.palette.graphics.Palette p) {
                    // Use generated instance
                    int vibrant = p.getVibrantColor(Color.parseColor("#ffffff"));

                    System.out.println("vibrant : " + vibrant);
                    view.setBackgroundColor(vibrant);
                }
            });
        }

    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
            // next line means the package is installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with a backing bitmap is returned as is, without copying. Every other
        // drawable is rendered into a new bitmap.
        if (drawable instanceof BitmapDrawable) {

            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            if (bmpDrawable.getBitmap() != null) {

                return bmpDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables such as plain colors report no intrinsic size (-1), and createBitmap rejects
        // sizes of zero or less. A 1x1 bitmap is used instead, so a solid color becomes a single
        // pixel of that color, which Palette can still read.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1,
                    Bitmap.Config.ARGB_8888);

        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, because a drawable with empty bounds draws nothing into
        // the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a non-cancelable progress dialog and posts action get_single_post with the id on a
     * worker thread. The raw response goes through the handler back to the UI thread, which parses
     * it, calls set_value and dismisses the dialog.
     */
    private void get_data(final String post_id) {

        Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ",false).show();

        // Bound to the looper of the calling thread, the main thread when called from onCreate, so
        // handleMessage and the runnable it posts run on the UI thread.
        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");


                        try {

                            if (msg.obj != null) {
                                try {
                                    // Any JSONException here is only printed and the fields keep
                                    // their old values. This includes a non-array body, an empty
                                    // array (getJSONObject(0)) and a missing key.
                                    JSONArray jsonArray = new JSONArray(msg.obj.toString());
                                    System.out.println("Update===" + msg.obj.toString());
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);


                                    L_ads_whats_number = "" + jsonObject.getString("whats_number");
                                    L_ads_tube_url = "" + jsonObject.getString("youtube_url");
                                    L_ads_fb_url = "" + jsonObject.getString("fb_url");
                                    // The regex removes each CR LF pair from the image URL before
                                    // Glide loads it.
                                    L_ads_Img = "" + jsonObject.getString("img2").replaceAll("\\r\\n", "");
                                    L_ads_post_id = "" + jsonObject.getString("ad_id");
                                    L_ads_phone = "" + jsonObject.getString("mobileno");
                                    set_value();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                }

                            } else {
                                // A null response shows a toast. The buttons stay visible, but
                                // their fields remain empty.
                                Utils.toast_center_l(Main_Ads_view_single.this,"Something went wrong!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // Reached after both success and failure. It is wrapped on its own so a
                        // failing dismiss cannot propagate.
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // update the UI (this is executed on UI thread)

                    }
                };
                Main_Ads_view_single.this.runOnUiThread(runnable);
            }
        };

        // The request runs off the main thread, since Android throws NetworkOnMainThreadException
        // for network access there.
        new Thread() {
            public void run() {


                HttpHandler httpHandler = new HttpHandler();
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();
                HashMap<String,String> map = new HashMap<>();
                map.put("action", "get_single_post");
                map.put("post_id", post_id);
                nameValuePairs.add(map);

                String jsonstr = httpHandler.makeServiceCall(Utils.user_ads_post, nameValuePairs);


                System.out.println("" + post_id + " response : " + jsonstr);

                Message msg = new Message();
                msg.obj = jsonstr;
                mHandler.sendMessage(msg);
            }
        }.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_view_lay_1);

        sharedPreference = new SharedPreference();

        myDB1 = this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null);


        // IF NOT EXISTS keeps earlier rows across launches. Each row pairs a date string with a
        // post id that was already counted.
        myDB1.execSQL("CREATE TABLE IF NOT EXISTS local_ads_post (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,postid integer,date VARCHAR);");


        call_layout = findViewById(R.id.call_layout);
        web_layout = findViewById(R.id.web_layout);
        facebook_layout = findViewById(R.id.facebook_layout);
        youtube_layout = findViewById(R.id.youtube_layout);
        full_view_ad = findViewById(R.id.full_view_ad);
        // Must be created before the first touch, because onTouchEvent forwards every event to it.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + L_ads_phone));
                startActivity(intent);

            }
        });
        web_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = "" + L_ads_whats_number;
                boolean isAppInstalled = appInstalledOrNot("com.whatsapp");

                if (isAppInstalled) {

                    // Prepends +91 to the stored number. If the com.whatsapp package is missing,
                    // only a toast is shown.
                    Utils.custom_tabs_l(Main_Ads_view_single.this,"whatsapp://send?phone=+91"+number);

                } else {

                    Utils.toast_center_l(Main_Ads_view_single.this,"App not installed");

                }

            }
        });

        facebook_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both link buttons check connectivity first and show the same toast when offline.
                if (Utils.isNetworkAvailable_l(Main_Ads_view_single.this)) {
                    Utils.custom_tabs_l(Main_Ads_view_single.this,L_ads_fb_url);
                } else {
                    Utils.toast_center_l(Main_Ads_view_single.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        youtube_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isNetworkAvailable_l(Main_Ads_view_single.this)) {
                    Utils.custom_tabs_l(Main_Ads_view_single.this,L_ads_tube_url);
                } else {
                    Utils.toast_center_l(Main_Ads_view_single.this,"இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

        // Requires the extra L_ads_post_id. Missing extras or an empty id show a toast and close
        // the activity without any request.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String c_str = b.getString("L_ads_post_id");


            if (c_str.length() != 0) {

                get_data(c_str);

            } else {
                Utils.toast_center_l(this,"Something went wrong!");

                finish();

            }

        } else {
            Utils.toast_center_l(this,"Something went wrong!");

            finish();

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    // When the stored way the app was shown is NOTI, back finishes this screen and
                    // opens Main_Ads. Otherwise it just finishes. Returning true consumes the key,
                    // so the default back handling does not run as well.
                    if (sharedPreference.getString(this, "L_ads_APP_SHOWN_WAY").equals("NOTI")) {
                        Intent intent = new Intent(Main_Ads_view_single.this, Main_Ads.class);
                        finish();
                        startActivity(intent);

                    } else {
                        finish();

                    }


                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept across gestures, so each pinch continues from the previous zoom level.
     */
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);

        // Returning true claims the whole gesture so later move events keep arriving.
        return true;
    }

    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by the ratio since the last event, then clamps the result to 0.1–10.
            // Starting at 1.0, two steps of 1.2 give 1.44. Near 10, further spreading stays at 10.
            mScaleFactor *= detector.getScaleFactor();


            mScaleFactor = Math.max(0.1f,
                    Math.min(mScaleFactor, 10.0f));
            full_view_ad.setScaleX(mScaleFactor);
            full_view_ad.setScaleY(mScaleFactor);
            return true;
        }
    }

    /**
     * Posts action view_count with viewed_by set to 1. The response is only logged, and the
     * handler does nothing with it.
     */
    public void send_count(final String user_id, final String post_id) {

        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                    }
                };
                Main_Ads_view_single.this.runOnUiThread(runnable);
            }
        };

        Thread msgThread = new Thread() {
            public void run() {

                String url = Utils.user_ads_post;
                HttpHandler httpHandler = new HttpHandler();
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();
                HashMap<String,String> map = new HashMap<>();
                map.put("post_id", "" + post_id);
                map.put("user_id", "" + user_id);
                map.put("action", "view_count");
                map.put("viewed_by", "1");
                nameValuePairs.add(map);

                String jsonstr = httpHandler.makeServiceCall(url, nameValuePairs);


                Log.i("EVENT", "response : " + jsonstr);

                Message msg = new Message();
                msg.obj = jsonstr;
                mHandler.sendMessage(msg);
            }
        };
        msgThread.start();


    }

    /**
     * Needs the fields already filled and must run on the UI thread, since it changes view
     * visibility.
     */
    public void set_value(){

        if (L_ads_whats_number.equals("")){
            web_layout.setVisibility(View.GONE);
        }
        if (L_ads_tube_url.equals("")){
            youtube_layout.setVisibility(View.GONE);
        }
        if (L_ads_fb_url.equals("")){
            facebook_layout.setVisibility(View.GONE);
        }

        // The throwaway ImageView only turns the drawable resource into an AnimationDrawable for
        // the placeholder. The cast requires that resource to be an animation list.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.local_xml_loading);
        AnimationDrawable spinAnimation = (AnimationDrawable) imageView.getDrawable();
        spinAnimation.start();

        String imageUrl = L_ads_Img;

        // Memory and disk caching are both off, so every opening downloads the image again.
        GlideApp.with(this)
                .load(imageUrl)
                .placeholder(spinAnimation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself. No view is counted
                        // and no background color is set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                        // Counting is skipped when the stored list user id equals the current user
                        // id.
                        if (!sharedPreference.getString(Main_Ads_view_single.this, "L_ads_list_userid").equals("" + sharedPreference.getString(Main_Ads_view_single.this, "L_ads_userid"))) {

                            String datee = "" + Utils.get_curday_l(0);

                            System.out.println("=================####datee " + datee);
                            String cv4_str = "select * from local_ads_post  where date = ? and postid = ?";
                            Cursor cv4 = myDB1.rawQuery(cv4_str, new String[]{datee, L_ads_post_id});

                            System.out.println("=================####cv4 " + cv4.getCount());
                            // With no row for today's date and this post, a count request is sent
                            // and a row is inserted at once, whatever the server replies. Opening
                            // the same ad three times on one date therefore sends one request.
                            if (cv4.getCount() == 0) {

                                System.out.println("=================####cv4 Request Send");

                                send_count(sharedPreference.getString(Main_Ads_view_single.this, "L_ads_userid"), L_ads_post_id);

                                myDB1.execSQL("INSERT INTO local_ads_post (date,postid) VALUES (?,?)", new Object[]{datee, L_ads_post_id});

                            }
                            cv4.close();
                        }
                        // Palette's listener also runs on the UI thread, where setBackgroundColor
                        // must happen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                settheame(full_view_ad, resource);
                            }
                        });

                        // Returning false lets Glide still put the drawable into full_view_ad with
                        // the cross-fade.
                        return false;
                    }
                })
                .into(full_view_ad);


    }

    @Override
    protected void onDestroy() {
        if (myDB1 != null) {
            myDB1.close();
        }
        super.onDestroy();
    }
}
