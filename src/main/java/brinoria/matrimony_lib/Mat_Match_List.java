/*
 * Hosts a seven-tab ViewPager of profile lists inside a navigation drawer, with the toolbar title
 * and drawer header filled from the local profile table. onCreate builds the drawer, reads the
 * optional screen and user_id extras, picks the starting tab, and schedules a match alarm the
 * first time its preference flag is empty. Drawer items open other screens only when the network
 * is reachable, the settings item edits notification switches kept in shared preferences, and the
 * FAQ item shows a page in a full-screen WebView dialog. The back key closes the drawer, or steps
 * back one tab while resetting list views that fragment classes hold in static fields, or on the
 * first tab asks before finishing.
 */
package brinoria.matrimony_lib;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.toast.MaterialToast;

import java.util.ArrayList;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

/**
 * Implements the drawer listener itself, so every drawer tap arrives in onNavigationItemSelected.
 */
public class Mat_Match_List extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Preference helper; every read and write here passes this activity as the context.
     */
    public Mat_SharedPreference sp;
    public TextView filter, titile, my_profile, drawer_name;
    public ViewPager viewPager;
    /**
     * Opened in onCreate and closed in onDestroy; here it serves only the profile lookup that
     * fills the names.
     */
    public SQLiteDatabase mydatabase;
    public Toolbar toolbar;

    /**
     * Static lists belong to the class, not to one activity instance, so other classes can reach
     * them without a reference and they outlive a recreated activity.
     */
    public static ArrayList<String> name = new ArrayList<String>();
    public static ArrayList<String> idList = new ArrayList<String>();
    public static ArrayList<String> suc_suc = new ArrayList<String>();
    public static ArrayList<String> show_id = new ArrayList<String>();
    public static ArrayList<String> text = new ArrayList<String>();
    public static ArrayList<String> image = new ArrayList<String>();
    public static ArrayList<String> fav = new ArrayList<String>();

    /**
     * Static so the WebView client callbacks, which replace and dismiss it, share one loading
     * dialog; at most one is kept showing at a time.
     */
    public static ProgressDialog mProgress;

    /**
     * Both come from the launching intent's extras and stay null when the intent carries none.
     */
    public String screen, user_id;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_one);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sp = new Mat_SharedPreference();
        // Opens or creates the app-private database; the profile table queried below must already
        // exist, otherwise rawQuery throws.
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The app name string serves as both the open and the close accessibility description of
        // the drawer toggle.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // Syncs the hamburger indicator with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            screen = bundle.getString("screen");
            user_id = bundle.getString("user_id");
            System.out.println("go_to match" + screen);
            System.out.println("go_to user id" + screen);
        }

        my_profile = findViewById(R.id.my_profile);
        filter = findViewById(R.id.filter);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.home_pager);
        my_profile.setOnClickListener(view -> openMyProfile(view));
        filter.setOnClickListener(view -> openFilter(view));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        titile = findViewById(R.id.tool_titil);
        View headerView = navigationView.getHeaderView(0);
        drawer_name = headerView.findViewById(R.id.drawer_name);

        // Looks up the signed-in user by the user_id saved in preferences, not by the user_id
        // extra; with no matching row the title and drawer name keep their layout text.
        Cursor c = mydatabase.rawQuery("select * from profile where userid=?",
                new String[]{sp.getString(this, "user_id")});

        if (c.getCount() != 0) {
            c.moveToFirst();
            // The same stored name is shown uppercased in both the toolbar title and the drawer
            // header.
            titile.setText(c.getString(c.getColumnIndex("name")).toUpperCase());
            drawer_name.setText(c.getString(c.getColumnIndex("name")).toUpperCase());
            System.out.println("------ edt" + c.getString(c.getColumnIndex("edit_status")));
        }

        // Closed right after reading so the cursor does not hold the database.
        c.close();

        // With this behavior only the visible page is moved to the resumed state; the other loaded
        // pages stay capped at started.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);

        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab and page
        // selection in sync.
        tabLayout.setupWithViewPager(viewPager);

        // Tab choice runs only after the adapter is set, since ViewPager ignores setCurrentItem
        // while it has no pages. Values outside 0 to 6 fall back to the first tab.
        if (screen != null) {
            System.out.println("go_to dd " + screen);
            // screen "1" opens tab 2 and screen "2" opens tab 1
            if (screen.equals("0")) {
                viewPager.setCurrentItem(0);
            } else if (screen.equals("1")) {
                viewPager.setCurrentItem(2);
            } else if (screen.equals("2")) {
                viewPager.setCurrentItem(1);
            } else if (screen.equals("3")) {
                viewPager.setCurrentItem(3);
            } else if (screen.equals("4")) {
                viewPager.setCurrentItem(4);
            } else if (screen.equals("5")) {
                viewPager.setCurrentItem(5);
            } else if (screen.equals("6")) {
                viewPager.setCurrentItem(6);
            } else {
                viewPager.setCurrentItem(0);
            }

            // A non-empty user_id extra opens Mat_Intrest_Activity above the chosen tab, so
            // leaving that screen returns here on that tab.
            if (user_id != null && !user_id.equals("")) {
                Intent intent = new Intent(this, Mat_Intrest_Activity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }
        }

        Mat_Match_Alaram_Receiver alaram_receiver = new Mat_Match_Alaram_Receiver();

        // An empty match_alarm value means the alarm was never set; the flag is written as yes
        // first so later launches skip scheduling.
        if (sp.getString(this, "match_alarm").equals("")) {
            sp.putString(this, "match_alarm", "yes");
            try {
                System.out.println("Aleram----- " + sp.getInt(this, "day"));
                alaram_receiver.SetAlarm1(this, "tomo");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the filter screen only when the network is reachable; otherwise a colored toast is
     * shown and nothing starts.
     */
    private void openFilter(View view) {
        if (Mat_Utils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, Mat_Filter.class));
        } else {
            MaterialToast.makeColoredToast(this, "இணைய இணைப்பை சரிபார்க்கவும்",
                    Toast.LENGTH_SHORT, null, false).show();
        }
    }

    /**
     * Same network gate as openFilter, leading to the user's own profile screen.
     */
    private void openMyProfile(View view) {
        if (Mat_Utils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, Mat_My_Profile.class));
        } else {
            MaterialToast.makeColoredToast(this, "இணைய இணைப்பை சரிபார்க்கவும்",
                    Toast.LENGTH_SHORT, null, false).show();
        }

    }

    /**
     * Asks before leaving: the positive button only closes the dialog, while the negative one
     * finishes the activity.
     */
    public void back_dia() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Mat_Match_List.this);

        alert.setTitle("திருமண சேவை");
        alert.setMessage("நீங்கள் இந்த பகுதியில் இருந்து வெளியேற விரும்புகிறீர்களா?");

        alert.setPositiveButton("இல்லை", (dialog, which) -> ignoreDialogClick(dialog, which));

        alert.setNegativeButton("ஆம்", (dialog, which) -> finishActivity(dialog, which));

        alert.create().show();
    }

    /**
     * Empty click handler; AlertDialog dismisses itself after any button click, so nothing else is
     * needed.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {

            if (Mat_Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(Mat_Match_List.this, Mat_My_Profile.class));
            } else {
                MaterialToast.makeColoredToast(Mat_Match_List.this, "இணைய இணைப்பை சரிபார்க்கவும்",
                        Toast.LENGTH_SHORT, null, false).show();
            }

        } else if (id == R.id.nav_gallery) {

            if (Mat_Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(Mat_Match_List.this, Mat_Filter.class));
            } else {
                MaterialToast.makeColoredToast(Mat_Match_List.this, "இணைய இணைப்பை சரிபார்க்கவும்",
                        Toast.LENGTH_SHORT, null, false).show();
            }

        } else if (id == R.id.nav_delete) {

            if (Mat_Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(Mat_Match_List.this, Mat_Delete_accounts.class));
            } else {
                MaterialToast.makeColoredToast(Mat_Match_List.this, "இணைய இணைப்பை சரிபார்க்கவும்",
                        Toast.LENGTH_SHORT, null, false).show();
            }

        } else if (id == R.id.nav_payment) {

            // Inverted test with the same effect as the other branches: toast when offline,
            // payment screen when online.
            if (!Mat_Utils.isNetworkAvailable(this)) {
                MaterialToast.makeColoredToast(Mat_Match_List.this, "இணைய இணைப்பை சரிபார்க்கவும்",
                        Toast.LENGTH_SHORT, null, false).show();
            } else {
                startActivity(new Intent(Mat_Match_List.this, Mat_Payment_Details.class));
            }

        } else if (id == R.id.nav_faq) {

            if (Mat_Utils.isNetworkAvailable(this)) {
                loadUrlInWebViewprivacy(Mat_Utils.URL_FQA);
            } else {
                MaterialToast.makeColoredToast(Mat_Match_List.this, "இணைய இணைப்பை சரிபார்க்கவும்",
                        Toast.LENGTH_SHORT, null, false).show();
            }

        } else if (id == R.id.nav_settings) {

            // Settings needs no network because it only reads and writes local preferences.
            conform_dialog();
        }

        // The drawer is closed after any item, and returning true marks the tapped item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Builds the notification settings dialog from the mat_settings layout; touching outside does
     * not close it, so the edit button is the intended way out.
     */
    private void conform_dialog() {
        final Dialog dialog = new Dialog(Mat_Match_List.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.mat_settings);
        dialog.setCanceledOnTouchOutside(false);
        TextView buttonedit = dialog.findViewById(R.id.buttonedit);
        SwitchCompat switch_daily = dialog.findViewById(R.id.switch_daily);
        SwitchCompat switch_viewed = dialog.findViewById(R.id.switch_viewed);
        SwitchCompat switch_request = dialog.findViewById(R.id.switch_request);

        // an empty value means the notification is enabled
        boolean daily = sp.getString(Mat_Match_List.this, "switch_daily").equals("");
        boolean viewed = sp.getString(Mat_Match_List.this, "switch_viewed").equals("");
        boolean request = sp.getString(Mat_Match_List.this, "switch_request").equals("");

        // Initial states are set before the listeners are attached, so filling the switches does
        // not write preferences or show toasts.
        switch_daily.setChecked(daily);
        switch_viewed.setChecked(viewed);
        switch_request.setChecked(request);

        switch_daily.setOnCheckedChangeListener((buttonView, isChecked) -> onDailyNotificationChanged(buttonView, isChecked));
        switch_viewed.setOnCheckedChangeListener((buttonView, isChecked) -> onViewedNotificationChanged(buttonView, isChecked));
        switch_request.setOnCheckedChangeListener((buttonView, isChecked) -> onRequestNotificationChanged(buttonView, isChecked));

        // The edit button only cancels the dialog; each switch has already saved its state when
        // toggled.
        buttonedit.setOnClickListener(v -> cancelDialog(dialog, v));
        dialog.show();
    }

    /**
     * Cancelling also dismisses the dialog.
     */
    public static void cancelDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Button handler for the exit dialog; the dialog and button index are ignored.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Checked stores an empty string, which the settings dialog reads as enabled, and unchecked
     * stores yes; a toast confirms each change.
     */
    private void onDailyNotificationChanged(CompoundButton buttonView, boolean isChecked) {
        String message;
        if (isChecked) {
            sp.putString(Mat_Match_List.this, "switch_daily", "");
            message = "Daily Notification On செய்யப்பட்டது";
        } else {
            sp.putString(Mat_Match_List.this, "switch_daily", "yes");
            message = "Daily Notification off செய்யப்பட்டது";
        }
        Toast.makeText(Mat_Match_List.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same empty-or-yes scheme as the daily switch, but without a toast.
     */
    private void onViewedNotificationChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            sp.putString(Mat_Match_List.this, "switch_viewed", "");
        } else {
            sp.putString(Mat_Match_List.this, "switch_viewed", "yes");
        }
    }

    /**
     * Same empty-or-yes scheme, confirmed by a toast naming the interested people notification.
     */
    private void onRequestNotificationChanged(CompoundButton buttonView, boolean isChecked) {
        String message2;
        if (isChecked) {
            sp.putString(Mat_Match_List.this, "switch_request", "");
            message2 = "Interested People Notification On செய்யப்பட்டது";
        } else {
            sp.putString(Mat_Match_List.this, "switch_request", "yes");
            message2 = "Interested People Notification Off செய்யப்பட்டது";
        }
        Toast.makeText(Mat_Match_List.this, message2, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismiss handler that does nothing, so closing the WebView dialog leaves no other state to
     * reset.
     */
    public static void ignoreDismiss(DialogInterface dialog) {

    }

    /**
     * Returning true consumes the long press, so the WebView's default long-press handling never
     * runs.
     */
    public static boolean returnTrue(View v) {
        return true;
    }

    /**
     * Shows the given URL in a full-screen translucent dialog with its own WebView; the caller
     * checks the network first.
     */
    public void loadUrlInWebViewprivacy(String url) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.mat_common_web);
        // Layout size is set after setContentView so the dialog window fills the screen in both
        // directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView web = dialog.findViewById(R.id.common_web);

        WebSettings websettings = web.getSettings();
        // JavaScript is turned on so the loaded pages can run their scripts.
        websettings.setJavaScriptEnabled(true);
        web.setOnLongClickListener(v -> returnTrue(v));
        web.loadUrl(url);

        // The client keeps navigation inside this WebView and ties the shared loading dialog to
        // page loads.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any earlier loading dialog is dismissed first, so redirects or link taps that
                // start a new page do not stack dialogs.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                mProgress = ProgressDialog.show(Mat_Match_List.this, null, "Loading Please Wait");
                mProgress.setCancelable(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Relies on onPageStarted having created mProgress for this load before the page
                // finishes.
                mProgress.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps every followed link
                // inside the dialog instead of an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        dialog.setOnDismissListener(dialog1 -> ignoreDismiss(dialog1));


        dialog.show();
    }

    /**
     * Only the back key is handled here; all other keys go to the default handling at the end.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else if (viewPager.getCurrentItem() == 0) {
                back_dia();
            } else if (viewPager.getCurrentItem() == 1) {

                // These views are static fields of fragment classes, so they point at whichever
                // view that fragment last stored; hiding the list and no-data views and showing
                // center_avi is done before the tab changes.
                Mat_Viewed_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.center_avi.setVisibility(View.VISIBLE);




                Mat_Viewed_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_by_me_profile.center_avi.setVisibility(View.VISIBLE);

                // Each branch steps exactly one tab back, for example from tab 4 to tab 3.
                viewPager.setCurrentItem(0);
            } else if (viewPager.getCurrentItem() == 2) {
                Mat_Viewed_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Viewed_profile.center_avi.setVisibility(View.VISIBLE);


                Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
            } else if (viewPager.getCurrentItem() == 3) {

                Mat_Favirates_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Favirates_profile.center_avi.setVisibility(View.VISIBLE);

                Mat_Interest_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.center_avi.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(2);
            } else if (viewPager.getCurrentItem() == 4) {

                Mat_Interest_by_me_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_by_me_profile.center_avi.setVisibility(View.VISIBLE);



                Mat_Interest_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.center_avi.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(3);
            } else if (viewPager.getCurrentItem() == 5) {

                Mat_Interest_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.center_avi.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(4);
            } else if (viewPager.getCurrentItem() == 6) {
                Mat_Interest_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Interest_profile.center_avi.setVisibility(View.VISIBLE);

                Mat_Blocked_profile.match_list.setVisibility(View.INVISIBLE);
                Mat_Blocked_profile.no_data_found.setVisibility(View.INVISIBLE);
                Mat_Blocked_profile.center_avi.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(5);
            }

            // Back is always consumed here, so the activity only finishes through the exit dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A yes under delete is cleared before finishing, so the next launch of this screen does
        // not close itself at once.
        if (sp.getString(this, "delete").equals("yes")) {

            sp.putString(this, "delete", "");
            finish();
        }

        System.out.println("ddddddddddvvvv onresume match");
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in onCreate; the null check covers a destroy before it was
        // opened.
        super.onDestroy();
        if (mydatabase != null) {
            mydatabase.close();
        }
    }

    /**
     * Inner class, so each instance holds a reference to the enclosing activity.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        private final Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, int behavior) {
            super(fm, behavior);
            mContext = context;
        }

        /**
         * Called only when the fragment manager holds no fragment for that position yet; any
         * position from 6 up yields the blocked list.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Mat_Matched_profile();
            } else if (position == 1) {
                return new Mat_Viewed_profile();
            } else if (position == 2) {
                return new Mat_Viewed_by_me_profile();
            } else if (position == 3) {
                return new Mat_Favirates_profile();
            } else if (position == 4) {
                return new Mat_Interest_by_me_profile();
            } else if (position == 5) {
                return new Mat_Interest_profile();
            } else {
                return new Mat_Blocked_profile();
            }
        }

        @Override
        public int getCount() {
            // Seven pages, matching positions 0 to 6 in getItem and getPageTitle; changing one
            // needs the other two changed too.
            return 7;
        }

        /**
         * Labels follow the same order as getItem; a position outside 0 to 6 gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Matched Profile";
            } else if (position == 1) {
                return "My Profile Viewed by Others";
            } else if (position == 2) {
                return "Profile Viewed by Me";
            } else if (position == 3) {
                return "Favorites";
            } else if (position == 4) {
                return "My Profile Interested by Others";
            } else if (position == 5) {
                return "Profile Interested by Me";
            } else if (position == 6) {
                return "Blocked Profile";
            }
            return null;
        }
    }
}
