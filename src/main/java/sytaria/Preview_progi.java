/*
 * Shows one entry's detail screen, keyed by the item_type_id and sytaria_type prefs: a pager of
 * one or two remote photos above a WebView of the entry's details page, tinted with the theme
 * colour. The options menu offers three actions. Share renders mainLayout to a JPEG and sends it
 * through a chooser, after a storage-permission check on API 23 and up. Report opens a
 * radio-button dialog, and the saved action toggles a row in the local sytaria_saved table.
 * onCreate must run before onCreateOptionsMenu because both the menu and the toggle query the
 * database it opens, and onDestroy closes it.
 */
package sytaria;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.listeners2.DismissDialogClickListener;
import app.listeners2.PermissionDialogClickListener;
import app.listeners2.RadioVisibilityListener;
import app.listeners2.ReviewSubmitListener;
import app.listeners2.ShowMessageRunnable;


import image_slider.Activity_slider;
import brinoria.tamilcalender.R;


import viewpagerindicator.CirclePageIndicator;

/**
 * Detail screen for one entry, identified by the item_type_id and sytaria_type prefs. It shows
 * the entry's photos in a pager and its details page in a WebView, and offers share as image,
 * report and a saved toggle.
 */
public class Preview_progi extends AppCompatActivity {

    /**
     * Root layout that shareViewAsImage draws into a bitmap; assigned in onCreate, so sharing
     * before that would draw nothing.
     */
    public LinearLayout mainLayout;

    /**
     * Kept from onCreateOptionsMenu so the saved toggle can swap the action_fav icon after the
     * menu has been built.
     */
    public Menu menu;
    public WebView webView;
    public ViewPager viewPager;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Details-page address with an extra "&share" parameter, appended to the share text; stays
     * empty until onCreate builds it.
     */
    public String shareUrl = "";
    /**
     * The same photo addresses as imageUrls, joined by a comma in the same order, so the slider's
     * index matches the pager position that is passed with it.
     */
    public String imageUrl;
    /**
     * Opened in onCreate and closed in onDestroy; holds the saved-entry table read by the menu and
     * the toggle.
     */
    public SQLiteDatabase database;
    /**
     * Holds one or two photo addresses, depending on whether the item_other_photo pref is blank.
     */
    public String[] imageUrls;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item id is tested in its own if, and the ids differ, so at most one branch runs
        // before the call falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_share) {

            // Runtime permission checks exist only from API 23 (M). Below that the permission is
            // granted at install, so the code goes straight to sharing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                final Dialog dialog2 = new Dialog(Preview_progi.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog2.setContentView(R.layout.permission_dialog_layout);
                TextView txtfd = (TextView) dialog2.findViewById(R.id.txtfd);
                TextView perbtn = (TextView) dialog2.findViewById(R.id.permission_ok);
                TextView pertxt = (TextView) dialog2.findViewById(R.id.txt);

