/*
 * Shows one local ad post and lets its owner edit it, pay for it, delete it, or switch it between
 * active and stopped. onCreate wires the views and starts get_data. get_data fetches the post on a
 * background thread and stores the reply in the L_ads_item_* fields. set_value then draws those
 * fields and copies them into SharedPreference through put_values. Most click handlers read those
 * stored keys rather than the fields, so they act on the last loaded post. Delete and active-state
 * changes go through down_info and data_dele, which always close the screen once the server
 * replies.
 */
package brinoria.localads_lib;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.localads_lib.image_slider.Activity_slider_l;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Needs the post id under the shared key "L_ads_item_id" before it starts, and reads
 * "L_ADS_VIEW_AREA" to choose between list mode and the next-step flow.
 */
public class Post_Details extends AppCompatActivity {

    public SharedPreference sharedPreference;
    public TextView txt_business_name, txt_post_number, txt_post_district, txt_edit, txt_status, txt_status1, txt_pay;
    public TextView txt_website, txt_facebook, txt_youtube, reason_txt, txt_pending_imp;
    public RelativeLayout txt_pay_lay, txt_edit_lay;
    public ImageView post_img, post_img2;
    /**
     * Static flag: when another screen sets it to 1, the next onResume reloads the post once and
     * resets it to 0, so repeated resumes do not refetch.
     */
    public static int refresh_data = 0;
    public Toolbar mToolbar;
    public SwitchCompat active_desh;
    public SwipeRefreshLayout swipe_refresh;
    public LinearLayout status_lay, web_lay, fb_lay, you_lay, reason_lay;
    /**
     * Raw string values from the last get_single_post reply. They start empty, so set_value and
     * put_values called before a load would show or store empty text.
     */
    public String L_ads_item_ad_id = "", L_ads_item_mobileno = "", L_ads_item_type = "",
            L_ads_item_cat = "", L_ads_item_district = "", L_ads_item_city = "",
            L_ads_item_img1 = "", L_ads_item_img2 = "", L_ads_item_youtube_links = "",
            L_ads_item_fb_links = "", L_ads_item_show_app = "", L_ads_item_app_name = "",
            L_ads_item_youtube_url = "", L_ads_item_fb_url = "", L_ads_item_district_name = "",
            L_ads_item_city_name = "", L_ads_item_amt = "", L_ads_item_start_date = "",
            L_ads_item_end_date = "", L_ads_item_reject_reson = "", L_ads_item_viewcount = "",
            L_ads_item_date_status = "", L_ads_item_is_reject = "", L_ads_item_is_verify = "",
            L_ads_item_whats_number = "",
            L_ads_item_is_dnd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post__details);
        sharedPreference = new SharedPreference();
        post_img = findViewById(R.id.post_img);
        post_img2 = findViewById(R.id.post_img2);
        txt_pay_lay = findViewById(R.id.txt_pay_lay);
        txt_edit_lay = findViewById(R.id.txt_edit_lay);
        txt_business_name = findViewById(R.id.txt_business_name);
        txt_post_number = findViewById(R.id.txt_post_number);
        txt_post_district = findViewById(R.id.txt_post_district);
        txt_edit = findViewById(R.id.txt_edit);
        txt_pay = findViewById(R.id.txt_pay);
        txt_website = findViewById(R.id.txt_website);
        txt_facebook = findViewById(R.id.txt_facebook);
        txt_youtube = findViewById(R.id.txt_youtube);
        txt_pending_imp = findViewById(R.id.txt_pending_imp);
        reason_txt = findViewById(R.id.reason_txt);
        txt_status = findViewById(R.id.txt_status);
        txt_status1 = findViewById(R.id.txt_status1);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        web_lay = findViewById(R.id.web_lay);
        fb_lay = findViewById(R.id.fb_lay);
        you_lay = findViewById(R.id.you_lay);
        reason_lay = findViewById(R.id.reason_lay);
        mToolbar = findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("விளம்பர விவரம்");
        getSupportActionBar().setTitle("விளம்பர விவரம்");
        status_lay = findViewById(R.id.status_lay);
        active_desh = findViewById(R.id.active_desh);
        // Only the exact value "LIST" selects list mode, with a "Buy Views" button and a visible
        // status row. Any other value shows "Next Step" and hides the row until set_value decides
        // again.
        if (sharedPreference.getString(this, "L_ADS_VIEW_AREA").equals("LIST")) {
            txt_pay.setText("Buy Views");
            status_lay.setVisibility(View.VISIBLE);
        } else {
            txt_pay.setText("Next Step");
            status_lay.setVisibility(View.GONE);
        }

        txt_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String whatsNumber = "" + L_ads_item_whats_number;
                if (appInstalledOrNot("com.whatsapp")) {
                    Utils.custom_tabs_l(Post_Details.this, "whatsapp://send?phone=+91" + whatsNumber);
                } else {
                    //display message  that the whatsapp is not installed...
                    Utils.toast_center_l(Post_Details.this, "App not installed");
                }
            }
        });

        txt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.custom_tabs_l(Post_Details.this, L_ads_item_fb_url);
            }
        });

        txt_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.custom_tabs_l(Post_Details.this, L_ads_item_youtube_url);
            }
        });

        // A SwitchCompat has already flipped itself by the time onClick runs.
        active_desh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the stored is_dnd key, written by put_values after each load,
                // not the field. For "0" (running), the switch is put back and the stop
                // confirmation (val 1) decides. For any other value, undnd_post is sent at once
                // without a dialog.
                if (sharedPreference.getString(Post_Details.this, "L_ads_item_is_dnd").equals("0")) {
                    if (active_desh.isChecked()) {
                        active_desh.setChecked(false);
                    } else {
                        active_desh.setChecked(true);
                    }
                    down_info(1);
                } else {
                    data_dele("undnd_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
                }
            }
        });
        AppCompatButton demo_but = findViewById(R.id.demo_but);
        demo_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkAvailable_l(Post_Details.this)) {
                    Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                Intent i = new Intent(Post_Details.this, Main_Ads_demo.class);
                startActivity(i);
            }
        });
        // Initial load. The id comes from the key "L_ads_item_id", while the delete and stop
        // actions later send "L_ads_item_ad_id", which put_values fills from the server reply.
        if (Utils.isNetworkAvailable_l(Post_Details.this)) {
            get_data(sharedPreference.getString(Post_Details.this, "L_ads_item_id"));
        } else {
            Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
        // Pull-to-refresh repeats the initial load. When offline, the spinner is not cleared here
        // because get_data is never called to stop it.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable_l(Post_Details.this)) {
                    get_data(sharedPreference.getString(Post_Details.this, "L_ads_item_id"));
                } else {
                    Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        txt_pay_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable_l(Post_Details.this)) {
                    Intent i = new Intent(Post_Details.this, Payment_method.class);
                    // Outside list mode this screen is finished before payment opens, so Back from
                    // payment does not return to it. In list mode it stays on the back stack.
                    if (!sharedPreference.getString(Post_Details.this, "L_ADS_VIEW_AREA").equals("LIST")) {
                        finish();
                    }
                    startActivity(i);
                } else {
                    Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // The slider gets a comma-joined list of the images present, where a stored value longer
        // than 5 characters counts as present. With both images, "a.jpg" and "b.jpg" give
        // "a.jpg,b.jpg" and start position 0.
        post_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageurl = "";
                if (sharedPreference.getString(Post_Details.this, "L_ads_item_img1").length() > 5) {
                    imageurl = sharedPreference.getString(Post_Details.this, "L_ads_item_img1");
                }
                if (sharedPreference.getString(Post_Details.this, "L_ads_item_img2").length() > 5) {
                    if (imageurl.length() > 5) {
                        imageurl = imageurl + "," + sharedPreference.getString(Post_Details.this, "L_ads_item_img2");
                    } else {
                        imageurl = sharedPreference.getString(Post_Details.this, "L_ads_item_img2");
                    }
                }
                if (Utils.isNetworkAvailable_l(Post_Details.this)) {
                    // The slider opens only when the first image is present. If only img2 exists,
                    // tapping this view does nothing.
                    if (sharedPreference.getString(Post_Details.this, "L_ads_item_img1").length() > 5) {
                        sharedPreference.putString(Post_Details.this, "imageurl", imageurl);
                        sharedPreference.putInt(Post_Details.this, "image_poss_val", 0);
                        Intent intent = new Intent(Post_Details.this, Activity_slider_l.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Same list building as the first image, but the slider opens only when img2 is present
        // and starts at position 1.
        post_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageurl = "";
                if (sharedPreference.getString(Post_Details.this, "L_ads_item_img1").length() > 5) {
                    imageurl = sharedPreference.getString(Post_Details.this, "L_ads_item_img1");
                }
                if (sharedPreference.getString(Post_Details.this, "L_ads_item_img2").length() > 5) {
                    if (imageurl.length() > 5) {
                        imageurl = imageurl + "," + sharedPreference.getString(Post_Details.this, "L_ads_item_img2");
                    } else {
                        imageurl = sharedPreference.getString(Post_Details.this, "L_ads_item_img2");
                    }
                }
                if (Utils.isNetworkAvailable_l(Post_Details.this)) {
                    if (sharedPreference.getString(Post_Details.this, "L_ads_item_img2").length() > 5) {
                        sharedPreference.putString(Post_Details.this, "imageurl", imageurl);
                        sharedPreference.putInt(Post_Details.this, "image_poss_val", 1);
                        Intent intent = new Intent(Post_Details.this, Activity_slider_l.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

    }

    /**
     * Looks the package up in PackageManager. getPackageInfo throws NameNotFoundException when the
     * package is not installed, which this method turns into false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.del_menu, menu);
        // The delete item is shown only in list mode. The edit item in del_menu is left as the
        // menu defines it.
        menu.findItem(R.id.action_del).setVisible(sharedPreference.getString(Post_Details.this, "L_ADS_VIEW_AREA").equals("LIST"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to the checks below and the super
        // call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_del) {
            if (Utils.isNetworkAvailable_l(this)) {
                // val 0 opens the delete confirmation. The request is sent only if the user
                // confirms there.
                down_info(0);
            } else {
                Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (item.getItemId() == R.id.action_edit) {
            if (Utils.isNetworkAvailable_l(this)) {
                // Edit copies the current fields into shared keys and marks the mode as EDIT_POST.
                // Local_Ads_post then works from those keys, and on_load is set to 1 on the list
                // screen's static field.
                Main_Ads_admin_list.on_load = 1;
                put_values();
                Intent i = new Intent(this, Local_Ads_post.class);
                sharedPreference.putString(this, "L_ADS_MODES", "EDIT_POST");
                startActivity(i);
            } else {
                Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the edit mode on every return, so EDIT_POST is set only while the edit screen is
        // opened from here.
        sharedPreference.putString(Post_Details.this, "L_ADS_MODES", "");
        if (refresh_data == 1) {
            refresh_data = 0;
            if (Utils.isNetworkAvailable_l(this)) {
                get_data(sharedPreference.getString(Post_Details.this, "L_ads_item_id"));
            } else {
                Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
    }

    /**
     * The Handler is bound to the calling thread's looper. Every caller here runs on the UI
     * thread, so handleMessage and the runOnUiThread call inside it run on the main thread. The
     * worker thread only performs the network call and posts the raw reply as msg.obj.
     */
    private void get_data(final String post_id) {
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {

                Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            // A null reply is treated as a network failure and only shows a toast.
                            // The spinner and progress dialog are still cleared below.
                            if (msg.obj != null) {
                                try {
                                    JSONArray cast = new JSONArray(msg.obj.toString());
                                    System.out.println("Update===" + msg.obj.toString());
                                    // Only the first object of the reply array is read. A missing
                                    // key makes getString throw JSONException, which skips
                                    // set_value and leaves the fields partly updated from this
                                    // reply.
                                    JSONObject jobj = cast.getJSONObject(0);
                                    L_ads_item_ad_id = "" + jobj.getString("ad_id");
                                    L_ads_item_mobileno = "" + jobj.getString("mobileno");
                                    L_ads_item_type = "" + jobj.getString("type");
                                    L_ads_item_cat = "" + jobj.getString("cat");
                                    L_ads_item_district = "" + jobj.getString("district");
                                    L_ads_item_city = "" + jobj.getString("city");
                                    L_ads_item_img1 = "" + jobj.getString("img1");
                                    // CR-LF pairs are removed from img2 before the URL is passed
                                    // to Glide and the slider.
                                    L_ads_item_img2 = "" + jobj.getString("img2").replaceAll("\r\n", "");
                                    L_ads_item_whats_number = "" + jobj.getString("whats_number");
                                    L_ads_item_youtube_links = "" + jobj.getString("youtube_links");
                                    L_ads_item_fb_links = "" + jobj.getString("fb_links");
                                    L_ads_item_show_app = "" + jobj.getString("show_app");
                                    L_ads_item_app_name = "" + jobj.getString("app_name");
                                    L_ads_item_whats_number = "" + jobj.getString("whats_number");
                                    L_ads_item_youtube_url = "" + jobj.getString("youtube_url");
                                    L_ads_item_fb_url = "" + jobj.getString("fb_url");
                                    L_ads_item_district_name = "" + jobj.getString("district_name");
                                    L_ads_item_city_name = "" + jobj.getString("city_name");
                                    L_ads_item_amt = "" + jobj.getString("amt");
                                    L_ads_item_start_date = "" + jobj.getString("post_startdate");
                                    L_ads_item_end_date = "" + jobj.getString("post_enddate");
                                    L_ads_item_reject_reson = "" + jobj.getString("reject_reson");
                                    L_ads_item_is_reject = "" + jobj.getString("is_reject");
                                    L_ads_item_is_verify = "" + jobj.getString("is_verify");
                                    L_ads_item_is_dnd = "" + jobj.getString("is_dnd");
                                    L_ads_item_viewcount = "" + jobj.getString("viewcount");
                                    L_ads_item_date_status = "" + jobj.getString("date_status");
                                    set_value();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("Update===" + e);
                                }
                            } else {
                                Utils.toast_center_l(Post_Details.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // Runs after both success and failure, so the pull-to-refresh spinner and
                        // progress dialog never stay on screen after a reply.
                        swipe_refresh.setRefreshing(false);
                        try {
                            // Wrapped in try because mProgress may be unset or already dismissed.
                            // A failure there only prints a stack trace.
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(r);
            }
        };
        // The non-cancelable progress dialog is shown before the thread starts and is dismissed by
        // the handler above.
        Utils.mProgress_l(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Thread gt = new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> pairs = new HashMap<>();
                // The server expects form pairs with an action name and a post_id. This request
                // uses get_single_post; data_dele uses the same endpoint with other actions.
                pairs.put("action", "get_single_post");
                pairs.put("post_id", post_id);
                params.add(pairs);
                jsonStr = sh.makeServiceCall(Utils.user_ads_post, params);
                System.out.println(post_id + " response : " + jsonStr);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);
            }
        };
        gt.start();
    }

    /**
     * Sends an action (delete_post, dnd_post or undnd_post) for a post id. The reply content is
     * never checked: once any reply, including null, comes back, the screen closes.
     */
    private void data_dele(final String action, final String post_id) {
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {

                Runnable r = new Runnable() {
                    public void run() {
                        System.out.println("onPostExecute");

                        // Only the reactivation action shows a toast. Delete and stop close the
                        // screen silently.
                        if (action.equals("undnd_post")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Utils.toast_center_l(Post_Details.this, "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0bae\u0bcd \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b95\u0bbe\u0ba3\u0bcd\u0baa\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd");
                                }
                            });
                        }
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Setting the list screen's static on_load to 1 before finishing is how
                        // this screen signals a change to it.
                        Main_Ads_admin_list.on_load = 1;
                        Post_Details.this.finish();
                    }
                };
                runOnUiThread(r);
            }
        };
        Utils.mProgress_l(Post_Details.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Thread gt = new Thread() {
            @Override
            public void run() {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> pairs = new HashMap<>();
                pairs.put("action", action);
                pairs.put("post_id", post_id);
                params.add(pairs);
                jsonStr = sh.makeServiceCall(Utils.user_ads_post, params);
                System.out.println("response : " + jsonStr);
                Message msg = new Message();
                msg.obj = jsonStr;
                handler.sendMessage(msg);

            }
        };
        gt.start();

    }

    /**
     * Layout click target that does the same thing as the edit menu item.
     */
    public void edit_fun(View v) {
        if (Utils.isNetworkAvailable_l(this)) {
            Main_Ads_admin_list.on_load = 1;
            put_values();
            Intent i = new Intent(Post_Details.this, Local_Ads_post.class);
            sharedPreference.putString(Post_Details.this, "L_ADS_MODES", "EDIT_POST");
            startActivity(i);
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    /**
     * Copies every loaded field into SharedPreference under a key with the same name. The click
     * handlers, the edit screen and down_info read these keys, so this must run after each load.
     * The dates, status flags and view count are stored, but date_status is not.
     */
    public void put_values() {
        sharedPreference.putString(this, "L_ads_item_ad_id", L_ads_item_ad_id);
        sharedPreference.putString(this, "L_ads_item_mobileno", L_ads_item_mobileno);
        sharedPreference.putString(this, "L_ads_item_type", L_ads_item_type);
        sharedPreference.putString(this, "L_ads_item_cat", L_ads_item_cat);
        sharedPreference.putString(this, "L_ads_item_district", L_ads_item_district);
        sharedPreference.putString(this, "L_ads_item_city", L_ads_item_city);
        sharedPreference.putString(this, "L_ads_item_img1", L_ads_item_img1);
        sharedPreference.putString(this, "L_ads_item_img2", L_ads_item_img2);
        sharedPreference.putString(this, "L_ads_item_whats_number", L_ads_item_whats_number);
        sharedPreference.putString(this, "L_ads_item_youtube_links", L_ads_item_youtube_links);
        sharedPreference.putString(this, "L_ads_item_fb_links", L_ads_item_fb_links);
        sharedPreference.putString(this, "L_ads_item_show_app", L_ads_item_show_app);
        sharedPreference.putString(this, "L_ads_item_app_name", L_ads_item_app_name);
        sharedPreference.putString(this, "L_ads_item_whats_number", L_ads_item_whats_number);
        sharedPreference.putString(this, "L_ads_item_youtube_url", L_ads_item_youtube_url);
        sharedPreference.putString(this, "L_ads_item_fb_url", L_ads_item_fb_url);
        sharedPreference.putString(this, "L_ads_item_district_name", L_ads_item_district_name);
        sharedPreference.putString(this, "L_ads_item_city_name", L_ads_item_city_name);
        sharedPreference.putString(this, "L_ads_item_amt", L_ads_item_amt);
        sharedPreference.putString(this, "L_ads_item_start_date", L_ads_item_start_date);
        sharedPreference.putString(this, "L_ads_item_end_date", L_ads_item_end_date);
        sharedPreference.putString(this, "L_ads_item_reject_reson", L_ads_item_reject_reson);
        sharedPreference.putString(this, "L_ads_item_is_reject", L_ads_item_is_reject);
        sharedPreference.putString(this, "L_ads_item_is_verify", L_ads_item_is_verify);
        sharedPreference.putString(this, "L_ads_item_is_dnd", L_ads_item_is_dnd);
        sharedPreference.putString(this, "L_ads_item_viewcount", L_ads_item_viewcount);
    }

    public void set_value() {
        txt_business_name.setText("" + L_ads_item_cat);
        txt_post_number.setText("" + L_ads_item_mobileno);
        txt_post_district.setText("" + L_ads_item_city_name);
        // Each link text is wrapped in <u> so Html.fromHtml shows it underlined. The raw server
        // text is inserted as markup.
        txt_website.setText(Html.fromHtml("<u>" + L_ads_item_whats_number + "</u>"));
        txt_facebook.setText(Html.fromHtml("<u>" + L_ads_item_fb_links + "</u>"));
        txt_youtube.setText(Html.fromHtml("<u>" + L_ads_item_youtube_links + "</u>"));

        // date_status is only tested for blank or not blank. Any non-blank value shows "Date
        // Expired".
        if (L_ads_item_date_status.trim().equals("")) {
            txt_status1.setVisibility(View.GONE);
        } else {
            txt_status1.setText("Date Expired");
            txt_status1.setVisibility(View.VISIBLE);
        }

        // A link row is hidden when its text is blank after trimming, so a reply of spaces counts
        // as no link.
        if (L_ads_item_fb_links.trim().equals("")) {
            fb_lay.setVisibility(View.GONE);
        } else {
            fb_lay.setVisibility(View.VISIBLE);
        }
        if (L_ads_item_youtube_links.trim().equals("")) {
            you_lay.setVisibility(View.GONE);
        } else {
            you_lay.setVisibility(View.VISIBLE);
        }
        if (L_ads_item_whats_number.trim().equals("")) {
            web_lay.setVisibility(View.GONE);
        } else {
            web_lay.setVisibility(View.VISIBLE);
        }
        reason_txt.setText("" + L_ads_item_reject_reson);

        // This visibility is set first and may be overridden below. A rejected post hides the
        // status row even when is_verify is not "0".
        if (L_ads_item_is_verify.equals("0")) {
            status_lay.setVisibility(View.GONE);
        } else {
            status_lay.setVisibility(View.VISIBLE);
        }

        // Status order: rejected wins, then unverified (pending), then is_dnd "1" (inactive),
        // otherwise active. For example, is_reject "0", is_verify "1", is_dnd "0" gives "Active"
        // with the switch on. Every other case leaves the switch off.
        if (L_ads_item_is_reject.equals("1")) {
            txt_status.setText("Rejected");
            status_lay.setVisibility(View.GONE);
            active_desh.setChecked(false);
        } else {
            if (L_ads_item_is_verify.equals("0")) {
                txt_status.setText("Pending for approval");
                active_desh.setChecked(false);
            } else {
                if (L_ads_item_is_dnd.equals("1")) {
                    txt_status.setText("Inactive");
                    active_desh.setChecked(false);
                } else {
                    txt_status.setText("Active");
                    active_desh.setChecked(true);
                }
            }
        }


        // reason_lay is hidden when there is no reason and shown when there is one.
        if (L_ads_item_reject_reson.equals("")) {
            reason_lay.setVisibility(View.GONE);
        } else {
            reason_lay.setVisibility(View.VISIBLE);
        }

        // An empty view count is shown as "0". Any other text is shown exactly as received.
        if (!L_ads_item_viewcount.equals("")) {
            txt_pending_imp.setText("" + L_ads_item_viewcount);
        } else {
            txt_pending_imp.setText("0");
        }

        // Memory and disk caching are both turned off, so each load fetches the images again and
        // an image replaced on the server shows at once.
        GlideApp.with(Post_Details.this)
                .load("" + L_ads_item_img1)
                .placeholder(R.drawable.local_xml_loading)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(post_img);
        GlideApp.with(Post_Details.this)
                .load("" + L_ads_item_img2)
                .placeholder(R.drawable.local_xml_loading)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(post_img2);
        // Stores the freshly loaded values so handlers that read SharedPreference see this post.
        put_values();
    }

    /**
     * Confirmation dialog whose val picks the action: 0 delete, 1 stop (dnd_post), 2 reactivate
     * (undnd_post). It is not cancelable, so only its two buttons close it. Other val values keep
     * the generic Tamil labels and the layout's default text.
     */
    public void down_info(final int val) {
        final Dialog d = new Dialog(Post_Details.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.info_dia_l);
        d.setCancelable(false);

        Button btnSend = d.findViewById(R.id.btnSend);
        Button btncancel = d.findViewById(R.id.btncancel);

        AppCompatTextView textt = d.findViewById(R.id.textt);
        AppCompatTextView textView1 = d.findViewById(R.id.textView1);
        textView1.setVisibility(View.GONE);

        FrameLayout cancel_card = d.findViewById(R.id.cancel_card);

        // val 0 gets English Yes/No labels. Every other val first gets one pair of Tamil labels,
        // and val 1 and 2 overwrite them with another pair below.
        if (val == 0) {
            btnSend.setText("Yes");
            btncancel.setText("No");
        } else {
            btnSend.setText("சரி");
            btncancel.setText("வெளியேறு");
        }
        if (val == 0) {
            cancel_card.setVisibility(View.VISIBLE);
            textt.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 Delete \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe? \u0b86\u0bae\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd  Yes Button-\u0b90 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd. \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\u0bb1 No Button-\u0b90 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd.");
        } else if (val == 1) {
            cancel_card.setVisibility(View.VISIBLE);
            textt.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba8\u0bbf\u0bb1\u0bc1\u0ba4\u0bcd\u0ba4 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?");
            btnSend.setText("ஆம்");
            btncancel.setText("இல்லை");
        } else if (val == 2) {
            cancel_card.setVisibility(View.VISIBLE);
            textt.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 Active \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?");
            btnSend.setText("ஆம்");
            btncancel.setText("இல்லை");
        }
        textt.setGravity(Gravity.CENTER);
        // Cancel goes through dismissAndToggleActive, which for val 2 also flips the switch.
        btncancel.setOnClickListener(v -> dismissAndToggleActive(d, val, v));

        // Confirm sends the request only when online. Offline, a toast is shown and the dialog
        // stays open so the user can retry or cancel.
        btnSend.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable_l(Post_Details.this)) {
                if (val == 0) {
                    // The post id comes from the stored "L_ads_item_ad_id" key, so it is the id
                    // from the last successful load.
                    data_dele("delete_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
                } else if (val == 1) {
                    data_dele("dnd_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
                } else if (val == 2) {
                    data_dele("undnd_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
                }
                d.dismiss();
            } else {
                Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        d.show();
    }

    // Sends the delete / stop / reactivate request chosen in the confirmation dialog.
    private void runDialogAction(int val, Dialog d, View v) {
        if (Utils.isNetworkAvailable_l(this)) {
            if (val == 0) {
                data_dele("delete_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
            } else if (val == 1) {
                data_dele("dnd_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
            } else if (val == 2) {
                data_dele("undnd_post", sharedPreference.getString(Post_Details.this, "L_ads_item_ad_id"));
            }
            d.dismiss();
        } else {
            Utils.toast_center_l(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

    // Closes the dialog; for the reactivate prompt the switch state is flipped back.
    private void dismissAndToggleActive(Dialog d, int val, View v) {
        // Dismissing happens first for every val.
        d.dismiss();
        // For val 1 the switch handler already put the switch back before opening the dialog, so
        // nothing changes here. val 0 comes from the menu and does not involve the switch.
        if (val == 1) {
        } else if (val == 2) {
            if (active_desh.isChecked()) {
                active_desh.setChecked(false);
            } else {
                active_desh.setChecked(true);
            }
        }
    }
}
