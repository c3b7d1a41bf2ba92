/*
 * Opens one rental or sale listing from a link whose id is the only input. onCreate takes the id
 * from a VIEW intent's data and stores it as "item_type_id" in preferences. If the device is
 * online, it starts LoadPropertyTask, which posts that id as JSON and hands the reply's "property"
 * text to saveProperty. saveProperty copies the listing fields into preference entries, and when
 * it succeeds setupViews builds the toolbar title, image pager and detail WebView from those
 * entries. The share action reads the same entries, and any missing link, network or parseable
 * reply sends the user on to Main_Rental.
 */
package rental;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import app.rental.details.OpenMainRentalTask;

import image_slider.Activity_slider;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import viewpagerindicator.CirclePageIndicator;

public class Preview_activity_link extends AppCompatActivity {

    public AppBarLayout appBar;
    public Toolbar toolbar;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Holds the unsplit comma-joined image list; the pager's click handler tests its length before
     * opening the slider.
     */
    public String imageUrl;
    public WebView webView;
    /**
     * Written only by saveProperty and read by onPostExecute right after that call, to choose
     * between setupViews and just closing the progress dialog.
     */
    private boolean propertySaved;


    public Preview_activity_link() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies R.id.action_share, which onOptionsItemSelected turns into a
        // text share.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Takes no parameters; the id is read from preferences, the request runs off the main thread
     * and the reply is handled on the UI thread in onPostExecute.
     */
    public class LoadPropertyTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This dialog is not closed when the request succeeds. It is dismissed in
            // onPageFinished once the web view in setupViews has loaded, or at once when loading fails.
            CalendarUtils.showProgressDialog(Preview_activity_link.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... params) {

            String response = null;
            JsonHttpClient jsObj = new JsonHttpClient();
            JSONObject object = new JSONObject();
            try {
                object.put("action", "EditSingleRentView");
                // The id was stored by onCreate before this task was started, so the task must not
                // run before that write.
                object.put("id", "" + prefs.getString2(Preview_activity_link.this, "item_type_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int defaultValue = Main_Rental.defaultValue;
            response = jsObj.postJson("https://www.rentals.example/rental/api/data.php", object);
            System.out.println(prefs.getString2(Preview_activity_link.this, "item_type_id") + "response : " + response);
            Log.i("EVENT", "response : " + response);
            // Appending "" turns a null response into the text "null", which new JSONArray
            // rejects, so a failed request ends in the JSONException branch of onPostExecute.
            return response + "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The reply is expected to be an array whose first object has a "property" value;
                // that value is read as text and parsed again as its own array by saveProperty.
                JSONArray jarry = new JSONArray(result);
                JSONObject joj = jarry.getJSONObject(0);
                String stutes = joj.getString("property");
                saveProperty(stutes);
                // On a false flag saveProperty has already posted OpenMainRentalTask, so only the
                // dialog is closed here.
                if (propertySaved) {
                    setupViews();
                } else {
                    try {
                        CalendarUtils.progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the task at
                // once rather than queueing it.
                runOnUiThread(new OpenMainRentalTask(Preview_activity_link.this));
            }
        }
    }

    /**
     * Any key missing from the first object makes getString throw, which leaves propertySaved
     * false; entries written before the missing key stay in preferences.
     */
    public void saveProperty(String propertyJson) {
        propertySaved = false;
        try {
            JSONArray array = new JSONArray(propertyJson);
            JSONObject object = array.getJSONObject(0);
            prefs.putString2(Preview_activity_link.this, "rentt_types", "" + object.getString("type"));
            prefs.putString2(Preview_activity_link.this, "imageurl", "" + object.getString("images"));
            prefs.putString2(Preview_activity_link.this, "rent_sp", "" + object.getString("rent"));
            prefs.putString2(Preview_activity_link.this, "deposit_sp", "" + object.getString("deposit"));
            prefs.putString2(Preview_activity_link.this, "district_sp", "" + object.getString("district"));
            prefs.putString2(Preview_activity_link.this, "taluk_sp", "" + object.getString("taluk"));
            prefs.putString2(Preview_activity_link.this, "place_sp", "" + object.getString("place"));

            // A bedroom summary is built only for types "1" and "4", and only those types read
            // "hall" and "kitchen". For example, bedroom "2" with hall "1" and kitchen "1" gives
            // "2BHK", and with hall "0" and kitchen "1" gives "2BK".
            if (object.getString("type").equals("1") || object.getString("type").equals("4")) {
                String rooms = "";
                if (object.getString("hall").equals("1")) {
                    rooms = rooms + "H";
                }

                if (object.getString("kitchen").equals("1")) {
                    if (rooms.length() == 0) {
                        rooms = rooms + "K";
                    } else {
                        rooms = rooms + "K";
                    }
                }


                prefs.putString2(Preview_activity_link.this, "bedrooms_sp", "" + object.getString("bedroom") + "B" + rooms);
            } else {
                // Other types store an empty string, so a bedroom summary from a listing loaded
                // earlier does not carry over into this one's share text.
                prefs.putString2(Preview_activity_link.this, "bedrooms_sp", "");
            }
            propertySaved = true;


        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new OpenMainRentalTask(Preview_activity_link.this));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Up navigation clears back to Main_open_new instead of returning to whatever launched this
        // deep link.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(Preview_activity_link.this, Main_open_new.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }


        // Any "user_type" other than "rental" switches the download link, the type word and the
        // amount label from "Rent - " to "Price - ".
        if (id == R.id.action_share) {

            StringBuilder sb = new StringBuilder();

            String rentalLink = "http://bit.ly/2NWKh70";
            String userType = "வாடகை";
            String rent = "Rent - ";
            if (!prefs.getString2(Preview_activity_link.this, "user_type").equals("rental")) {
                rentalLink = "https://bit.ly/2YU4Wep";
                userType = "விற்பனை";
                rent = "Price - ";
            }


            String full_msg1 = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்ட ";
            sb.append("").append(full_msg1).append(userType).append(" தகவல். ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  ").append(rentalLink).append("\n\n ").append("ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://bit.ly/iostamilcal").append("\n\n");
            // Only "1", "2" and "3" are matched by name; the last branch covers "4" and every
            // other value, and only it and the "1" branch add a Bedroom line.
            if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("1")) {

                sb.append("").append("வீடு / அடுக்குமாடி").append("\n").append("\nBedroom -  ").append(prefs.getString2(Preview_activity_link.this, "bedrooms_sp")).append("\n").append(rent).append(prefs.getString2(Preview_activity_link.this, "rent_sp"));
                sb.append("\n").append("Deposit -  ").append(prefs.getString2(Preview_activity_link.this, "deposit_sp"));

                sb.append("\n").append("District  -  ").append(prefs.getString2(Preview_activity_link.this, "district_sp"));
                sb.append("\n").append("City  -  ").append(prefs.getString2(Preview_activity_link.this, "taluk_sp"));
                sb.append("\n").append("Place  -  ").append(prefs.getString2(Preview_activity_link.this, "place_sp"));

            } else if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("2")) {

                sb.append("").append("கடை / அலுவலகம்").append("\n").append("\n").append(rent).append(prefs.getString2(Preview_activity_link.this, "rent_sp"));
                sb.append("\n").append("Deposit -  ").append(prefs.getString2(Preview_activity_link.this, "deposit_sp"));
                sb.append("\n").append("District  -  ").append(prefs.getString2(Preview_activity_link.this, "district_sp"));
                sb.append("\n").append("City  -  ").append(prefs.getString2(Preview_activity_link.this, "taluk_sp"));
                sb.append("\n").append("Place  -  ").append(prefs.getString2(Preview_activity_link.this, "place_sp"));

            } else if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("3")) {

                sb.append("").append("மனை / காலியிடம்").append("\n").append("\n").append(rent).append(prefs.getString2(Preview_activity_link.this, "rent_sp"));
                sb.append("\n").append("Deposit -  ").append(prefs.getString2(Preview_activity_link.this, "deposit_sp"));
                sb.append("\n").append("District  -  ").append(prefs.getString2(Preview_activity_link.this, "district_sp"));
                sb.append("\n").append("City  -  ").append(prefs.getString2(Preview_activity_link.this, "taluk_sp"));
                sb.append("\n").append("Place  -  ").append(prefs.getString2(Preview_activity_link.this, "place_sp"));

            } else {

                sb.append("").append("பேயிங் கெஸ்ட்").append("\n").append("\nBedroom -  ").append(prefs.getString2(Preview_activity_link.this, "bedrooms_sp")).append("\n").append(rent).append(prefs.getString2(Preview_activity_link.this, "rent_sp"));
                sb.append("\n").append("Deposit -  ").append(prefs.getString2(Preview_activity_link.this, "deposit_sp"));

                sb.append("\n").append("District  -  ").append(prefs.getString2(Preview_activity_link.this, "district_sp"));
                sb.append("\n").append("City  -  ").append(prefs.getString2(Preview_activity_link.this, "taluk_sp"));
                sb.append("\n").append("Place  -  ").append(prefs.getString2(Preview_activity_link.this, "place_sp"));

            }
            // The details link carries the stored id in the same "?id=" form that onCreate strips
            // off.
            String strShareMessage = sb + "\nமேலும் விவரங்களுக்கு : https://www.rentals.example/rental/api/deeplinking_sale.php?id=" + prefs.getString2(Preview_activity_link.this, "item_type_id")
                    + "\n\n\nமேலும் இதுபோன்ற பல தகவல்களை இலவசமாக பெற"
                    + "\n மாதிரி நாட்காட்டியை இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : " + rentalLink + " "
                    + "\n\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://bit.ly/iostamilcal";
            CalendarUtils.shareCalendarLink(this, strShareMessage);


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Preview_activity_link.this, Main_open_new.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning true consumes the back key, so the default back handling does not also run
            // after this screen opens Main_open_new.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    public ViewPager viewPager;
    public String imageUrls[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_preview);

        String action = getIntent().getAction();
        String type = getIntent().getDataString();
        Uri data = getIntent().getData();

        // Both an explicit VIEW action and non-null data text are required; a launch without them
        // goes straight to Main_Rental.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            // Only addresses containing "rental/" are read as listing links; any other address
            // also leads to Main_Rental.
            if (data.toString().contains("rental/")) {
                // what is left after the page address starts with "?id=", which is cut off
                if (data.toString().contains("deeplinking_sale")) {
                    String c_string = data.toString().replaceAll("https://www.rentals.example/rental/api/deeplinking_sale.php", "");
                    // For example, a sale link ending in "?id=57" leaves "?id=57" after the page
                    // address is removed, and substring(4) stores "57".
                    prefs.putString2(Preview_activity_link.this, "item_type_id", "" + "" + c_string.substring(4, c_string.length()));
                } else {
                    // Links to the non-sale page are handled the same way, with their own page
                    // address removed.
                    String c_string = data.toString().replaceAll("https://www.rentals.example/rental/api/deeplinking.php", "");
                    prefs.putString2(Preview_activity_link.this, "item_type_id", "" + "" + c_string.substring(4, c_string.length()));
                }
            } else {
                Intent intent = new Intent(Preview_activity_link.this, Main_Rental.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // The return keeps the toolbar setup and network request from running for an
                // activity that is already finishing.
                return;
            }
        } else {
            Intent intent = new Intent(Preview_activity_link.this, Main_Rental.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }


        appBar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        toolbar = (Toolbar) findViewById(R.id.app_bar);

        // The getSupportActionBar calls below depend on this toolbar having been installed as the
        // action bar first.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity_link.this));
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity_link.this));

        // Offline launches never start the task; they show a toast and leave for Main_Rental.
        if (CalendarUtils.isNetworkConnected(this)) {
            Preview_activity_link.LoadPropertyTask task = new Preview_activity_link.LoadPropertyTask();
            task.execute();
        } else {
            CalendarUtils.showCenteredToast(Preview_activity_link.this, "இணைய சேவையை சரிபார்க்கவும்...");
            Intent intent = new Intent(Preview_activity_link.this, Main_Rental.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Runs only after saveProperty has succeeded, because every value it shows is read from
     * preferences. Types "1" to "4" set a title, and any other value leaves the title unchanged.
     */
    public void setupViews() {

        if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("1")) {
            toolbar.setTitle("வீடு / அடுக்குமாடி");
            getSupportActionBar().setTitle("வீடு / அடுக்குமாடி");
        } else if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("2")) {
            toolbar.setTitle("கடை / அலுவலகம்");
            getSupportActionBar().setTitle("கடை / அலுவலகம்");

        } else if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("3")) {
            toolbar.setTitle("மனை / காலியிடம்");
            getSupportActionBar().setTitle("மனை / காலியிடம்");

        } else if (prefs.getString2(Preview_activity_link.this, "rentt_types").equals("4")) {
            toolbar.setTitle("பேயிங் கெஸ்ட்");
            getSupportActionBar().setTitle("பேயிங் கெஸ்ட்");

        }
        appBar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_activity_link.this));
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // A list like "a.jpg,b.jpg" gives two pages. A value made only of commas splits into an
        // empty array, so one placeholder entry keeps the pager from being empty, and its image
        // falls back to the rental_empty drawable.
        imageUrls = prefs.getString2(Preview_activity_link.this, "imageurl").split(",");

        imageUrl = prefs.getString2(Preview_activity_link.this, "imageurl");

        if (imageUrls.length == 0) {
            imageUrls = new String[]{"nooo"};
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(Preview_activity_link.this, imageUrls);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // The indicator radius is 5 density-independent pixels; at a density of 2.0 that is 10
        // pixels.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        // The detail page comes from the server for the stored id, and its onPageFinished callback
        // closes the dialog opened in onPreExecute.
        webView.loadUrl("https://www.rentals.example/rental/api/single_view_v1.php?id=" + prefs.getString2(Preview_activity_link.this, "item_type_id").toString());
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url)  {
                try{
                    // The dialog is dismissed each time a page finishes loading; any exception
                    // from the shared dialog field is swallowed.
                    CalendarUtils.progressDialog.dismiss();
                }catch (Exception e){}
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
                    CalendarUtils.openCustomTab(Preview_activity_link.this,url);
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    /**
     * Shows one page per image string. instantiateItem returns the inflated layout itself as the
     * page key, which is why isViewFromObject compares the view with it directly and destroyItem
     * removes it as a view.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public String[] images;
        public Context context;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, String[] images) {
            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            // The position is copied into a final local so the click listener can store it as
            // "image_poss_val", the index the slider activity receives for the tapped image.
            final int posi = position;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (CalendarUtils.isNetworkConnected(context)) {
                        // Only a stored image list longer than five characters counts as having
                        // photos; the unsplit list is written back under "imageurl" before
                        // Activity_slider starts.
                        if (imageUrl.length() > 5) {
                            prefs.putString2(Preview_activity_link.this, "imageurl", imageUrl);
                            prefs.putInt2(Preview_activity_link.this, "image_poss_val", posi);
                            Intent intent = new Intent(Preview_activity_link.this, Activity_slider.class);
                            startActivity(intent);
                        } else {
                            CalendarUtils.showCenteredToast(Preview_activity_link.this, "புகைப்படம் ஏதும் இல்லை");
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Preview_activity_link.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });

            if (prefs.getInt2(Preview_activity_link.this, "activity_value") == 1) {
                // Glide shows rental_empty while loading and on failure, and SIZE_ORIGINAL
                // requests the image at its full source size rather than the view's size.
                Glide.with(context)
                        .load(images[position])
                        .placeholder(R.drawable.rental_empty)
                        .error(R.drawable.rental_empty)
                        .override(Target.SIZE_ORIGINAL)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(images[position])
                        .placeholder(R.drawable.rental_empty)
                        .error(R.drawable.rental_empty)
                        .override(Target.SIZE_ORIGINAL)
                        .into(imageView);
            }
            // The page is inserted at index 0 of the container, and the same layout is returned as
            // the key ViewPager tracks.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
