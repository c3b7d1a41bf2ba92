/*
 * Collects one local advertisement and posts it as a multipart form to Utils.user_ads_post. The
 * advertisement has a category, target taluks and districts, target apps, contact numbers, social
 * links, an optional date range and two images of fixed pixel sizes. The stored string
 * "L_ADS_MODES" picks the mode: "EDIT_POST" prefills each field from "L_ads_item_*" preferences
 * and resends the old image URLs unless a slot is replaced, while any other value starts blank and
 * demands both images. Area choice lives in static lists that outlive the activity; the area field
 * opens Filter_activity, and the public static setext turns those lists into comma-separated ids
 * and a summary label. A picked image is size-checked, copied to user_image_11.webp or
 * user_image_22.webp and recompressed on a worker thread before its preview appears. Network calls
 * run on plain threads and hand their text back through a Handler and runOnUiThread, and the
 * working image files are deleted when the activity is destroyed.
 */
package brinoria.localads_lib;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import brinoria.localads_lib.filter.Filter_activity;
import brinoria.localads_lib.items.City_Model;
import brinoria.localads_lib.searchdialog.ContactSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Local_Ads_post extends AppCompatActivity {
    public SharedPreference sharedPreference;
    /**
     * editWebsite holds the WhatsApp number: it is validated as one, sent as "whats_number", and
     * on a new post prefilled with the same stored mobile number as editTextMobile.
     */
    public TextInputEditText editTextBusiness_type, editWebsite, editTextMobile, editYoutube, editFacebook, editTextApps;
    /**
     * Static so that the static setext can update it. onDestroy clears it only while it still
     * points at this activity's view, and setext returns early when it is null, so a call after
     * the screen is gone touches no view.
     */
    public static TextView district_spinner;
    public String business_id = "";
    /**
     * Static and parallel: taluk[i] is the name for taluk_id[i], and district names and ids pair
     * the same way. They outlive any one activity, which is why onCreate clears them in both modes
     * before refilling them or leaving them empty; setext later removes duplicate district ids.
     */
    public static ArrayList<String> taluk = new ArrayList<>(), taluk_id = new ArrayList<>(), district_id = new ArrayList<>(), district = new ArrayList<>();
    /**
     * Comma-separated id strings sent as "city" and "district". setext rebuilds both from the
     * lists, and edit mode seeds them from the stored post, so a post edited without opening the
     * area filter resends its saved ids.
     */
    public static String all_taluk_id = "", all_dis_id = "";
    /**
     * dist_item holds categories from get_ad_category and apps_item the apps from get_app_name;
     * each is loaded only while empty and reused afterwards. In apps_item the third City_Model
     * value, read back through getDid, is the tick flag "1" or "0". apps_item1 is rebuilt from the
     * ticked rows on each confirm of the apps dialog.
     */
    public ArrayList<City_Model> dist_item = new ArrayList<>(), apps_item = new ArrayList<>(), apps_item1 = new ArrayList<>();
    public CardView from_card, to_card;
    public TextView from_date_txt, to_date_txt;
    /**
     * Chosen start (day, month, year) and end (day1, month1, year1). Months are kept 1-based: the
     * picker's 0-based monthOfYear gets +1 and is passed back as month - 1. All three start parts
     * at 0 mean no date, so the end picker refuses to open and data_add sends empty dates.
     */
    public int month, year, day, month1, year1, day1;
    public ImageView lc_img1, lc_img2;
    public TextView img1_r, img2_r;
    /**
     * str_img1 and str_img2 are Base64 copies of the recompressed images; this activity only
     * checks their length, more than 5 characters meaning a new image is ready to upload.
     * img_status and img_status1 matter in edit mode only: "Remove_img" means the stored image of
     * slot 1 or 2 is no longer resent as is.
     */
    public String str_img1 = "", str_img2 = "", img_status = "No_Image_Change", img_status1 = "No_Image_Change";
    /**
     * 11 stands for the first image (290–350 by 160–190 pixels) and 22 for the second (290–350 by
     * 500–600). img_click also names the working file user_image_11.webp or user_image_22.webp and
     * picks which preview image_compress fills; img_click1 picks which status flag a picked result
     * sets.
     */
    public int img_click, img_click1;
    /**
     * Id the server returns for the saved post; after an insert, post_info stores it under
     * "L_ads_item_id" before opening Post_Details.
     */
    public String post_id = "";

    public Toolbar mToolbar;

    /**
     * Stays 0 until the apps dialog first opens. In edit mode that first opening ticks the apps
     * listed in the stored post, and setting it to 1 stops later openings from resetting whatever
     * the user has ticked since.
     */
    public int edit_val = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loa_post_area);

        sharedPreference = new SharedPreference();
        editTextBusiness_type = (TextInputEditText) findViewById(R.id.editTextBusiness_type);
        district_spinner = (TextView) findViewById(R.id.editTextDistrict);
        editTextMobile = (TextInputEditText) findViewById(R.id.editTextMobile);
        editWebsite = (TextInputEditText) findViewById(R.id.editWebsite);
        editFacebook = (TextInputEditText) findViewById(R.id.editFacebook);
        editYoutube = (TextInputEditText) findViewById(R.id.editYoutube);
        editTextApps = (TextInputEditText) findViewById(R.id.editTextApps);
        from_card = (CardView) findViewById(R.id.from_card);
        to_card = (CardView) findViewById(R.id.to_card);
        from_date_txt = (TextView) findViewById(R.id.from_date);
        to_date_txt = (TextView) findViewById(R.id.to_date);
        lc_img1 = (ImageView) findViewById(R.id.lc_img1);
        lc_img2 = (ImageView) findViewById(R.id.lc_img2);
        img1_r = (TextView) findViewById(R.id.img1_r);
        img2_r = (TextView) findViewById(R.id.img2_r);

        // Both Remove links stay hidden until a slot holds an image; edit mode and image_compress
        // make them visible.
        img1_r.setVisibility(View.GONE);
        img2_r.setVisibility(View.GONE);

        // Each label gets its own SpannableString, underlined over its whole length so it reads as
        // a link.
        SpannableString spanString = new SpannableString("Remove");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        img1_r.setText(spanString);

        SpannableString spanStringa = new SpannableString("Remove");
        spanStringa.setSpan(new UnderlineSpan(), 0, spanStringa.length(), 0);
        img2_r.setText(spanStringa);

        final Button send_but = (AppCompatButton) findViewById(R.id.send_but);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("விளம்பரம் பதிவிடும் பகுதி");
        getSupportActionBar().setTitle("விளம்பரம் பதிவிடும் பகுதி");

        // Network is checked on each tap. The app list is fetched only while apps_item is empty;
        // after a successful load the dialog opens straight from the cached list, keeping ticks
        // made earlier on this screen.
        editTextApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable_l(Local_Ads_post.this)) {
                    if (apps_item.size() != 0) {
                        apps_list();
                    } else {
                        apps_load();
                    }
                } else {
                    Utils.toast_center_l(Local_Ads_post.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Area choice is made in Filter_activity, told through the "Filter_From" extra that it was
        // opened from here; this field's text changes only through setext.
        district_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable_l(Local_Ads_post.this)) {
                    Intent inti = new Intent(Local_Ads_post.this, Filter_activity.class);
                    inti.putExtra("Filter_From", "Post");
                    startActivity(inti);
                } else {
                    Utils.toast_center_l(Local_Ads_post.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Same cache rule as the app list: get_ad_category is requested only while dist_item is
        // empty, and a failed or empty load leaves it empty so the next tap tries again.
        editTextBusiness_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable_l(Local_Ads_post.this)) {
                    if (dist_item.size() != 0) {
                        business_list();
                    } else {
                        business_load();
                    }
                } else {
                    Utils.toast_center_l(Local_Ads_post.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // Both slot fields are set to 11 first, because the picker result arrives later in
        // onActivityResult and reads them there. The stored flag "L_ADS_img1_click" makes the
        // rules dialog appear on the very first tap only; it is set to 1 before the dialog shows,
        // and the dialog's OK button leads to the same permission check that later taps reach
        // directly.
        lc_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_click = 11;
                img_click1 = 11;
                if (sharedPreference.getInt(Local_Ads_post.this, "L_ADS_img1_click") == 0) {
                    sharedPreference.putInt(Local_Ads_post.this, "L_ADS_img1_click", 1);
                    info_dia(1, 0);
                } else {
                    sharePermissionFun();
                }
            }
        });
        // Slot 22 takes the same path, with its own first-tap flag "L_ADS_img2_click" and rules
        // dialog type 2.
        lc_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_click = 22;
                img_click1 = 22;
                if (sharedPreference.getInt(Local_Ads_post.this, "L_ADS_img2_click") == 0) {
                    sharedPreference.putInt(Local_Ads_post.this, "L_ADS_img2_click", 1);
                    info_dia(2, 0);
                } else {
                    sharePermissionFun();
                }
            }
        });


        // Checks run in a fixed order and only the first failure is reported: network, category,
        // area, apps, mobile, date pair, WhatsApp number, then images. Each failure shows a toast
        // and nothing is sent until all checks pass.
        send_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable_l(Local_Ads_post.this)) {
                    if (editTextBusiness_type.getText().toString().equals("")) {
                        Utils.toast_center_l(Local_Ads_post.this, "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                    } else if (editTextBusiness_type.getText().toString().equals("")) {
                        Utils.toast_center_l(Local_Ads_post.this, "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc6\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                    } else if (district_spinner.getText().toString().equals("")) {
                        Utils.toast_center_l(Local_Ads_post.this, "விளம்பரம் காட்ட வேண்டிய பகுதியை தேர்வு செய்யவும்.");
                    } else if (editTextApps.getText().toString().equals("")) {
                        Utils.toast_center_l(Local_Ads_post.this, "விளம்பரம் காட்ட வேண்டிய செயலியை தேர்வு செய்யவும்.");
                    } else if (editTextMobile.getText().toString().equals("")) {
                        Utils.toast_center_l(Local_Ads_post.this, "தங்களின் அலைபேசி எண்ணை உள்ளிடவும்.");
                    } else if (!(editTextMobile.getText().toString().length() == 0 || editTextMobile.getText().toString().length() == 10)) {
                        Utils.toast_center_l(Local_Ads_post.this, "சரியான அலைபேசி எண்ணை உள்ளிடவும்.");
                    } else if (!(from_date_txt.getText().toString().length() == 0 || to_date_txt.getText().toString().length() != 0)) {
                        Utils.toast_center_l(Local_Ads_post.this, "விளம்பரம் முடியும் தேதியை உள்ளிடவும்");
                    } else if (!(editWebsite.getText().toString().length() == 0 || editWebsite.getText().toString().length() == 10)) {
                        Utils.toast_center_l(Local_Ads_post.this, "சரியான Whatsapp எண்ணை உள்ளிடவும்");
                    } else {
                        // In edit mode a slot fails only when it is marked "Remove_img" and holds
                        // no new image string, that is, the old image was removed or a picked
                        // image was rejected. An unmarked slot passes and its stored URL is
                        // resent. A new post instead needs both strings non-empty.
                        if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
                            if (img_status.equals("Remove_img") && str_img1.length() < 5) {
                                Utils.toast_center_l(Local_Ads_post.this, "தங்களின் முகப்பு பக்க விளம்பரத்தை பதிவிடவும்");
                            } else if (img_status1.equals("Remove_img") && str_img2.length() < 5) {
                                Utils.toast_center_l(Local_Ads_post.this, "தங்களின் முழு பக்க விளம்பரத்தை பதிவிடவும்");
                            } else {
                                System.out.println("###################====TK id" + all_taluk_id);
                                System.out.println("###################====DT id" + all_dis_id);
                                data_add();
                            }
                        } else {
                            if (str_img1.equals("")) {
                                Utils.toast_center_l(Local_Ads_post.this, "தங்களின் முகப்பு பக்க விளம்பரத்தை  பதிவிடவும் .");
                            } else if (str_img2.equals("")) {
                                Utils.toast_center_l(Local_Ads_post.this, "தங்களின் முழு பக்க விளம்பரத்தை  பதிவிடவும் .");
                            } else {
                                System.out.println("###################====TK id" + all_taluk_id);
                                System.out.println("###################====DT id" + all_dis_id);
                                data_add();
                            }
                        }
                    }
                } else {
                    Utils.toast_center_l(Local_Ads_post.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        img1_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(11);
            }
        });

        img2_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(22);
            }
        });

        // The start picker opens on the current start values and allows only today through 60 days
        // from now.
        from_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(Local_Ads_post.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year_i, int monthOfYear, int dayOfMonth) {
                                year = year_i;
                                month = monthOfYear + 1;
                                day = dayOfMonth;
                                from_date_txt.setText(Utils.pad_l("" + day) + "/" + Utils.pad_l("" + month) + "/" + year);

                                // Any new start clears the end, because the end's allowed range is
                                // worked out from the start and an older end could fall outside
                                // it.
                                year1 = month1 = day1 = 0;
                                to_date_txt.setText("");
                            }
                        }, year, month - 1, day);

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 60);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

        to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The end can be picked only after a start, since its window below is built from
                // the start parts.
                if (day != 0 && month != 0 && year != 0) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Local_Ads_post.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year_i, int monthOfYear, int dayOfMonth) {
                                    year1 = year_i;
                                    month1 = monthOfYear + 1;
                                    day1 = dayOfMonth;
                                    to_date_txt.setText(Utils.pad_l("" + day1) + "/" + Utils.pad_l("" + month1) + "/" + year1);

                                }
                            }, year, month - 1, day);

                    // The calendar keeps today's time of day but takes the start's day, month and
                    // year, and the end may range from that start to 60 days after it. Example: a
                    // start on the 10th of a 31-day month followed by a 30-day month allows ends
                    // up to the 9th two months later (21 + 30 + 9 = 60 days).
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.set(java.util.Calendar.DATE, day);
                    calendar.set(java.util.Calendar.MONTH, month - 1);
                    calendar.set(java.util.Calendar.YEAR, year);

                    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

                    calendar.add(java.util.Calendar.DATE, 60);

                    datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                    datePickerDialog.show();
                } else {
                    Utils.toast_center_l(Local_Ads_post.this, "Please select From Date");
                }
            }
        });


        // The button label follows the mode read from "L_ADS_MODES"; the same stored value is read
        // again on submit and inside data_add.
        if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
            send_but.setText("Update");
        } else {
            send_but.setText("Register");
        }

        // Edit mode fills each field from the stored "L_ads_item_*" values. The category title
        // goes into the text and its id into both the tag and business_id, since business_id is
        // what data_add sends.
        if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
            editTextBusiness_type.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_cat"));
            editTextBusiness_type.setTag("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_type"));
            business_id = "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_type");
            all_taluk_id = "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_city");
            all_dis_id = "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_district");

            // The label counts the comma-separated parts of the stored taluk ids, e.g. "4,9,12"
            // gives 3. The apps label is counted the same way from "L_ads_item_show_app", whose
            // full string becomes the tag sent as "show_app".
            district_spinner.setText("" + all_taluk_id.split("\\,").length + " வட்டங்கள் தேர்ந்தெடுக்கப்பட்டுள்ளது ");
            editTextApps.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_show_app").split("\\,").length + " செயலிகள் தேர்ந்தெடுக்கப்பட்டுள்ளது ");
            editTextApps.setTag("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_show_app"));
            editTextMobile.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_mobileno"));
            editFacebook.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_fb_links"));
            editYoutube.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_youtube_links"));
            editWebsite.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_whats_number"));

            // Stored dates are split on "-" and read as year, month, day in that order.
            // Integer.parseInt throws on a value with fewer than three parts or non-numeric parts,
            // so in edit mode both keys must hold that shape.
            String date = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_start_date");
            String date1 = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_end_date");
            String[] parts = date.split("\\-");
            String[] parts1 = date1.split("\\-");
            day = Integer.parseInt(parts[2]);
            month = Integer.parseInt(parts[1]);
            year = Integer.parseInt(parts[0]);
            day1 = Integer.parseInt(parts1[2]);
            month1 = Integer.parseInt(parts1[1]);
            year1 = Integer.parseInt(parts1[0]);
            // A start whose three parts all parse to 0 counts as no date range: both fields stay
            // empty, and data_add uses the same test to send empty dates. The end parts are shown
            // without a test of their own.
            if (month == 0 & year == 0 & day == 0) {
                from_date_txt.setText("");
                to_date_txt.setText("");
            } else {
                from_date_txt.setText(Utils.pad_l("" + day) + "/" + Utils.pad_l("" + month) + "/" + year);
                to_date_txt.setText(Utils.pad_l("" + day1) + "/" + Utils.pad_l("" + month1) + "/" + year1);
            }

            // One frame animation is started here and used as the placeholder for both Glide
            // loads, so each image view shows the running animation until its picture arrives.
            final ImageView animationImageView = new ImageView(Local_Ads_post.this);
            animationImageView.setImageResource(R.drawable.local_xml_loading);
            AnimationDrawable frameAnimation = (AnimationDrawable) animationImageView.getDrawable();
            frameAnimation.start();

            // Memory and disk caches are both skipped, so the stored image URL is fetched again on
            // each opening; dontAnimate and dontTransform turn off Glide's default cross-fade and
            // transformation.
            GlideApp.with(this)
                    .load("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img1"))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(frameAnimation).dontAnimate().dontTransform()
                    .into(lc_img1);

            GlideApp.with(this)
                    .load("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img2"))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(frameAnimation).dontAnimate().dontTransform()
                    .into(lc_img2);

            // In edit mode both slots start with the stored images, so both Remove links are shown
            // at once.
            img1_r.setVisibility(View.VISIBLE);
            img2_r.setVisibility(View.VISIBLE);

            // The stored comma lists are split into the static id and name lists, so the area
            // filter and setext start from the saved choice. Names and ids come from separate
            // keys, and their counts match only when the stored strings do.
            String[] district_id_l = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_district").split(",");
            String[] district_l = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_district_name").split(",");

            String[] taluk_id_l = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_city").split(",");
            String[] taluk_l = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_city_name").split(",");

            // Filter_activity's allSampleData and movieCategories are cleared along with this
            // class's lists, because all of them are static and would otherwise still hold an
            // earlier screen's choice.
            Filter_activity.allSampleData.clear();
            Filter_activity.movieCategories.clear();
            district_id.clear();
            district.clear();
            taluk_id.clear();
            taluk.clear();

            for (int i = 0; i < district_id_l.length; i++) {
                district_id.add(district_id_l[i]);
            }

            for (int i = 0; i < district_l.length; i++) {
                district.add(district_l[i]);
            }

            for (int i = 0; i < taluk_id_l.length; i++) {
                taluk_id.add(taluk_id_l[i]);
            }
            for (int i = 0; i < taluk_l.length; i++) {
                taluk.add(taluk_l[i]);
            }
        } else {
            // A new post starts with no area chosen; the same clears are needed here because the
            // static lists survive from earlier screens.
            Filter_activity.allSampleData.clear();
            Filter_activity.movieCategories.clear();
            district_id.clear();
            district.clear();
            taluk_id.clear();
            taluk.clear();

            // The stored user mobile number prefills both the mobile field and the WhatsApp field;
            // either can be edited before sending.
            editTextMobile.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_mobileno"));
            editWebsite.setText("" + sharedPreference.getString(Local_Ads_post.this, "L_ads_mobileno"));
        }
    }

    // Joins the selected taluks and districts into comma-separated ids and updates the summary text.
    public static void setext() {
        all_taluk_id = "";
        all_dis_id = "";
        String msg = "";
        // msg joins the taluk names only to test whether any are chosen; the label shows the
        // count, not the names.
        for (int i = 0; i < taluk.size(); i++) {
            msg += (i == 0 ? "" : ",") + taluk.get(i);
        }

        // Ids are joined in list order with no separator before the first, e.g. [4, 9, 12] gives
        // "4,9,12"; taluk ids are not deduplicated.
        for (int i = 0; i < taluk_id.size(); i++) {
            all_taluk_id += (i == 0 ? "" : ",") + taluk_id.get(i);
        }

        // Duplicate district ids are removed by passing the list through a HashSet. The set keeps
        // no order, so [5, 5, 7] can come out as "5,7" or "7,5".
        HashSet hashSet = new HashSet(district_id);
        district_id.clear();
        district_id.addAll(hashSet);

        for (int i = 0; i < district_id.size(); i++) {
            all_dis_id += (i == 0 ? "" : ",") + district_id.get(i);
        }
        System.out.println("==== //// === " + all_dis_id);

        // The id strings are rebuilt before this test, so callers still get fresh all_taluk_id and
        // all_dis_id even after this activity is destroyed.
        if (district_spinner == null) {
            return;
        }
        if (msg.equals("")) {
            district_spinner.setText("");
        } else {
            district_spinner.setText(taluk.size() + " வட்டங்கள் தேர்ந்தெடுக்கப்பட்டுள்ளது ");
        }
    }

    /**
     * Fetches business categories: a progress dialog is shown, a worker thread posts action
     * "get_ad_category" to Utils.user_ads_post, and the response text goes to a Handler on the
     * calling thread's looper. The UI side parses each element into City_Model(ad_category_id,
     * category, category), dismisses the progress and opens the picker only if something was
     * parsed.
     */
    private void business_load() {
        Utils.mProgress_l(Local_Ads_post.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Runnable azx = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                        try {
                            // Clearing first means a response that fails before its first element
                            // leaves an empty list rather than a stale one, so the next tap starts
                            // a fresh load.
                            dist_item.clear();

                            // A null response makes toString throw a NullPointerException and a
                            // missing key throws a JSONException; both are caught, so the picker
                            // simply stays closed.
                            JSONArray jsonarray = new JSONArray(msg.obj.toString());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                City_Model wp = new City_Model(jsonobject.getString("ad_category_id"), jsonobject.getString("category"), jsonobject.getString("category"));
                                dist_item.add(wp);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }

                        try {
                            // Dismissed whatever the parse did, inside its own try so a failure
                            // here cannot stop the list from opening.
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dist_item.size() != 0) {
                            business_list();
                        }
                    }
                };
                runOnUiThread(azx);
            }
        };

        // The request runs off the main thread; the string from makeServiceCall is passed
        // unchanged in msg.obj, and parsing waits for the UI side.
        Thread t = new Thread() {
            public void run() {
                HttpHandler sh1 = new HttpHandler();
                ArrayList<HashMap<String, String>> params1 = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("action", "get_ad_category");
                params1.add(param);
                String json1 = sh1.makeServiceCall(Utils.user_ads_post, params1);
                Message msg = new Message();
                msg.obj = json1;
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Same flow as business_load for the app list with action "get_app_name"; each app becomes
     * City_Model(app_name_id, app_name, "0"), unticked until apps_list applies the stored choice
     * or the user ticks it.
     */
    private void apps_load() {
        Utils.mProgress_l(Local_Ads_post.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Runnable azx = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                        try {
                            apps_item.clear();

                            JSONArray jsonarray = new JSONArray(msg.obj.toString());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                City_Model wp = new City_Model(jsonobject.getString("app_name_id"), jsonobject.getString("app_name"), "0");
                                apps_item.add(wp);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }

                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a non-empty list opens the dialog; otherwise the progress just
                        // closes and the next tap loads again.
                        if (apps_item.size() != 0) {
                            apps_list();
                        }
                    }
                };
                runOnUiThread(azx);
            }
        };

        Thread t = new Thread() {
            public void run() {
                HttpHandler sh1 = new HttpHandler();
                ArrayList<HashMap<String, String>> params1 = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("action", "get_app_name");
                params1.add(param);
                String json1 = sh1.makeServiceCall(Utils.user_ads_post, params1);
                Message msg = new Message();
                msg.obj = json1;
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Opens a searchable dialog over dist_item. Choosing a row writes its title to the field and
     * its id to both the tag and business_id, then closes the dialog; nothing opens while the list
     * is empty.
     */
    private void business_list() {
        if (!dist_item.isEmpty()) {
            SearchResultListener<City_Model> searchResultListner = new SearchResultListener<City_Model>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
                    editTextBusiness_type.setText("" + item.getTitle());
                    editTextBusiness_type.setTag("" + item.getId());
                    business_id = item.getId();
                    dialog.dismiss();
                }
            };

            new ContactSearchDialogCompat<>(Local_Ads_post.this, "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8", "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd \u0bb5\u0b95\u0bc8 \u0ba4\u0bc7\u0b9f", null, dist_item, searchResultListner, Boolean.TRUE).show();

        }
    }

    /**
     * List adapter over apps_item with one checkbox row per app. Each bind sets the box from the
     * row's flag, because reused row views still carry an earlier row's state; each tap writes the
     * new flag back into apps_item, the only place apps_list reads when confirming.
     */
    public class CustomListAdapterList extends BaseAdapter {
        private Context activity;

        public CustomListAdapterList(Context activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return apps_item.size();
        }

        @Override
        public Object getItem(int position) {
            return apps_item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; only a null convertView is inflated.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.layout_app_select_listview, null);

            final AppCompatCheckBox class_teacher_check = (AppCompatCheckBox) convertView.findViewById(R.id.class_teacher_check);

            final TextView title = (TextView) convertView.findViewById(R.id.title);

            class_teacher_check.setTag(position);

            title.setText(apps_item.get(position).getTitle());

            if (apps_item.get(position).getDid().equals("1")) {
                class_teacher_check.setChecked(true);
            } else {
                class_teacher_check.setChecked(false);
            }

            // By the time onClick runs the checkbox has already toggled itself, so isChecked gives
            // the new state. The model at this position is replaced with the same id and title and
            // the matching flag, and notifyDataSetChanged redraws the list from it.
            class_teacher_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    City_Model wp = null;
                    if (class_teacher_check.isChecked()) {
                        wp = new City_Model(apps_item.get(position).getId(), apps_item.get(position).getTitle(), "1");
                    } else {
                        wp = new City_Model(apps_item.get(position).getId(), apps_item.get(position).getTitle(), "0");
                    }
                    apps_item.remove(position);
                    apps_item.add(position, wp);
                    notifyDataSetChanged();
                }
            });

            // A tap elsewhere on the row toggles the box by hand and stores the flag the same way,
            // so row taps and checkbox taps end in the same state.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    City_Model wp = null;
                    if (class_teacher_check.isChecked()) {
                        class_teacher_check.setChecked(false);
                        wp = new City_Model(apps_item.get(position).getId(), apps_item.get(position).getTitle(), "0");
                    } else {
                        class_teacher_check.setChecked(true);
                        wp = new City_Model(apps_item.get(position).getId(), apps_item.get(position).getTitle(), "1");
                    }
                    apps_item.remove(position);
                    apps_item.add(position, wp);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Tests whether an app id appears in the stored post's comma list "L_ads_item_show_app", by
     * exact string match; with a stored "3,12", name "12" gives true and "1" gives false.
     * apps_list calls it in edit mode.
     */
    public boolean available_for(String name) {
        String[] email = sharedPreference.getString(Local_Ads_post.this, "L_ads_item_show_app").split("\\,");
        for (int i = 0; i < email.length; i++) {
            System.out.println("" + email[i] + " === " + name);


            if (email[i].equals("" + name)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Builds a new dialog on each call over the shared apps_item, so ticks made earlier on this
     * screen carry over between openings.
     */
    public void apps_list() {
        final Dialog dialog_list = new Dialog(Local_Ads_post.this);
        dialog_list.setContentView(R.layout.apps_select);

        TextView yes = (TextView) dialog_list.findViewById(R.id.textSelect);
        ListView dialog_ListView = (ListView) dialog_list.findViewById(R.id.list);

        // The stored choice is applied once only; later openings skip this block so they do not
        // overwrite the user's ticks.
        if (edit_val == 0) {
            edit_val = 1;

            if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
                for (int i = 0; i < apps_item.size(); i++) {
                    City_Model wp = null;

                    if (available_for(apps_item.get(i).getId())) {
                        wp = new City_Model(apps_item.get(i).getId(), apps_item.get(i).getTitle(), "1");
                    } else {
                        wp = new City_Model(apps_item.get(i).getId(), apps_item.get(i).getTitle(), "0");
                    }
                    // Removing and re-adding at the same index keeps the list's size and order, so
                    // the loop index stays valid.
                    apps_item.remove(i);
                    apps_item.add(i, wp);
                }
            }
        }
        dialog_ListView.setAdapter(new CustomListAdapterList(Local_Ads_post.this));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds apps_item1 and the id string from ticked rows in list order.
                // Example: flags 1, 0, 1 on ids 2, 5, 8 give the tag "2,8" and a label count of 2.
                // With nothing ticked a toast appears and the dialog stays open.
                apps_item1.clear();
                String username = "";
                for (int i = 0; i < apps_item.size(); i++) {
                    if (apps_item.get(i).getDid().equals("1")) {
                        City_Model wp = new City_Model(apps_item.get(i).getId(), apps_item.get(i).getTitle(), "1");
                        if (username.length() == 0) {
                            username = apps_item.get(i).getId();
                        } else {
                            username = username + "," + apps_item.get(i).getId();
                        }
                        apps_item1.add(wp);
                    }
                }
                if (apps_item1.size() != 0) {
                    editTextApps.setText("" + apps_item1.size() + " செயலிகள் தேர்ந்தெடுக்கப்பட்டுள்ளது ");
                    editTextApps.setTag("" + username);
                    dialog_list.dismiss();

                } else {

                    Utils.toast_center_l(Local_Ads_post.this, "ஏதேனும் ஒரு செயலியை தேர்ந்தெடுக்கவும்");
                }
            }
        });
        dialog_list.show();
    }

    /**
     * Opens the system content picker for any image type; request code 12 is the one
     * onActivityResult acts on.
     */
    public void choose_imge() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 12 with a non-null Intent is handled; the result code is not checked.
        // RealPathUtil turns the content Uri into a file path for the checks and the copy below.
        if (requestCode == 12 && data != null) {
            String pdfPath = RealPathUtil.getPathFromUri(this, data.getData());
            // In edit mode the slot chosen by img_click1 is marked "Remove_img" as soon as a
            // result arrives, before the checks below; whether a new image then exists is decided
            // at submit time by that slot's Base64 string.
            if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
                if (img_click1 == 11) {
                    img_status = "Remove_img";
                } else {
                    img_status1 = "Remove_img";
                }
            }

            File imgFile = new File(pdfPath);

            // Pixel size is checked before byte size. A pass copies the file to the slot's working
            // file and starts recompression; a dimension failure shows info_dia type 3 or 4 and a
            // byte-size failure type 31 or 41. Each passes num 0, so the dialog's OK button starts
            // another pick.
            if (img_click == 11) {
                if (img_wh_check(1, imgFile)) {
                    if (img_size_check(1, imgFile)) {
                        savefile(imgFile);
                        image_compress();
                    } else {
                        info_dia(31, 0);
                    }
                } else {
                    info_dia(3, 0);
                }
            } else if (img_click == 22) {
                if (img_wh_check(2, imgFile)) {
                    if (img_size_check(2, imgFile)) {
                        savefile(imgFile);
                        image_compress();
                    } else {
                        info_dia(41, 0);
                    }
                } else {
                    info_dia(4, 0);
                }
            }
        }
    }

    // Copies the picked image into the app's image folder.
    public void savefile(File file) {
        // The destination is "user_image_" plus img_click, so the slot being picked decides which
        // working file is overwritten; the false argument to FileOutputStream truncates an
        // existing file instead of appending.
        String sourceFilename = file.getPath();
        String destinationFilename = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + img_click + ".webp").getAbsolutePath();

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            // Copied in 1024-byte chunks until read returns -1. An IOException is only printed,
            // and image_compress still runs afterwards on whatever the working file holds.
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * position is 11 or 22, as in img_click. Confirming clears that slot's string and marks it
     * "Remove_img". It also blanks the stored photo value keyed with sytaria_type, restores the
     * placeholder image and deletes the working file.
     */
    public void dele_fun(final int position) {
        // Full-screen translucent yes/no dialog; the heading is hidden and only the question text
        // shows.
        final Dialog no_datefun = new Dialog(Local_Ads_post.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        no_datefun.setContentView(R.layout.nodate_dia_l);
        no_datefun.getWindow().setLayout(-1, -1);

        Button btnSet = (Button) no_datefun.findViewById(R.id.btnSet);
        Button btnok = (Button) no_datefun.findViewById(R.id.btnok);
        AppCompatTextView head_txt = (AppCompatTextView) no_datefun.findViewById(R.id.head_txt);
        AppCompatTextView editText1 = (AppCompatTextView) no_datefun.findViewById(R.id.editText1);

        btnSet.setText("ஆம்");
        btnok.setText("இல்லை");
        head_txt.setVisibility(View.GONE);
        editText1.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 11 and 22 change anything; any other value just closes the dialog.
                if (position == 11) {
                    str_img1 = "";
                    img_status = "Remove_img";
                    sharedPreference.putString(Local_Ads_post.this, "local_ads_photo1" + sharedPreference.getString(Local_Ads_post.this, "sytaria_type"), "");
                    img1_r.setVisibility(View.GONE);
                    lc_img1.setImageResource(R.drawable.add_image_1);
                    image_del_fun(position);
                } else if (position == 22) {
                    str_img2 = "";
                    img_status1 = "Remove_img";
                    sharedPreference.putString(Local_Ads_post.this, "local_ads_photo2" + sharedPreference.getString(Local_Ads_post.this, "sytaria_type"), "");
                    img2_r.setVisibility(View.GONE);
                    lc_img2.setImageResource(R.drawable.add_image_2);
                    image_del_fun(position);
                }
                no_datefun.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no_datefun.dismiss();
            }
        });
        no_datefun.show();
    }

    public boolean img_wh_check(int type, File img) {
        // inJustDecodeBounds reads only the image header, filling outWidth and outHeight without
        // loading pixels. Slot 1 needs width 290–350 and height 160–190, slot 2 width 290–350 and
        // height 500–600, bounds included, so 320 × 175 passes slot 1 and 320 × 550 passes slot 2.
        // A file that cannot be decoded leaves -1 and fails, and any other type returns false.
        BitmapFactory.Options opt123 = new BitmapFactory.Options();
        opt123.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img.getPath(), opt123);
        if (type == 1) {
            if (opt123.outWidth <= 350 & opt123.outWidth >= 290 & opt123.outHeight >= 160 & opt123.outHeight <= 190) {
                System.out.println("IMAGE SIZE : H- " + opt123.outHeight + " W-" + opt123.outWidth);
                return true;
            } else {
                return false;
            }
        } else if (type == 2) {
            if (opt123.outWidth <= 350 & opt123.outWidth >= 290 & opt123.outHeight >= 500 & opt123.outHeight <= 600) {
                System.out.println("IMAGE SIZE : H- " + opt123.outHeight + " W-" + opt123.outWidth);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Limits are in bytes from File.length(): up to 500000 for slot 1 and 1000000 for slot 2, both
     * inclusive. The log uses integer division by 1000, so 480512 bytes prints as 480Kb.
     */
    public boolean img_size_check(int type, File img) {
        if (type == 1) {
            if (img.length() <= 500000) {
                System.out.println("IMAGE SIZE : if  S-" + img.length() / 1000 + "Kb");
                return true;
            } else {
                System.out.println("IMAGE SIZE : else S-" + img.length() / 1000 + "Kb");
                return false;
            }
        } else if (type == 2) {
            if (img.length() <= 1000000) {
                System.out.println("IMAGE SIZE : if  S-" + img.length() / 1000 + "Kb");
                return true;
            } else {
                System.out.println("IMAGE SIZE : else S-" + img.length() / 1000 + "Kb");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Encodes the bitmap as WEBP at quality 100 and returns it as Base64 with Base64.DEFAULT,
     * which inserts line breaks; in this activity the result is used only for its length.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Recompresses the slot's working file, then shows it. The worker thread decodes the file,
     * writes it back over itself as WEBP at quality 50 and signals the handler. The UI side
     * decodes it again, shows the preview, reveals the Remove link and stores the Base64 string.
     * The file data_add uploads is this recompressed one.
     */
    public void image_compress() {
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Runnable azx = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");

                        // img_click is read again when the message arrives, so the file and
                        // preview follow whichever slot was chosen last.
                        final File imageFile = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + img_click + ".webp");
                        Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getPath());

                        if (img_click == 11) {
                            img1_r.setVisibility(View.VISIBLE);
                            lc_img1.setImageBitmap(myBitmap);
                            str_img1 = getStringImage(myBitmap);
                        } else if (img_click == 22) {
                            img2_r.setVisibility(View.VISIBLE);
                            lc_img2.setImageBitmap(myBitmap);
                            str_img2 = getStringImage(myBitmap);
                        }
                    }
                };
                runOnUiThread(azx);
            }
        };
        Thread t = new Thread() {
            public void run() {
                File imageFile = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + img_click + ".webp");
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                try {
                    // createNewFile has no effect on an existing file; the FileOutputStream below
                    // replaces its contents with the quality-50 bytes.
                    imageFile.createNewFile();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.WEBP, 50, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    fos.write(bitmapdata);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * Deletes both working files. From API 23 it does so only while WRITE_EXTERNAL_STORAGE is
     * granted; below that level it always does. A missing file is skipped and any exception is
     * printed.
     */
    public void image_all_delete() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    File fdelete11 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 11 + ".webp");
                    if (fdelete11.exists()) {
                        fdelete11.delete();
                    }

                    File fdelete22 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 22 + ".webp");
                    if (fdelete22.exists()) {
                        fdelete22.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                File fdelete11 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 11 + ".webp");
                if (fdelete11.exists()) {
                    fdelete11.delete();
                }

                File fdelete22 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 22 + ".webp");
                if (fdelete22.exists()) {
                    fdelete22.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes one slot's working file, num being 11 or 22, under the same permission rule as
     * image_all_delete; dele_fun calls it after clearing the slot.
     */
    public void image_del_fun(int num) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    File fdelete = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + num + ".webp");
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                File fdelete = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + num + ".webp");
                if (fdelete.exists()) {
                    fdelete.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // district_spinner is static, so a newer instance may already have replaced it. It is
        // nulled only while it is still this activity's view, so setext stops touching a dead
        // screen without cutting off the live one.
        if (district_spinner == findViewById(R.id.editTextDistrict)) {
            district_spinner = null;
        }
        super.onDestroy();
        // The working image files are removed on each destroy, so a reopened screen starts without
        // leftover images.
        image_all_delete();
    }

    /**
     * Non-cancelable message dialog. type picks the text: 1 and 2 give the first-tap rules for
     * slots 1 and 2, 3 and 4 report a wrong pixel size, and 31 and 41 a file over the byte limit;
     * those last four add the stored "office_number". OK with num 0 goes on to sharePermissionFun,
     * and each call in this activity passes 0.
     */
    public void info_dia(int type, final int num) {
        final Dialog rating_dialog = new Dialog(Local_Ads_post.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia_l);
        rating_dialog.setCancelable(false);

        final AppCompatButton yes = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final AppCompatButton cancel = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
        final AppCompatTextView textt = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);
        final CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
        cancel_card.setVisibility(View.VISIBLE);

        yes.setText("சரி");
        cancel.setText("வெளியேற");

        if (type == 1) {
            textt.setText("தேர்வு செய்யப்படும் விளம்பரம் உங்களுடையதாக இருத்தல் வேண்டும் மற்றும் தெளிவாக இருத்தல் வேண்டும்,முகப்பு பக்க விளம்பர அளவு 320 pixel (width) X 175 pixel (height) & size 500kb-க்குள் இருத்தல் வேண்டும், இல்லையெனில் நிராகரிக்கப்படும்.");
        } else if (type == 2) {
            textt.setText("தேர்வு செய்யப்படும் விளம்பரம் உங்களுடையதாக இருத்தல் வேண்டும் மற்றும் தெளிவாக இருத்தல் வேண்டும்,முழு பக்க விளம்பர அளவு 320 pixel (width) X 550 pixel (height) & size 1mb-க்குள் இருத்தல் வேண்டும் இல்லையெனில் நிராகரிக்கப்படும்.");
        } else if (type == 3) {
            textt.setText("முகப்பு பக்க விளம்பர அளவு 320 pixel (width) X 175 pixel (height) என்ற அளவில் இல்லை, வேறு படத்தை தேர்ந்தெடுக்கவும்.\n\nபடத்தை தேர்ந்தெடுப்பதில் ஏதேனும் சிரமம் இருப்பின் " + sharedPreference.getString(Local_Ads_post.this, "office_number") + " என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்.");
        } else if (type == 31) {
            textt.setText("முகப்பு பக்க விளம்பர அளவு(size) 500kb அளவிற்கு அதிகமாக உள்ளது, வேறு படத்தை தேர்ந்தெடுக்கவும்.\n\nபடத்தை தேர்ந்தெடுப்பதில் ஏதேனும் சிரமம் இருப்பின் " + sharedPreference.getString(Local_Ads_post.this, "office_number") + " என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்.");
        } else if (type == 4) {
            textt.setText("முழு பக்க விளம்பர அளவு 320 pixel (width) X 550 pixel(height) என்ற அளவில் இல்லை, வேறு படத்தை தேர்ந்தெடுக்கவும்.\n\nபடத்தை தேர்ந்தெடுப்பதில் ஏதேனும் சிரமம் இருப்பின் " + sharedPreference.getString(Local_Ads_post.this, "office_number") + " என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்.");
        } else if (type == 41) {
            textt.setText("முழு பக்க விளம்பர அளவு(size) 1mb அளவிற்கு அதிகமாக உள்ளது, வேறு படத்தை தேர்ந்தெடுக்கவும்.\n\nபடத்தை தேர்ந்தெடுப்பதில் ஏதேனும் சிரமம் இருப்பின் " + sharedPreference.getString(Local_Ads_post.this, "office_number") + " என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்.");
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
                if (num == 0) {
                    sharePermissionFun();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
            }
        });
        // Showing is skipped while the activity is finishing, so no dialog is put on a closing
        // screen.
        if (!isFinishing()) {
            rating_dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow asks for confirmation instead of leaving; the super call still
        // runs, and the screen closes only through back_dia's yes button.
        if (id == android.R.id.home) {
            back_dia();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirm dialog, so each back press asks
        // first.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back_dia();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gate before the image picker. From API 23, without WRITE_EXTERNAL_STORAGE a dialog explains
     * the need; when the stored "permission" is 2 its OK opens this app's settings page, otherwise
     * it requests the permission with code 153. With the permission granted, or below API 23, the
     * picker opens at once.
     */
    public void sharePermissionFun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(Local_Ads_post.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout_l);
                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                txt.setText(sharedPreference.getInt(Local_Ads_post.this, "permission") == 2 ?
                        "புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage, camera permission -யை allow செய்ய வேண்டும்"
                        : "புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharedPreference.getInt(Local_Ads_post.this, "permission") == 2) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                choose_imge();
            }
        } else {
            choose_imge();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 153: {
                // A grant stores 1 and opens the picker straight away. A denial with no rationale
                // to show, which Android reports once the user has asked not to be asked again,
                // stores 2 so the next attempt goes to settings; a plain denial stores 0. An empty
                // result array changes nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.putInt(Local_Ads_post.this, "permission", 1);
                    choose_imge();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        sharedPreference.putInt(Local_Ads_post.this, "permission", 2);
                    } else {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            sharedPreference.putInt(Local_Ads_post.this, "permission", 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirm dialog shown before leaving: yes finishes the activity and no just closes the
     * dialog. The message is HTML in a WebView so the stored office number can be a tappable tel:
     * link.
     */
    public void back_dia() {
        final Dialog rating_dialog = new Dialog(Local_Ads_post.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_popup1_l);

        final AppCompatButton yes = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final AppCompatButton cancel = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
        final WebView info_text = (WebView) rating_dialog.findViewById(R.id.info_text);
        final CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
        final AppCompatTextView txtfd = (AppCompatTextView) rating_dialog.findViewById(R.id.txtfd);

        cancel_card.setVisibility(View.VISIBLE);
        cancel.setText("இல்லை");
        yes.setText("ஆம்");
        txtfd.setText("விளம்பரம் பதிவிடும் பகுதி");

        // The color resource is masked to its low 24 bits and written as six hex digits, dropping
        // alpha, so 0xFFF5F5F5 becomes "#F5F5F5".
        info_text.loadDataWithBaseURL("", "<!DOCTYPE html> <html>" +
                        "<head></head>" +
                        " <body style='background-color:" +
                        String.format("#%06X", (0xFFFFFF & (getResources().getColor(R.color.dayview_lay_back1)))) +
                        ";'>" +
                        "<font color=black>" +
                        "<br>இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?<br><br>பதிவிட ஏதேனும் சிரமம் இருப்பின் <a href='tel:" + sharedPreference.getString(Local_Ads_post.this, "office_number") + "'>" + sharedPreference.getString(Local_Ads_post.this, "office_number") + "</a> என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்" +
                        "</font>" +
                        "</body>" +
                        "</html>",
                "text/html", "utf-8", null);

        // Consuming long clicks keeps the WebView from starting text selection.
        info_text.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });

        info_text.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                System.out.println("web error : " + errorCode);
                System.out.println("web error : " + description);
                System.out.println("web error : " + failingUrl);
            }

            // Each link tap, the tel: link included, goes to Utils.custom_tabs_l and returns true,
            // so the WebView never navigates itself; a failure there is only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Utils.custom_tabs_l(Local_Ads_post.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
                finish();
            }
        });
        if (!isFinishing()) {
            rating_dialog.show();
        }
    }

    /**
     * Sends the post as a multipart form on a worker thread. An IOException leaves result null; on
     * the UI side toString then throws and is caught, the progress dialog is dismissed, and an
     * error toast is shown.
     */
    public void data_add() {

        // The progress dialog is shown before the worker starts and is dismissed on the UI side
        // whatever the outcome.
        Utils.mProgress_l(Local_Ads_post.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Runnable azx = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            JSONArray jsonarray = new JSONArray(msg.obj.toString());
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            // post_id is kept for post_info(0), which stores it before opening
                            // Post_Details.
                            post_id = jsonobject.getString("id");

                            System.out.println("###########===post_id " + post_id);

                            // Insert and update are told apart only by a substring match on the
                            // raw response, including its double space. The "id" of the first
                            // array element is read before that match. A response without an array
                            // or an "id" therefore throws, and only the error toast appears; the
                            // progress dialog is still dismissed below.
                            if (msg.obj.toString().contains("Post Data  Updated Successfully")) {
                                // This runnable is already on the UI thread, so runOnUiThread runs
                                // the code at once; on update Post_Details.refresh_data is set to
                                // 1 before the success dialog.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Post_Details.refresh_data = 1;
                                        post_info(1);
                                    }
                                });
                            } else if (msg.obj.toString().contains("Post Data  Insert Successfully")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        post_info(0);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Utils.toast_center_l(Local_Ads_post.this, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.toast_center_l(Local_Ads_post.this, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
                        }

                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runOnUiThread(azx);
            }
        };

        Thread t = new Thread() {
            public void run() {
                // Both working files are named up front, but a file is attached only under the
                // rules below, so an unused one need not exist.
                File imageFile1 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 11 + ".webp");
                File imageFile2 = new File(getExternalFilesDir(sharedPreference.getString(Local_Ads_post.this, "L_ads_Image_path")), "user_image_" + 22 + ".webp");
                String result = null;
                try {
                    MultipartUtility multipart = new MultipartUtility(Utils.user_ads_post, "UTF-8");
                    multipart.addFormField("action", "add_post");
                    // edit_id is read from "L_ads_item_ad_id" in both modes. show_app is the apps
                    // field's tag, the comma list that apps_list or edit mode stored there.
                    multipart.addFormField("edit_id", "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_item_ad_id"));
                    multipart.addFormField("category", "" + business_id);
                    multipart.addFormField("mobileno", "" + editTextMobile.getText().toString());
                    multipart.addFormField("userid", "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_userid"));
                    multipart.addFormField("city", "" + all_taluk_id);
                    multipart.addFormField("district", "" + all_dis_id);
                    multipart.addFormField("whats_number", "" + editWebsite.getText().toString());
                    multipart.addFormField("youtube", "" + editYoutube.getText().toString());
                    multipart.addFormField("facebook", "" + editFacebook.getText().toString());
                    multipart.addFormField("show_app", "" + editTextApps.getTag().toString());
                    // Dates go out as year-month-day with month and day passed through
                    // Utils.pad_l, or empty when the start parts are all 0, the same test onCreate
                    // uses.
                    if (month == 0 & year == 0 & day == 0) {
                        multipart.addFormField("start_date", "");
                        multipart.addFormField("end_date", "");
                    } else {
                        multipart.addFormField("start_date", "" + year + "-" + Utils.pad_l("" + month) + "-" + Utils.pad_l("" + day));
                        multipart.addFormField("end_date", "" + year1 + "-" + Utils.pad_l("" + month1) + "-" + Utils.pad_l("" + day1));
                    }
                    multipart.addFormField("app_name", "" + sharedPreference.getString(Local_Ads_post.this, "L_ads_app_name"));

                    // Edit mode sends each slot either as a new file part, when it is marked
                    // "Remove_img" and holds a Base64 string over 5 characters, or as the stored
                    // URL in edit_image1 or edit_image2. A new post attaches only slots whose
                    // string is over 5 characters; validation already requires both strings to be
                    // non-empty.
                    if (sharedPreference.getString(Local_Ads_post.this, "L_ADS_MODES").equals("EDIT_POST")) {
                        if (img_status.equals("Remove_img")) {
                            if (str_img1.length() > 5) {
                                System.out.println("result : str_img1" + str_img1.length());
                                multipart.addFilePart("fileToUpload1[0]", imageFile1);
                            } else {
                                multipart.addFormField("edit_image1", sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img1"));
                            }
                        } else {
                            multipart.addFormField("edit_image1", sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img1"));
                        }

                        if (img_status1.equals("Remove_img")) {
                            if (str_img2.length() > 5) {
                                System.out.println("result : str_img1" + str_img2.length());
                                multipart.addFilePart("fileToUpload2[0]", imageFile2);
                            } else {
                                multipart.addFormField("edit_image2", sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img2"));
                            }
                        } else {
                            multipart.addFormField("edit_image2", sharedPreference.getString(Local_Ads_post.this, "L_ads_item_img2"));
                        }
                    } else {
                        if (str_img1.length() > 5) {
                            System.out.println("result : str_img1" + str_img1.length());
                            multipart.addFilePart("fileToUpload1[0]", imageFile1);
                        }
                        if (str_img2.length() > 5) {
                            System.out.println("result : str_img2" + str_img2.length());
                            multipart.addFilePart("fileToUpload2[0]", imageFile2);
                        }
                    }

                    result = String.valueOf(multipart.finish());
                    System.out.println("result : " + result);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("result : " + e);
                }
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Non-cancelable success dialog with only the OK button shown; type 0 means insert and 1 means
     * update. After an insert, OK stores post_id as "L_ads_item_id", opens Post_Details and
     * finishes, but without network it shows a toast and keeps this screen open. After an update,
     * OK just finishes.
     */
    public void post_info(final int type) {
        final Dialog rating_dialog = new Dialog(Local_Ads_post.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia_l);
        rating_dialog.setCancelable(false);


        final AppCompatButton yes = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final AppCompatButton cancel = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
        final AppCompatTextView textt = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);
        final AppCompatTextView textView1 = (AppCompatTextView) rating_dialog.findViewById(R.id.textView1);
        final CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);

        textView1.setVisibility(View.GONE);
        yes.setText("சரி");
        cancel.setText("வெளியேறு");
        cancel_card.setVisibility(View.GONE);

        textt.setText(type == 0 ? "உங்களது விளம்பரம் சேர்க்கப்பட்டது.\nதாங்கள் சமர்ப்பித்த விளம்பரம் எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு மற்ற பயனாளர்களுக்கு காண்பிக்கப்படும்."
                : "உங்களது விளம்பரம் புதுப்பிக்கப்பட்டது.\nதாங்கள் சமர்ப்பித்த விளம்பரம் எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு மற்ற பயனாளர்களுக்கு காண்பிக்கப்படும்.");
        textt.setGravity(Gravity.CENTER);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
                if (type == 0) {
                    if (Utils.isNetworkAvailable_l(Local_Ads_post.this)) {
                        sharedPreference.putString(Local_Ads_post.this, "L_ads_item_id", post_id);
                        Intent inti = new Intent(Local_Ads_post.this, Post_Details.class);
                        startActivity(inti);
                    } else {
                        Utils.toast_center_l(Local_Ads_post.this, "இணையதள சேவையை சரிபார்க்கவும்");
                        return;
                    }
                }
                finish();
            }
        });
        rating_dialog.show();
    }
}
