/*
 * Shows a swipeable pager of cards built from the shared BaseGridFragment.categoryItems list,
 * opening at the position stored under "sms_poss", and offers copy, download and share actions for
 * the card on screen. The "TYPEE" preference picks the mode: "txt" shows each item's text, and any
 * other value loads an image from a remote folder keyed by the item text. Image download and image
 * share both run ShareImageTask, which fetches the bitmap off the UI thread and, guided by
 * shareMode set just before it starts, writes a JPEG to external storage and, in share mode, opens
 * a share chooser.
 */
package sms;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;

import app.sms.BaseGridFragment;
import app.sms.DismissClickListener;
import app.sms.SmsMessage;

import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.Glide;
import brinoria.tamilcalender.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class Main_sms_view extends AppCompatActivity {
    public ViewPager viewPager1;
    public PreferenceStore prefs;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    // 0: download the image only, 1: download and share it
    public int shareMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_view);
        prefs = new PreferenceStore();
        new CalendarDbHelper(Main_sms_view.this);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Concatenating with an empty string yields a String even when the stored value is null,
        // in which case the title reads "null".
        toolbar.setTitle(this.prefs.getString2((Context) this, "SUB_Cat") + "");
        getSupportActionBar().setTitle(this.prefs.getString2((Context) this, "SUB_Cat") + "");
        viewPager1 = findViewById(R.id.viewpager);
        LinearLayout adsMob = (LinearLayout) findViewById(R.id.ads_lay);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        ViewPager viewPager = viewPager1;
        viewPager.setAdapter(new CardPagerAdapter(Main_sms_view.this));
        // Set after the adapter is attached so the pager has pages to move to when restoring the
        // saved position.
        viewPager.setCurrentItem(this.prefs.getInt2((Context) this, "sms_poss"));
        CardView cv1 = (CardView) findViewById(R.id.card1);
        CardView cv2 = (CardView) findViewById(R.id.card2);
        CardView cv3 = (CardView) findViewById(R.id.card3);
        // Only one of the first two action cards stays visible: copy for text mode, download for
        // image mode.
        if (prefs.getString2((Context) this, "TYPEE").equals("txt")) {
            cv2.setVisibility(View.GONE);
        } else {
            cv1.setVisibility(View.GONE);
        }
        cv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip wraps the text of the item on the current page between a fixed header
                // and footer, using the pager position as the index into the shared list.
                ClipData clip = ClipData.newPlainText("text label", "Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/pk9rXe\n\n" + BaseGridFragment.categoryItems.get(viewPager1.getCurrentItem()).text + " " +
                        "\n\nஇதுபோன்ற பல தகவல்களை அறிய தமிழில் மிகச்சிறந்த நாட்காட்டியான  Acme நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://goo.gl/pk9rXe");
                clipboard.setPrimaryClip(clip);
                CalendarUtils.showCenteredToast(Main_sms_view.this, "தகவல் நகலெடுக்கப்பட்டது");
            }
        });

        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs the network, so the task only starts when connected; otherwise
                // a toast is shown and nothing is fetched.
                if (CalendarUtils.isNetworkConnected(Main_sms_view.this)) {
                    shareMode = 0;
                    new ShareImageTask().execute();
                } else {
                    CalendarUtils.showCenteredToast(Main_sms_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        cv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In text mode sharing sends the current item's text with no network check, while
                // image mode must download the image first and so checks connectivity.
                if (prefs.getString2(Main_sms_view.this, "TYPEE").equals("txt")) {
                    CalendarUtils.shareCalendarLink(Main_sms_view.this, "Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/aPSxtT\n\n" + BaseGridFragment.categoryItems.get(viewPager1.getCurrentItem()).text + " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://goo.gl/aPSxtT");
                } else {
                    if (CalendarUtils.isNetworkConnected(Main_sms_view.this)) {
                        shareMode = 1;
                        new ShareImageTask().execute();
                    } else {
                        CalendarUtils.showCenteredToast(Main_sms_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });
        // The flag is written before the dialog is shown, so the intro dialog appears only on the
        // first visit even if the activity closes before it is dismissed.
        if (prefs.getInt2(this, "demo_dialog12") == 0) {
            prefs.putInt2(this, "demo_dialog12", 1);
            final Dialog dialog = new Dialog(Main_sms_view.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.demo_lay);
            Button btnok = (Button) StringUtils.setDialogLayout(dialog, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, R.id.btnok);
            btnok.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page per entry of the shared item list, showing either an editable text field or
     * a remotely loaded image depending on "TYPEE".
     */
    public class CardPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        public CardPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Read on each call, so the page count follows the current size of the shared list.
            return BaseGridFragment.categoryItems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((CardView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false because the view is added to the container
            // explicitly below.
            final View view = inflater.inflate(R.layout.content_card, container, false);
            final SmsMessage dataobject = BaseGridFragment.categoryItems.get(position);
            TextView maincat = (TextView) view.findViewById(R.id.maincat);
            CardView cardback = (CardView) view.findViewById(R.id.cardback);
            EditText maincat1 = (EditText) view.findViewById(R.id.maincat1);
            ImageView catimg = (ImageView) view.findViewById(R.id.catimg);
            // Fully transparent, so the card shows no background colour of its own.
            cardback.setBackgroundColor(Color.parseColor("#00000000"));
            maincat.setVisibility(View.GONE);
            if (prefs.getString2(context, "TYPEE").equals("txt")) {
                maincat1.setVisibility(View.VISIBLE);
                catimg.setVisibility(View.GONE);
                maincat1.setTextColor(Color.BLACK);
                maincat1.setText(dataobject.text);
            } else {
                maincat1.setVisibility(View.GONE);
                catimg.setVisibility(View.VISIBLE);
                // The URL is the fixed folder plus the item text with all spaces removed, e.g.
                // "rose day.jpg" becomes "roseday.jpg"; both memory and disk caching are off, so
                // each page creation downloads again, and the loading drawable shows both while
                // loading and on error.
                Glide.with(context).load("https://www.acme.example/tamilsms/images/" + dataobject.text.replaceAll(" ", "")).placeholder(R.drawable.loading).error(R.drawable.loading).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(catimg);
            }
            container.addView(view);

            return view;
        }
    }

    /**
     * Downloads the current item's image in the background, then saves it or saves and shares it
     * according to shareMode.
     */
    public class ShareImageTask extends AsyncTask {
        private String itemText;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread when the task starts, so the file name and URL refer to
            // the page that was showing when the user tapped.
            itemText = BaseGridFragment.categoryItems.get(viewPager1.getCurrentItem()).text;
            CalendarUtils.showProgressDialog(Main_sms_view.this, "தரவிறக்கம் செய்கிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public Object doInBackground(Object[] uri) {
            Bitmap bitmap = null;
            System.out.println("======///" + "https://www.acme.example/tamilsms/images/" + BaseGridFragment.categoryItems.get(viewPager1.getCurrentItem()).text.replaceAll(" ", ""));
            // Try-with-resources closes the stream; any failure to connect, read or decode leaves
            // bitmap null.
            try (InputStream in = new URL("https://www.acme.example/tamilsms/images/" + itemText.replaceAll(" ", "")).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null when the download or decode failed, which onPostExecute treats as nothing to
            // save.
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap imagePath = (Bitmap) result;
            if (imagePath != null) {
                // shareMode is read here, when the task finishes, rather than when it started.
                if (shareMode == 0) {
                    // The file name is the raw item text, spaces included, unlike the URL which
                    // strips them.
                    String fname = itemText;
                    String path = StringUtils.appendExternalStoragePath(new StringBuilder(), "/Acme/Tamil Calendar/");
                    File files = new File(path);
                    files.mkdirs();
                    File file = new File(files, fname);
                    // Any older file with the same name is removed so the new JPEG replaces it.
                    if (file.exists()) {
                        file.delete();
                    }
                    Log.e("LOAD", path + fname);
                    java.io.FileOutputStream out;
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        out = new FileOutputStream(file);
                        // Re-encodes the downloaded bitmap as JPEG at quality 90, whatever format
                        // the server sent.
                        imagePath.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        CalendarUtils.showCenteredToast(Main_sms_view.this, "தரவிறக்கம் முடிந்தது ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    String fname = itemText;
                    String path = StringUtils.appendExternalStoragePath(new StringBuilder(), "/Acme/Tamil Calendar/");
                    File files = new File(path);
                    files.mkdirs();
                    // The "Image-" prefix keeps shared copies apart from plain downloads, e.g.
                    // "rose.jpg" becomes "Image-rose.jpg".
                    fname = "Image-" + fname;
                    File file = new File(files, fname);
                    if (file.exists()) {
                        file.delete();
                    }
                    Log.e("LOAD", path + fname);
                    java.io.FileOutputStream out;
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        out = new FileOutputStream(file);
                        imagePath.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        share.putExtra(Intent.EXTRA_SUBJECT, "Acme தமிழ் நாட்காட்டி");
                        share.putExtra(Intent.EXTRA_TEXT, "இது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://goo.gl/TKLTc4");
                        // Lets the user pick the receiving app; the intent carries a file Uri for
                        // the saved image plus a subject and promotional text.
                        startActivity(Intent.createChooser(share, "Share Image Tutorial"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Placed outside the null check so the progress dialog held in
            // CalendarUtils.progressDialog is closed even when the download failed; a failing
            // dismiss is only logged.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
