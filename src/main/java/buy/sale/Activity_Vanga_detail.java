/*
 * Shows the detail screen for one entry passed in as a HashMap under the intent extra "hashMap",
 * in one of two modes chosen by the stored int "activity_value". When it is 1, the map is read as
 * a sale listing (seller, phone, rate, quantity, discount and so on); otherwise it is read as an
 * event with an address and start and end times. onCreate fills the text rows and hides rows with
 * nothing to show. It then hands the comma-separated image URLs to the inner ImagePagerAdapter,
 * which loads them with Glide and, on tap, stores the URL list and page index in PreferenceStore
 * before opening Activity_slider. The share item appears only in event mode, where
 * onOptionsItemSelected rebuilds the event text for CalendarUtils.shareCalendarLink, and onResume
 * logs a screen_view event to Firebase Analytics.
 */
package buy.sale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.viewpager.widget.PagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import viewpagerindicator.CirclePageIndicator;

public class Activity_Vanga_detail extends AppCompatActivity {
    /**
     * Read for the mode flag "activity_value" and the kind "vanga_item", and written by the image
     * click handler; the inner adapter uses this same instance.
     */
    public PreferenceStore prefs;
    public Toolbar toolbar;
    /**
     * Entry from the intent. Mode 1 reads keys such as product, rate and mobile, and the other
     * mode reads title, address, start_date and end_date; every get(...).toString() call needs its
     * key to be present.
     */
    public HashMap<String, Object> listdata;
    public ViewPager mPager;
    /**
     * Image URLs split from the comma-joined value; the pager gets one page per element.
     */
    public String[] Images;
    /**
     * The unsplit comma-joined URL string, kept so the slider screen receives the whole list
     * rather than one page's URL.
     */
    public String tmp;
    public TextView txtName;
    /**
     * Divider views; each is tinted with the theme color at the end of onCreate.
     */
    public View view1, view2, view3, view4, view5, view6, view7, view8, view9;

    /**
     * Row containers lay1 to lay9 (lay2 is only a local in onCreate); a row is hidden with GONE
     * when its value is empty or should not be shown.
     */
    public LinearLayout l1, l3, l4, l5, l6, l7, l8, l9;
    /**
     * txtN holds the value of row N and tit_txtN holds its heading; event mode relabels headings 1
     * to 4.
     */
    public TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, tit_txt1, tit_txt2, tit_txt3, tit_txt4, tit_txt5, tit_txt6, tit_txt7, tit_txt8, tit_txt9;