                // onRequestPermissionsResult stores 2 after a denial with no rationale left to
                // show, and the dialog text then points the user to the settings page instead.
                if (prefs.getInt2(Preview_progi.this, "permission") == 2) {
                    pertxt.setText("இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                } else {
                    pertxt.setText("இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                }

                txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Preview_progi.this));

                perbtn.setOnClickListener(new PermissionDialogClickListener(Preview_progi.this, dialog2));
                dialog2.show();
            } else {
                shareViewAsImage(mainLayout);
            }
        }
        // This item is relabelled "Report" with a report icon in onCreateOptionsMenu, and it opens
        // a custom, title-less dialog with a transparent window background.
        if (item.getItemId() == R.id.action_edit) {
            final Dialog dia = new Dialog(Preview_progi.this);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.setContentView(R.layout.report_dia);
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            EditText rep = dia.findViewById(R.id.report);
            TextView reptxt = dia.findViewById(R.id.report_txt);
            LinearLayout layoutBottom = dia.findViewById(R.id.layoutBottom);
            RelativeLayout rel_lay = dia.findViewById(R.id.rel_lay);
            RelativeLayout top_lay = dia.findViewById(R.id.top_lay);

            reptxt.setText("" + getResources().getString(R.string.rprt));
            rep.setHint("" + getResources().getString(R.string.feed_back));
            Button se = dia.findViewById(R.id.send);
            RadioGroup reportGroup = (RadioGroup) dia.findViewById(R.id.report_group);
            RadioButton reportbtn4 = (RadioButton) dia.findViewById(R.id.reportbtn4);
            RadioButton reportbtn3 = (RadioButton) dia.findViewById(R.id.reportbtn3);
            RadioButton reportbtn2 = (RadioButton) dia.findViewById(R.id.reportbtn2);
            RadioButton reportbtn1 = (RadioButton) dia.findViewById(R.id.reportbtn1);
            RadioButton reportbtn5 = (RadioButton) dia.findViewById(R.id.reportbtn5);
            ImageView close_btn = (ImageView) dia.findViewById(R.id.close_btn);

            close_btn.setOnClickListener(new DismissDialogClickListener(Preview_progi.this, dia));
            // Only options 1, 2 and 5 stay visible. The free-text field starts hidden, and
            // RadioVisibilityListener receives it so it can change that when the checked radio
            // changes.
            reportbtn4.setVisibility(View.GONE);
            reportbtn3.setVisibility(View.GONE);
            rep.setVisibility(View.GONE);
            layoutBottom.setBackgroundColor(Color.WHITE);
            rel_lay.setBackgroundColor(Color.WHITE);
            reportbtn1.setTextColor(Color.BLACK);
            reportbtn2.setTextColor(Color.BLACK);
            reportbtn5.setTextColor(Color.BLACK);
            rep.setTextColor(Color.BLACK);

            reportbtn1.setText("தொலைபேசி எண் தவறானது ");
            reportbtn2.setText("அனைத்து தகவலும் தவறானது ");
            reportbtn5.setText("மற்றவை");
            rep.setBackgroundResource(R.drawable.edit_bg);

            top_lay.setBackgroundColor(CalendarUtils.getThemeColor(Preview_progi.this));

            reportGroup.setOnCheckedChangeListener(new RadioVisibilityListener(Preview_progi.this, rep));

            // ReviewSubmitListener is handed the group, the dialog and the text field, so the
            // submit logic reads the choice and the text from there.
            se.setOnClickListener(new ReviewSubmitListener(Preview_progi.this, reportGroup, dia, rep));

            dia.show();
        }
        if (item.getItemId() == R.id.action_fav) {
            // Toggle keyed by the (item_type_id, sytaria_type) pair. For example, with id 42 not
            // yet saved, the count is 0, so a row is inserted and the filled icon is shown. A
            // second tap finds 1 row, deletes it and restores the empty icon.
            Cursor res = null;
            try {
                res = database.rawQuery("select * from sytaria_saved where id = ? and types = ?",
                        new String[]{prefs.getString2(Preview_progi.this, "item_type_id"), prefs.getString2(Preview_progi.this, "sytaria_type")});

                if (res.getCount() == 0) {
                    // Values are bound through ? placeholders, so the pref strings are never
                    // spliced into the SQL text.
                    database.execSQL("INSERT INTO sytaria_saved (" + "id,types) values " + "(?,?);",
                            new Object[]{prefs.getString2(Preview_progi.this, "item_type_id"),
                                    prefs.getString2(Preview_progi.this, "sytaria_type")});

                    CalendarUtils.showCenteredToast(Preview_progi.this, "இந்த தகவல் சேமிக்கப்பட்டது");
                    // Relies on the menu field that onCreateOptionsMenu set, so it is the live
                    // menu shown in the action bar.
                    menu.findItem(R.id.action_fav).setIcon(R.drawable.fav_iconn);
                } else {
                    // Removes every row matching the pair, so even duplicate rows for one entry
                    // are all cleared by a single tap.
                    database.execSQL("delete from sytaria_saved where id = ? and types = ?",
                            new Object[]{prefs.getString2(Preview_progi.this, "item_type_id"), prefs.getString2(Preview_progi.this, "sytaria_type")});
                    CalendarUtils.showCenteredToast(Preview_progi.this, "சேமித்த இந்த தகவல்  நீக்கப்பட்டது");
                    menu.findItem(R.id.action_fav).setIcon(R.drawable.un_fav_iconn);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                res.close();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the shared progress dialog, then on the UI thread draws the layout into a bitmap the
     * size of the layout. It writes the bitmap as a JPEG to a fixed file under external storage
     * and opens a share chooser with that file, a subject and a text body. The dialog is dismissed
     * whether or not writing succeeds.
     */
    public void shareViewAsImage(final LinearLayout layout) {
        CalendarUtils.showProgressDialog(Preview_progi.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        // The 10 ms delay lets the progress dialog appear before the drawing work.
        // View.postDelayed runs the task on the UI thread, which drawing a view requires.
        layout.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Uses the layout's current pixel size, so the layout must already be measured.
                // ARGB_8888 takes 4 bytes per pixel; for example, 1080×2000 needs about 8.6 MB.
                Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
                        layout.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // Draws the whole view tree, including the pager photo and the WebView content as
                // currently shown, onto the bitmap.
                layout.draw(canvas);
                String Dir_path = Environment.getExternalStorageDirectory().toString();

                File file = new File(Dir_path + "/Sudar/Tamil Calendar");
                // if this directory does not exist, make it.
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file name is fixed, so each share replaces the previous image. Deleting
                // first makes the stream start from an empty file.
                File file1 = new File(file, "Image-" + "progi" + ".jpg");
                if (file1.exists()) {
                    file1.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file1);
                    // JPEG has no alpha channel, so transparent areas come out opaque; the quality
                    // setting is 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    if (file1.exists()) {
                        Uri uri = Uri.fromFile(file1);
                        Intent shareintent = new Intent();
                        shareintent.setAction(Intent.ACTION_SEND);
                        shareintent.setType("image/*");
                        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareintent.putExtra(Intent.EXTRA_SUBJECT, "சுடர் தமிழ் நாட்காட்டி");


                        // Picks a Tamil phrase from the sytaria_type pref. Four exact type strings
                        // each map to a fixed phrase, and any other value, including an empty one,
                        // falls back to the fess_title pref.
                        String sendTxt = "";
                        if (prefs.getString2(Preview_progi.this, "sytaria_type").equals("ஐயர்")) {
                            sendTxt = "ஐயர் / புரோகிதர் பற்றிய";
                        } else if (prefs.getString2(Preview_progi.this, "sytaria_type").equals("ஜோதிடர்")) {
                            sendTxt = "ஜோதிடர் பற்றிய";
                        } else if (prefs.getString2(Preview_progi.this, "sytaria_type").equals("வாஸ்து நிபுணர்")) {
                            sendTxt = "வாஸ்து நிபுணர் பற்றிய";
                        } else if (prefs.getString2(Preview_progi.this, "sytaria_type").equals("எண்கணிதம்")) {
                            sendTxt = "எண் கணித நிபுணர் பற்றிய";
                        } else {
                            sendTxt = "" + prefs.getString2(Preview_progi.this, "fess_title");
                        }

                        // The body joins a fixed Tamil lead-in, the chosen phrase, two download
                        // lines and shareUrl, each separated by blank lines.
                        shareintent.putExtra(Intent.EXTRA_TEXT, "சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட " + sendTxt + " தகவல். "
                                + "ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  http://bit.ly/2tbwcsn" + "\n" + "\n" +
                                "ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://bit.ly/iostamilcal" + "\n" + "\n" +
                                "மேலும் விவரங்களுக்கு : " + shareUrl);

                        startActivity(Intent.createChooser(shareintent,
                                "Share"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the static dialog shown at the start. It sits after the try/catch, so it
                // also runs when writing or sharing throws.
                CalendarUtils.progressDialog.dismiss();
            }

        }, 10);
    }

    /**
     * Order matters here: the database and its table are created before the menu is built, and the
     * pref values are read to build the title, the photo addresses and the page address.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rental_preview);

        database = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);


        // uid is an autoincrement key, and id and types carry no unique constraint. The toggle's
        // lookup before insert is what keeps one row per entry.
        database.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved "
                + "(uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "id VARCHAR,types VARCHAR);");

        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_progi.this));
        app_bar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_progi.this));
        toolbar.setTitle("" + prefs.getString2(Preview_progi.this, "fess_title"));

        getSupportActionBar().setTitle("" + prefs.getString2(Preview_progi.this, "fess_title"));

        app_bar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_progi.this));

        mainLayout = (LinearLayout) findViewById(R.id.main_lay);
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        viewPager = findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        System.out.println("item_other_photo : " + prefs.getString2(Preview_progi.this, "item_other_photo"));
        // A non-blank item_other_photo pref adds a second photo, the "other" image. Both addresses
        // are built from item_type_id and listed main first, in both the array and the joined
        // string.
        if (prefs.getString2(Preview_progi.this, "item_other_photo").trim().length() > 0) {
            imageUrls = new String[]{"https://appvendor.example/calendar/services/profile_pic/progimg_" + prefs.getString2(this, "item_type_id") + ".webp",
                    "https://appvendor.example/calendar/services/profile_pic/prog_otherimg_" + prefs.getString2(this, "item_type_id") + ".webp"};
            imageUrl = "https://appvendor.example/calendar/services/profile_pic/progimg_" + prefs.getString2(this, "item_type_id") + ".webp,"
                    + "https://appvendor.example/calendar/services/profile_pic/prog_otherimg_" + prefs.getString2(this, "item_type_id") + ".webp";
        } else {
            imageUrls = new String[]{"https://appvendor.example/calendar/services/profile_pic/progimg_" + prefs.getString2(this, "item_type_id") + ".webp"};
            imageUrl = "https://appvendor.example/calendar/services/profile_pic/progimg_" + prefs.getString2(this, "item_type_id") + ".webp";
        }

        if (imageUrls.length == 0) {
            imageUrls[0] = "nooo";
        }

        // One pager page per address; the indicator then draws one dot per page and follows page
        // changes.
        viewPager.setAdapter(new ImagePagerAdapter(Preview_progi.this, imageUrls));
        indicator.setViewPager(viewPager);

        float density = getResources().getDisplayMetrics().density;
        // The radius is given in dp and converted to pixels; at density 2.0, 5 dp becomes 10 px.
        indicator.setRadius(5 * density);


        // Masking with 0x00ffffff drops the alpha byte. For example, 0xFF3F51B5 becomes 0x3F51B5,
        // then "#3F51B5", and the "#" is stripped below, giving the color parameter 3F51B5.
        int maskColor = CalendarUtils.getThemeColor(Preview_progi.this) & 0x00ffffff;
        String hourHandHex = String.format("#%06X", maskColor);

        // The same address as the loaded page, plus a share flag, so shared links match what the
        // screen shows.
        shareUrl = "https://appvendor.example/calendar/services/api/viewdetails.php?id=" + prefs.getString2(Preview_progi.this, "item_type_id") + "&color=" + hourHandHex.substring(1) + "&share";

        webView.loadUrl("https://appvendor.example/calendar/services/api/viewdetails.php?id=" + prefs.getString2(Preview_progi.this, "item_type_id") + "&color=" + hourHandHex.substring(1));

        // Returning true consumes the long press, so the WebView shows no default text-selection
        // or context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The dialog stays up until onPageFinished dismisses it, and any failure to show it is
        // ignored.
        try {
            CalendarUtils.showProgressDialog(Preview_progi.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        } catch (Exception e) {

        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

            // onPageFinished can fire more than once per load, so the dismiss call is wrapped to
            // tolerate a dialog that is already gone.
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception x) {

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int err_code, String description, String failing_url) {
            }

            // Every link tapped inside the page opens in a custom tab. Returning true stops the
            // WebView from loading the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(Preview_progi.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Stores the menu for later icon swaps, shows the edit and fav items, and sets the fav icon
     * from the same pair lookup the toggle uses, so the icon matches the database on entry.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        MenuItem ed = menu.findItem(R.id.action_edit);
        MenuItem fav = menu.findItem(R.id.action_fav);
        ed.setVisible(true);
        fav.setVisible(true);
        ed.setTitle("Report");
        ed.setIcon(R.drawable.report);
        Cursor res = null;
        try {
            res = database.rawQuery("select * from sytaria_saved where  id = ? and types = ?",
                    new String[]{prefs.getString2(Preview_progi.this, "item_type_id"), prefs.getString2(Preview_progi.this, "sytaria_type")});

            if (res.getCount() == 0) {
                fav.setIcon(R.drawable.un_fav_iconn);
            } else {
                fav.setIcon(R.drawable.fav_iconn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            res.close();
        }


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the connection opened in onCreate; no menu query can run after this point.
     */
    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Back always finishes the activity and consumes the key, so page history inside the WebView
     * is not walked back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 153 is the request code this screen handles. A grant stores 1 and shares at once. A
        // denial stores 2 when no rationale can be shown, or 0 when a rationale can still be shown
        // for the storage permission.
        if (requestCode == 153) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt2(Preview_progi.this, "permission", 1);
                shareViewAsImage(mainLayout);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Remember a permanent denial so the dialog can point to the settings page
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(Preview_progi.this, "permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt2(Preview_progi.this, "permission", 0);
                }
            }
        }
    }

    // Sends a report entry to the server as feedback
    public class FeedbackTask extends AsyncTask {
        /**
         * Explicit reference to the enclosing activity, for code that holds the task.
         */
        public final Preview_progi outer = Preview_progi.this;


        // constructor
        public FeedbackTask() {
        }

        /**
         * The four values, in order, are user id, type, query text and aid. Rating is always sent
         * empty.
         */
        @Override
        public Object doInBackground(Object datas[]) {

            // Builds a single map holding the "feedback" action. Each value is turned into text
            // with "" +, so a null argument is sent as the text "null".
            Object[] parameter = datas;
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map;

            map = new HashMap<String, String>();
            map.put("action", "feedback");
            map.put("rating", "");
            map.put("userid", "" + parameter[0]);
            map.put("type", "" + parameter[1]);
            map.put("queres", "" + parameter[2]);
            map.put("aid", "" + parameter[3]);
            data.add(map);
            String response = "";
            // The post result is appended to an empty string, so response is always a String,
            // which onPostExecute relies on when it casts.
            response = response + jsonHttpClient.postRequest("https://www.appvendor.example/calendar/services/api/data_1.php", data);


            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            // The cast holds because doInBackground returns only the response string.
            String response = (String) result;
            super.onPostExecute(response);

            System.out.println("response : " + response);
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute already runs on the UI thread. The message logic lives in
            // ShowMessageRunnable, which is given this task.
            runOnUiThread(new ShowMessageRunnable(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the background post and dismissed in onPostExecute, sharing the single
            // static progress dialog with the rest of the screen.
            CalendarUtils.showProgressDialog(Preview_progi.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }
    }

    /**
     * Builds one pager page per photo address. Each page loads its photo with Glide, and a tap on
     * a page opens the full-screen slider at that page's position.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public Context context;
        public String[] urls = new String[]{};
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count equals the number of addresses, here one or two.
            return urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching, then added manually at index 0 and returned as the page
            // key.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            // Both arms of the activity_value check below set the same placeholder and error
            // image, skip the memory and disk caches and keep the original size, so each photo is
            // downloaded fresh every time a page is built.
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs a connection, then checks that the joined address list is longer than
                    // 5 characters. It stores the list and the tapped position in prefs before
                    // starting Activity_slider.
                    if (CalendarUtils.isNetworkConnected(context)) {
                        if (imageUrl.length() > 5) {
                            prefs.putString2(Preview_progi.this, "imageurl", imageUrl);
                            prefs.putInt2(Preview_progi.this, "image_poss_val", position);
                            Intent in = new Intent(Preview_progi.this, Activity_slider.class);
                            startActivity(in);
                        } else {
                            CalendarUtils.showCenteredToast(Preview_progi.this, "புகைப்படம் ஏதும் இல்லை");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Preview_progi.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });
            (prefs.getInt2(Preview_progi.this, "activity_value") == 1
                    ? Glide.with(context).load(urls[position]).placeholder(R.drawable.sytaria_empty).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.sytaria_empty).override(Target.SIZE_ORIGINAL)
                    : Glide.with(context).load(urls[position]).placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL)).into(imageView);

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a plain equality check
            // identifies it.
            return view.equals(object);
        }

        /**
         * No adapter state is saved or restored; pages are simply rebuilt from the address array.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


}
