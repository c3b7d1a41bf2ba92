/*
 * Runs the multi-step form for posting or editing a rental listing, with the category read from
 * the "rentt_types" preference. On create it titles the screen for the category, prepares three
 * hidden step tabs and a pager that ignores swipes, then starts PropertyFetchTask, which posts the
 * category to the server and caches the reply under "get_property". In edit mode ("rentt_modes" is
 * "editt") that task first clears photo slots 1 to 6 and runs ImageDownloadTask to save the post's
 * images into those slots. Either path ends in setupPager, which builds one or three step
 * fragments. The pager and tab bar are static so the static setupPager can reach them; onDestroy
 * nulls them and deletes the cached photos, and both back and the up arrow ask for confirmation
 * before leaving.
 */
package rental;

import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.rental.details.AdditionalDetailsFragment;
import app.rental.details.RentDetailsFragment;
import app.rental.details.RentalPostFragment;
import app.rental.details.TouchConsumer;
import app.util.StringUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_add_rent extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public PreferenceStore preferences;

    /**
     * Static so the static setupPager can reach them; onDestroy nulls both, and setupPager treats
     * a null tabLayout as a destroyed screen.
     */
    public static NonSwipeableViewPager viewPager;
    public static TabLayout tabLayout;

    /**
     * Step fragments and their tab titles, kept index-aligned; RentPagerAdapter reads both by the
     * same position, so they must always be filled together.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> fragmentTitles = new ArrayList<>();

    /**
     * Image addresses of the post being edited, split on commas. It is set only in edit mode,
     * which is also the only mode that starts ImageDownloadTask, the task that reads it.
     */
    public String [] imageUrls;

    /**
     * Shared by every instance of the activity and emptied each time setupPager rebuilds the
     * steps, so entries from an earlier build do not carry over.
     */
    public static ArrayList<String> firstList = new ArrayList<>();
    public static ArrayList<String> secondList = new ArrayList<>();
    public static ArrayList<String> thirdList = new ArrayList<>();
    public static ArrayList<String> fourthList = new ArrayList<>();
    public static ArrayList<String> fifthList = new ArrayList<>();
    public static ArrayList<String> sixthList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_add);

        preferences =new PreferenceStore();
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // A category outside "1" to "4" leaves the toolbar with its default title.
        if(preferences.getString2(this,"rentt_types").equals("1")){
            toolbar.setTitle("வீடு / அடுக்குமாடி குடியிருப்பு");
            getSupportActionBar().setTitle(("வீடு / அடுக்குமாடி குடியிருப்பு"));
        }else if(preferences.getString2(this,"rentt_types").equals("2")){
            toolbar.setTitle("கடை / அலுவலகம்");
            getSupportActionBar().setTitle(("கடை / அலுவலகம்"));
        }else if(preferences.getString2(this,"rentt_types").equals("3")){
            toolbar.setTitle("மனை / காலியிடம்");
            getSupportActionBar().setTitle(("மனை / காலியிடம்"));
        }else if(preferences.getString2(this,"rentt_types").equals("4")){
            toolbar.setTitle("பேயிங் கெஸ்ட்");
            getSupportActionBar().setTitle(("பேயிங் கெஸ்ட்"));
        }

        viewPager =  findViewById(R.id.viewpager);
        AppCompatSpinner spinner = findViewById(R.id.spin_year);
        spinner.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.tabs);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Three tabs are always added here, matching the largest fragment count setupPager can
        // build; the bar stays hidden until setupPager decides whether it shows.
        StringUtils.addNamedTab(tabLayout, "நிலை 1");
        StringUtils.addNamedTab(tabLayout, "நிலை 2");
        StringUtils.addNamedTab(tabLayout, "நிலை 3");


        tabLayout.setVisibility(View.GONE);

        // Keeps the tab bar in step with the pager when the page is changed from code, since the
        // pager itself takes no touches.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Swiping between the steps is blocked
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        if(preferences.getString2(this,"rentt_modes").equals("editt")){
            // Reads the comma-separated "images" value of the first detail item of the post being
            // edited; each entry becomes one photo slot, in order.
            imageUrls = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "images","\\,");
        }

        // The pager gets no adapter until this task, and when editing the image download after it,
        // has finished.
        new PropertyFetchTask().execute();


        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_add_rent.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_add_rent.this));

    }


        /**
         * Fetches the category's property data from the server behind a progress dialog, then
         * continues to either the image download or the pager.
         */
        public class PropertyFetchTask extends AsyncTask<String, Void, String> {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CalendarUtils.showProgressDialog(Main_add_rent.this,"ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }

            @Override
            public String doInBackground(String... params) {
                JsonHttpClient jsonParser = new JsonHttpClient();
                int defaultValue = Main_Rental.defaultValue;
                JSONObject jsonObject = new JSONObject();

                try {
                    // The request body is a JSON object carrying the category and the action name;
                    // a JSONException here is only logged, and the request is still sent.
                    jsonObject.put("type", "" + preferences.getString2(Main_add_rent.this,"rentt_types"));
                    jsonObject.put("action", "get_property");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String responseString = jsonParser.postJson("https://api.example/rental/api/data.php", jsonObject);
                System.out.println(preferences.getString2(Main_add_rent.this,"rentt_types") + "response : " + responseString);
                Log.i("EVENT", preferences.getString2(Main_add_rent.this,"rentt_types") + "response : " + responseString);

                // Appending "" turns a null reply into the text "null", and that text is what then
                // gets stored under "get_property".
                return responseString + "";
            }

            @Override
            public void onPostExecute(String responseString) {
                super.onPostExecute(responseString);
                StringUtils.printConcat("Update===", responseString, System.out);
                if (responseString != null) {
                    // Overwrites any reply stored by an earlier run of this screen.
                    preferences.putString2(Main_add_rent.this,"get_property", responseString + "");
                }

                // Dismiss progress dialog and proceed to fetch images or set up view pager
                try {
                    // The dialog is the one CalendarUtils keeps in a static field; any failure to
                    // dismiss it is only logged, so the next step still runs.
                    CalendarUtils.progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the delete is allowed, the download's exists() check then finds every slot
                // empty and fetches all images fresh instead of reusing photos left from another
                // post.
                if(preferences.getString2(Main_add_rent.this,"rentt_modes").equals("editt")){
                    deleteCachedImages();
                    new ImageDownloadTask().execute();
                }else {
                    setupPager(Main_add_rent.this, viewPager);
                }


            }
        }

        /**
         * Saves each image of the edited post as photo slot N of the form, where that form reads
         * and sends it.
         */
        public class ImageDownloadTask extends AsyncTask<String, Integer, String> {



        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Main_add_rent.this,"ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

            super.onPreExecute();

        }

        /**
         * Saves imageUrls[i] into slot i+1 of the current category, so the third address goes to
         * slot 3. A slot whose file already exists is left as it is.
         */
        @Override
        public String doInBackground(String... address) {

            // A failed image is skipped and the next one is still tried
            for (int is=0;is<imageUrls.length;is++){
                try {
                    final File imgFile = imageFile(preferences.getString2(Main_add_rent.this,"rentt_types"), is+1);


                    if(!imgFile.exists()){

                        InputStream input = null;
                        FileOutputStream output = null;
                        boolean complete = false;
                        URL url = new URL(imageUrls[is]);
                        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)url.openConnection();
                        try {
                        connection.setRequestMethod("GET");
                        connection.connect();

                        // On any other status, input stays null, so the read below throws; the
                        // finally block removes the just-created file, and the outer catch moves
                        // on to the next address.
                        if(connection.getResponseCode()==java.net.HttpURLConnection.HTTP_OK){
                            input = connection.getInputStream();
                        }

                        // Opening the stream creates or truncates the slot file before any byte
                        // arrives, which is why an unfinished download is deleted in finally.
                        output = new FileOutputStream(imgFile);

                        connection.getContentLength();
                        byte[] buffer = new byte[1024];
                        int count;
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((count=input.read(buffer))>0){
                            output.write(buffer,0,count);
                        }
                        output.close();
                        // Set only after every byte is written and the file is closed; the finally
                        // block uses it to tell a finished file from a partial one.
                        complete = true;
                        } finally {
                            // These closes matter mainly when the copy failed midway; after the
                            // normal close above, closing again has no effect.
                            if (output != null) {
                                try { output.close(); } catch (java.io.IOException ignored) { }
                            }
                            if (input != null) {
                                try { input.close(); } catch (java.io.IOException ignored) { }
                            }
                            connection.disconnect();
                            // A partial file left behind would pass the exists() check on the next
                            // run and never be fetched again.
                            if (!complete) {
                                imgFile.delete();
                            }
                        }
                    }

                }catch (Exception e){

                }
            }

            return "";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        public void onPostExecute(String o) {

            try {
                // The pager is built even when some images failed to download.
                CalendarUtils.progressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
            setupPager(Main_add_rent.this, viewPager);
        }
    }

    /**
     * Rebuilds the step fragments for the stored category and attaches a fresh adapter. It is
     * static and takes the activity so both tasks can call it with the shared viewPager, and it
     * must run on the main thread because it touches views.
     */
    public static void setupPager(Main_add_rent activity, ViewPager viewPager) {
        // Nothing to build once the screen that owned the views has been destroyed.
        if (tabLayout == null) {
            return;
        }
        firstList.clear();
        secondList.clear();
        thirdList.clear();
        fourthList.clear();
        fifthList.clear();
        sixthList.clear();


        // Category "3" keeps the tab bar hidden because it has a single step.
        if(activity.preferences.getString2(activity,"rentt_types").equals("3")){
            tabLayout.setVisibility(View.GONE);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // Clearing first keeps fragments and titles aligned and stops a second call from appending
        // duplicates.
        activity.fragments.clear();
        activity.fragmentTitles.clear();

        activity.fragments.add(new RentalPostFragment());
        activity.fragmentTitles.add("நிலை 1");



        // Plots ("3") only have the first step
        if(!activity.preferences.getString2(activity,"rentt_types").equals("3")){
            activity.fragments.add(new RentDetailsFragment());
            activity.fragmentTitles.add("நிலை 2");

            activity.fragments.add(new AdditionalDetailsFragment());
            activity.fragmentTitles.add("நிலை 3");
        }

        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
        // the visible step is resumed; the inner-class syntax ties the adapter to this activity's
        // lists.
        viewPager.setAdapter(activity.new RentPagerAdapter(activity.getSupportFragmentManager(), 1));
        // The TabLayout's first child is the strip holding one view per tab. Each of the three tab
        // views gets a TouchConsumer bound to the activity, even when the bar is hidden.
        LinearLayout topBar = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < topBar.getChildCount(); i++) {
            topBar.getChildAt(i).setOnTouchListener(new TouchConsumer(activity));
        }
    }

    /**
     * Serves pages straight from the activity's fragments and fragmentTitles, so the count and
     * titles follow whatever setupPager last put there.
     */
    public class RentPagerAdapter extends FragmentPagerAdapter {

        public RentPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

    /**
     * Confirmation dialog for both the back key and the toolbar's up arrow. Its "yes" button
     * (btnSend) closes the dialog and finishes the activity, while "no" only closes the dialog.
     * The header shows the category title, and the cards and header take the theme color.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        dialog.setContentView(R.layout.info_popup1);
        androidx.appcompat.widget.AppCompatButton btnSend = dialog.findViewById(R.id.btnSend);
        androidx.appcompat.widget.AppCompatButton btnCancel = dialog.findViewById(R.id.btncancel);
        WebView payload = dialog.findViewById(R.id.info_text);
        CardView cancelcard = dialog.findViewById(R.id.cancel_card);
        CardView okcard = dialog.findViewById(R.id.ok_card);
        androidx.appcompat.widget.AppCompatTextView txtfd = dialog.findViewById(R.id.txtfd);
        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_add_rent.this));
        okcard.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_add_rent.this));
        txtfd.setBackgroundColor(CalendarUtils.getThemeColor(Main_add_rent.this));
        cancelcard.setVisibility(View.VISIBLE);
        btnCancel.setText("இல்லை");
        btnSend.setText("ஆம்");



        if(preferences.getString2(this,"rentt_types").equals("1")){
            txtfd.setText("வீடு / அடுக்குமாடி குடியிருப்பு");
        }else if(preferences.getString2(this,"rentt_types").equals("2")){
            txtfd.setText("கடை / அலுவலகம்");
        }else if(preferences.getString2(this,"rentt_types").equals("3")){
            txtfd.setText("மனை / காலியிடம்");
        }else if(preferences.getString2(this,"rentt_types").equals("4")){
            txtfd.setText("பேயிங் கெஸ்ட்");
        }

        // The message is inline HTML with an empty base URL; its phone link is not followed by the
        // WebView but handed to shouldOverrideUrlLoading below.
        payload.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head></head> <body><br>இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?<br><br>" +
                "பதிவிட ஏதேனும் சிரமம் இருப்பின் <a href='tel:5550100123'>5550100123</a> என்ற எண்ணிற்கு தொடர்பு கொள்ளவும்</body></html>", "text/html", "utf-8", null);



        // Consuming long clicks keeps the WebView from starting text selection on the message.
        payload.setOnLongClickListener(new View.OnLongClickListener() {
            // Setting on Long Click listener for the WebView
            public boolean onLongClick(View v) {

                return true;
            }
        });

        payload.setWebViewClient(new WebViewClient() {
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
                StringUtils.printStringInt("web error : ", errorCode, System.out);
                StringUtils.printConcat("web error : ", description, System.out);
                StringUtils.printConcat("web error : ", failingUrl, System.out);
            }

            // Every link tapped in the message, including the tel: link, goes to
            // CalendarUtils.openCustomTab. Returning true stops the WebView from loading it
            // itself, and a failure in the handler is only logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CalendarUtils.openCustomTab(Main_add_rent.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Skips showing when the activity is already finishing, since a dialog cannot be attached
        // to a window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Deletes the cached photos in slots 1 to 6 of the current category. From Android 6.0 (API 23)
     * this happens only when storage write permission has been granted at run time; older versions
     * have no run-time check, so the files are deleted without one.
     */
    public void deleteCachedImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                File img1 = imageFile(preferences.getString2(this,"rentt_types"), 1);
                File img2 = imageFile(preferences.getString2(this,"rentt_types"), 2);
                File img3 = imageFile(preferences.getString2(this,"rentt_types"), 3);
                File img4 = imageFile(preferences.getString2(this,"rentt_types"), 4);
                File img5 = imageFile(preferences.getString2(this,"rentt_types"), 5);
                final File img6 = imageFile(preferences.getString2(this,"rentt_types"), 6);
                if(img1.exists()){
                    img1.delete();
                }
                if(img2.exists()){
                    img2.delete();
                }
                if(img3.exists()){
                    img3.delete();
                }
                if(img4.exists()){
                    img4.delete();
                }
                if(img5.exists()){
                    img5.delete();
                }
                if(img6.exists()){
                    img6.delete();

                }



            }
        } else {


            File img1 = imageFile(preferences.getString2(this,"rentt_types"), 1);
            File img2 = imageFile(preferences.getString2(this,"rentt_types"), 2);
            File img3 = imageFile(preferences.getString2(this,"rentt_types"), 3);
            File img4 = imageFile(preferences.getString2(this,"rentt_types"), 4);
            File img5 = imageFile(preferences.getString2(this,"rentt_types"), 5);
            final File img6 = imageFile(preferences.getString2(this,"rentt_types"), 6);
            if (img1.exists()) {
                img1.delete();
            }
            if (img2.exists()) {
                img2.delete();
            }
            if (img3.exists()) {
                img3.delete();
            }
            if (img4.exists()) {
                img4.delete();
            }
            if (img5.exists()) {
                img5.delete();
            }
            if (img6.exists()) {
                img6.delete();

            }



        }
    }


    /**
     * The form's file for photo slot 1 to 6 of the given type: the plot's single page or the last
     * step of the others. Its folder is made when missing.
     */
    public static File imageFile(String type, int slot) {
        // Only category "3" uses the first step's paths, since plots have no later steps; every
        // other value, including an unknown one, maps to the last step's paths.
        return new File(type.equals("3") ? RentalPostFragment.getImageFilePath(slot) : AdditionalDetailsFragment.getImageFilePath(slot));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Photos saved for the form are removed when the screen goes away, so the next post or
        // edit starts without them.
        deleteCachedImages();
        // The static fields are cleared only if they still point at this instance's own pager, so
        // a newer instance that has already set them keeps them. Once they are cleared, a task
        // finishing late finds tabLayout null, and setupPager returns.
        if (viewPager != null && viewPager == findViewById(R.id.viewpager)) {
            viewPager = null;
            tabLayout = null;
        }
    }

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {

        switch (_keyCode) {
            // The back key is consumed and replaced by the confirmation dialog; the activity
            // closes only through the dialog's "yes" button.
            case KeyEvent.KEYCODE_BACK:
                back_dia();

                return true;
            default:
                break;
        }
        return super.onKeyDown(_keyCode, _event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow also asks for confirmation; super is still called and its result returned.
        if (id == android.R.id.home) {
         back_dia();
        }
        return super.onOptionsItemSelected(item);
    }

}