    public LinearLayout adslay;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vanga_dett);

        prefs = new PreferenceStore();

        toolbar = (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        adslay = (LinearLayout) findViewById(R.id.ads_lay);

        adslay.setVisibility(View.GONE);


        // Unchecked cast: the launching screen must put a HashMap under "hashMap", otherwise
        // listdata is null and the first get below throws.
        listdata = (HashMap<String, Object>) getIntent().getSerializableExtra("hashMap");

        mPager = findViewById(R.id.pager);

        CirclePageIndicator indicator = findViewById(R.id.indicator);

        txtName = findViewById(R.id.txtName);
        tit_txt1 = findViewById(R.id.tit_txt1);
        tit_txt2 = findViewById(R.id.tit_txt2);
        tit_txt3 = findViewById(R.id.tit_txt3);
        tit_txt4 = findViewById(R.id.tit_txt4);
        tit_txt5 = findViewById(R.id.tit_txt5);
        tit_txt6 = findViewById(R.id.tit_txt6);
        tit_txt7 = findViewById(R.id.tit_txt7);
        tit_txt8 = findViewById(R.id.tit_txt8);
        tit_txt9 = findViewById(R.id.tit_txt9);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        view8 = findViewById(R.id.view8);
        view9 = findViewById(R.id.view9);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        txt6 = findViewById(R.id.txt6);
        txt7 = findViewById(R.id.txt7);
        txt8 = findViewById(R.id.txt8);
        txt9 = findViewById(R.id.txt9);

        l1 = findViewById(R.id.lay1);
        LinearLayout l2 = findViewById(R.id.lay2);
        l3 = findViewById(R.id.lay3);
        l4 = findViewById(R.id.lay4);
        l5 = findViewById(R.id.lay5);
        l6 = findViewById(R.id.lay6);
        l7 = findViewById(R.id.lay7);
        l8 = findViewById(R.id.lay8);
        l9 = findViewById(R.id.lay9);


        // Mode 1 shows a sale listing titled with the stored "fess_title"; any other value shows
        // an event built from listdata.
        if (prefs.getInt2(Activity_Vanga_detail.this, "activity_value") == 1)
        {
            toolbar.setTitle("" + prefs.getString2(Activity_Vanga_detail.this, "fess_title"));
            getSupportActionBar().setTitle("" + prefs.getString2(Activity_Vanga_detail.this, "fess_title"));

            Images = listdata.get("imageurl").toString().split(",");

            tmp = listdata.get("imageurl").toString();


            // Each blank field hides its whole row. The text views are still filled further down,
            // so hiding affects visibility only.
            if (listdata.get("username").toString().trim().length() == 0) {
                l1.setVisibility(View.GONE);
            }

            if (listdata.get("mobile").toString().trim().length() == 0) {
                l3.setVisibility(View.GONE);
            }

            if (listdata.get("rate").toString().trim().length() == 0) {
                l4.setVisibility(View.GONE);
            }

            if (listdata.get("qnt").toString().trim().length() == 0) {
                l5.setVisibility(View.GONE);
            }

            if (listdata.get("details").toString().trim().length() == 0) {
                l6.setVisibility(View.GONE);
            }

            // The discount row is hidden for a blank value, "0" or "0.0", and also for any value
            // that contains "nil" or "no" as a substring, so text such as "none" is hidden as
            // well; the check is case-sensitive.
            if (listdata.get("discount").toString().trim().length() == 0 ||
                    listdata.get("discount").toString().trim().equals("0.0") ||
                    listdata.get("discount").toString().trim().equals("0") ||
                    listdata.get("discount").toString().contains("nil") ||
                    listdata.get("discount").toString().contains("no")) {
                l7.setVisibility(View.GONE);
            }

            // The colors row is also hidden when the stored value is the literal text "null".
            if (listdata.get("colors").toString().trim().length() == 0 || listdata.get("colors").toString().equals("null")) {
                l8.setVisibility(View.GONE);
            }

            if (listdata.get("age").toString().trim().length() == 0) {
                l9.setVisibility(View.GONE);
            }

            // For the "madu" kind, the heading appends cow_category in parentheses when it is
            // non-blank, so product X with category Y gives "X (Y)"; other kinds show the product
            // alone.
            if (prefs.getString2(Activity_Vanga_detail.this, "vanga_item").equals("madu"))
            {
                if (listdata.get("cow_category").toString().trim().length() == 0){
                txtName.setText("" + listdata.get("product").toString());
            }
            else {
                txtName.setText("" + listdata.get("product").toString() + " ("
                        + listdata.get("cow_category").toString() + ")");
                }
            }
            else {
                txtName.setText("" + listdata.get("product").toString());

            }

            // The rate must contain " / " with text after it, because values2[1] is read. The two
            // parts are shown swapped, so "500 / kg" becomes "kg 500" followed by the rupee word.
            String[] values2 = listdata.get("rate").toString().split("\\ / ");
            txt4.setText(values2[1] + " " + values2[0] + " ரூபாய்");

            txt1.setText("" + listdata.get("username").toString());
            txt2.setText("" + listdata.get("place").toString()
                    + "\n"
                    + listdata.get("taluk").toString()
                    + "\n"
                    + listdata.get("district").toString()
                    + " மாவட்டம்");

            String mobile = "";


            // The numbers are comma-separated. The first piece is always kept, later empty pieces
            // are dropped, and the rest are joined with " , ", so "111,,222" gives "111 , 222".
            String[] mobile1 = listdata.get("mobile").toString().split("\\,");
            for (int i = 0; i < mobile1.length; i++) {
                if (i == 0) {
                    mobile = mobile1[i];
                } else if (mobile1[i].length() > 0) {
                    mobile = mobile + " , " + mobile1[i];
                }
            }

            txt3.setText("" + mobile);

            TextView txV = txt3;

            if (txV != null) {
                // Setting a movement method makes the TextView hold its text as a Spannable, which
                // the cast below relies on; it also lets the ClickableSpan receive taps.
                txV.setMovementMethod(LinkMovementMethod.getInstance());
            }
            Spannable spans = (Spannable) txt3.getText();

            // Tapping the numbers opens the dialer
            ClickableSpan clickSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View tv) {

                    // The span covers the whole text, so the dialer receives everything in txt3,
                    // trimmed, including any " , " separators between numbers.
                    if (tv.getId() == R.id.txt3) {
                        String number = "" + txt3.getText().toString();

                        String uri = "tel:" + number.trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    }

                }
            };
            // The range 0 to length marks the entire current text; the span belongs to this text
            // only and is gone if txt3 is given new text later.
            spans.setSpan(clickSpan1, 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            txt5.setText("" + listdata.get("qnt").toString());
            txt6.setText("" + listdata.get("details").toString());
            txt7.setText("" + listdata.get("discount").toString());
            txt8.setText("" + listdata.get("colors").toString());
            txt9.setText("" + listdata.get("age").toString());


        } else {
            // Event mode: the toolbar shows "name", the heading shows "title", and rows 4 to 9 are
            // hidden, leaving the description, address and date rows.
            toolbar.setTitle("" + listdata.get("name"));
            getSupportActionBar().setTitle("" + listdata.get("name"));

            // Event data keeps its images under "imge_url" rather than "imageurl".
            Images = listdata.get("imge_url").toString().split(",");
            tmp = listdata.get("imge_url").toString();

            if (listdata.get("discrption").toString().trim().length() == 0) {
                l1.setVisibility(View.GONE);
            }

            l4.setVisibility(View.GONE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);

            txtName.setText("" + listdata.get("title").toString());

            tit_txt2.setText("முகவரி");
            tit_txt1.setText("விவரம்");
            tit_txt3.setText("தேதி மற்றும் நேரம்");
            tit_txt4.setText("நேரம்");

            txt1.setText("" + listdata.get("discrption").toString());
            txt2.setText("" + listdata.get("address").toString()
                    + "\n"
                    + listdata.get("city").toString()
                    + "\n"
                    + listdata.get("district").toString()
                    + " மாவட்டம்");

            // start_date and end_date must hold a date and a time separated by a space. The date
            // is split on '-' into year, month and day, and the time on ':' into hour and minute,
            // with later time parts ignored. A missing part throws ArrayIndexOutOfBoundsException,
            // and a non-number throws NumberFormatException.
            String[] startDate = listdata.get("start_date").toString().split("\\ ");

            String[] date = startDate[0].split("\\-");
            String[] time = startDate[1].split("\\:");

            int s_year = Integer.parseInt(date[0]), s_month = Integer.parseInt(date[1]), s_day = Integer.parseInt(date[2]);
            int s_hour = Integer.parseInt(time[0]), s_minuts = Integer.parseInt(time[1]);

            String[] endDate = listdata.get("end_date").toString().split("\\ ");

            String[] date1 = endDate[0].split("\\-");
            String[] time1 = endDate[1].split("\\:");

            int e_year = Integer.parseInt(date1[0]), e_month = Integer.parseInt(date1[1]), e_day = Integer.parseInt(date1[2]);
            int e_hour = Integer.parseInt(time1[0]), e_minuts = Integer.parseInt(time1[1]);

            // Both dates print as day/month/year, with day and month passed through
            // CalendarUtils.padTwoDigits and the time through CalendarUtils.formatTime12h; the
            // start goes on the first line and the end on the second.
            txt3.setText(new StringBuilder("ஆரம்பிக்கும் தேதி : ")
                    .append(CalendarUtils.padTwoDigits("" + s_day)).append("/")
                    .append(CalendarUtils.padTwoDigits("" + s_month)).append("/").append(s_year).append(" - ")
                    .append(CalendarUtils.formatTime12h(s_hour, s_minuts))
                    .append("\nமுடியும் தேதி : ").append(CalendarUtils.padTwoDigits("" + e_day)).append("/")
                    .append(CalendarUtils.padTwoDigits("" + e_month)).append("/").append(e_year).append(" - ")
                    .append(CalendarUtils.formatTime12h(e_hour, e_minuts)).toString());


        }

        // String.split drops trailing empty strings, so a value made only of commas yields an
        // empty array. A single dummy entry keeps the pager at one page, which shows the Glide
        // error drawable if that load fails.
        if (Images.length == 0) {
            Images = new String[]{"nooo"};
        }


        mPager.setAdapter(new ImagePagerAdapter(Activity_Vanga_detail.this, Images));
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 dp converted to pixels, for example 15 px at density 3.
        indicator.setRadius(density * 5.0F);

        // This runs after both branches: the colors and age rows appear only for the "madu" kind,
        // overriding the per-field checks above.
        if (!prefs.getString2(Activity_Vanga_detail.this, "vanga_item").equals("madu"))
        {
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
        }

        // Toolbar uses the theme color at half its alpha
        int themeColor = CalendarUtils.getThemeColor(Activity_Vanga_detail.this);
        // Alpha is halved and rounded, so an opaque color (alpha 255) gets round(127.5) = 128
        // while its RGB channels stay the same.
        toolbar.setBackgroundColor(Color.argb(Math.round(Color.alpha(themeColor) * 0.5F),
                Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
        // Headings and dividers use the full theme color; getThemeColor is called once for each
        // view.
        tit_txt1.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt2.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt3.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt4.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt5.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt6.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt7.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt8.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        tit_txt9.setTextColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));

        view1.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view2.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view3.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view4.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view5.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view6.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view7.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view8.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));
        view9.setBackgroundColor(CalendarUtils.getThemeColor(Activity_Vanga_detail.this));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from share_menu, and only its action_share item is adjusted here.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem add = menu.findItem(R.id.action_share);

        // Share is shown only outside mode 1. The share handler reads the event keys start_date,
        // end_date, title and address, which mode 1 data is not read for.
        if (prefs.getInt2(Activity_Vanga_detail.this, "activity_value") == 1) {
            add.setVisible(false);
        } else {
            add.setVisible(true);
        }
        add.setIcon(R.drawable.ic_menu_share);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen and returns to whichever screen started it.
                finish();
                return true;
            case R.id.action_share:
                // The dates are reparsed with the same rules as the event branch of onCreate, so
                // the same format requirements and exceptions apply here.
                String[] startDate = listdata.get("start_date").toString().split("\\ ");

                String[] date = startDate[0].split("\\-");
                String[] time = startDate[1].split("\\:");

                int s_year = Integer.parseInt(date[0]), s_month = Integer.parseInt(date[1]), s_day = Integer.parseInt(date[2]);
                int s_hour = Integer.parseInt(time[0]), s_minuts = Integer.parseInt(time[1]);

                String[] endDate = listdata.get("end_date").toString().split("\\ ");

                String[] date1 = endDate[0].split("\\-");
                String[] time1 = endDate[1].split("\\:");

                int e_year = Integer.parseInt(date1[0]), e_month = Integer.parseInt(date1[1]), e_day = Integer.parseInt(date1[2]);
                int e_hour = Integer.parseInt(time1[0]), e_minuts = Integer.parseInt(time1[1]);

                // The text is the name, then the title, then the labeled description, the address
                // lines, and the start and end dates and times, each on its own line.
                StringBuilder shareText = new StringBuilder("");

                shareText.append(listdata.get("name"));
                shareText.append("\n\n");

                shareText.append(listdata.get("title").toString())
                        .append("\n\nவிவரம் : ")
                        .append(listdata.get("discrption").toString())
                        .append("\nமுகவரி : ")
                        .append(listdata.get("address").toString())
                        .append("\n")
                        .append(listdata.get("city").toString())
                        .append("\n")
                        .append(listdata.get("district").toString())
                        .append("\n\nஆரம்பிக்கும் தேதி : ")
                        .append(CalendarUtils.padTwoDigits("" + s_day)).append("/").append(CalendarUtils.padTwoDigits("" + s_month)).append("/").append(s_year)
                        .append("\nஆரம்பிக்கும் நேரம் : ")
                        .append(CalendarUtils.formatTime12h(s_hour, s_minuts))
                        .append("\nமுடியும் தேதி : ")
                        .append(CalendarUtils.padTwoDigits("" + e_day)).append("/").append(CalendarUtils.padTwoDigits("" + e_month)).append("/").append(e_year)
                        .append("\nமுடியும் நேரம் : ")
                        .append(CalendarUtils.formatTime12h(e_hour, e_minuts));


                String details = " \n\n\nதமிழில் மிகச்சிறந்த நாட்காட்டியான  தென்றல் நாட்காட்டியை  இலவசமாக  " +
                        "உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   ";

                // The message is a fixed lead line with the download link, then the event text,
                // then the fixed footer in details and the link again;
                // CalendarUtils.shareCalendarLink does the actual sharing.
                CalendarUtils.shareCalendarLink(this, "தென்றல் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய "
                        + "https://calendar-app.example/download" + "\n\n" + shareText.toString() + details
                        + "https://calendar-app.example/download");

                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Builds one page per entry of the images array. It reads the outer activity's prefs and tmp,
     * so it depends on being an inner class of this activity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public String[] images;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] images) {
            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned, which is the same object
            // isViewFromObject compares against.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Equals the number of split URLs, which is at least one because onCreate replaces an
            // empty array.
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

            ImageView imageView = imageLayout.findViewById(R.id.image);

            // In mode 1, the placeholder and error drawable depend on the kind: cow1 for "madu"
            // and sprout otherwise.
            final int id;


            if (prefs.getString2(context, "vanga_item").equals("madu"))
            {
                id=R.drawable.cow1;

            }else {
                id=R.drawable.sprout;
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A tap needs a network connection and a URL string longer than five
                    // characters. It then stores the full list and this page's index for
                    // Activity_slider and opens that screen; otherwise a centered toast is shown.
                    if (CalendarUtils.isNetworkConnected(context)) {
                        if (tmp.length() > 5) {
                            prefs.putString2(Activity_Vanga_detail.this, "imageurl", tmp);

                            prefs.putInt2(Activity_Vanga_detail.this, "image_poss_val", position);
                            Intent i = new Intent(Activity_Vanga_detail.this, Activity_slider.class);
                            startActivity(i);

                        } else {
                            CalendarUtils.showCenteredToast(Activity_Vanga_detail.this, "புகைப்படம் ஏதும் இல்லை");
                        }

                    } else {
                        CalendarUtils.showCenteredToast(Activity_Vanga_detail.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }

                }
            });


            // Mode 1 uses the kind-specific drawable, while event mode uses events_empty and asks
            // Glide to load the image at its original size.
            if (prefs.getInt2(Activity_Vanga_detail.this, "activity_value") == 1) {
                Glide.with(context).load(images[position]).placeholder(id)
                        .error(id)
                        .into(imageView);
            } else {
                Glide.with(context).load(images[position]).placeholder(R.drawable.events_empty)
                        .error(R.drawable.events_empty)
                        .override(Target.SIZE_ORIGINAL)
                        .into(imageView);
            }


            // The inflated page is added to the container and also returned, so the view itself
            // serves as the key object for this position.
            container.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A page matches its key because instantiateItem returns the view itself.
            return view.equals(o);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onResume() {
        // Logs a screen_view with a fixed screen name and this class's simple name on every
        // resume, including each return from the slider or the dialer.
        super.onResume();

        String name = "TC_Vanga_Details";

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

}
